/*
 * Home screen: a TabLayout bound to a ViewPager of child fragments, plus an in-app update flow.
 * initView builds the pager, restyles the tabs by reflection and stores the shared "updata" flag.
 * lazyLoad asks the server whether a newer version exists, sending the installed version name. If
 * the reply allows it, a dialog offers the update; accepting starts DownLoadService with a tag
 * kept in upId. CallBack installs the finished file only when its tag matches and its signatures
 * equal the installed app's. The stored flag is set to false once the dialog has been shown.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Progress;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.baselibrary.utils.SerachApp;
import com.pririvia.ackers.com.baselibrary.view.dialog.AlertDialog;
import com.pririvia.ackers.com.safe_fish.BaseApplication;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.adapter.MyFragmentPagerAdapter;
import com.pririvia.ackers.com.safe_fish.db.ControlDb;
import com.pririvia.ackers.com.safe_fish.db.User;
import com.pririvia.ackers.com.safe_fish.db.UserDao;
import com.pririvia.ackers.com.safe_fish.service.DownLoadService;
import com.pririvia.ackers.com.safe_fish.utils.ApkUtils;
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;
import com.pririvia.ackers.com.safe_fish.utils.Contains;
import com.pririvia.ackers.com.safe_fish.utils.SharedPreferencesHelper;
import com.pririvia.ackers.com.safe_fish.view.LazyLoadFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends LazyLoadFragment {


    @BindView(R.id.tabs_layout)
    TabLayout tabsLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private MyFragmentPagerAdapter adapter;
    private List<SerachApp> appList;
    private TabLayout.Tab two;
    private TabLayout.Tab three;
    private TabLayout.Tab four;
    private User mUser;
    private UserDao mUserDao;
    private ControlDb controlDb;
    /**
     * Tag of the update download started by loadUpData. CallBack installs only a finished download
     * whose tag equals it.
     */
    private String upId;
    /**
     * Preferences file "updata" holding the boolean under key "updata" that decides whether the
     * update dialog may appear.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected int setContentView() {
        return R.layout.home_fragment_layout;
    }

    @Override
    public void CallBack(Progress progress, String tag) {
        // Installs only a finished download whose tag equals upId, the tag set by loadUpData, and
        // only after the signature check passes.
        if (progress.status == Progress.FINISH) {
            if (TextUtils.equals(upId, tag)) {
                File file = new File(progress.filePath);
                if (hasSameSignature(file)) {
                    ApkUtils.install(mContext, file);
                }
            }
        }
    }

    /**
     * Returns true only when the file parses as a package, reports signatures, has the same
     * package name as this app, and its signature array equals the installed app's element by
     * element and in the same order. Any failure, including an unreadable file, returns false, so
     * CallBack skips the install.
     */
    private boolean hasSameSignature(File file) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !TextUtils.equals(mContext.getPackageName(), archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    @CheckNet
    protected void lazyLoad() {
        // The whole lazy load is this one network check; the tabs are built earlier in initView.
        updateCheck();
    }


    /**
     * Writes Contains.updata into the preferences each time the view is initialised, overwriting
     * whatever an earlier run stored.
     */
    @Override
    protected void initView() {
        setViewPager();
        mUserDao = BaseApplication.userDao;
        controlDb = new ControlDb(mUser, mUserDao);
        sharedPreferencesHelper = new SharedPreferencesHelper(mContext, "updata");
        sharedPreferencesHelper.put("updata", Contains.updata);
    }

    /**
     * setupWithViewPager creates one tab per adapter page, so getTabAt returns null for any index
     * past the adapter's page count.
     */
    private void setViewPager() {
        adapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabsLayout.setupWithViewPager(viewPager);
        tabsLayout.getTabAt(0);
        two = tabsLayout.getTabAt(1);
        three = tabsLayout.getTabAt(2);
        four = tabsLayout.getTabAt(3);

        reflex(tabsLayout);

    }

    //重新计算长度
    public void reflex(final TabLayout tabLayout) {
        // Posted so that it runs after the tabs are attached and possibly measured. The support
        // TabLayout's private fields are read by name; if they are absent, the exception is caught
        // and the tabs keep their default layout.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    Field mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);

                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);
                    // 10dp in pixels, used for the margin on each side of every tab.
                    int dp10 = dip2px(tabLayout.getContext());


                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the tab's width can be set exactly to its text's
                        // width.
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Width is 0 before layout. measure(0, 0) uses an UNSPECIFIED spec, so the
                        // measured width is the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为10dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Example: at density 3.0 with text measuring 120px, the tab becomes 120px
                        // wide with 30px on each side, taking a 180px slot.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Always converts 10dp, whatever is passed besides the context. Adding 0.5 before the cast
     * rounds to nearest: density 2.0 gives 20.5, which becomes 20, and 1.5 gives 15.5, which
     * becomes 15.
     */
    public static int dip2px(Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (10 * scale + 0.5f);
    }


    /**
     * Sends the installed version name from getSafeFishVision and unwraps the reply's msg. The
     * dialog is shown only after three checks in onNext pass.
     */
    private void updateCheck() {
        Type type = new TypeToken<ClassiftyData<VisionData>>() {
        }.getType();
        ServerApi.getCheckUpdate(type, "http://app.example/checkSafe", getSafeFishVision())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<ClassiftyData<VisionData>, VisionData>() {
                    @Override
                    public VisionData apply(@NonNull ClassiftyData<VisionData> response) throws Exception {
                        return response.msg;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VisionData>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull final VisionData visionData) {

                        // Goes on only when the value stored under key 4 is empty or exactly "ok";
                        // any other value suppresses the update check result.
                        if (TextUtils.isEmpty(controlDb.findDate(4L))
                                || TextUtils.equals(controlDb.findDate(4L),
                                "ok")) {

                            if (visionData.getCode() == 200) {
                                // Falls back to false when the key is absent, and the dialog
                                // appears only for a stored true.
                                Boolean first = (Boolean) sharedPreferencesHelper.getSharedPreference("updata", false);
                                if (first == true) {
                                    // Clearing the static flag first means later initView calls
                                    // also store false, so the dialog is not offered again while
                                    // that value holds.
                                    Contains.updata = false;
                                    final AlertDialog alertDialog = new AlertDialog.Builder(mContext).setMineView(R.layout.updata_layout)
                                            .fromFoot(true)
                                            .setText(R.id.up_data_showtext, visionData.getMsg().getContent())
                                            .setText(R.id.updata_visioncode, visionData.getMsg().getVersion())
                                            .setGravity(Gravity.CENTER)
                                            .show();

                                    alertDialog.setOnclickListener(R.id.point_updata, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The md5 and id come from this same reply, so the
                                            // download and its tag match the version shown in the
                                            // dialog.
                                            loadUpData(visionData.getMsg().getMd5(), visionData.getMsg().getId());
                                            alertDialog.dismiss();
                                        }
                                    });
                                    alertDialog.setOnclickListener(R.id.xx, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                        }
                                    });
                                    // The key is removed and rewritten with false, so the next
                                    // check skips the dialog.
                                    sharedPreferencesHelper.remove("updata");
                                    sharedPreferencesHelper.put("updata", Contains.updata);
                                }
                            }
                        }

                    }

                    // A failed check is ignored silently; the home screen looks the same as when
                    // no update exists.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Scans the installed apps for this package name and returns its versionName, or "" if it is
     * not in the list, in which case an empty version is sent.
     */
    private String getSafeFishVision() {
        String vision = "";
        appList = getInstalledApps(false, mContext);
        for (SerachApp serachApp : appList) {
            if (TextUtils.equals("com.pririvia.ackers.com.safe_fish", serachApp.appPackageName)) {
                vision = serachApp.versionName;
                break;
            }
        }
        return vision;
    }


    private void loadUpData(String md5, String id) {
        // Stored so that CallBack can recognise this download. The same tag, "update" plus the
        // version id so that no app's id can match it, is passed to the service as its "tag".
        upId = "update" + id;
        Intent intent = new Intent(mContext, DownLoadService.class);
        // The md5 from the server reply is the only parameter in the download URL.
        intent.putExtra("url", "http://app.example/download?md5=" + md5);
        intent.putExtra("tag", upId);
        mContext.startService(intent);
    }


}
