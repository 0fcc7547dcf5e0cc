/*
 * Checks an e-mail typed into a RegisterUtils view, first by local format and then on the server,
 * and reports the result back through that view. checkFixEamis posts the address to the
 * forgot-password check endpoint, and checkLocalEmail posts it to the check-email endpoint. Each
 * request runs on the io scheduler, keeps only the msg part of the reply, and hands its code to a
 * handler on the main thread. Code 200 shows a toast and calls startActivityR. Every subscription
 * goes into one lazily created CompositeDisposable, so the view should call dispose() when it goes
 * away.
 */
package com.pririvia.ackers.com.safe_fish.model;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.RegisterBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.safe_fish.utils.RegisterUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

public class RegisterPrsenter {

    private Context mContext;
    /**
     * Always a RegisterCheck built in the constructor; only isEmail is used here.
     */
    private RegisterServer registerServer;
    private RegisterUtils registerUtils;
    /**
     * Stays null until the first request subscribes. After dispose() it is not reset, so later
     * requests are disposed as soon as they subscribe.
     */
    private CompositeDisposable compositeDisposable;

    public RegisterPrsenter(RegisterUtils registerUtils, Context context) {
        this.mContext = context;
        this.registerUtils = registerUtils;
        this.registerServer = new RegisterCheck();
    }

    /**
     * The server call runs only when the format check passes, so a malformed address never reaches
     * the network.
     */
    public void checkFixEamis() {
        boolean isEmail = registerServer.isEmail(registerUtils.getUserName(), mContext);
        if (isEmail) {
//            检查云端是否有账号
            initDataFix();
        }
        else {
            registerUtils.RegisterToast("邮箱格式错误");
        }
    }

    /**
     * Only exactly 200 counts as success; any other code, such as 404 or 500, shows the generic
     * check-your-input toast.
     */
    private void checkEmailFixInternet(int code) {
        if (code == 200) {
            registerUtils.RegisterToast("邮箱正确");
            registerUtils.startActivityR();

        }
        else {
            registerUtils.RegisterToast("请检查邮箱输入是否正确");
        }
    }

    private void initDataFix() {
        // The anonymous TypeToken subclass keeps the full generic type
        // ClassiftyData<RegisterBean>, which ServerApi needs to build the nested response object.
        Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
        }.getType();
        ServerApi.postDataFixEmail(type, "http://app.example/userInfoClient/client/forgetPasswordCheckEmail", registerUtils.getUserName())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<ClassiftyData<RegisterBean>, RegisterBean>() {
                    @Override
                    public RegisterBean apply(@NonNull ClassiftyData<RegisterBean> response) throws Exception {
                        // Only msg is passed on. In RxJava 2 a null msg makes map fail, which
                        // lands in onError rather than onNext.
                        return response.msg;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registered so that dispose() can cancel a request still in flight when
                        // the view is torn down.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull RegisterBean registerBean) {
                        checkEmailFixInternet(registerBean.getCode());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Any network or parsing failure only shows a short toast; there is no
                        // retry and no callback to the view.
                        Toast.makeText(mContext, "数据异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns true as soon as the format is valid. The server's answer arrives later through
     * checkEmailInternet, so true does not mean the address is free.
     */
    public boolean checkLocalEmail() {
        boolean isEmail = registerServer.isEmail(registerUtils.getUserName(), mContext);
        if (isEmail) {
//            检查云端是否有账号
            initDataLogin(mContext);
            return true;
        }
        else {
            registerUtils.RegisterToast("邮箱格式错误");
            return false;
        }
    }

    private void checkEmailInternet(int code) {
        if (code == 200) {
            registerUtils.RegisterToast("邮箱正确");
            registerUtils.startActivityR();

        }
        else {
            // In this flow any non-200 code is reported as the address already existing.
            registerUtils.RegisterToast("邮箱已存在，请更换或直接登陆");
        }
    }

    private void initDataLogin(final Context context) {
        Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
        }.getType();
        ServerApi.postData(type, "http://app.example/userInfoClient/client/checkEmail", registerUtils.getUserName())
                .subscribeOn(Schedulers.io())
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
                        checkEmailInternet(registerBean.getCode());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Uses the context passed in and a long toast, unlike the forgot-password
                        // flow, which uses mContext and a short one.
                        Toast.makeText(context, "数据异常", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Public, so code outside this class can tie its own subscriptions to the same dispose() call.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);

    }

    /**
     * Safe to call before any request, because the composite may still be null.
     */
    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }


}
