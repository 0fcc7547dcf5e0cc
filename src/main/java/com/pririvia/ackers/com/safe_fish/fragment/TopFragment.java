/*
 * Shows a ranked list of apps in a RecyclerView, loaded lazily through the LazyLoadFragment base
 * class. initView reads the installed apps and sets up the list. lazyLoad then requests entries 0
 * to 100 from the server and unwraps the msg field. On the main thread it builds a TopAdapter from
 * the result and the installed apps. Progress passed to CallBack reaches the adapter once it
 * exists, and tapping a row opens SoftwareDetails with that entry.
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
import com.pririvia.ackers.com.safe_fish.adapter.TopAdapter;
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
 * Description: 功能  排行
 */

public class TopFragment extends LazyLoadFragment {

    @BindView(R.id.top_recview)
    RecyclerView topRecview;
    /**
     * Filled in initView and handed to TopAdapter when the response arrives.
     */
    List<SerachApp> apps;//扫描到的app
    /**
     * Null until the first successful response, which is why CallBack checks it.
     */
    private TopAdapter mListAdapter;

    @Override
    protected int setContentView() {
        return R.layout.top_fragment_layout;
    }


    @Override
    public void CallBack(Progress progress, String tag) {
        //刷新适配器
        if (mListAdapter != null) {
            // Uses setInfoTopProgress, the TopAdapter counterpart of the method StlyeFragment
            // calls on ListAdapter.
            mListAdapter.setInfoTopProgress(progress, tag);
        }
    }

    @CheckNet
    @Override
    protected void lazyLoad() {
        // The range is passed into initData rather than written into the query, so another caller
        // could request a different slice.
        int start = 0;
        int end = 100;
        initData(start, end);
    }

    @Override
    protected void initView() {
        apps = getInstalledApps(false, mContext);
        topRecview.setLayoutManager(new LinearLayoutManager(mContext));
        topRecview.addItemDecoration(new ListItemDecnation(mContext, R.drawable.shape_top_item));
    }


    private void initData(int start, int end) {
        //放回数据的类型
        final Type type = new TypeToken<ClassiftyData<List<RecommendBean>>>() {
        }.getType();
        // start and end go to ServerApi.getData as separate arguments. The query itself selects
        // with param=0, while StlyeFragment's request uses param=1 and carries its range in the
        // query.
        ServerApi.getData(type, "http://app.store-host.example//indexClient/client/hotSoftware?param=0&type=0&state=1", start, end)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                }).map(new Function<ClassiftyData<List<RecommendBean>>, List<RecommendBean>>() {
            @Override
            public List<RecommendBean> apply(@NonNull ClassiftyData<List<RecommendBean>> response) throws Exception {
                // Keeps only the msg payload of the response wrapper.
                return response.msg;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RecommendBean>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registers the subscription with the base class so it is tracked with the
                        // fragment's other requests.
                        addDisposable(d);
                    }

                    // Called on the main thread through observeOn and creates a new TopAdapter on
                    // each emission. Note that the layout id and installed-app list come in a
                    // different argument order than ListAdapter takes.
                    @Override
                    public void onNext(@NonNull final List<RecommendBean> response) {
                        //用返回的数据添加适配器并进行适配
                        mListAdapter = new TopAdapter(mContext, response, R.layout.top_recyclerview_layout, apps);
                        //消除默认的动画局部刷新
                        ((SimpleItemAnimator) topRecview.getItemAnimator()).setSupportsChangeAnimations(false);
                        //设置适配器
                        topRecview.setAdapter(mListAdapter);
                        //设置item 的点击监听
                        mListAdapter.setOnItemClickListenner(new ItemClickListenner() {
                            @Override
                            public void onItemClick(int position) {
                                //传值到下一个页面
                                Intent intent = new Intent(mContext, SoftwareDetails.class);
                                Bundle bundle = new Bundle();
                                // position indexes the captured response list, the same list the
                                // adapter was built from. The extras use the same details, sign
                                // and bundle keys as StlyeFragment.
                                bundle.putSerializable("details", response.get(position));
                                bundle.putString("sign", "ran");
                                intent.putExtra("bundle", bundle);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failure is only logged, so the list stays empty and CallBack keeps
                        // ignoring progress.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
