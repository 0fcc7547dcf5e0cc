/*
 * Shows a titleless, wrap-content dialog in which the user picks a star mark and types text, then
 * posts both to the server. The item comes from a RecommendBean that new_fragment stores in the
 * argument bundle, and the user id comes from ControlUserInfoDb. The request runs on an RxJava io
 * thread, and its result is handled on the main thread. On a response code of 200 it shows a
 * toast, posts a ManagerMessage through EventBus and dismisses the dialog. Its subscription goes
 * into a CompositeDisposable that onDestroy disposes.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.RecommendBean;
import com.pririvia.ackers.com.baselibrary.netFactory.RegisterBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.baselibrary.view.StarBar;
import com.pririvia.ackers.com.safe_fish.BaseApplication;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.db.ControlUserInfoDb;
import com.pririvia.ackers.com.safe_fish.db.UserInfo;
import com.pririvia.ackers.com.safe_fish.model.ManagerMessage;
import com.pririvia.ackers.com.safe_fish.utils.CheckNet;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class EditNameDialogFragment extends DialogFragment {

    private Dialog dialog;
    private StarBar gradeStar;
    /**
     * Created lazily by addDisposable, so it stays null until the first request subscribes.
     */
    private CompositeDisposable compositeDisposable;
    private RecommendBean recommendBean;
    private EditText writeDetailsDiscuss;
    private ControlUserInfoDb controlUserInfoDb;

    private UserInfo userInfo;

    /**
     * Creates the container on first use, so a dialog that never sends a request never creates
     * one.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }
    /**
     * Disposing cancels any request still in flight. Once a CompositeDisposable is disposed, it
     * disposes anything added later straight away, so this ends all of the fragment's network
     * work.
     */
    public void dispose() {
        if (compositeDisposable != null)
            compositeDisposable.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispose();
    }


    /**
     * Stores the bean as a Serializable under "info", and onCreateDialog reads it back under the
     * same key. The two keys must match, and the bean class must stay Serializable.
     */
    public static EditNameDialogFragment new_fragment(RecommendBean recommendBean){
        EditNameDialogFragment editNameDialogFragment = new EditNameDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info",recommendBean);
        editNameDialogFragment.setArguments(bundle);
        return editNameDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is inflated with no parent because get_Intent makes it the dialog's content
        // view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.grade_layout,null,false);
        // get_Intent assigns the dialog field that this method returns and that both button
        // handlers use. initView then finds its views inside the same inflated tree.
        get_Intent(view);
        recommendBean = (RecommendBean) getArguments().getSerializable("info");
        controlUserInfoDb = new ControlUserInfoDb(userInfo, BaseApplication.userInfoDao);
        initView(view);

        return dialog;
    }

    private void initView(View view){
        gradeStar = view.findViewById(R.id.grade_star);
        writeDetailsDiscuss = view.findViewById(R.id.write_details_discuss);
        TextView sureBtn = view.findViewById(R.id.sure_btn);
        TextView cancleBtn = view.findViewById(R.id.cancle_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void get_Intent(View view) {
        // Touches outside the dialog do not dismiss it, but the back key still cancels it, because
        // a Dialog is cancelable by default.
        dialog = new Dialog(getActivity(),R.style.AlertTheme);
        //去掉标题行
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        assert window != null;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // With wrap-content on both axes, the layout's own measured size decides how large the
        // dialog appears.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @CheckNet
    private void initData(){
        // Nothing is sent, and nothing is shown, if the text box is empty or no stored id is
        // found. The check uses the untrimmed text, so text of only spaces passes and is sent as
        // an empty string after trim.
        if(TextUtils.isEmpty(writeDetailsDiscuss.getText().toString()) ||
                TextUtils.isEmpty(controlUserInfoDb.findDate("id")))return;
        // The anonymous TypeToken subclass keeps the full generic type ClassiftyData<RegisterBean>
        // for parsing; a plain class literal would lose it to erasure.
        Type type = new TypeToken<ClassiftyData<RegisterBean>>(){}.getType();
        // The star mark is cast to int, so a fractional mark such as 3.5 is sent as 3.
        ServerApi.postDataDicuss(type,
                "http://app.example/softwareDetailClient/client/addSpeakingSoftware",
                controlUserInfoDb.findDate("id"), recommendBean.getId(),
                (int) gradeStar.getStarMark(), writeDetailsDiscuss.getText().toString().trim())
        .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .map(new Function<ClassiftyData<RegisterBean>, RegisterBean>() {
                    @Override
                    public RegisterBean apply(@io.reactivex.annotations.NonNull ClassiftyData<RegisterBean> response) throws Exception {
                        // Only the msg field of the envelope is passed downstream, and the code
                        // that onNext checks lives inside it.
                        return response.msg;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterBean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Registering the subscription here lets onDestroy cancel the request if
                        // the fragment is destroyed first.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RegisterBean registerBean) {
                        // Any code other than 200 is ignored: no toast is shown, and the dialog
                        // stays open for another try.
                        if(registerBean.getCode() == 200){
                            Toast.makeText(getActivity().getApplicationContext(), "评论成功",
                                    Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new ManagerMessage("ackers"));
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Network or parsing failures only show a toast; the dialog stays open.
                        Toast.makeText(getActivity().getApplicationContext(), "请求失败",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
