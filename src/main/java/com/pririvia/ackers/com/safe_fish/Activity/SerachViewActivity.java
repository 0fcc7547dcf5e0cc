/*
 * Search screen for apps. While the box is empty it shows server-provided hot searches and locally
 * stored history. Typing any text switches to a result list fetched from the server for that text,
 * with the list from getInstalledApps passed to the result adapter. Tapping a hot or history entry
 * copies its name into the box, which fires the text watcher and so starts a search. Tapping a
 * result saves its name to history and opens SoftwareDetails, and progress events arriving over
 * EventBus are forwarded to the current result adapter.
 */
package com.pririvia.ackers.com.safe_fish.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.RecommendBean;
import com.pririvia.ackers.com.baselibrary.netFactory.SerachBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.baselibrary.utils.SerachApp;
import com.pririvia.ackers.com.safe_fish.BaseApplication;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.adapter.HistoryAdapter;
import com.pririvia.ackers.com.safe_fish.adapter.ItemClickListenner;
import com.pririvia.ackers.com.safe_fish.adapter.ListAdapter;
import com.pririvia.ackers.com.safe_fish.adapter.SerachRecyclerView;
import com.pririvia.ackers.com.safe_fish.base.BaseActivity;
import com.pririvia.ackers.com.safe_fish.db.ControlHistoryDb;
import com.pririvia.ackers.com.safe_fish.db.History;
import com.pririvia.ackers.com.safe_fish.db.HistoryDao;
import com.pririvia.ackers.com.safe_fish.model.ListItemDecnation;
import com.pririvia.ackers.com.safe_fish.model.RecyclerGridSpaceDecoration;
import com.pririvia.ackers.com.safe_fish.model.SendEventMessage;
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SerachViewActivity extends BaseActivity {


    @BindView(R.id.back_btn_serach)
    TextView backBtnSerach;
    @BindView(R.id.serachView_box)
    EditText serachViewBox;

    @BindView(R.id.serachview_recyclerview)
    RecyclerView serachviewRecyclerview;
    @BindView(R.id.text_1)
    TextView text1;
    @BindView(R.id.text_2)
    TextView text2;
    @BindView(R.id.text_3)
    TextView text3;
    @BindView(R.id.serachView_recycler)
    RecyclerView serachViewRecycler;
    @BindView(R.id.serachistory)
    RecyclerView serachistory;

    private SerachRecyclerView adapterS;
    private HistoryAdapter adapterH;
    /**
     * Result adapter; replaced on each search response and null until the first one, which
     * getMessage checks for.
     */
    private ListAdapter adapter;
    /**
     * The latest search subscription, kept so the next search can dispose of it.
     */
    private Disposable searchDisposable;


    private List<SerachApp> applist;
    private History history;
    ControlHistoryDb controlHistoryDb;
    private HistoryDao historyDao;


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Registering after super.onCreate means a sticky SendEventMessage that was already posted
        // is delivered right away, before any search has created adapter.
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky: receives the last posted SendEventMessage at registration as well as every later
     * one.
     */
    @Subscribe(sticky = true)
    public void getMessage(SendEventMessage eventMessage){
        // adapter is null until the first search result arrives, so events before then are
        // dropped.
        if (adapter != null) {
            adapter.setInfoProgress(eventMessage.mProgress,eventMessage.tag);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register in onCreate, so events stop reaching this activity
        // once it is destroyed.
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    @CheckNet
    protected void initData() {

        // controlHistoryDb is created here and used by showHistory, the result click and the clear
        // button, so initData must run before initView.
        historyDao = BaseApplication.historyDao;
        controlHistoryDb = new ControlHistoryDb(history,historyDao);

        // Keeps the generic List of SerachBean type at runtime so Gson can parse the hot-search
        // response.
        Type t = new TypeToken<ClassiftyData<List<SerachBean>>>() {}.getType();

        ServerApi.getDataS(t, "http://app.softhub.example/softwareDetailClient/client/searchHot")
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<ClassiftyData<List<SerachBean>>, List<SerachBean>>() {

                    @Override
                    public List<SerachBean> apply(@NonNull ClassiftyData<List<SerachBean>> response) throws Exception {
                        return response.msg;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SerachBean>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull final List<SerachBean> response) {
                        // Hot-search grid; response is captured so the click handler can read
                        // names by position.
                        adapterS = new SerachRecyclerView(SerachViewActivity.this,response,R.layout.serach_recyclerviewitem_layout);
                        serachViewRecycler.setAdapter(adapterS);

                        //点击上面推荐软件列表调用这个方法
                        adapterS.setOnItemClickListenner(new ItemClickListenner() {

                            @Override
                            public void onItemClick(int position) {
                                //把点击的APP名字放到输入框 搜索

                                serachViewBox.setText(response.get(position).getName());
                                // Moves the cursor to the end of the inserted name; setText has
                                // already fired the text watcher, so a search for that name is
                                // under way.
                                serachViewBox.setSelection(response.get(position).getName().length());
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors are only logged, and the hot-search grid stays empty.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    protected void initView() {
        serachViewBox.setFocusable(true); //设置输入框可聚集
        serachViewBox.setFocusableInTouchMode(true);//设置触摸聚焦
        serachViewBox.requestFocus();//请求焦点
        //设置纵向Grid

        GridLayoutManager mGridLayoutManagerT = new GridLayoutManager(this,3);
        serachistory.addItemDecoration(new RecyclerGridSpaceDecoration(20));
        serachistory.setLayoutManager(mGridLayoutManagerT);

        showHistory();



        serachviewRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        serachviewRecyclerview.addItemDecoration(new ListItemDecnation(this,R.drawable.shape_top_item));//设置分割线


        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this,3);
        serachViewRecycler.addItemDecoration(new RecyclerGridSpaceDecoration(20));
        serachViewRecycler.setLayoutManager(mGridLayoutManager);


        // From here on each edit drives onTextChanged, which switches between the result view and
        // the hot and history view.
        serachViewBox.addTextChangedListener(new EditChangedListener());

        backBtnSerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



    /**
     * Runs for every non-empty text change. Each call issues its own request and cancels the one
     * before it, so only the latest text's response sets the adapter.
     */
    private void searchApps(String name) {




        applist = new ArrayList<>();
        // Installed apps are read again on every search and handed to the result adapter together
        // with the server list.
        applist = getInstalledApps(false, this);//获取手机上安装的应用

        Type t = new TypeToken<ClassiftyData<List<RecommendBean>>>() {}.getType();

        ServerApi.getDataSerach(t, "http://app.softhub.example/softwareDetailClient/client/search",name)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<ClassiftyData<List<RecommendBean>>, List<RecommendBean>>() {

                    @Override
                    public List<RecommendBean> apply(@NonNull ClassiftyData<List<RecommendBean>> response) throws Exception {
                        return response.msg;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RecommendBean>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (searchDisposable != null) {
                            searchDisposable.dispose();
                        }
                        searchDisposable = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull final List<RecommendBean> response) {




                        // A new adapter per response replaces the previous one, so getMessage from
                        // then on updates this list.
                        adapter = new ListAdapter(SerachViewActivity.this,response,applist,R.layout.channel_list_item);
                        ((SimpleItemAnimator) serachviewRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);

                        // Change animations are switched off just above, so item updates redraw in
                        // place instead of cross-fading.
                        serachviewRecyclerview.setAdapter(adapter);//适配器添加数据


                        adapter.setOnItemClickListenner(new ItemClickListenner() {
                            @Override
                            public void onItemClick(int position) {
                                // The name is stored before leaving, so it appears the next time
                                // showHistory runs.
                                controlHistoryDb.addDate(response.get(position).getName());

                                Intent intent = new Intent(SerachViewActivity.this,SoftwareDetails.class);
                                Bundle bundle = new Bundle();

                                // SoftwareDetails receives the tapped RecommendBean as "details"
                                // and the sign "ran", both inside the Bundle stored under
                                // "bundle".
                                bundle.putSerializable("details",response.get(position));
                                bundle.putString("sign","ran");
                                intent.putExtra("bundle", bundle);//bundle 打包

                                startActivity(intent);
                            }
                        });

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors are only logged; results from an earlier search stay on screen.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_serach_view);
    }





    @CheckNet
    //历史搜索
    public void showHistory() {
        // When findDate returns null, nothing is set up and the grid keeps whatever it showed
        // before.
        if (controlHistoryDb.findDate() != null) {
            final List<History> histories = controlHistoryDb.findDate();
            adapterH = new HistoryAdapter(this,histories,R.layout.serach_recyclerviewitem_layout);
            serachistory.setAdapter(adapterH);

            //点击上面历史记录列表调用这个方法
            adapterH.setOnItemClickListenner(new ItemClickListenner() {
                @Override
                public void onItemClick(int position) {
                    //把点击的APP名字放到输入框 搜索

                    serachViewBox.setText(histories.get(position).getAppName());
                    // Same path as a hot-search tap: setText fires the watcher and a search, and
                    // the cursor goes to the end of the name.
                    serachViewBox.setSelection(histories.get(position).getAppName().length());
                }
            });
        }

    }
    //输入框内容变化监听
    class EditChangedListener implements TextWatcher {

        /**
         * 编辑框内容改变之前调用的方法
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // Only logs the text as it was before each change.
            Log.d("MyEditTextChangeListener","beforeTextChanged---" + charSequence.toString());
        }

        /**
         * 编辑框内容改变时调用的回调方法，里面的参数charSequence表示当能编辑框的全部内容
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


            // Non-empty text shows the result list, hides the hot grid and its three labels, then
            // searches for the full text; for example, typing "ab" searches for "a" and then for
            // "ab".
            if (!TextUtils.isEmpty(charSequence.toString())){
                serachviewRecyclerview.setVisibility(View.VISIBLE);

                serachViewRecycler.setVisibility(View.GONE);
                text1.setVisibility(View.GONE);
                text2.setVisibility(View.GONE);
                text3.setVisibility(View.GONE);
                searchApps(charSequence.toString());
            }else if (TextUtils.isEmpty(charSequence.toString())){
                // Empty text, for instance after clearing the box, restores the hot grid and
                // labels and reloads history, so names saved by result taps show up here.
                serachviewRecyclerview.setVisibility(View.GONE);
                serachViewRecycler.setVisibility(View.VISIBLE);
                text1.setVisibility(View.VISIBLE);
                text2.setVisibility(View.VISIBLE);
                text3.setVisibility(View.VISIBLE);

                showHistory();
            }
        }

        /**
         *编辑框内容改变之后调用的回调方法
         */
        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    @OnClick(R.id.text_3)
    public void onViewClicked() {
        // Clears history from storage first, then empties the grid so the screen matches.
        controlHistoryDb.deteleData();
        adapterH.removeAllItems();

    }
}
