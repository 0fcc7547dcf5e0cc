/*
 * Shows one curated collection passed in as a ChoiceBean and lists the software recommended for
 * it. initData reads the bean from the "im" extra, gathers installed apps, requests the
 * collection's entries with the bean's id and, on the main thread, fills the header and builds a
 * ListAdapter over the entries and the installed apps. Sticky SendEventMessage events received
 * between registration in onCreate and unregistration in onDestroy are forwarded to that adapter
 * as progress updates. Tapping an entry opens SoftwareDetails with that entry.
 */
package com.pririvia.ackers.com.safe_fish.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.pririvia.ackers.com.baselibrary.netFactory.ChoiceBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.RecommendBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.baselibrary.utils.SerachApp;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.adapter.ItemClickListenner;
import com.pririvia.ackers.com.safe_fish.adapter.ListAdapter;
import com.pririvia.ackers.com.safe_fish.base.BaseActivity;
import com.pririvia.ackers.com.safe_fish.model.ListItemDecnation;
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

public class ChoicenessDetailsActivity extends BaseActivity {

    @BindView(R.id.choiceness_backbtn)
    TextView choicenessBackbtn;
    @BindView(R.id.choiceness_name)
    TextView choicenessName;
    @BindView(R.id.choiceness_titleim)
    ImageView choicenessTitleim;
    @BindView(R.id.choiceness_contents)
    TextView choicenessContents;
    @BindView(R.id.choceness_details_recycler)
    RecyclerView chocenessDetailsRecycler;
    /**
     * Set only by initData, and only when the "im" extra exists; initView and the network callback
     * both read it.
     */
    private ChoiceBean choiceBean;
    /**
     * Installed apps gathered before the request, handed to the adapter alongside the recommended
     * entries.
     */
    private List<SerachApp> appList;
    private ListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true)
    public void getMessage(SendEventMessage eventMessage) {
        // adapter is assigned only in onNext, after the list has loaded. A sticky event delivered
        // at registration can come before that.
        if (adapter != null) {
            adapter.setInfoProgress(eventMessage.mProgress, eventMessage.tag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @CheckNet
    @Override
    protected void initData() {
        // Without the "im" extra nothing is requested, the list stays empty and adapter stays
        // null.
        if (getIntent().getSerializableExtra("im") != null) {
            choiceBean = (ChoiceBean) getIntent().getSerializableExtra("im");
            appList = new ArrayList<>();
            appList = getInstalledApps(false, this);
            //精品推荐
            Type type = new TypeToken<ClassiftyData<List<RecommendBean>>>() {
            }.getType();
            // The request passes the bean's id; map keeps only the payload's msg list, and
            // observeOn moves the callbacks to the main thread, which onNext needs because it
            // touches views.
            ServerApi.getData(type, "http://app.example/indexClient/client/goodChoiceSoftware", choiceBean.getId()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {

                }
            }).map(new Function<ClassiftyData<List<RecommendBean>>, List<RecommendBean>>() {
                @Override
                public List<RecommendBean> apply(@NonNull ClassiftyData<List<RecommendBean>> response) throws Exception {
                    return response.msg;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<RecommendBean>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // The subscription is kept by BaseActivity through addDisposable rather than
                    // by this class.
                    addDisposable(d);
                }

                @Override
                public void onNext(@NonNull final List<RecommendBean> response) {
                    // The header image and text are filled only here, once the list has arrived,
                    // so a failed request leaves them empty.
                    Glide.with(ChoicenessDetailsActivity.this).load(choiceBean.getIconUrl()).into(choicenessTitleim);
                    ((SimpleItemAnimator) chocenessDetailsRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
                    choicenessContents.setText(choiceBean.getContents());
                    // Assigning adapter here is what lets getMessage start forwarding progress
                    // events.
                    adapter = new ListAdapter(ChoicenessDetailsActivity.this, response, appList, R.layout.channel_list_item);
                    chocenessDetailsRecycler.setAdapter(adapter);
                    adapter.setOnItemClickListenner(new ItemClickListenner() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(ChoicenessDetailsActivity.this, SoftwareDetails.class);
                            //Serializable
                            Bundle bundle = new Bundle();
                            // The click position indexes the same final response list.
                            bundle.putSerializable("details", response.get(position));
                            // "sign" is set to "ran" for every entry opened from this screen, next
                            // to the entry under "details"; both travel inside the "bundle" extra.
                            bundle.putString("sign", "ran");
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Failures are only printed; adapter stays null, so later progress events are
                    // ignored.
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    protected void initView() {
        chocenessDetailsRecycler.setLayoutManager(new LinearLayoutManager(ChoicenessDetailsActivity.this));
        chocenessDetailsRecycler.addItemDecoration(new ListItemDecnation(ChoicenessDetailsActivity.this, R.drawable.shape_top_item));
        // Reads choiceBean, so it relies on initData having set it already; a blank name leaves
        // the view's text untouched, and any other name is trimmed before display.
        if (!TextUtils.isEmpty(choiceBean.getName())) {
            choicenessName.setText(choiceBean.getName().trim());
        }
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_choiceness_details);
    }

    @OnClick(R.id.choiceness_backbtn)
    public void onViewClicked() {
        finish();
    }
}
