/*
 * Builds a full-screen dialog that lists downloadable apps, shows their progress from EventBus
 * messages, and lets the user select rows and delete them. onCreateDialog creates the dialog and
 * binds the views into it, then configures the RecyclerView and starts the network load. The
 * adapter exists only once that load delivers its list. The editMode field ties together the
 * control button, the row taps and the adapter's display. Every Rx subscription goes into
 * compositeDisposable, so onDestroy can cancel it along with the EventBus registration.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.db.DownloadManager;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.RecommendBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.baselibrary.netFactory.Urls;
import com.pririvia.ackers.com.baselibrary.utils.SerachApp;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.adapter.LoadListAdapter;
import com.pririvia.ackers.com.safe_fish.base.BaseActivity;
import com.pririvia.ackers.com.safe_fish.model.SendEventMessage;
import com.pririvia.ackers.com.safe_fish.service.DownLoadService;
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen download manager: the store's apps that are installed on the device or have a
 * download record, in LoadListAdapter with live progress. The control button switches edit mode;
 * leaving it removes the selected rows and their downloads. The history button opens the finished
 * downloads.
 */
public class ManagerLoadManager extends DialogFragment {

    @BindView(R.id.back_btn_loadmanager)
    TextView backBtnLoadmanager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.message_info_load)
    TextView messageInfoLoad;
    @BindView(R.id.history_btn_load)
    TextView historyBtnLoad;
    @BindView(R.id.manager_control_btn_load)
    Button managerControlBtnLoad;
    @BindView(R.id.loadmanager_recycler_load)
    RecyclerView loadmanagerRecyclerLoad;
    private Dialog dialog;
    private List<SerachApp> appList;
    private LoadListAdapter adapter;
    /** 0: normal; 1: edit mode, a tap selects a row (the value handed to LoadListAdapter.setEditMode). */
    private int editMode = 0;
    /**
     * Created lazily by addDisposable. Once onDestroy has disposed it, any subscription added to
     * it afterwards is disposed at once.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * A factory that sets an empty argument bundle; this class never reads its arguments.
     */
    public static ManagerLoadManager new_fragment() {
        ManagerLoadManager managerLoadManager = new ManagerLoadManager();
        Bundle build = new Bundle();
        managerLoadManager.setArguments(build);
        return managerLoadManager;
    }

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public void dispose() {
        if (null != compositeDisposable) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so progress messages can reach the list for as long
        // as the fragment lives.
        EventBus.getDefault().register(this);
    }

    /**
     * Called on the main thread for each SendEventMessage, including the last sticky one delivered
     * at registration; it forwards mProgress and tag unchanged to the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getMessage(SendEventMessage eventMessage) {
        // A sticky event arrives on register, before the list has been loaded.
        if (adapter != null) {
            adapter.setInfoProgress(eventMessage.mProgress, eventMessage.tag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops progress delivery to a fragment whose views are gone; dispose then
        // cancels any load still in flight.
        EventBus.getDefault().unregister(this);
        dispose();
    }

    private void get_Intent(View view) {
        // Builds an untitled dialog that fills the screen with the given view as its content;
        // touches outside it do not close it.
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

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.manager_loadmanager_layout, null, false);
        get_Intent(view);
        // Views are looked up in the dialog, so binding must follow setContentView in get_Intent.
        ButterKnife.bind(this, dialog);
        // The views are configured before the load starts; the adapter is attached later, when the
        // load delivers its result.
        initView();
        initData();
        return dialog;
    }

    private void initView() {
        loadmanagerRecyclerLoad.setLayoutManager(new LinearLayoutManager(getContext()));
        // Progress updates redraw a row without a cross-fade.
        ((SimpleItemAnimator) loadmanagerRecyclerLoad.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Loads every app of the store and keeps those installed on the device (by package name) or
     * with a download record under their id.
     */
    @CheckNet
    private void initData() {
        // The package names go into a set, so each server entry can be checked in constant time.
        appList = BaseActivity.getInstalledApps(false, getActivity());
        final Set<String> installed = new HashSet<>();
        for (SerachApp app : appList) {
            installed.add(app.appPackageName);
        }
        // The anonymous TypeToken subclass keeps the full generic type, which is handed to
        // ServerApi to describe the shape of the response.
        Type type = new TypeToken<ClassiftyData<List<RecommendBean>>>() {
        }.getType();
        Observable<ClassiftyData<List<RecommendBean>>> observable = ServerApi.PostDataL(type, Urls.URL_LOADMANAGER);
        observable.map(new Function<ClassiftyData<List<RecommendBean>>, List<RecommendBean>>() {
            @Override
            public List<RecommendBean> apply(@NonNull ClassiftyData<List<RecommendBean>> response) throws Exception {
                // Only the msg payload, the list of store apps, goes downstream.
                return response.msg;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RecommendBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Tracked so that onDestroy cancels a request that has not finished.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull List<RecommendBean> response) {
                        // Keeps an entry if its package is installed or DownloadManager holds a
                        // record under its id. For entries A (installed), B (record only) and C
                        // (neither), the resulting list is [A, B].
                        List<RecommendBean> list = new ArrayList<>();
                        for (RecommendBean bean : response) {
                            if (installed.contains(bean.getPackageName())
                                    || DownloadManager.getInstance().get(bean.getId()) != null) {
                                list.add(bean);
                            }
                        }
                        // Each delivery builds a new adapter. From here on, adapter is non-null,
                        // which getMessage and the control button depend on.
                        adapter = new LoadListAdapter(getActivity(), list, appList);
                        adapter.setOnItemClickListener(new LoadListAdapter.DeleteItemClickListenner() {
                            @Override
                            public void onItemClick(int position, List<RecommendBean> list) {
                                // Outside edit mode a row tap does nothing; its button acts.
                                if (editMode != 0) {
                                    // Flips the row's selection and redraws only that row;
                                    // deleteSelected later reads these flags.
                                    list.get(position).setSelect(!list.get(position).isSelect());
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        });
                        loadmanagerRecyclerLoad.setAdapter(adapter);
                        if (list.isEmpty()) {
                            // The adapter is still attached when the list is empty, so edit mode
                            // can later see the empty list and refuse to start.
                            Toast.makeText(getActivity(), "当前无下载", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure, adapter stays null, so progress messages are dropped and the
                        // control button only shows its empty-list toast.
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "未知错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Removes the selected rows, and their downloads through DownLoadService ("delete" with the
     * row's id as tag, which also deletes the file and the record).
     */
    private void deleteSelected() {
        // The loop runs from the end, so removing index i never shifts an index still to be
        // visited. For [a, b, c] with a and c selected, it removes c, skips b and removes a,
        // leaving [b] with removed = 2.
        List<RecommendBean> list = adapter.getMyLiveList();
        int removed = 0;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isSelect()) {
                Intent intent = new Intent(getActivity(), DownLoadService.class);
                intent.putExtra("url", "delete");
                intent.putExtra("tag", list.get(i).getId());
                getActivity().startService(intent);
                list.remove(i);
                removed++;
            }
        }
        // No toast is shown when nothing was selected; leaving edit mode then just returns to
        // normal mode.
        if (removed > 0) {
            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.back_btn_loadmanager, R.id.history_btn_load, R.id.manager_control_btn_load})
    public void onViewClicked(View view) {
        // Binding sends all three clickable views here, and the view id picks the action.
        switch (view.getId()) {
            case R.id.back_btn_loadmanager:
                dialog.dismiss();
                break;
            case R.id.history_btn_load:
                // The history dialog opens on top of this one under the tag "history"; this dialog
                // stays open underneath.
                ManagerLoadHistory.new_fragment().show(getFragmentManager(), "history");
                break;
            case R.id.manager_control_btn_load:
                // editMode becomes 1 only after adapter has been checked for null, so neither the
                // else branch nor setEditMode below ever sees a null adapter.
                if (editMode == 0) {
                    // adapter is null until the list has loaded.
                    if (adapter == null || adapter.getMyLiveList().isEmpty()) {
                        Toast.makeText(getActivity(), "当前无下载", Toast.LENGTH_SHORT).show();
                        // Leaves the switch before reaching setEditMode, so a refused start
                        // changes nothing.
                        break;
                    }
                    editMode = 1;
                    managerControlBtnLoad.setText("完成");
                } else {
                    // Deletion runs before editMode returns to 0, so the selections made during
                    // edit mode are the ones acted on.
                    deleteSelected();
                    editMode = 0;
                    managerControlBtnLoad.setText("编辑");
                }
                // Redraws every row, with or without its selection mark.
                adapter.setEditMode(editMode);
                break;
        }
    }
}
