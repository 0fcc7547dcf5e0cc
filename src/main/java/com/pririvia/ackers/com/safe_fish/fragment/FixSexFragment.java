package com.pririvia.ackers.com.safe_fish.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.RegisterBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.safe_fish.BaseApplication;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.db.ControlUserInfoDb;
import com.pririvia.ackers.com.safe_fish.db.UserInfo;
import com.pririvia.ackers.com.safe_fish.db.UserInfoDao;
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

/**
 * 修改性别
 */
public class FixSexFragment extends DialogFragment {


    @BindView(R.id.back_btn_fixsex)
    TextView backBtnFixsex;
    @BindView(R.id.title_name_sex)
    TextView titleNameSex;
    @BindView(R.id.sure_btn_sex)
    TextView sureBtnSex;
    @BindView(R.id.sex_boy)
    TextView sexBoy;
    @BindView(R.id.btn_boy)
    TextView btnBoy;
    @BindView(R.id.boy_lay)
    RelativeLayout boyLay;
    @BindView(R.id.sex_girls)
    TextView sexGirls;
    @BindView(R.id.btn_girl)
    TextView btnGirl;
    @BindView(R.id.girl_lay)
    RelativeLayout girlLay;
    private Dialog dialog;
    private CompositeDisposable compositeDisposable;
    private UserInfo userInfo;
    private ControlUserInfoDb controlUserInfoDb;
    private String selectedSex;


    /**
     * Creates the container on first use. Once dispose() has run, RxJava's CompositeDisposable
     * disposes any later-added Disposable at once instead of keeping it.
     */
    public void addDisposable(Disposable d) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(d);
    }

    /**
     * Does nothing if no request was ever subscribed, because the container is created lazily.
     */
    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Arguments go into a Bundle so they survive the fragment being recreated. "title" becomes the
     * heading, trimmed, and "id" is sent with the update request.
     */
    public static FixSexFragment new_fragment(String message, String id) {
        FixSexFragment fixSexFragment = new FixSexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", message);
        bundle.putString("id", id);
        fixSexFragment.setArguments(bundle);
        return fixSexFragment;
    }

    /**
     * Builds the full-screen, title-less dialog that onCreateDialog returns. It must run before
     * ButterKnife.bind, because the bound views come from this content view.
     */
    private void get_Intent(View view) {
        dialog = new Dialog(getActivity(), R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        //点击外部不可以取消
        dialog.setCanceledOnTouchOutside(false);
        //设置宽高
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.modification_sex_layout, null, false);
        get_Intent(view);
        // Binds to the dialog, not to a fragment view. Each required id missing from the layout
        // makes the binding throw here.
        ButterKnife.bind(this, dialog);
        Bundle bundle = this.getArguments();
        // Runs before the title is set. On success the ControlUserInfoDb built here is the only
        // path by which the chosen value reaches local storage.
        initDataSql();
        initView(bundle.getString("title"));
        return dialog;
    }

    /**
     * Wraps the userInfo field, as it stands, and the application-wide DAO in the helper used
     * later to write the "sex" column.
     */
    private void initDataSql() {
        UserInfoDao userInfoDao = BaseApplication.userInfoDao;
        controlUserInfoDb = new ControlUserInfoDb(userInfo, userInfoDao);
    }

    private void initView(String message) {
        titleNameSex.setText(message.trim());
    }

    @CheckNet
    private void initData(final String id) {
        // selectedSex stays null until one of the two rows is tapped, so confirming first only
        // shows the "empty" toast and sends nothing.
        if (!TextUtils.isEmpty(selectedSex)) {

            Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
            }.getType();

            // The request runs on the io scheduler. The response is unwrapped to its msg part and
            // handled on the main thread, where the views and fragment manager may be touched.
            ServerApi.postFix(type, "http://app.example/userInfoClient/client/updateUserInfo", id, selectedSex, 1).
                    subscribeOn(Schedulers.io()).
                    doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@NonNull Disposable disposable) throws Exception {
                        }
                    })
                    .map(new Function<ClassiftyData<RegisterBean>, RegisterBean>() {
                        @Override
                        public RegisterBean apply(@NonNull ClassiftyData<RegisterBean> response) throws Exception {
                            // Only the msg part of the wrapper reaches onNext, so its code decides
                            // success.
                            return response.msg;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<RegisterBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Kept so that onDestroy can cancel a request still in flight.
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(@NonNull RegisterBean registerBean) {

                            if (registerBean.getCode() != 0) {
                                // Only code 200 counts as success. Any other code leaves the dialog
                                // open with nothing shown; an error is told in onError.
                                if (registerBean.getCode() == 200) {
                                    // The local copy changes only after the server has accepted
                                    // the value, so a rejected request leaves the stored sex as it
                                    // was.
                                    controlUserInfoDb.updateDate(null, "sex", selectedSex);
                                    FixMessageDialog.new_fragment().show(getFragmentManager(), "backA");
                                    dialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The dialog stays open with the choice kept, so confirming again
                            // resends the same value.
                            Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Toast.makeText(getActivity(), "性别不能为空", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Dispatches all four clickable views. The two row taps only change state; only the confirm
     * button sends a request.
     */
    @OnClick({R.id.back_btn_fixsex, R.id.sure_btn_sex, R.id.boy_lay, R.id.girl_lay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn_fixsex:
                FixMessageDialog.new_fragment().show(getFragmentManager(), "backA");
                dialog.dismiss();
                break;
            case R.id.sure_btn_sex:
                Bundle bundle = this.getArguments();
                initData(bundle.getString("id"));
                break;
            // Each row sets both backgrounds, so exactly one indicator looks selected and the last
            // tap wins.
            case R.id.boy_lay:
                selectedSex = "男";
                btnBoy.setBackgroundResource(R.drawable.seleted_sex);
                btnGirl.setBackgroundResource(R.drawable.no_seleted_sex);
                break;
            case R.id.girl_lay:
                selectedSex = "女";
                btnBoy.setBackgroundResource(R.drawable.no_seleted_sex);
                btnGirl.setBackgroundResource(R.drawable.seleted_sex);
                break;
        }
    }

    /**
     * Disposing here stops a late response from being delivered to a destroyed fragment, where it
     * would update the database or show a dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dispose();
    }
}
