/*
 * Shows a dialog with a banner image and a list of apps fetched from the server for one banner.
 * new_fragment packs url, id and type into the arguments. initView loads the url image with Glide
 * and wires the back button. initData sends id and type to the banner endpoint, unwraps the msg
 * list and builds a ListAdapter on the main thread from that list and the installed apps. CallBack
 * forwards progress updates to that adapter once it exists, and tapping a row opens
 * SoftwareDetails with that item.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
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
import com.pririvia.ackers.com.safe_fish.base.BaseDialogFragment;
import com.pririvia.ackers.com.safe_fish.model.ListItemDecnation;
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.List;

/*
 * 广告列表
 */
public class BannerDialogFragment extends BaseDialogFragment {
    @BindView(R.id.banner_recycler)
    RecyclerView bannerRecycler;
    @BindView(R.id.banner_showbanner)
    ImageView bannerShowbanner;
    /**
     * Found by hand in initView rather than bound, so it stays null until initView has run.
     */
    private TextView back_btn_banner;
    private ListAdapter adapter;
    /**
     * Installed apps, read in initData before the request and handed to each adapter built from a
     * response.
     */
    private List<SerachApp> appList;

    /**
     * The three strings go into the arguments under the keys id, url and type, which initData and
     * initView read back.
     */
    public static BannerDialogFragment new_fragment(String url, String id, String type) {
        BannerDialogFragment banner = new BannerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("url", url);
        bundle.putString("type", type);
        banner.setArguments(bundle);
        return banner;
    }

    @Override
    protected int setContentView() {
        return R.layout.bannerdialog_layout;
    }

    @Override
    public void CallBack(Progress progress, String tag) {
        // adapter is only created when the first banner response arrives; progress that comes
        // before that is not shown.
        if (adapter != null) {
            adapter.setInfoProgress(progress, tag);
        }
    }

    @CheckNet
    @Override
    protected void initData() {
        // Read before the request is sent, so the list exists when onNext builds the adapter.
        appList = getInstalledApps(false, getActivity());
        Bundle bundle = getArguments();
        // Without arguments no request is made and the list stays empty.
        if (bundle != null) {
            Type type = new TypeToken<ClassiftyData<List<RecommendBean>>>() {
            }.getType();
            String url = "http://app.appmarket.example/indexClient/client/bannersoftware";
            // The banner id and type from the arguments become request parameters, and the reply
            // is parsed as ClassiftyData holding a list of RecommendBean.
            ServerApi.getDataBanner(type, url, bundle.getString("id"), bundle.getString("type"))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                        }
                    })
                    .map(new Function<ClassiftyData<List<RecommendBean>>, List<RecommendBean>>() {
                        @Override
                        public List<RecommendBean> apply(@NonNull ClassiftyData<List<RecommendBean>> response) throws Exception {
                            // Only the msg list goes downstream, and the rest of the wrapper is
                            // dropped.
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
                            // Each response builds a fresh adapter from the server list and the
                            // installed-apps list, replacing any earlier adapter.
                            adapter = new ListAdapter(getActivity(), response, appList, R.layout.channel_list_item);
                            ((SimpleItemAnimator) bannerRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
                            bannerRecycler.setAdapter(adapter);
                            adapter.setOnItemClickListenner(new ItemClickListenner() {
                                @Override
                                public void onItemClick(int position) {
                                    Intent intent = new Intent(getActivity(), SoftwareDetails.class);
                                    Bundle bundle = new Bundle();
                                    // The tapped item is passed serialized under details, with
                                    // sign set to ran, inside a Bundle sent as the extra named
                                    // bundle.
                                    bundle.putSerializable("details", response.get(position));
                                    bundle.putString("sign", "ran");
                                    intent.putExtra("bundle", bundle);
                                    startActivity(intent);
                                }
                            });
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Errors are only printed, and the list keeps whatever it showed
                            // before.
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
        back_btn_banner = (TextView) findViewById(R.id.back_btn_banner);
        bannerRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        bannerRecycler.addItemDecoration(new ListItemDecnation(getActivity(), R.drawable.shape_top_item));
        Bundle bundle = getArguments();
        // Loads the banner image from the url argument and shows normal_bannner while it loads and
        // when loading fails.
        Glide.with(getActivity())
                .load(bundle.getString("url"))
                .placeholder(R.drawable.normal_bannner)
                .error(R.drawable.normal_bannner)
                .into(bannerShowbanner);
        back_btn_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog comes from the base class, and the back button only closes it.
                dialog.dismiss();
            }
        });
    }
}
