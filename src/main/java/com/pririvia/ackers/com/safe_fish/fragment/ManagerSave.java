/*
 * Shows, in a full-screen dialog, the signed-in user's collected software fetched from the server,
 * paired with the device's non-system installed apps, and lets the user clear the whole collection
 * with one request. onCreateDialog builds the window, binds the views, then runs initView before
 * initData, because initData reads the stored user id through the ControlUserInfoDb that initView
 * creates. Download progress arrives as sticky EventBus events and is passed to the adapter once
 * the list has loaded. Both network subscriptions go into one lazily created CompositeDisposable,
 * which is disposed in onDestroy together with the EventBus unregistration.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.RecommendBean;
import com.pririvia.ackers.com.baselibrary.netFactory.RegisterBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.baselibrary.utils.SerachApp;
import com.pririvia.ackers.com.safe_fish.Activity.SoftwareDetails;
import com.pririvia.ackers.com.safe_fish.BaseApplication;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.adapter.ItemClickListenner;
import com.pririvia.ackers.com.safe_fish.adapter.ListAdapter;
import com.pririvia.ackers.com.safe_fish.db.ControlUserInfoDb;
import com.pririvia.ackers.com.safe_fish.db.UserInfo;
import com.pririvia.ackers.com.safe_fish.db.UserInfoDao;
import com.pririvia.ackers.com.safe_fish.model.ListItemDecnation;
import com.pririvia.ackers.com.safe_fish.model.SendEventMessage;
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ManagerSave extends DialogFragment {

    @BindView(R.id.back_btn_loadmanager)
    TextView backBtnLoadmanager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.loadmanager_recycler_save)
    RecyclerView loadmanagerRecyclerSave;
    @BindView(R.id.manager_control_btn_save)
    Button managerControlBtnSave;
    @BindView(R.id.message_info_save)
    TextView messageInfoSave;
    private Dialog dialog;
    private List<SerachApp> appList;
    private ListAdapter adapter;
    private ControlUserInfoDb controlUserInfoDb;
    private UserInfo userInfo;
    /**
     * Holds the subscriptions of both the list request and the clear request, so onDestroy can
     * cancel whichever is still running.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Creates the container on first use, so a fragment that never subscribed to anything
     * allocates none.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * Null check covers the case where no request was ever subscribed, e.g. the user was not
     * signed in.
     */
    public void dispose() {
        if (null != compositeDisposable) {
            compositeDisposable.dispose();
        }
    }

    public static ManagerSave newInstance() {
        return new ManagerSave();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate, before onCreateDialog has built the list, is what lets sticky
        // events reach getMessage ahead of the adapter.
        EventBus.getDefault().register(this);
    }

    /**
     * Forwards each progress value and its item tag to the adapter; sticky = true also delivers
     * the last event posted before this fragment registered.
     */
    @Subscribe(sticky = true)
    public void getMessage(SendEventMessage eventMessage) {
        // A sticky event can arrive before the list has been loaded
        if (adapter != null) {
            adapter.setInfoProgress(eventMessage.mProgress, eventMessage.tag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so EventBus holds no reference to this fragment
        // after destruction; dispose then cancels pending requests so their callbacks cannot touch
        // released views.
        EventBus.getDefault().unregister(this);
        dispose();
    }

    /**
     * Wraps the inflated view in a themed dialog with no title bar, sized to fill the screen,
     * which a tap outside it does not close.
     */
    private void get_Intent(View view) {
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
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.manager_saveinfo_layout, null, false);
        get_Intent(view);
        // Views are looked up in the dialog's content, so this must follow get_Intent, which sets
        // that content view.
        ButterKnife.bind(this, dialog);
        // initView must run first: it creates controlUserInfoDb, which initData reads before doing
        // anything else.
        initView();
        initData();
        return dialog;
    }

    private void initView() {
        // All later lookups of the stored "id" go through this helper built on the
        // application-wide DAO.
        UserInfoDao userInfoDao = BaseApplication.userInfoDao;
        controlUserInfoDb = new ControlUserInfoDb(userInfo, userInfoDao);
        loadmanagerRecyclerSave.setLayoutManager(new LinearLayoutManager(getContext()));
        loadmanagerRecyclerSave.addItemDecoration(new ListItemDecnation(getContext(), R.drawable.shape_top_item));
    }

    @CheckNet
    private void initData() {
        // Only a non-empty stored "id" counts as signed in; without one, no request is made and a
        // toast plus the login dialog are shown instead.
        if (!TextUtils.isEmpty(controlUserInfoDb.findDate("id"))) {
            /**
             * 获取已安装应用
             */
            // Non-system installed apps, handed to the adapter along with the server list.
            appList = ManagerSave.this.getInstalledApps(false, getActivity());
            // The anonymous subclass keeps the full generic type
            // ClassiftyData<List<RecommendBean>> available at runtime, so the response can be
            // parsed into the nested list.
            Type type = new TypeToken<ClassiftyData<List<RecommendBean>>>() {
            }.getType();
            Observable<ClassiftyData<List<RecommendBean>>> observable = ServerApi.getDataSave(type, "http://api.appstore.example/softwareDetailClient/client/findCollectionSoftwarelist", controlUserInfoDb.findDate("id"));
            observable.doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                }
            }).map(new Function<ClassiftyData<List<RecommendBean>>, List<RecommendBean>>() {
                @Override
                public List<RecommendBean> apply(@NonNull ClassiftyData<List<RecommendBean>> response) throws Exception {
                    // Keeps only the msg payload of the response wrapper, the list of collected
                    // items.
                    return response.msg;
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<RecommendBean>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Tracked so onDestroy can cancel the request if the dialog goes away
                            // before it finishes.
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(@NonNull final List<RecommendBean> response) {
                            // A new adapter is built from the server list and appList; from here
                            // the field is non-null, which turns on progress forwarding in
                            // getMessage and the clear button.
                            adapter = new ListAdapter(getContext(), response, appList, R.layout.channel_list_item);
                            ((SimpleItemAnimator) loadmanagerRecyclerSave.getItemAnimator()).setSupportsChangeAnimations(false);
                            loadmanagerRecyclerSave.setAdapter(adapter);
                            adapter.setOnItemClickListenner(new ItemClickListenner() {
                                @Override
                                public void onItemClick(int position) {
                                    Intent intent = new Intent(getContext(), SoftwareDetails.class);
                                    Bundle bundle = new Bundle();
                                    // The clicked item comes from the list captured by this
                                    // emission, so position must index into the same list the
                                    // adapter shows; "sign" is passed along as "ran".
                                    bundle.putSerializable("details", response.get(position));
                                    bundle.putString("sign", "ran");
                                    intent.putExtra("bundle", bundle);
                                    startActivity(intent);
                                }
                            });


                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Failures are only logged: adapter stays null, so the clear button
                            // then reports an empty collection.
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Toast.makeText(getActivity(), "请登录后再试", Toast.LENGTH_SHORT).show();
            LoginDialogFragment.newInstance().show(getFragmentManager(), "loginss");
        }
    }

    //得到非系统安装app
    public ArrayList<SerachApp> getInstalledApps(boolean getSysPackages, Context context) {
        // Scans every installed package. With getSysPackages false, packages without a versionName
        // are skipped first; in either case only packages without FLAG_SYSTEM are kept, so true
        // still leaves out system apps.
        ArrayList<SerachApp> res = new ArrayList<>();
        // Flag 0 requests only the basic PackageInfo fields, which is all that is read below.
        List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            if ((!getSysPackages) && p.versionName == null) {
                continue;
            }
            // Bitwise test: a system package with versionName "1.0" has this bit set and is
            // dropped; a user-installed one has it clear and is kept.
            if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                SerachApp newInfo = new SerachApp();
                newInfo.appPackageName = p.packageName;
                newInfo.versionName = p.versionName;
                res.add(newInfo);
            }
        }
        return res;
    }


    @OnClick({R.id.back_btn_loadmanager, R.id.manager_control_btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn_loadmanager:
                // Closes the dialog; onDestroy then disposes any request still pending.
                dialog.dismiss();
                break;
            case R.id.manager_control_btn_save:
                // adapter is null until the list request delivers, so pressing before then, or
                // after a failed load, only shows a toast.
                if (adapter == null || adapter.getData() == null) {
                    Toast.makeText(getActivity(), "当前无收藏", Toast.LENGTH_SHORT).show();
                } else {
                    List<RecommendBean> recommendBeen = adapter.getData();
                    // Every id is followed by a comma, e.g. ids 5 and 9 give "5,9,"; an empty list
                    // gives "", which detele rejects.
                    StringBuilder ids = new StringBuilder();
                    for (int i = 0; i < recommendBeen.size(); i++) {
                        ids.append(recommendBeen.get(i).getId()).append(",");
                    }
                    detele(ids.toString());
                }
                break;
        }
    }

    @CheckNet
    private void detele(String ids) {
        // Blocks the request when there is no stored user id or no item ids to send, e.g. when the
        // loaded list is empty.
        if (TextUtils.isEmpty(controlUserInfoDb.findDate("id")) || TextUtils.isEmpty(ids)) {
            Toast.makeText(getActivity(), "未登陆或无收藏", Toast.LENGTH_SHORT).show();
        } else {
            Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
            }.getType();
            // Sends the user id, the comma-joined ids and the integer 1 as the third argument.
            Observable<ClassiftyData<RegisterBean>> posData = ServerApi.postDataSave(type,
                    "http://api.appstore.example/softwareDetailClient/client/collectionSoftware",
                    controlUserInfoDb.findDate("id"), ids, 1);
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // because the toast and adapter update below need the UI thread.
            posData.subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {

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
                        public void onSubscribe(@NonNull Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(@NonNull RegisterBean registerBean) {
                            // Only code 200 counts as success and empties the shown list locally,
                            // with no reload; 0 and every other code are ignored without any
                            // message.
                            if (registerBean.getCode() != 0) {
                                if (registerBean.getCode() == 200) {
                                    Toast.makeText(getContext(), "清除成功", Toast.LENGTH_SHORT).show();
                                    // adapter cannot be null here: detele is reached only from the
                                    // clear button, after the adapter check.
                                    adapter.removeAllItems();
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Any transport or parse failure gives one generic toast and leaves
                            // the list unchanged.
                            Toast.makeText(ManagerSave.this.getContext(), "未知错误", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


}
