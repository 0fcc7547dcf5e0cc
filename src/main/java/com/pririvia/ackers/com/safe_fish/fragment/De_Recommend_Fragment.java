/*
 * Shows apps recommended for the app passed under the "soft" argument. The recommendations and the
 * device's installed-app list both go to a ListAdapter. lazyLoad first reads the argument into
 * recommendBean; initData then collects the installed apps, requests recommendations by the bean's
 * id, takes out msg and builds the adapter on the main thread. CallBack forwards progress to that
 * adapter once it exists. Tapping a row opens SoftwareDetails for the chosen app and finishes the
 * current activity.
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

public class De_Recommend_Fragment extends LazyLoadFragment {

    /**
     * This list is filled by getInstalledApps in initData before the request is sent, so it is
     * ready when onNext builds the adapter.
     */
    private List<SerachApp> serachAppList;
    /**
     * This is read from the fragment arguments in initArguments, and its id selects which
     * recommendations to request.
     */
    private RecommendBean recommendBean;
    /**
     * This stays null until the first response arrives and is replaced by each later one.
     */
    private ListAdapter mListAdapter;
    @BindView(R.id.de_rcommend_recycler)
    RecyclerView deRcommendRecycler;
    @Override
    protected int setContentView() {
        return R.layout.details_recommend_fragment_layout;
    }

    @Override
    protected void initView() {
        deRcommendRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Added once here, because each addItemDecoration call adds another decoration.
        deRcommendRecycler.addItemDecoration(new ListItemDecnation(mContext,R.drawable.shape_top_item));

    }

    @Override
    public void CallBack(Progress progress, String url) {
        // Before the first response arrives, mListAdapter is still null.
        if (mListAdapter!=null) {
            mListAdapter.setInfoProgress(progress,url);
        }
    }

    @Override
    @CheckNet
    protected void lazyLoad() {
        // Order matters here: initArguments fills recommendBean, and initData reads its id.
        initArguments();
       initData(recommendBean);
    }

    private void initArguments(){
        // The arguments must hold a RecommendBean under "soft". If the key is missing, the bean is
        // null and the getId call in initData throws.
        recommendBean=(RecommendBean)getArguments().getSerializable("soft");
    }
    private void initData(final RecommendBean recommendBean){
        serachAppList=getInstalledApps(false,getActivity());
        Type mtype=new TypeToken<ClassiftyData<List<RecommendBean>>>(){}.getType();
        // getDataDe gets the bean's id alongside the request URL. The TypeToken keeps the generic
        // type ClassiftyData<List<RecommendBean>> at runtime.
        ServerApi.getDataDe(mtype,"http://app.softmarket.example/softwareDetailClient/client/recommend",recommendBean.getId()).
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                }).map(new Function<ClassiftyData<List<RecommendBean>>, List<RecommendBean>>() {
                        @Override
                        public List<RecommendBean> apply(@NonNull ClassiftyData<List<RecommendBean>> response) throws Exception {
                            // A null msg makes RxJava 2's map fail with a NullPointerException
                            // delivered to onError.
                            return response.msg;
                        }
                    })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RecommendBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);

                    }

                    @Override
                    public void onNext(@NonNull List<RecommendBean> response) {


                        // The adapter receives both the recommended list and the installed-app
                        // list gathered before the request.
                        mListAdapter=new ListAdapter(mContext,response,serachAppList,R.layout.channel_list_item);
                        (( SimpleItemAnimator)deRcommendRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
                        deRcommendRecycler.setAdapter(mListAdapter);
                        mListAdapter.setOnItemClickListenner(new ItemClickListenner() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent=new Intent(mContext, SoftwareDetails.class);
                                Bundle bundle=new Bundle();
                                // The chosen bean goes under "details", and "sign" is set to
                                // "ran". Both sit in the nested Bundle stored under "bundle".
                                bundle.putSerializable("details",response.get(position));
                                bundle.putString("sign","ran");
                                intent.putExtra("bundle",bundle);
                                startActivity(intent);
                               // Finishing the host activity means Back from the new details
                               // screen does not return to this one.
                               getActivity().finish();

                            }
                        });

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // After a failure the list stays empty and mListAdapter stays null, so
                        // CallBack keeps skipping progress updates.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        //请求结束
                    }
                });
    }

}
