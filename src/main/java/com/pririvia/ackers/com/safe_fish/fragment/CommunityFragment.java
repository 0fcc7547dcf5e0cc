/*
 * Fetches a list of community posts, shows it as a vertical list and opens a tapped post's content
 * page in WebserverActivity. initView sets the list's layout manager and looks up the showatt text
 * view. lazyLoad then calls initData, which requests the list, takes out its msg field and builds
 * a ComnuityAdapter on the main thread. If the request fails, the list is hidden and showatt is
 * shown in its place. That is why onError depends on initView having run first.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Progress;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.CommuityBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.safe_fish.Activity.WebserverActivity;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.adapter.ComnuityAdapter;
import com.pririvia.ackers.com.safe_fish.adapter.ItemClickListenner;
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

public class CommunityFragment extends LazyLoadFragment {
    @BindView(R.id.community_re)
     RecyclerView mRecyclerView;
    ComnuityAdapter adapter;
    private TextView showatt;

    @Override
    protected int setContentView() {
        return R.layout.community_fragment_layout;
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        showatt=(TextView) findViewById(R.id.showatt);


    }

    @Override
    @CheckNet
    protected void lazyLoad() {

        initData();
    }

    private void initData(){
        // The TypeToken keeps the full generic type ClassiftyData<List<CommuityBean>> at runtime
        // for ServerApi.getDataS.
        Type mtype=new TypeToken<ClassiftyData<List<CommuityBean>>>(){}.getType();
        ServerApi.getDataS(mtype,"http://app.softmarket.example/findLook/client/findList").
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                }).map(new Function<ClassiftyData<List<CommuityBean>>, List<CommuityBean>>() {
                        @Override
                        public List<CommuityBean> apply(@NonNull ClassiftyData<List<CommuityBean>> response) throws Exception {
                            // In RxJava 2 a null msg here is turned into a NullPointerException in
                            // onError, and that shows showatt instead of the list.
                            return response.msg;
                        }
                    })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CommuityBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull List<CommuityBean> response) {
                        // This sets a new LinearLayoutManager before attaching the adapter,
                        // replacing the one set in initView.
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        // Each response builds a new adapter. The click listener below captures
                        // this same response list, so the tapped position indexes it directly.
                        adapter=new ComnuityAdapter(mContext,response,R.layout.community_recyclerview_layout);
                        mRecyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListenner(new ItemClickListenner() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent=new Intent(mContext, WebserverActivity.class);
                                // positionText is the decimal text of an int, so it is never empty.
                                // The check always passes and the bundle is always attached.
                                String positionText=""+position;
                                if(!TextUtils.isEmpty(positionText)) {
                                    Bundle bundle=new Bundle();
                                    // The page address is built from the tapped item's id, so an
                                    // item with id 42 gives an address ending in id=42. The string
                                    // goes into a nested Bundle under "url", and that Bundle goes
                                    // into the intent under "bundle", so the receiver must unwrap
                                    // both keys.
                                    bundle.putString("url","http://app.softmarket.example/findLook/client/lookfindContents?id="+response.get(position).getId());
                                    intent.putExtra("bundle",bundle);
                                }
                                startActivity(intent);

                            }

                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        // Hiding the list and showing showatt swaps the empty list for the message
                        // view.
                        mRecyclerView.setVisibility(View.GONE);
                        showatt.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        //请求结束
                    }
                });

    }
    /**
     * Download progress is not used here.
     */
    @Override
    public void CallBack(Progress progress,String url) {

    }
}
