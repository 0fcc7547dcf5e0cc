/*
 * Lists featured apps in a lazily loaded fragment. initView gives the RecyclerView a vertical
 * layout and an item decoration. lazyLoad calls initData, which fetches a list of ChoiceBean from
 * a fixed endpoint, unwraps its msg field and installs a Choiceness_ListAdapter on the main
 * thread. Tapping a row opens ChoicenessDetailsActivity with that item, and progress updates sent
 * to CallBack are ignored.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Progress;
import com.pririvia.ackers.com.baselibrary.netFactory.ChoiceBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.safe_fish.Activity.ChoicenessDetailsActivity;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.adapter.Choiceness_ListAdapter;
import com.pririvia.ackers.com.safe_fish.adapter.ItemClickListenner;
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

public class ChoicenessFragment extends LazyLoadFragment {

    @BindView(R.id.cho_recview)
    RecyclerView choRecview;
    /**
     * Replaced by a new instance on every successful response.
     */
    private Choiceness_ListAdapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.choiceness_fragment_layout;
    }

    @Override
    protected void lazyLoad() {
        // Each lazyLoad call sends a fresh request and rebuilds the adapter.
        initData();
    }

    @Override
    protected void initView() {
        // Sets a vertical list, with shape_choice_item drawn as the item decoration.
        choRecview.setLayoutManager(new LinearLayoutManager(mContext));
        choRecview.addItemDecoration(new ListItemDecnation(mContext, R.drawable.shape_choice_item));
    }

    @CheckNet
    private void initData() {
        Type type = new TypeToken<ClassiftyData<List<ChoiceBean>>>() {
        }.getType();
        String url = "http://app.appmarket.example/indexClient/client/inputGoodSoftware?type=0";
        // The reply is parsed as ClassiftyData holding a list of ChoiceBean, and the query is
        // fixed at type=0.
        ServerApi.getDataS(type, url)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<ClassiftyData<List<ChoiceBean>>, List<ChoiceBean>>() {
                    @Override
                    public List<ChoiceBean> apply(@NonNull ClassiftyData<List<ChoiceBean>> response) throws Exception {
                        // Only the msg list reaches the observer.
                        return response.msg;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ChoiceBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription goes to the base class through addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull List<ChoiceBean> response) {
                        // A fresh LinearLayoutManager replaces the one set in initView before the
                        // adapter is attached.
                        choRecview.setLayoutManager(new LinearLayoutManager(mContext));
                        adapter = new Choiceness_ListAdapter(mContext, response, R.layout.choiceness_recyclerview_layout);
                        choRecview.setAdapter(adapter);
                        adapter.setOnItemClickListenner(new ItemClickListenner() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(mContext, ChoicenessDetailsActivity.class);
                                // The tapped ChoiceBean itself is sent as the extra named im.
                                intent.putExtra("im", response.get(position));
                                startActivity(intent);

                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors are only printed, and the view keeps whatever adapter it had.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void CallBack(Progress progress, String tag) {

    }
}
