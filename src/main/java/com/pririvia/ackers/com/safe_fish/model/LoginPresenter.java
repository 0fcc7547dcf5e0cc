/*
 * Drives a login screen through the LoginUtils callbacks. checkLocalEmail validates the entered
 * name as an email, initDataLoginL posts the credentials, and checkEmailInternet reacts to the
 * returned code. On code 200, initDataLogin fetches the profile, saves the first entry field by
 * field through ControlUserInfoDb, posts a ManagerMessage tagged selflogin on EventBus and asks
 * LoginUtils to move on. Each request's subscription goes into one CompositeDisposable that
 * dispose releases.
 */
package com.pririvia.ackers.com.safe_fish.model;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.LoginSelfMessage;
import com.pririvia.ackers.com.baselibrary.netFactory.RegisterBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.safe_fish.BaseApplication;
import com.pririvia.ackers.com.safe_fish.db.ControlUserInfoDb;
import com.pririvia.ackers.com.safe_fish.db.UserInfo;
import com.pririvia.ackers.com.safe_fish.db.UserInfoDao;
import com.pririvia.ackers.com.safe_fish.utils.LoginUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 功能   给点击的事件处理
 */

public class LoginPresenter {
    private LoginUtils loginUtils;
    private LoginServer loginServer;
    private Context mContext;
    //创建CompositeDisposable   为了注销 所有网络链接  避免内存泄露
    private CompositeDisposable compositeDisposable;
    private UserInfo userInfo;
    private ControlUserInfoDb controlUserInfoDb;
    private UserInfoDao userInfoDao;

    /**
     * Reads the DAO from the static BaseApplication.userInfoDao, so that field must be set before
     * a presenter is built. LoginCheck supplies the email check used by checkLocalEmail.
     */
    public LoginPresenter(LoginUtils loginUtils, Context context) {
        this.loginUtils = loginUtils;
        mContext = context;
        loginServer = new LoginCheck();
        //用户信息 对应数据库对象的dao
        userInfoDao = BaseApplication.userInfoDao;
        controlUserInfoDb = new ControlUserInfoDb(userInfo, userInfoDao);
    }

    /**
     * Does nothing when the name or password is null. Only the name's format is checked locally,
     * and a bad format shows a toast without sending any request.
     */
    public void checkLocalEmail() {
        //是否是邮箱
        if ((loginUtils.getUserName() != null) && (loginUtils.getPassword() != null)) {
            boolean isEmail = loginServer.isEmail(loginUtils.getUserName());
            if (isEmail) {
                initDataLoginL();
            } else {
                loginUtils.RegisterToastL("邮箱格式错误");
            }
        }
    }

    /*判断返回的状态码*/
    public void checkEmailInternet(int code) {
        // Code 0 is ignored, and any code other than 200 or 400 also gives no feedback.
        if (code != 0) {
            if (code == 200) { // success
                loginUtils.RegisterToastL("登陆成功");
                initDataLogin();
            } else if (code == 400) {  // failure
                loginUtils.RegisterToastL("账号或密码错误");
            }
        }
    }


    public void initDataLoginL() {
        //放回数据的类型
        Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
        }.getType();
        // subscribeOn(Schedulers.io()) runs the post on the io scheduler, and observeOn returns
        // the result to the main thread for the toasts.
        ServerApi.postDataLogin(type, "http://app.store-host.example/userInfoClient/client/login", loginUtils.getUserName(), loginUtils.getPassword())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                }).map(new Function<ClassiftyData<RegisterBean>, RegisterBean>() {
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
                        // The code field inside the response body decides what happens next.
                        checkEmailInternet(registerBean.getCode());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Any network or parsing failure shows the same generic toast, and no code
                        // is checked.
                        Toast.makeText(mContext, "数据异常", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    //获取登录用户的信息
    public void initDataLogin() {
        //放回数据的类型
        Type type = new TypeToken<ClassiftyData<List<LoginSelfMessage>>>() {
        }.getType();
        // The request carries no user name or token from this class; the stored profile is
        // whatever list the server returns.
        ServerApi.getDataS(type, "http://app.store-host.example/userInfoClient/client/logins")
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                }).map(new Function<ClassiftyData<List<LoginSelfMessage>>, List<LoginSelfMessage>>() {
            @Override
            public List<LoginSelfMessage> apply(@NonNull ClassiftyData<List<LoginSelfMessage>> response) throws Exception {
                return response.msg;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程更新ui
                .subscribe(new Observer<List<LoginSelfMessage>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull List<LoginSelfMessage> response) {
                        // Only the first profile in the list is stored. The date is turned into
                        // text with String.valueOf, and the type is saved as the fixed value one.
                        addData(response.get(0).getIconUrl(), response.get(0).getSex(), response.get(0).getId(), response.get(0).getEmail(),
                                response.get(0).getUsername(), response.get(0).getToken(), String.valueOf(response.get(0).getDate()), "one");

                        //放置登录成功的本地消息

                        EventBus.getDefault().post(new ManagerMessage("selflogin"));
                        // The selflogin event is posted on the line above before LoginUtils starts
                        // the next screen.
                        loginUtils.startActivityM();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "数据异常", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //保存本地登录的数据
    public void addData(String ico, String sex, String id, String email, String username, String token, String time, String type) {
        // Each field is stored as its own key and value through addDate with a null first
        // argument. Code reading these values back must use the same fixed key names.
        controlUserInfoDb.addDate(null, "IconUrl", ico);
        controlUserInfoDb.addDate(null, "sex", sex);
        controlUserInfoDb.addDate(null, "id", id);
        controlUserInfoDb.addDate(null, "email", email);
        controlUserInfoDb.addDate(null, "username", username);
        controlUserInfoDb.addDate(null, "token", token);
        controlUserInfoDb.addDate(null, "time", time);
        controlUserInfoDb.addDate(null, "type", type);
    }


    public void addDisposable(Disposable disposable) {
        // The composite is created on first use and shared by every request this presenter starts.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    //释放所有订阅
    public void dispose() {
        if (compositeDisposable != null) {
            // Once disposed, a CompositeDisposable disposes anything added afterwards at once, so
            // requests started later on this presenter are cancelled as soon as they subscribe.
            compositeDisposable.dispose();
        }
    }

    public void startActivityRe() {
        loginUtils.startActivityL();
    }

}
