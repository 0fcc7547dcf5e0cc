/*
 * Base for every activity. onCreate runs setRootView, ButterKnife binding, initData and initView
 * in that fixed order, so subclasses can use bound views in both init steps. Disposables added
 * during the activity's life are disposed together in onDestroy. A static helper lists installed
 * apps for the whole app.
 */
package com.pririvia.ackers.com.safe_fish.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.pririvia.ackers.com.baselibrary.utils.SerachApp;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/*
 * Activity 基类：设置布局、绑定控件、初始化数据和界面，退出时取消请求
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Once disposed in onDestroy, the composite disposes anything added later right away.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must set the content view before the bind on the next line, or ButterKnife finds no
        // views.
        setRootView();
        ButterKnife.bind(this);
        // Called before initView, so data read here, such as Intent extras, is ready when views
        // are set up.
        initData();
        initView();
    }

    protected abstract void setRootView();

    protected abstract void initData();

    protected abstract void initView();

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request still subscribed through addDisposable, so no result reaches a
        // destroyed activity.
        compositeDisposable.dispose();
    }

    //已安装的非系统应用；getSysPackages 为 false 时跳过没有版本名的包
    public static List<SerachApp> getInstalledApps(boolean getSysPackages, Context context) {
        List<SerachApp> res = new ArrayList<>();
        // Flag 0 asks for basic package info only, which already includes versionName and
        // applicationInfo.
        for (PackageInfo p : context.getPackageManager().getInstalledPackages(0)) {
            // When getSysPackages is false, packages without a version name are skipped. The
            // system flag check below applies either way.
            if ((!getSysPackages) && p.versionName == null) {
                continue;
            }
            // Keeps only packages without FLAG_SYSTEM, so preinstalled apps never appear.
            if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                SerachApp newInfo = new SerachApp();
                newInfo.appPackageName = p.packageName;
                newInfo.versionName = p.versionName;
                res.add(newInfo);
            }
        }
        return res;
    }
}
