/*
 * Defers a page's data loading until its fragment both has a view and is visible to the user, and
 * runs that load once per view. onCreateView inflates the subclass's layout, binds it with
 * ButterKnife, calls initView and then tryLoad, while setUserVisibleHint also calls tryLoad.
 * onDestroyView resets both guards, so a rebuilt view loads again. The fragment stays on the
 * default EventBus from onCreate to onDestroy and passes download progress to CallBack only while
 * loaded, and Rx work added through addDisposable is disposed in onDestroy.
 */
package com.pririvia.ackers.com.safe_fish.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.model.Progress;
import com.pririvia.ackers.com.baselibrary.utils.SerachApp;
import com.pririvia.ackers.com.safe_fish.base.BaseActivity;
import com.pririvia.ackers.com.safe_fish.model.SendEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/*
 * 懒加载 Fragment：界面第一次对用户可见时才加载数据，下载进度交给 CallBack
 */
public abstract class LazyLoadFragment extends Fragment {
    protected Context mContext;
    private View rootView;
    /**
     * True from the first lazyLoad of the current view until onDestroyView; it blocks a second
     * load and gates onDownloadEvent.
     */
    private boolean isLoaded;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(setContentView(), container, false);
        ButterKnife.bind(this, rootView);
        initView();
        tryLoad();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoad();
    }

    private void tryLoad() {
        // The visibility hint can arrive before the view exists, so both callers try; whichever
        // call comes second, with all three conditions met, performs the single load.
        if (rootView != null && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //界面重建后再次可见时重新加载
        rootView = null;
        isLoaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        compositeDisposable.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(SendEventMessage message) {
        // Events posted while no view is loaded are dropped, not queued.
        if (isLoaded) {
            CallBack(message.mProgress, message.tag);
        }
    }

    protected abstract int setContentView();

    protected abstract void initView();

    protected abstract void lazyLoad();

    public abstract void CallBack(Progress progress, String tag);

    public void addDisposable(Disposable disposable) {
        // After onDestroy has disposed the container, a Disposable added here is disposed at once.
        compositeDisposable.add(disposable);
    }

    /**
     * Only usable while rootView is set, between onCreateView and onDestroyView.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public List<SerachApp> getInstalledApps(boolean getSysPackages, Context context) {
        return BaseActivity.getInstalledApps(getSysPackages, context);
    }
}
