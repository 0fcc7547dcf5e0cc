/*
 * Shows a list of apps fetched from the server in a RecyclerView, loaded lazily when the
 * LazyLoadFragment base class calls lazyLoad. initView sets up the layout manager and divider.
 * initData then reads the installed apps, requests the list and unwraps its msg field. On the main
 * thread it builds a ListAdapter from both lists. Download progress arriving through CallBack is
 * forwarded to that adapter once it exists, and tapping a row opens SoftwareDetails with the
 * tapped entry.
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

import java.lang.reflect.Type;
import java.util.List;

/**
 * Description: 功能  分类
 */

public class StlyeFragment extends LazyLoadFragment {

    /**
     * Filled by StlyeFragment_ViewBinding from the style_recview view of the inflated layout.
     */
    @BindView(R.id.style_recview)
    RecyclerView styleRecview;
    /**
     * Installed apps, read at the start of initData and passed to the adapter alongside the server
     * list.
     */
    private List<SerachApp> appList;
    /**
     * Stays null until the first successful response, so CallBack has to check it.
     */
    private ListAdapter mListAdapter;

    @Override
    protected int setContentView() {
        return R.layout.style_fragment_layout;
    }


    @Override
    public void CallBack(Progress progress, String tag) {
        // Progress that arrives before the response, or after a failed request, is dropped because
        // no adapter exists yet.
        if (mListAdapter != null) {
            mListAdapter.setInfoProgress(progress, tag);
        }
    }

    @CheckNet
    @Override
    protected void lazyLoad() {
        initData();
    }

    @Override
    protected void initView() {
        styleRecview.setLayoutManager(new LinearLayoutManager(mContext));
        styleRecview.addItemDecoration(new ListItemDecnation(mContext, R.drawable.shape_classity_item));
    }


    private void initData() {
        appList = getInstalledApps(false, mContext);
        //放回数据的类型
        Type type = new TypeToken<ClassiftyData<List<RecommendBean>>>() {
        }.getType();
        // The query fixes the range to entries 0 through 100 inside the address, while TopFragment
        // passes start and end to getData as separate arguments.
        ServerApi.getDataS(type, "http://app.store-host.example//indexClient/client/hotSoftware?param=1&type=0&state=1&start=0&end=100")
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                }).map(new Function<ClassiftyData<List<RecommendBean>>, List<RecommendBean>>() {
            @Override
            public List<RecommendBean> apply(@NonNull ClassiftyData<List<RecommendBean>> response) throws Exception {
                // Only the msg payload is passed on, and the wrapper's other fields are discarded.
                return response.msg;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RecommendBean>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Hands the subscription to the base class's addDisposable so it is
                        // tracked with the fragment's other requests.
                        addDisposable(d);
                    }

                    // Runs on the main thread because of observeOn, which the view calls below
                    // need. Each emission builds a new adapter and swaps it in. The cast assumes
                    // the RecyclerView still has an animator derived from SimpleItemAnimator, as
                    // the default one is.
                    @Override
                    public void onNext(@NonNull final List<RecommendBean> response) {
                        //用返回的数据添加适配器并进行适配
                        mListAdapter = new ListAdapter(mContext, response, appList, R.layout.channel_list_item);
                        //消除默认的动画局部刷新
                        ((SimpleItemAnimator) styleRecview.getItemAnimator()).setSupportsChangeAnimations(false);
                        //设置适配器
                        styleRecview.setAdapter(mListAdapter);
                        //设置item 的点击监听
                        mListAdapter.setOnItemClickListenner(new ItemClickListenner() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(mContext, SoftwareDetails.class);
                                Bundle bundle = new Bundle();
                                // The listener captures response, so position indexes the same
                                // list the adapter shows. SoftwareDetails receives the entry under
                                // details and the sign value, both inside the bundle stored under
                                // the extra key bundle.
                                bundle.putSerializable("details", response.get(position));
                                bundle.putString("sign", "ran");
                                intent.putExtra("bundle", bundle);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request is only logged, so the list stays empty and the adapter
                        // stays null.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
