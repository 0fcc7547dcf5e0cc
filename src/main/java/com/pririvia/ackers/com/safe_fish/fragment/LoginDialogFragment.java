/*
 * Login dialog that also serves as the LoginUtils view for LoginPresenter. Email login is checked
 * here for blank fields, then handed to the presenter, which drives the dialog back through the
 * LoginUtils callbacks. QQ and WeChat login go through ShareSDK: once the user authorizes, the
 * platform's user id and token are posted to the server. The first account record in the reply is
 * saved via the presenter, broadcast on EventBus, and the dialog closes. Every subscription goes
 * to the presenter, which is disposed in onDestroy.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.reflect.TypeToken;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.LoginSelfMessage;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.baselibrary.netFactory.Urls;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.model.LoginPresenter;
import com.pririvia.ackers.com.safe_fish.model.ManagerMessage;
import com.pririvia.ackers.com.safe_fish.utils.LoginUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录：邮箱和密码交给 LoginPresenter；QQ、微信通过 ShareSDK 授权后登录
 */
public class LoginDialogFragment extends DialogFragment implements LoginUtils {
    @BindView(R.id.back_btn_login)
    TextView backBtnLogin;
    @BindView(R.id.register_login)
    TextView registerLogin;
    @BindView(R.id.login_email)
    EditText loginEmail;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.login_qq)
    Button loginQq;
    @BindView(R.id.login_wechat)
    Button loginWechat;
    /**
     * Built in get_Intent and used by ButterKnife, the click handler and the callbacks to close
     * the login screen.
     */
    private Dialog dialog;
    /**
     * Created in onCreateDialog; holds the subscriptions and does the email login and local
     * saving.
     */
    private LoginPresenter presenter;

    public static LoginDialogFragment newInstance() {
        return new LoginDialogFragment();
    }

    private void get_Intent(View view) {
        dialog = new Dialog(getActivity(), R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Taps outside the window do not close the dialog; the back button and the login callbacks
        // do.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.login_dialog_layout, null, false);
        get_Intent(view);
        // Views are bound from the dialog, so get_Intent must have run first.
        ButterKnife.bind(this, dialog);
        // Created after binding, with this fragment as its LoginUtils, so any call back into the
        // views finds them bound.
        presenter = new LoginPresenter(this, getActivity());
        return dialog;
    }

    @OnClick({R.id.back_btn_login, R.id.register_login, R.id.login_btn, R.id.forget_password, R.id.login_qq, R.id.login_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn_login:
                dialog.dismiss();
                break;
            case R.id.register_login:
                presenter.startActivityRe();
                break;
            case R.id.login_btn:
                // Both getters return null for blank or whitespace-only input, so this rejects
                // empty fields before the presenter is called.
                if (getUserName() != null && getPassword() != null) {
                    presenter.checkLocalEmail();
                } else {
                    RegisterToastL("邮箱或密码为空");
                }
                break;
            case R.id.forget_password:
                // Opens the password reset dialog on top of this one, which stays open underneath.
                ForgetPassWordDialog.new_fragment().show(getFragmentManager(), "forget");
                break;
            case R.id.login_qq:
                // The string is the ShareSDK platform name passed to ShareSDK.getPlatform.
                loginThree("QQ");
                break;
            case R.id.login_wechat:
                loginThree("Wechat");
                break;
        }
    }

    //三方授权，拿到用户后在服务器登录
    private void loginThree(String name) {
        // ShareSDK.getPlatform looks up the platform by name; the listener is set before showUser
        // so every result reaches it.
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // The platform's local store holds the authorized user id, token, icon and
                // nickname used by the server login.
                initDataLoginThree(platform.getDb());
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                RegisterToastL("授权失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                RegisterToastL("授权取消");
            }
        });
        // showUser(null) asks the platform to authorize if needed and fetch the current user's
        // info; results arrive in the listener above.
        platform.showUser(null);
    }

    /**
     * Final because the Observer's onNext reads the icon and nickname from it.
     */
    private void initDataLoginThree(final PlatformDb db) {
        Type type = new TypeToken<ClassiftyData<List<LoginSelfMessage>>>() {
        }.getType();
        // Sends the platform user id and token; the Type tells ServerApi how to parse the wrapped
        // list reply.
        ServerApi.postDataLoginThree(type, Urls.LOGINTHREE_INFO, db.getUserId(), db.getToken())
                .map(new Function<ClassiftyData<List<LoginSelfMessage>>, List<LoginSelfMessage>>() {
                    @Override
                    public List<LoginSelfMessage> apply(@NonNull ClassiftyData<List<LoginSelfMessage>> response) throws Exception {
                        // Unwraps the response so subscribers see only the msg list.
                        return response.msg;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<LoginSelfMessage>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The presenter keeps the Disposable so onDestroy can cancel a request
                        // still in flight.
                        presenter.addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull List<LoginSelfMessage> response) {
                        // Only the first record of the reply is used.
                        LoginSelfMessage message = response.get(0);
                        // Icon and nickname come from the third-party platform, while sex, id,
                        // email, token and date come from the server, with the date passed as a
                        // string.
                        presenter.addData(db.getUserIcon(), message.getSex(), message.getId(), message.getEmail(),
                                db.getUserName(), message.getToken(), String.valueOf(message.getDate()), "three");
                        // Posts "threelogin" on the default EventBus so subscribers elsewhere can
                        // react to the new login.
                        EventBus.getDefault().post(new ManagerMessage("threelogin"));
                        RegisterToastL("登陆成功");
                        // Runs on the main thread because of observeOn, so the toast and dismiss
                        // are allowed here.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        RegisterToastL("数据异常");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands cleanup to the presenter, which received every Disposable this class subscribed.
        presenter.dispose();
    }

    @Override
    public void setUserName(String name) {
        loginEmail.setText(name);
    }

    @Override
    public void setPassword(String password) {
        loginPassword.setText(password);
    }

    @Override
    public String getUserName() {
        return TextUtils.isEmpty(loginEmail.getText().toString().trim()) ? null
                : loginEmail.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        // Same rule as getUserName: whitespace-only becomes null.
        return TextUtils.isEmpty(loginPassword.getText().toString().trim()) ? null
                : loginPassword.getText().toString().trim();
    }

    /**
     * LoginUtils callback; here it only closes the login dialog.
     */
    @Override
    public void startActivityM() {
        dialog.dismiss();
    }

    /**
     * LoginUtils callback that opens the registration message dialog tagged "register".
     */
    @Override
    public void startActivityL() {
        RegisterMessageDialog.new_fragment().show(getFragmentManager(), "register");
    }

    @Override
    public void RegisterToastL(String msg) {
        // Short toast against the hosting activity; every message in this class goes through here.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
