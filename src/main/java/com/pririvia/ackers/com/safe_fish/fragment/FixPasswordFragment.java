/*
 * Shows a full-screen dialog where a new password is entered twice, in one of two modes chosen by
 * the "number" argument. Mode 1 posts the email and both entries to the password-setting endpoint
 * and closes on success. Mode 2 posts them to the password-change endpoint. On success it starts a
 * logout request for the locally stored user id and opens the login dialog. A successful logout
 * deletes the local user record, posts a ManagerMessage on the default EventBus and closes this
 * dialog. Every request's Disposable goes into one CompositeDisposable, which onDestroy disposes.
 */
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
import android.widget.EditText;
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
import com.pririvia.ackers.com.safe_fish.model.ManagerMessage;
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class FixPasswordFragment extends DialogFragment {
    @BindView(R.id.back_btn_password)
    TextView backBtnPassword;
    @BindView(R.id.title_name_password)
    TextView titleNamePassword;
    @BindView(R.id.sure_btn_password)
    TextView sureBtnPassword;
    @BindView(R.id.password_number)
    TextView passwordNumber;
    @BindView(R.id.password_number_show)
    EditText passwordNumberShow;
    @BindView(R.id.password_numbertwo_show)
    EditText passwordNumbertwoShow;
    // 1: set a new password, 2: change the password and then log out
    private int number = 0;
    /**
     * Read from the arguments in onCreateDialog and sent with both password requests. It stays ""
     * until then.
     */
    private String email = "";
    private Dialog dialog;
    private CompositeDisposable compositeDisposable;
    /**
     * Created in initDataSql. initPost reads the stored "id" through it and deletes the local
     * record after a confirmed logout.
     */
    private ControlUserInfoDb controlUserInfoDb;
    private UserInfo userInfo;
    /**
     * Stores the email and the mode in the arguments. A num of 1 or 2 selects the confirm action,
     * and any other value makes confirm do nothing.
     */
    public static FixPasswordFragment new_fragment(String email,int num) {
        FixPasswordFragment fixPasswordFragment = new FixPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        bundle.putInt("number", num);
        fixPasswordFragment.setArguments(bundle);
        return fixPasswordFragment;
    }


    /**
     * Creates the no-title dialog around the inflated view, turns off closing on outside taps and
     * makes the window fill the screen. ButterKnife.bind depends on this content being set first.
     */
    private void get_Intent(View view) {
        dialog = new Dialog(getActivity(), R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        assert window != null;
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.FILL_PARENT;
        attributes.height = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(attributes);
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.modification_password_layout, null, false);
        get_Intent(view);
        // Binding must precede initView, which writes to the title view.
        ButterKnife.bind(this, dialog);
        initView();
        initDataSql();
        // The email and mode are read here, before the dialog is returned, so both are set by the
        // time any button can be clicked.
        email = getArguments().getString("email");
        number = getArguments().getInt("number");
        return dialog;
    }

    /**
     * Builds the local-store helper from the application-wide DAO. initPost cannot run without it.
     */
    private void initDataSql() {
        UserInfoDao userInfoDao = BaseApplication.userInfoDao;
        controlUserInfoDb = new ControlUserInfoDb(userInfo,userInfoDao);
    }


    private void initView() {
        titleNamePassword.setText("输入新密码");
    }

    @OnClick({R.id.back_btn_password, R.id.sure_btn_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn_password:
                FixMessageDialog.new_fragment().show(getFragmentManager(), "backB");
                dialog.dismiss();
                break;
            case R.id.sure_btn_password:
                if (number == 1){
                    initdata();
                }else if (number == 2){
                    initdataOn();
                }

                break;
        }
    }
    /**
     * Lazily creates the container on first use, so dispose has to allow for null when no request
     * was ever subscribed.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null)
            compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(disposable);
    }

    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
    /**
     * Mode 2 path: changes the password and then logs the user out.
     */
    @CheckNet
    private void initdataOn() {
        // Both fields must be non-empty and equal by content. The text is not trimmed, so "a b"
        // against "a b" passes. "abc" against "abd" fails and shows the mismatch toast without
        // sending anything.
        if (!TextUtils.isEmpty(passwordNumberShow.getText()) && !TextUtils.isEmpty(passwordNumbertwoShow.getText()) && TextUtils.equals(passwordNumberShow.getText(),passwordNumbertwoShow.getText())){
            Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
            }.getType();
            // Sends the email and both entries. The reply is parsed as ClassiftyData<RegisterBean>
            // on the io scheduler and handled on the main thread.
            ServerApi.postDataEmailOn(type,"http://app.service.example//userInfoClient/client/changePassword",email,passwordNumberShow.getText().toString(),passwordNumbertwoShow.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                        }
                    })
                    .map(new Function<ClassiftyData<RegisterBean>, RegisterBean>() {
                        @Override
                        public RegisterBean apply(@io.reactivex.annotations.NonNull ClassiftyData<RegisterBean> response) throws Exception {
                            // Only msg moves on. A null msg makes map fail and routes to onError.
                            return response.msg;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<RegisterBean>() {
                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull RegisterBean registerBean) {
                           // Only code 200 acts. Any other code leaves the dialog open with no
                           // message.
                           if (registerBean.getCode() == 200){
                               Toast.makeText(getActivity(),"修改密码成功",Toast.LENGTH_SHORT).show();
                               // initPost only starts the logout request, so the login dialog
                               // opens right away, before the logout reply arrives. This dialog is
                               // dismissed later, by initPost's success handler.
                               initPost();
                               LoginDialogFragment.newInstance().show(getFragmentManager(),"aaa");
                           }

                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            Toast.makeText(getActivity(),"数据异常",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }else {
            Toast.makeText(getActivity(),"密码为空或者两次输入密码不一致",Toast.LENGTH_SHORT).show();

        }

    }
    /**
     * With an empty or missing stored id, nothing is sent and this dialog stays open. Otherwise
     * the id is read again and posted to the logout endpoint.
     */
    @CheckNet
    private void initPost() {
        if (!TextUtils.isEmpty(controlUserInfoDb.findDate("id"))) {
            Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
            }.getType();
            ServerApi.postDataout(type, "http://app.service.example/userInfoClient/client/loginOut", controlUserInfoDb.findDate("id"))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                        }
                    })
                    .map(new Function<ClassiftyData<RegisterBean>, RegisterBean>() {
                        @Override
                        public RegisterBean apply(@io.reactivex.annotations.NonNull ClassiftyData<RegisterBean> response) throws Exception {
                            return response.msg;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<RegisterBean>() {
                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull RegisterBean registerBean) {
                            if (registerBean.getCode() == 200) {
                                // Local user data is removed only after the server confirms the
                                // logout. Then a ManagerMessage carrying "mm" goes to EventBus
                                // subscribers, and then the dialog closes.
                                controlUserInfoDb.deteleDate();
                                EventBus.getDefault().post(new ManagerMessage("mm"));
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            // A failed logout leaves the local record in place and this dialog
                            // open.
                            Toast.makeText(getActivity(),"数据异常",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
    }
    }

    /**
     * Mode 1 path: same validation and reply handling as initdataOn but against the
     * password-setting endpoint. Success only shows a toast and dismisses, with no logout.
     */
    @CheckNet
    private void initdata() {
        if (!TextUtils.isEmpty(passwordNumberShow.getText()) && !TextUtils.isEmpty(passwordNumbertwoShow.getText()) && TextUtils.equals(passwordNumberShow.getText(),passwordNumbertwoShow.getText())){
            Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
            }.getType();
            ServerApi.postDataEmailFix(type,"http://app.service.example/userInfoClient/client/settingPassword",email,passwordNumberShow.getText().toString(),passwordNumbertwoShow.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                        }
                    })
                    .map(new Function<ClassiftyData<RegisterBean>, RegisterBean>() {
                        @Override
                        public RegisterBean apply(@io.reactivex.annotations.NonNull ClassiftyData<RegisterBean> response) throws Exception {
                            return response.msg;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<RegisterBean>() {
                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull RegisterBean registerBean) {
                            if (registerBean.getCode() == 200){
                                Toast.makeText(getActivity(),"修改密码成功",Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            Toast.makeText(getActivity(),"数据异常",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }else {
            Toast.makeText(getActivity(),"密码为空或者两次输入密码不一致",Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request, so callbacks from any of the three requests cannot reach
        // this fragment's views after destruction.
        dispose();
    }
}
