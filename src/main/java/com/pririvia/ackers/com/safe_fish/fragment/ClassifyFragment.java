/*
 * Fetches a list of categories from the server and shows it as a two-column grid; tapping a cell
 * opens ClassiftyDetialActivity for that category. initView sets up the grid, and lazyLoad calls
 * initData to send the request. The pipeline takes the msg list out of the response wrapper,
 * switches to the main thread and builds a GridViewAdapter in onNext. Each click listener reads
 * from the same list that backs the adapter, so a tapped position always matches the row on
 * screen.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Progress;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyResult;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.safe_fish.Activity.ClassiftyDetialActivity;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.adapter.GridViewAdapter;
import com.pririvia.ackers.com.safe_fish.adapter.ItemClickListenner;
import com.pririvia.ackers.com.safe_fish.model.GridItemDecnation;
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

public class ClassifyFragment extends LazyLoadFragment {

    @BindView(R.id.classity_rv)
    RecyclerView mRecyclerView;

    GridViewAdapter adapter;
    @Override
    protected int setContentView() {
        return R.layout.classifty_fragment_layout;
    }

    @Override
    protected void initView() {
        // The span count of 2 gives two cells per row: five categories fill three rows, and the
        // last row holds one cell.
        GridLayoutManager mGridLayoutManager=new GridLayoutManager(mContext,2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // This is added in initView rather than onNext because every addItemDecoration call stacks
        // one more decoration.
        mRecyclerView.addItemDecoration(new GridItemDecnation(mContext,R.drawable.shape_classity_item));
    }

    @Override
    @CheckNet
    protected void lazyLoad() {
       initData();
    }


    /**
     * Progress updates are ignored in this fragment.
     */
    @Override
    public void CallBack(Progress progress,String url) {

    }
    private void initData(){
        // The anonymous TypeToken subclass keeps the full generic type
        // ClassiftyData<List<ClassiftyResult>> at runtime. A plain class literal would lose it to
        // erasure.
        Type mtype=new TypeToken<ClassiftyData<List<ClassiftyResult>>>(){}.getType();

        ServerApi.getDataS(mtype,"http://app.softmarket.example/menuClient/client/findMenuOneClient?type=0&id=0").
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                }).map(new Function<ClassiftyData<List<ClassiftyResult>>, List<ClassiftyResult>>() {
                        @Override
                        public List<ClassiftyResult> apply(@NonNull ClassiftyData<List<ClassiftyResult>> response) throws Exception {
                            // Only the msg list reaches the observer. In RxJava 2 a null msg makes
                            // map signal a NullPointerException to onError, so onNext is not
                            // called.
                            return response.msg;
                        }
                    })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ClassiftyResult>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is handed to addDisposable as soon as it starts, before
                        // any data arrives.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull List<ClassiftyResult> response) {
                        // Each response builds a fresh adapter and replaces any earlier one
                        // instead of updating it.
                        adapter=new GridViewAdapter(mContext,response,R.layout.classity_recyclerviewitem_layout);
                        mRecyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListenner(new ItemClickListenner() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent=new Intent(mContext, ClassiftyDetialActivity.class);
                                // Despite the key "id", the extra carries the whole
                                // ClassiftyResult object, as a Serializable.
                                intent.putExtra("id",response.get(position));
                                startActivity(intent);
                            }
                        });

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failure is only printed. The grid stays empty and the request is not
                        // retried.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        //请求结束
                    }
                });

    }
}
