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
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

public class FixNmeFragment extends DialogFragment {
    @BindView(R.id.back_btn_xiugai)
    TextView backBtnXiugai;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.sure_btn_name)
    TextView sureBtnName;
    @BindView(R.id.delete_name)
    TextView deleteName;
    @BindView(R.id.fix_name)
    EditText fixName;
    /**
     * Built in get_Intent and returned from onCreateDialog. The back button and the success
     * handler dismiss this same instance to close the screen.
     */
    private Dialog dialog;
    /**
     * Created lazily by addDisposable on the first subscription. It stays null if no request was
     * ever made, which is why dispose checks for null.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Set in initView. The success handler uses it to store the new name.
     */
    private ControlUserInfoDb controlUserInfoDb;
    private UserInfo userInfo;
    /**
     * Stores the title and id in the arguments bundle so they survive re-creation of the fragment.
     * onCreateDialog reads "title", and the confirm click reads "id".
     */
    public static FixNmeFragment new_fragment(String title, String id) {
        FixNmeFragment fixNmeFragment = new FixNmeFragment();
        Bundle build = new Bundle();
        build.putString("title", title);
        build.putString("id", id);
        fixNmeFragment.setArguments(build);
        return fixNmeFragment;
    }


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
        // Inflated with a null parent because the view becomes the dialog's content rather than a
        // child of an existing layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.modification_main_layout, null, false);
        get_Intent(view);
        // Binding looks up the fields by id inside the dialog's window. It must therefore follow
        // get_Intent, which sets the content, and precede initView, which writes to titleName.
        ButterKnife.bind(this, dialog);
        initView(getArguments().getString("title"));
        return dialog;
    }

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
     * Checks the field itself, so an empty or whitespace-only name such as "  " shows the
     * empty-name toast and sends nothing. The text is sent untrimmed, so " Bob " goes out with its
     * spaces.
     */
    @CheckNet
    private void initData(String id) {
        if (!TextUtils.isEmpty(fixName.getText().toString().trim())){
            Type type = new TypeToken<ClassiftyData<RegisterBean>>() {
            }.getType();
            // The type token lets ServerApi parse the body as ClassiftyData<RegisterBean>. The
            // call passes the id, the untrimmed text and the constant 4 as given. It runs on the
            // io scheduler, and results are observed on the main thread, where views and toasts
            // may be touched.
            ServerApi.postFix(type,"http://app.service.example/userInfoClient/client/updateUserInfo",id,fixName.getText().toString(),4)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                        }
                    })
                    .map(new Function<ClassiftyData<RegisterBean>, RegisterBean>() {
                        @Override
                        public RegisterBean apply(@io.reactivex.annotations.NonNull ClassiftyData<RegisterBean> response) throws Exception {
                            // Only the msg field moves on, and the observer judges success by its
                            // code. A null msg makes map fail and routes to onError.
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
                            // Code 200 is the only code that changes state. Code 0 and every other
                            // code leave the dialog open with no message.
                            if (registerBean.getCode() == 0){

                            }else if (registerBean.getCode() == 200){
                                    // The local store is changed only after the server accepts the
                                    // change, and it gets the same text that was sent.
                                    controlUserInfoDb.updateDate(null,"username",fixName.getText().toString());
                                    FixMessageDialog.new_fragment().show(getFragmentManager(),"back");
                                    dialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            // Any failure in the request or in parsing ends here with a generic
                            // data-error toast, and the dialog stays open.
                            Toast.makeText(getActivity(),"数据异常",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }else {
            Toast.makeText(getActivity(),"用户名不能为空",Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops replies that arrive after destruction from reaching onNext, which
        // would touch the released views and dialog.
        dispose();
    }

    private void initView(String title) {
        titleName.setText(title);
      // Wraps the application-wide DAO in a ControlUserInfoDb, which the success handler later
      // uses to store the new name.
      UserInfoDao userInfoDao = BaseApplication.userInfoDao;
        controlUserInfoDb = new ControlUserInfoDb(userInfo,userInfoDao);
    }


    @OnClick({R.id.back_btn_xiugai, R.id.sure_btn_name, R.id.delete_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn_xiugai:
                FixMessageDialog.new_fragment().show(getFragmentManager(), "back");
                dialog.dismiss();
                break;
            case R.id.sure_btn_name:
                if (!TextUtils.isEmpty(fixName.getText().toString().trim())){
                    initData(getArguments().getString("id"));
                }else {
                    Toast.makeText(getActivity(),"用户名不能为空",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.delete_name:
                fixName.setText(null);
                break;
        }
    }

}
