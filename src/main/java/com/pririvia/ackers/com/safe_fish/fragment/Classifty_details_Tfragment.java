/*
 * Shows the apps of one category in a lazily loaded fragment. newInstance stores the category
 * title in the arguments. initView reads the installed apps and sets up the list. lazyLoad passes
 * the title to initData, which fetches RecommendBean items, unwraps msg and installs a ListAdapter
 * on the main thread built from both lists. CallBack forwards progress to that adapter once it
 * exists, and tapping a row opens SoftwareDetails with that item.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Progress;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.RecommendBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.baselibrary.utils.SerachApp;
import com.pririvia.ackers.com.safe_fish.Activity.SoftwareDetails;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.adapter.ItemClickListenner;
import com.pririvia.ackers.com.safe_fish.adapter.ListAdapter;
import com.pririvia.ackers.com.safe_fish.model.ListItemDecnation;
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;
import com.pririvia.ackers.com.safe_fish.view.LazyLoadFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

/*
 * 分类详情
 */
public class Classifty_details_Tfragment extends LazyLoadFragment {
    @BindView(R.id.classify_details_t_item_layout)
    RecyclerView classifyDetailsTItemLayout;
    /**
     * Null until the first response arrives, and rebuilt on every later one.
     */
    ListAdapter adapter;
    /**
     * Installed apps, read in initView and handed by onNext to the adapter beside the server list.
     */
    List<SerachApp> appList;

    /**
     * The title stored here is the value that lazyLoad reads back and sends to the server.
     */
    public static Classifty_details_Tfragment newInstance(String classifty) {
        Classifty_details_Tfragment fragment = new Classifty_details_Tfragment();

        Bundle args = new Bundle();
        args.putString("title", classifty);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.classify_details_t_item_layout;
    }

    @Override
    public void CallBack(Progress progress, String tag) {
        // Progress that arrives before any response has no adapter to update and is dropped.
        if (adapter != null) {
            adapter.setInfoProgress(progress, tag);
        }
    }

    @CheckNet
    @Override
    protected void lazyLoad() {
        // The arguments must be set, as newInstance does, because the title is read straight from
        // them.
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        initData(title);
    }

    @Override
    protected void initView() {
        // appList is filled here and read only in onNext, where it is given to the adapter.
        appList = getInstalledApps(false, mContext);
        classifyDetailsTItemLayout.setLayoutManager(new LinearLayoutManager(mContext));
        classifyDetailsTItemLayout.addItemDecoration(new ListItemDecnation(mContext, R.drawable.shape_top_item));
    }

    private void initData(String title) {
        // The title is sent with a fixed query string to the menu endpoint, and the reply is
        // parsed as ClassiftyData holding a list of RecommendBean.
        ServerApi.getDataClasstify(new TypeToken<ClassiftyData<List<RecommendBean>>>() {
                }.getType(),
                "http://app.appmarket.example/menuClient/client/findMenuSoftware?start=0&end=100", title)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<ClassiftyData<List<RecommendBean>>, List<RecommendBean>>() {
                    @Override
                    public List<RecommendBean> apply(@NonNull ClassiftyData<List<RecommendBean>> response) throws Exception {
                        // Only the msg list goes downstream.
                        return response.msg;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RecommendBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription goes to the base class through addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull List<RecommendBean> response) {
                        // Each response builds a new adapter, and change animations are switched
                        // off so rows redraw in place, without a crossfade, when an item changes.
                        adapter = new ListAdapter(mContext, response, appList, R.layout.channel_list_item);
                        ((SimpleItemAnimator) classifyDetailsTItemLayout.getItemAnimator()).setSupportsChangeAnimations(false);
                        classifyDetailsTItemLayout.setAdapter(adapter);
                        adapter.setOnItemClickListenner(new ItemClickListenner() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(mContext, SoftwareDetails.class);
                                Bundle bundle = new Bundle();
                                // The tapped item is passed serialized under details, with sign
                                // ran, inside a Bundle sent as the extra named bundle, the same as
                                // in BannerDialogFragment.
                                bundle.putSerializable("details", response.get(position));
                                bundle.putString("sign", "ran");
                                intent.putExtra("bundle", bundle);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors are only printed, and the list keeps whatever adapter it had.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
