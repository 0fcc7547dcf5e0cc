/*
 * Base for full-screen dialogs. onCreateDialog inflates the subclass layout into a plain
 * full-screen Dialog, binds ButterKnife to that dialog, then calls initView and initData. The
 * fragment listens on EventBus from onCreate to onDestroy for download messages. Those messages
 * are passed to CallBack only after the dialog is built. Pending requests added through
 * addDisposable are disposed in onDestroy.
 */
package com.pririvia.ackers.com.safe_fish.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lzy.okgo.model.Progress;
import com.pririvia.ackers.com.baselibrary.utils.SerachApp;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.model.SendEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/*
 * 全屏对话框基类：设置布局、绑定控件、初始化界面和数据，下载进度交给 CallBack
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Created in get_Intent during onCreateDialog and null before then, which findViewById relies
     * on.
     */
    protected Dialog dialog;
    /**
     * Guards onDownloadEvent: events posted before initView and initData have run are dropped.
     */
    private boolean isLoaded;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the dialog exists; the isLoaded check covers that gap.
        EventBus.getDefault().register(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(setContentView(), null, false);
        get_Intent(view);
        // Binds against the dialog, whose content view was set in get_Intent just above. Calling
        // it earlier would find nothing.
        ButterKnife.bind(this, dialog);
        // View setup runs before data, the opposite order to BaseActivity.
        initView();
        initData();
        isLoaded = true;
        return dialog;
    }

    private void get_Intent(View view) {
        // AppTheme with no title and MATCH_PARENT in both directions makes the dialog cover the
        // whole screen. Touches outside do not close it.
        dialog = new Dialog(getActivity(), R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        assert window != null;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here to match the register in onCreate, so no event reaches a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        compositeDisposable.dispose();
    }

    /**
     * Delivered on the main thread, so CallBack can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(SendEventMessage message) {
        if (isLoaded) {
            // Each download event is passed on with its progress and tag. Subclasses filter by tag
            // to find their own download.
            CallBack(message.mProgress, message.tag);
        }
    }

    protected abstract int setContentView();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void CallBack(Progress progress, String tag);

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public View findViewById(int id) {
        // Searches the dialog's content, not the fragment's view, and only works after
        // onCreateDialog.
        return dialog.findViewById(id);
    }

    public List<SerachApp> getInstalledApps(boolean getSysPackages, Context context) {
        return BaseActivity.getInstalledApps(getSysPackages, context);
    }
}
