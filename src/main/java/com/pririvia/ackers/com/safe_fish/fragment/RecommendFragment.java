/*
 * Builds a recommendation screen with an image banner above a list of software entries. `initView`
 * captures the installed-app list and prepares the RecyclerView. `lazyLoad` then starts two
 * independent requests, one for banner entries and one for the software list. Each response is
 * unwrapped to its `msg` list and delivered on the main thread. A banner click opens a dialog or a
 * web page, depending on the entry's `typeid`. A list click opens `SoftwareDetails`. The adapter
 * is created only when the list response arrives, and `CallBack` forwards download progress to it
 * from then on.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Progress;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.RecommendBean;
import com.pririvia.ackers.com.baselibrary.netFactory.RecommendImBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.baselibrary.utils.SerachApp;
import com.pririvia.ackers.com.safe_fish.Activity.SoftwareDetails;
import com.pririvia.ackers.com.safe_fish.Activity.WebserverActivity;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.adapter.ItemClickListenner;
import com.pririvia.ackers.com.safe_fish.adapter.ListAdapter;
import com.pririvia.ackers.com.safe_fish.banner.GlideImageLoader;
import com.pririvia.ackers.com.safe_fish.model.ListItemDecnation;
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;
import com.pririvia.ackers.com.safe_fish.view.LazyLoadFragment;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class RecommendFragment extends LazyLoadFragment{


    @BindView(R.id.recommend_bannner)
    Banner recommendBannner;
    @BindView(R.id.recommend_recycler)
    RecyclerView recommendRecycler;


    private ListAdapter adapter;
    private List<SerachApp> appList;

    @Override
    protected int setContentView() {
        return R.layout.recommend_fragment_layout;
    }


    /**
     * Progress that arrives before the list response has built an adapter is dropped, because the
     * adapter is still null. A null progress is ignored too.
     */
    @Override
    public void CallBack(Progress progress,String packgeName) {
        if (progress!=null && adapter!=null) {
            adapter.setInfoProgress(progress,packgeName);
        }
    }

    /**
     * Both requests start at once and neither waits for the other, so the banner and the list can
     * appear in either order.
     */
    @CheckNet
    @Override
    protected void lazyLoad() {
        initDataIm();
        initData();
    }

    @Override
    protected void initView(){
        // The installed-app list is captured once here and handed to every adapter that `initData`
        // builds, so the list sees installed apps as they were when the view was set up.
        appList=getInstalledApps(false,mContext);
        recommendRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The decoration is added once here rather than per response, because adding it in
        // `initData` would stack one more decoration on every reload.
        recommendRecycler.addItemDecoration(new ListItemDecnation(mContext,R.drawable.shape_top_item));

        checkSDCardPermission();

    }

    private void initDataIm() {

        // The anonymous `TypeToken` subclass keeps the full generic type, so the response can be
        // deserialized as a wrapper holding a list of `RecommendImBean`.
        ServerApi.getDataImageView(new TypeToken<ClassiftyData<List<RecommendImBean>>>(){}
                .getType(),"http://app.fishstore.example/indexClient/client/indexBanner").
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                }).map(new Function<ClassiftyData<List<RecommendImBean>>, List<RecommendImBean>>() {
            @Override
            public List<RecommendImBean> apply(@NonNull ClassiftyData<List<RecommendImBean>> response) throws Exception {
                // Only the `msg` payload continues downstream. In RxJava 2 a null returned from
                // `map` ends the stream with a `NullPointerException` in `onError`.
                return response.msg;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RecommendImBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is registered through `addDisposable`, so the fragment
                        // can dispose of it later.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull List<RecommendImBean> response) {
                        // URLs are collected in response order, so a banner position indexes both
                        // urls and response.
                        final List<String> urls =new ArrayList<>();
                        for (int i = 0; i <response.size() ; i++) {
                            urls.add(response.get(i).getIconUrl());
                        }
                        initBanner(urls,response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures are only printed. The banner is then never configured and stays
                        // empty.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initData() {

        // This follows the same unwrap-then-main-thread pipeline as the banner request, but
        // against the software-list endpoint.
        ServerApi.getDataS(new TypeToken<ClassiftyData<List<RecommendBean>>>(){}.getType(),"http://app.fishstore.example/indexClient/client/indexSoftware").
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                }).map(new Function<ClassiftyData<List<RecommendBean>>, List<RecommendBean>>() {
            @Override
            public List<RecommendBean> apply(@NonNull ClassiftyData<List<RecommendBean>> response) throws Exception {
                return response.msg;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RecommendBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull final List<RecommendBean> response) {
                        // Each successful response builds a fresh adapter from the server list
                        // plus `appList`. Later `CallBack` progress goes to this newest adapter.
                        adapter=new ListAdapter(mContext,response,appList,R.layout.channel_list_item);
                        ((SimpleItemAnimator)recommendRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
                        recommendRecycler.setAdapter(adapter);
                        adapter.setOnItemClickListenner(new ItemClickListenner() {
                            @Override
                            public void onItemClick(int position) {
                                // The click position indexes `response`, the same list the adapter
                                // was built from.
                                Intent intent=new Intent(mContext, SoftwareDetails.class);
                                Bundle bundle=new Bundle();
                                // RecommendBean is Serializable, so it travels in the bundle
                                // under "details".
                                bundle.putSerializable("details",response.get(position));
                                bundle.putString("sign","ran");
                                intent.putExtra("bundle",bundle);
                                // `SoftwareDetails` receives everything inside the single extra
                                // `bundle` rather than as separate intent extras.
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initBanner(final List<String> list, final List<RecommendImBean> response) {
        recommendBannner.setBannerStyle(1);

        // The image URLs drive what is shown, while `response` is kept alongside so a click
        // position can look up the entry's `typeid` and `rid`.
        recommendBannner.setImages(list)
                .setImageLoader(new GlideImageLoader())
                .start();
        recommendBannner.setOnBannerListener(new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {


            // A `typeid` of 1 shows `BannerDialogFragment` with the clicked image URL, the entry's
            // `rid` and its `typeid` as text. The `return` keeps the code from also reaching the
            // type-2 check. Entries with any other `typeid` do nothing on click.
            if (response.get(position).getTypeid()==1) {
                BannerDialogFragment.new_fragment(list.get(position),
                        response.get(position).getRid(), String.valueOf(response.get(position).getTypeid()))
                        .show(getFragmentManager(), "bannerview");
                return;
            }
            if (response.get(position).getTypeid()==2) {
                Intent intent = new Intent(mContext, WebserverActivity.class);
                // `position + ""` is never empty, so the url bundle is always attached.
                if (!TextUtils.isEmpty(position + ""))
                {
                    Bundle bundle = new Bundle();
                    // The page address is the fixed path plus the entry's `rid`; for example,
                    // `rid` 42 gives `...lookfindContents?id=42`.
                    bundle.putString("url", "http://app.fishstore.example/findLook/client/lookfindContents?id=" + response.get(position).getRid());
                    intent.putExtra("bundle", bundle);
                }
                startActivity(intent);
            }

            }
        });
    }

    /**
     * The permission check is started from `initView`. The callbacks only log denials and grants,
     * so nothing in the fragment waits on or reacts to the outcome.
     */
    protected void checkSDCardPermission() {
        HiPermission.create(getActivity())
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {

                    }
                    @Override
                    public void onDeny(String permisson, int position) {
                        Log.i("MainActivity", "ondeny");
                    }

                    @Override
                    public void onGuarantee(String permisson, int position) {
                        Log.i("MainActivity", "onGuarantee");
                    }
                });
    }
}
