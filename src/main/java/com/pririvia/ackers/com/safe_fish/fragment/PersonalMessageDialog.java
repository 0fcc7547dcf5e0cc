/*
 * Shows a full-screen dialog where the user types an e-mail verification code, then runs one of
 * three server flows depending on the arguments it was built with. The dialog shows the target
 * e-mail address with its middle masked. Pressing confirm posts the code off the main thread, and
 * the reply decides what happens next: the password-change screen opens, an account is registered,
 * or the stored e-mail is updated and the user may be logged out. Every subscription goes into one
 * CompositeDisposable, which is disposed in onDestroy. A local user-info store supplies the stored
 * id and type, and it is updated or cleared as replies arrive.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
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

public class PersonalMessageDialog extends DialogFragment {
    @BindView(R.id.back_btn_emailcheck)
    TextView backBtnEmailcheck;
    @BindView(R.id.nameforeverthing)
    TextView nameforeverthing;
    @BindView(R.id.confirm_btn_security)
    TextView confirmBtnSecurity;
    @BindView(R.id.tollbar_email)
    Toolbar tollbarEmail;
    @BindView(R.id.email_shw_security_code)
    TextView emailShwSecurityCode;
    @BindView(R.id.email_security)
    EditText emailSecurity;
    /**
     * Created in onCreateDialog. ButterKnife binds the views from it, and the network callbacks
     * dismiss it.
     */
    Dialog dialog;
    View view;
    /**
     * The first factory fills name and password, and the second fills mode and email. Fields the
     * chosen factory did not set read back as null from the Bundle.
     */
    private String name;
    private String password;
    private String mode;
    private String email;
    private ControlUserInfoDb controlUserInfoDb;
    private UserInfo userInfo;
    /**
     * Created on the first addDisposable call, so it stays null if no request was ever made.
     */
    private CompositeDisposable compositeDisposable;

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * Disposing the composite also disposes any disposable added to it later, so a request that
     * starts after onDestroy is cancelled at once.
     */
    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Used for the registration flow. The name doubles as the e-mail address to mask, and mode
     * stays null, so check() takes its register branch.
     */
    public static PersonalMessageDialog new_fragment(String name, String password) {
        PersonalMessageDialog fragment = new PersonalMessageDialog();
        Bundle build = new Bundle();
        build.putString("name", name);
        build.putString("password", password);
        fragment.setArguments(build);
        return fragment;
    }

    /**
     * The mode string is stored under "number" and the address under "name1". Passing "L" leads to
     * the password-change flow, and passing "P" leads to the e-mail update flow.
     */
    public static PersonalMessageDialog new_fragment(String mode, String name, int lev) {
        PersonalMessageDialog fragment = new PersonalMessageDialog();
        Bundle build = new Bundle();
        build.putString("number", mode);
        build.putString("name1", name);
        fragment.setArguments(build);
        return fragment;
    }

    /**
     * Builds the Dialog with the app theme and no title, and makes it fill the screen by setting
     * the window's width and height to MATCH_PARENT. Touching outside does not close it, so it
     * closes only through the back button or a successful reply.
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
        // A null parent is passed because the view becomes the Dialog's content directly.
        view = LayoutInflater.from(getContext()).inflate(R.layout.security_code_layout, null, false);
        get_Intent(view);
        // The binding must come after get_Intent has set the content view, because ButterKnife
        // looks the views up inside the dialog and required views are missing before that.
        ButterKnife.bind(this, dialog);
        Bundle bundle = getArguments();
        initDataSql();
        name = bundle.getString("name");
        password = bundle.getString("password");
        mode = bundle.getString("number");
        email = bundle.getString("name1");
        // Show the e-mail address with its middle part masked
        if (!TextUtils.isEmpty(name)) {
            String masked = name.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
            emailShwSecurityCode.setText(masked);
        } else if (!TextUtils.isEmpty(mode)) {
            // In this branch the address comes from the second factory's email argument.
            String masked = email.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
            emailShwSecurityCode.setText(masked);
        }
        return dialog;
    }

    private void initDataSql() {
        controlUserInfoDb = new ControlUserInfoDb(userInfo, BaseApplication.userInfoDao);
    }

    @OnClick({R.id.back_btn_emailcheck, R.id.confirm_btn_security})
    public void onViewClicked(View view) {
        // The back button only dismisses the dialog. Confirm chooses the verification request by
        // mode: "L" leads to checkFix, and any other value, including null, leads to check.
        switch (view.getId()) {
            case R.id.back_btn_emailcheck:
                dialog.dismiss();
                break;
            case R.id.confirm_btn_security:
                if (TextUtils.equals("L", mode)) {
                    initDataL();
                } else {
                    initData();
                }
                break;
        }
    }

    @CheckNet
    private void initData() {
        // The anonymous TypeToken subclass captures the full generic type
        // ClassiftyData<RegisterBean>, so ServerApi can parse the reply into it.
        Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
        }.getType();
        // Sends the trimmed contents of the code field. The request runs on the io scheduler and
        // its result comes back on the main thread, so the Toasts and dialog calls below run on
        // the UI thread.
        ServerApi.postDataEmail(type, "http://app.vendor.example/userInfoClient/client/checkEmailCode", emailSecurity.getText().toString().trim()).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {


                    }
                })
                .map(new Function<ClassiftyData<RegisterBean>, RegisterBean>() {
                    @Override
                    public RegisterBean apply(@NonNull ClassiftyData<RegisterBean> response) throws Exception {
                        // Only the msg part of the reply, which carries the status code, is passed
                        // on.
                        return response.msg;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Tracking the subscription lets onDestroy cancel a request still in
                        // flight.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull RegisterBean registerBean) {
                        check(registerBean.getCode());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network or parse failures only show a short Toast, and the dialog stays
                        // open so the user can retry.
                        Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }

    @CheckNet
    private void initDataL() {
        Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
        }.getType();
        ServerApi.postDataEmail(type, "http://app.vendor.example//userInfoClient/client/checkEmailCode", emailSecurity.getText().toString().trim()).subscribeOn(Schedulers.io())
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
                    public void onSubscribe(@NonNull Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull RegisterBean registerBean) {
                        // Same request as initData, but the reply is routed to checkFix instead of
                        // check.
                        checkFix(registerBean.getCode());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }

    /**
     * Code 0 returns at once, and any code other than 200 is also ignored silently. On 200, the
     * password-change fragment opens for the same address, and then this dialog closes.
     */
    private void checkFix(int code) {
        if (code == 0) {
            return;
        }
        if (code == 200) {
            FixPasswordFragment.new_fragment(email, 1).show(getFragmentManager(), "fix");
            dialog.dismiss();
        }
    }

    /**
     * Mode "P" leads to the e-mail update. Any other mode, including null from the first factory,
     * registers using name and password. In both branches a code other than 200 shows a Toast and
     * keeps the dialog open.
     */
    public void check(int code) {
        if (!TextUtils.equals("P", mode)) {
            if (code == 200) {
                Toast.makeText(getActivity(), "验证成功", Toast.LENGTH_SHORT).show();
                initProvider(name, password);
            } else {
                Toast.makeText(getActivity(), "验证码有误", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (code == 200) {
                Toast.makeText(getActivity(), "验证成功", Toast.LENGTH_SHORT).show();
                initProviderEmail();
            } else {
                Toast.makeText(getActivity(), "验证码有误", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @CheckNet
    private void initProviderEmail() {
        // Both guards return without feedback, so with no address or no stored user id nothing
        // happens after the success Toast.
        if (TextUtils.isEmpty(email)) {
            return;
        }
        if (TextUtils.isEmpty(controlUserInfoDb.findDate("id"))) {
            return;
        }
        Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
        }.getType();
        // Sends the stored user id, the new address and the literal 3 to the update endpoint.
        ServerApi.postFix(type, "http://app.vendor.example/userInfoClient/client/updateUserInfo", controlUserInfoDb.findDate("id"), email, 3).subscribeOn(Schedulers.io())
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
                    public void onSubscribe(@NonNull Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull RegisterBean registerBean) {
                        if (registerBean.getCode() == 0) {
                            return;
                        }
                        if (registerBean.getCode() == 200) {
                            // The local record is updated only after the server accepts the
                            // change, so the two stay in step.
                            controlUserInfoDb.updateDate(null, "email", email);
                            if (TextUtils.equals(controlUserInfoDb.findDate("type"), "three")) {
                                dialog.dismiss();
                                FixMessageDialog.new_fragment().show(getFragmentManager(), "backC");
                            } else {
                                initPost();
                                // initPost only starts an asynchronous request, so the login
                                // dialog is shown before the logout reply arrives.
                                LoginDialogFragment.newInstance().show(getFragmentManager(), "perfectTw");
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {


                    }
                });


    }

    @CheckNet
    private void initPost() {
        // Without a stored id there is nothing to log out, so no request is made.
        if (TextUtils.isEmpty(controlUserInfoDb.findDate("id"))) {
            return;
        }
        Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
        }.getType();
        ServerApi.postDataout(type, "http://app.vendor.example/userInfoClient/client/loginOut", controlUserInfoDb.findDate("id")).subscribeOn(Schedulers.io())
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
                    public void onSubscribe(@NonNull Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull RegisterBean registerBean) {
                        if (registerBean.getCode() == 200) {
                            // On a successful logout, the local user records are deleted, a
                            // ManagerMessage("mm") goes out on the default EventBus to subscribers
                            // elsewhere, and the dialog closes.
                            controlUserInfoDb.deteleDate();
                            EventBus.getDefault().post(new ManagerMessage("mm"));
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {


                    }
                });


    }

    @CheckNet
    private void initProvider(String name, String password) {
        Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
        }.getType();
        // Registers with the name and password from the first factory.
        ServerApi.postDataEmailLogin(type, "http://app.vendor.example/userInfoClient/client/register", name, password).subscribeOn(Schedulers.io())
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
                    public void onSubscribe(@NonNull Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull RegisterBean registerBean) {
                        requestMessage(registerBean.getCode());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {


                    }
                });

    }

    /**
     * Only 200 closes the dialog. Any other code shows a Toast and leaves the dialog up.
     */
    public void requestMessage(int code) {
        if (code == 200) {
            dialog.dismiss();
        } else {
            Toast.makeText(getActivity(), "请稍后", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispose();
    }
}
