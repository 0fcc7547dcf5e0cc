/*
 * Shows one app's details. initView reads the RecommendBean passed under "soft" and fills the
 * value text views from it. lazyLoad then requests that app's AppDetailsBean list by the bean's id
 * and shows it in a horizontal list through Details_ImageAdapter. lazyLoad reads recommendBean, so
 * it relies on initView having run first. Tapping an item opens ImageViewDialog with the whole
 * fetched list. stampToDate turns the bean's millisecond time into a yyyy-MM-dd string.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Progress;
import com.pririvia.ackers.com.baselibrary.netFactory.AppDetailsBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.RecommendBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.adapter.Details_ImageAdapter;
import com.pririvia.ackers.com.safe_fish.adapter.ItemClickListenner;
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;
import com.pririvia.ackers.com.safe_fish.view.AutoSplitTextView;
import com.pririvia.ackers.com.safe_fish.view.LazyLoadFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DetailsFragment extends LazyLoadFragment {

    /**
     * This is set in initView from the arguments and read again in lazyLoad for the request id.
     */
    private RecommendBean recommendBean;

    @BindView(R.id.speciality_text)
    AutoSplitTextView specialityText;
    @BindView(R.id.introduce_text)
    AutoSplitTextView introduceText;
    /**
     * Only the *setnumber views receive values in this class; the paired *number views are bound
     * but not changed here.
     */
    @BindView(R.id.load_number)
    TextView loadNumber;
    @BindView(R.id.load_setnumber)
    TextView loadSetnumber;
    @BindView(R.id.version_number)
    TextView versionNumber;
    @BindView(R.id.version_setnumber)
    TextView versionSetnumber;
    @BindView(R.id.appsize_number)
    TextView appsizeNumber;
    @BindView(R.id.appsize_setnumber)
    TextView appsizeSetnumber;
    @BindView(R.id.details_imageshow_rec)
    RecyclerView detailsImageshowRec;
    @BindView(R.id.date_number)
    TextView dateNumber;
    @BindView(R.id.date_setnumber)
    TextView dateSetnumber;
    private Details_ImageAdapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.details_fragment_layout;
    }

    @Override
    protected void initView() {
        // The arguments must hold a RecommendBean under "soft"; a missing key leaves it null and
        // the next line throws.
        recommendBean=(RecommendBean)getArguments().getSerializable("soft");
        specialityText.setText(recommendBean.getVcontent());
        introduceText.setText(recommendBean.getContent());
        // A download count of 1200 is shown as "1200次下载", the number followed by a fixed suffix.
        loadSetnumber.setText(recommendBean.getDown() + "次下载");
        versionSetnumber.setText(recommendBean.getVersion());
        // The creation time is in milliseconds and must be non-null, since stampToDate unboxes it.
        dateSetnumber.setText(stampToDate(recommendBean.getCtime()));
        // The size is shown as its string form followed by "M".
        appsizeSetnumber.setText(String.valueOf(recommendBean.getSize()) + "M");
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        // Horizontal orientation makes the fetched items scroll sideways in a single row.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        detailsImageshowRec.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    @CheckNet
    protected void lazyLoad() {

        // The TypeToken keeps the generic type ClassiftyData<List<AppDetailsBean>> at runtime for
        // ServerApi.getDataDetails.
        Type mtype=new TypeToken<ClassiftyData<List<AppDetailsBean>>>(){}.getType();

        ServerApi.getDataDetails(mtype,"http://app.softmarket.example/softwareDetailClient/client/findSoftwareDetail",recommendBean.getId()).
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                }).map(new Function<ClassiftyData<List<AppDetailsBean>>, List<AppDetailsBean>>() {
                        @Override
                        public List<AppDetailsBean> apply(@NonNull ClassiftyData<List<AppDetailsBean>> response) throws Exception {
                            // A null msg becomes a NullPointerException in onError under RxJava
                            // 2's map.
                            return response.msg;
                        }
                    })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AppDetailsBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);

                    }

                    @Override
                    public void onNext(@NonNull List<AppDetailsBean> response) {

                        // Each response builds a new adapter that replaces the previous one.
                        adapter=new Details_ImageAdapter(mContext,response,R.layout.details_imgae_recyclerview_layout);
                        detailsImageshowRec.setAdapter(adapter);
                        adapter.setOnItemClickListenner(new ItemClickListenner() {
                            @Override
                            public void onItemClick(int position) {
                                // The dialog gets the full fetched list rather than the tapped
                                // position, and it is shown through getFragmentManager under the
                                // tag "imag".
                                ImageViewDialog.new_fragment(response).show(getFragmentManager(),"imag");
                            }
                        });

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // After a failure the text fields filled in initView stay as they are and
                        // the horizontal list stays empty.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        //请求结束
                    }
                });
    }

    /**
     * @param s 毫秒时间戳
     * @return yyyy-MM-dd格式时间
     */
    public static String stampToDate(Long timestamp) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe. It
        // uses the device's default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Unboxing the Long means a null timestamp throws NullPointerException. In a UTC zone, 0
        // formats as 1970-01-01 and 86400000 as 1970-01-02.
        Date date = new Date(timestamp);
        return simpleDateFormat.format(date);
    }

    /**
     * Download progress is not used by this fragment.
     */
    @Override
    public void CallBack(Progress progress, String url) {

    }
}
