/*
 * Shows the details of one app passed in through the intent and lets the user collect it, report
 * it or share it. initData reads the intent's "bundle" extra, and only when its "sign" is "ran"
 * does it load the RecommendBean and run initViewData. initViewData builds three fragments in a
 * pager that the radio group switches, fills the header views, asks the server whether the app is
 * collected, and wires the buttons. A RecyclerView adapter gets that single bean plus the
 * installed-app list, and sticky EventBus messages push download progress into it. Collection
 * state is kept in num: initFindSave sets it from the server, toggleSave flips it after the server
 * confirms, and both run only when a user id is stored.
 */
package com.pririvia.ackers.com.safe_fish.Activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Progress;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.RecommendBean;
import com.pririvia.ackers.com.baselibrary.netFactory.RegisterBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.baselibrary.utils.SerachApp;
import com.pririvia.ackers.com.baselibrary.view.StarBar;
import com.pririvia.ackers.com.safe_fish.BaseApplication;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.adapter.SoftwareAdapter;
import com.pririvia.ackers.com.safe_fish.base.BaseActivity;
import com.pririvia.ackers.com.safe_fish.db.ControlUserInfoDb;
import com.pririvia.ackers.com.safe_fish.db.UserInfo;
import com.pririvia.ackers.com.safe_fish.db.UserInfoDao;
import com.pririvia.ackers.com.safe_fish.fragment.De_Recommend_Fragment;
import com.pririvia.ackers.com.safe_fish.fragment.DetailsFragment;
import com.pririvia.ackers.com.safe_fish.fragment.DisCussFragment;
import com.pririvia.ackers.com.safe_fish.fragment.LoginDialogFragment;
import com.pririvia.ackers.com.safe_fish.fragment.ReportDialogFragment;
import com.pririvia.ackers.com.safe_fish.model.SendEventMessage;
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;
import com.pririvia.ackers.com.safe_fish.view.BaseFragmentAdapter;
import com.pririvia.ackers.com.safe_fish.view.IndexViewPager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Butter Knife fills these fields from the layout that setRootView installs, and initData and
 * initViewData read them, so binding has to be done before either runs.
 */
public class SoftwareDetails extends BaseActivity {

    @BindView(R.id.back_btn_soft)
    TextView backBtnSoft;
    @BindView(R.id.ico_details_big)
    ImageView icoDetailsBig;
    @BindView(R.id.details_name)
    TextView detailsName;
    @BindView(R.id.details_company)
    TextView detailsCompany;
    @BindView(R.id.soft_appname)
    TextView softAppname;
    @BindView(R.id.details_number)
    TextView detailsNumber;
    @BindView(R.id.software_star)
    StarBar softwareStar;
    @BindView(R.id.post_btn_app)
    TextView postBtnApp;
    @BindView(R.id.software_save)
    Button softwareSave;
    @BindView(R.id.software_share)
    Button softwareShare;
    @BindView(R.id.swftware_viewpager)
    IndexViewPager swftwareViewpager;
    @BindView(R.id.details_btn)
    RadioButton detailsBtn;
    @BindView(R.id.discuss_btn)
    RadioButton discussBtn;
    @BindView(R.id.recommend_btn)
    RadioButton recommendBtn;
    @BindView(R.id.software_rop)
    RadioGroup softwareRop;
    @BindView(R.id.software_btnrec)
    RecyclerView softwareBtnrec;
    private DetailsFragment mDetailsFragment;

    /**
     * Collection state as last confirmed by the server: 200 means collected, 0 means not
     * collected. toggleSave picks collect or cancel from this value.
     */
    private int num = 0;
    /**
     * Handed to ControlUserInfoDb in initViewData along with the application-wide DAO; nothing in
     * this class assigns it.
     */
    private UserInfo userInfo;
    private UserInfoDao userInfoDao;
    /**
     * Created in initViewData; its findDate("id") result decides whether collection requests are
     * sent or the login dialog is shown.
     */
    private ControlUserInfoDb controlUserInfoDb;
    private DisCussFragment mDisCussFragment;
    private De_Recommend_Fragment mRecommendFragment;
    private RecommendBean recommendBean;
    /**
     * Replaced by the bundle's "sign" value, which is null when the key is absent;
     * TextUtils.isEmpty treats null and empty alike, so neither loads details.
     */
    private String sign = "";
    /**
     * Filled by getInstalledApps(false, this) and passed to the adapter together with
     * recommendBeanList.
     */
    private List<SerachApp> appList;
    private Progress mProgress;
    private SoftwareAdapter adapter;
    private String tag;
    /**
     * Holds the single bean from the intent, or stays empty when the intent carries no "ran"
     * details, in which case the adapter shows no rows.
     */
    private List<RecommendBean> recommendBeanList;

    /**
     * Registration comes after super.onCreate; since getMessage is sticky, the last posted
     * SendEventMessage is delivered at once on registering, and getMessage uses the adapter that
     * initData creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky subscriber: it receives the latest SendEventMessage on registration and every later
     * post, and hands its progress and tag to the adapter so the matching row can redraw.
     */
    @Subscribe(sticky = true)
    public void getMessage(SendEventMessage mess) {
        adapter.setInfoProgress(mess.mProgress, mess.tag);
    }

    /**
     * Unregistering pairs with the register call in onCreate, so a destroyed activity stops
     * receiving progress events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @CheckNet
    @Override
    protected void initData() {
        // The list is created empty first so the adapter below always gets a non-null list, even
        // when no details arrive.
        recommendBeanList = new ArrayList<>();
        appList = new ArrayList<>();
        appList = getInstalledApps(false, this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            sign = bundle.getString("sign");
            if (!TextUtils.isEmpty(sign)) {
                // Only the "ran" sign carries a serialized RecommendBean under "details"; any
                // other value leaves the screen without details or button handlers.
                if (TextUtils.equals(sign, "ran")) {
                    recommendBean = (RecommendBean) bundle.getSerializable("details");
                    // The bean goes into the list before the adapter is built below, so the
                    // adapter starts with one row.
                    recommendBeanList.add(recommendBean);
                    initViewData();
                }
            }
        }
        // The default item animator is a SimpleItemAnimator, so the cast holds; turning off change
        // animations stops a row from cross-fading each time it is re-bound with new progress.
        softwareBtnrec.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) softwareBtnrec.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new SoftwareAdapter(this, recommendBeanList, appList, R.layout.software_btn_itemlayout);
        softwareBtnrec.setAdapter(adapter);
    }


    @Override
    protected void initView() {

    }

    @CheckNet
    private void initViewData() {
        // The DAO and ControlUserInfoDb have to exist before initFindSave runs and before any save
        // tap, because both read the stored user id through controlUserInfoDb.
        userInfoDao = BaseApplication.userInfoDao;
        controlUserInfoDb = new ControlUserInfoDb(userInfo, userInfoDao);
        initFindSave(recommendBean);
        mDetailsFragment = new DetailsFragment();
        mDisCussFragment = new DisCussFragment();
        mRecommendFragment = new De_Recommend_Fragment();
        // The list order sets the pager indices: details at 0, discussion at 1, recommendations at
        // 2, matching the radio cases below.
        final List<Fragment> list = new ArrayList<>();
        list.add(mDetailsFragment);
        list.add(mDisCussFragment);
        list.add(mRecommendFragment); //三个fragment
        //数据传递
        postData(mDetailsFragment, recommendBean);
        postData(mDisCussFragment, recommendBean);
        postData(mRecommendFragment, recommendBean);
        swftwareViewpager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), list));
        //设置监听事件
        softwareRop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Checking a radio button moves the pager; swiping the pager does not update the
                // radio group here.
                switch (checkedId) {
                    case R.id.details_btn:
                        swftwareViewpager.setCurrentItem(0);
                        break;
                    case R.id.discuss_btn:
                        swftwareViewpager.setCurrentItem(1);
                        break;
                    case R.id.recommend_btn:
                        swftwareViewpager.setCurrentItem(2);
                        break;
                }
            }
        });
        //设置数据详情
        softAppname.setText(recommendBean.getName());
        Glide.with(SoftwareDetails.this)
                .load(recommendBean.getIconUrl()).into(icoDetailsBig);
        detailsName.setText(recommendBean.getName());
        detailsCompany.setText(recommendBean.getContents());
        // The star string is parsed with Float.valueOf, e.g. "4.5" gives a 4.5 mark; a non-numeric
        // value throws NumberFormatException, and an empty one leaves the bar as the layout set
        // it.
        if (!TextUtils.isEmpty(recommendBean.getStar())) {
            softwareStar.setStaus("null");
            softwareStar.setVisibility(View.VISIBLE);
            softwareStar.setStarMark(Float.valueOf(recommendBean.getStar()));
        }
        // A count of 1200 shows as 1200 followed by the install suffix; zero gives the same zero
        // text through the else branch.
        if (recommendBean.getDown() != 0) {
            detailsNumber.setText(recommendBean.getDown() + "次安装");
        } else {
            detailsNumber.setText("0次安装");
        }
        //设置收藏
        softwareSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click reads num at tap time, so the request chosen follows the last state
                // the server confirmed.
                toggleSave(recommendBean);
            }
        });
        //设置举报
        postBtnApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets the bean through new_fragment and is shown under the "report"
                // tag.
                ReportDialogFragment.new_fragment(recommendBean).show(getSupportFragmentManager(), "report");
            }
        });

        //设置分享
        softwareShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare(recommendBean);
            }
        });
    }

    /**
     * Each fragment gets its own Bundle holding the bean under the "soft" key, so no arguments
     * object is shared between them.
     */
    private void postData(Fragment fragment, RecommendBean recommendBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("soft", recommendBean);
        fragment.setArguments(bundle);
    }

    @CheckNet
    private void initFindSave(RecommendBean recommendBean) {
        if (!TextUtils.isEmpty(controlUserInfoDb.findDate("id"))) {
            Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
            }.getType();
            String url = "http://appstore.example/softwareDetailClient/client/findcollectionSoftware";
            // The chain sends the request on the io scheduler, maps the envelope to its msg body,
            // and delivers the result on the main thread, where views may be changed.
            ServerApi.postDataSavefind(type, url, controlUserInfoDb.findDate("id"), recommendBean.getId())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                            // Each subscription's Disposable is handed to addDisposable, which
                            // lets the base activity dispose of requests still running when it
                            // tears down.
                            addDisposable(disposable);
                        }
                    })
                    .map(new Function<ClassiftyData<RegisterBean>, RegisterBean>() {
                        @Override
                        public RegisterBean apply(@NonNull ClassiftyData<RegisterBean> response) throws Exception {
                            return response.msg;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<RegisterBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {
                            addDisposable(disposable);
                        }

                        @Override
                        public void onNext(@NonNull RegisterBean registerBean) {
                            // The condition holds only for code 200: then the save button shows
                            // the selected drawable and num becomes 200; any other code, e.g. 404,
                            // resets it to 0 and the normal drawable.
                            if (registerBean.getCode() != 0 && registerBean.getCode() == 200) {
                                softwareSave.setBackgroundResource(R.drawable.save_seleted);
                                num = 200;
                            } else {
                                num = 0;
                                softwareSave.setBackgroundResource(R.drawable.save_normal);
                            }

                        }

                        @Override
                        public void onError(@NonNull Throwable throwable) {
                            // On a network or parse error a toast appears and num keeps its
                            // previous value.
                            Toast.makeText(SoftwareDetails.this, "数据异常", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @CheckNet
    private void toggleSave(RecommendBean recommendBean) {
        if (!TextUtils.isEmpty(controlUserInfoDb.findDate("id"))) {
            if (num == 200) {
                Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
                }.getType();
                String url = "http://appstore.example/softwareDetailClient/client/collectionSoftware";
                // Same pipeline as initFindSave but against the collect endpoint with flag 1; num
                // changes only when a response arrives, so taps before that repeat the same
                // request.
                ServerApi.postDataSave(type, url, controlUserInfoDb.findDate("id"), recommendBean.getId(), 1)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(@NonNull Disposable disposable) throws Exception {
                                addDisposable(disposable);
                            }
                        })
                        .map(new Function<ClassiftyData<RegisterBean>, RegisterBean>() {
                            @Override
                            public RegisterBean apply(@NonNull ClassiftyData<RegisterBean> response) throws Exception {
                                return response.msg;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<RegisterBean>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable disposable) {
                                addDisposable(disposable);
                            }

                            @Override
                            public void onNext(@NonNull RegisterBean registerBean) {
                                // Only code 200 clears num and restores the normal drawable; any
                                // other code leaves state and button unchanged without a message.
                                if (registerBean.getCode() != 0 && registerBean.getCode() == 200) {
                                    Toast.makeText(SoftwareDetails.this, "取消成功", Toast.LENGTH_SHORT).show();
                                    num = 0;
                                    softwareSave.setBackgroundResource(R.drawable.save_normal);
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable throwable) {
                                Toast.makeText(SoftwareDetails.this, "数据异常", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else if (num == 0) {
                Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
                }.getType();
                String url = "http://appstore.example/softwareDetailClient/client/collectionSoftware";
                // Flag 0 asks the server to add the app to the user's collection.
                ServerApi.postDataSave(type, url, controlUserInfoDb.findDate("id"), recommendBean.getId(), 0)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(@NonNull Disposable disposable) throws Exception {
                                addDisposable(disposable);
                            }
                        })
                        .map(new Function<ClassiftyData<RegisterBean>, RegisterBean>() {
                            @Override
                            public RegisterBean apply(@NonNull ClassiftyData<RegisterBean> response) throws Exception {
                                return response.msg;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<RegisterBean>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable disposable) {
                                addDisposable(disposable);
                            }

                            @Override
                            public void onNext(@NonNull RegisterBean registerBean) {
                                // On code 200, num becomes 200, so the next tap sends the cancel
                                // request.
                                if (registerBean.getCode() != 0 && registerBean.getCode() == 200) {
                                    num = 200;
                                    Toast.makeText(SoftwareDetails.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                    softwareSave.setBackgroundResource(R.drawable.save_seleted);
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable throwable) {
                                Toast.makeText(SoftwareDetails.this, "数据异常", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } else {
            //未登录时提示并弹出登录框
            Toast.makeText(this, "请登录后再试", Toast.LENGTH_SHORT).show();
            // The login dialog is shown under the "logint" tag; after login a later tap finds the
            // stored id.
            LoginDialogFragment.newInstance().show(getSupportFragmentManager(), "logint");
        }
    }

    /**
     * Installs the layout that the bound views above are taken from.
     */
    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_software_details);
    }


    /**
     * Only the back button is routed here; finish() closes the screen and hands back to the
     * previous one.
     */
    @OnClick({R.id.back_btn_soft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn_soft:
                finish();
                break;
        }
    }

    /**
     * 私有分享方法
     */
    private void showShare(RecommendBean recommendBean) {

        share();
    }

    /*
    分享
     */
    public void share() {
        //1.初始化sdk
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //设置分享的内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // The first two platforms get a webpage card with the link set through setUrl and
                // SHARE_WEBPAGE; the other four get a title, text and image, with the link set
                // through setTitleUrl.
                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setTitle("好应用大家享");
                    paramsToShare.setUrl("http://appstore.example");
                    paramsToShare.setText("我是小鱼，你想要的我都有");
                    paramsToShare.setImageUrl("http://appstore.example/logo.png");
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setTitle("好应用大家享");
                    paramsToShare.setUrl("http://appstore.example");
                    paramsToShare.setText("我是小鱼，你想要的我都有");
                    paramsToShare.setImageUrl("http://appstore.example/logo.png");
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
                if ("QQ".equals(platform.getName())) {
                    paramsToShare.setTitle("好应用大家享");
                    paramsToShare.setTitleUrl("http://appstore.example"); //网友点击的链接
                    paramsToShare.setText("我是小鱼，你想要的我都有");
                    paramsToShare.setImageUrl("http://appstore.example/logo.png");
                }
                if ("QZone".equals(platform.getName())) {
                    paramsToShare.setTitle("好应用大家享");
                    paramsToShare.setTitleUrl("http://appstore.example"); //网友点击的链接
                    paramsToShare.setText("我是小鱼，你想要的我都有");
                    paramsToShare.setImageUrl("http://appstore.example/logo.png");
                }
                if ("Alipay".equals(platform.getName())) {
                    paramsToShare.setTitle("好应用大家享");
                    paramsToShare.setTitleUrl("http://appstore.example"); //网友点击的链接
                    paramsToShare.setText("我是小鱼，你想要的我都有");
                    paramsToShare.setImageUrl("http://appstore.example/logo.png");
                }
                if ("AlipayMoments".equals(platform.getName())) {
                    paramsToShare.setTitle("好应用大家享");
                    paramsToShare.setTitleUrl("http://appstore.example"); //网友点击的链接
                    paramsToShare.setText("我是小鱼，你想要的我都有");
                    paramsToShare.setImageUrl("http://appstore.example/logo.png");
                }
            }
        });
        //分享结果回调
        oks.setCallback(new PlatformActionListener() {
            // Success is only logged; nothing on screen changes.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareLogin", "onComplete ----> " + " 分享成功");

                platform.getName();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Failures are logged twice, and the second line carries the throwable's message.
                Log.d("ShareLogin", "onError ----> " + " 失败" + throwable.getStackTrace().toString());
                Log.d("ShareLogin", "onError ----> " + " 失败" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // Cancelling is logged and leaves the screen as it was.
                Log.d("ShareLogin", "onCancel ----> " + " 分享取消");
            }
        });
        // Opens the panel; the customize callback runs for the chosen platform before the share is
        // sent.
        oks.show(this);
    }


}
