/*
 * Shows a full-screen feedback form and sends the selected type, the text and the contact details
 * to the server. A tap on the confirm button checks that the trimmed text is not empty, then reads
 * the checked radio button's label as the type. It hands all three values to postData, which posts
 * them and reports the result with a toast, closing the dialog only on success.
 * compositeDisposable holds the request's subscription and is disposed in onDestroy.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.RegisterBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.baselibrary.netFactory.Urls;
import com.pririvia.ackers.com.safe_fish.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

/*
 * 反馈：类型、内容和联系方式
 */
public class ManagerRetroation extends DialogFragment {
    @BindView(R.id.back_btn_retroation)
    TextView backBtnRetroation;
    @BindView(R.id.sure_btn_retroation)
    TextView sureBtnRetroation;
    @BindView(R.id.retroation_type)
    RadioGroup retroationType;
    @BindView(R.id.retroation_content)
    EditText retroationContent;
    @BindView(R.id.retroation_contact)
    EditText retroationContact;
    private Dialog dialog;
    /**
     * Created eagerly, so onSubscribe and onDestroy can use it without a null check; after
     * onDestroy disposes it, any subscription added later is disposed immediately.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * A plain factory; no argument bundle is set or read.
     */
    public static ManagerRetroation new_fragment() {
        return new ManagerRetroation();
    }

    /**
     * Builds an untitled dialog that fills the screen with the given view; touches outside it do
     * not dismiss it.
     */
    private void get_Intent(View view) {
        dialog = new Dialog(getActivity(), R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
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
        View view = LayoutInflater.from(getContext()).inflate(R.layout.manager_retroation_layout, null, false);
        get_Intent(view);
        // Binding must follow setContentView in get_Intent, because the views are found inside the
        // dialog. Nothing is sent until the user confirms.
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    @OnClick({R.id.back_btn_retroation, R.id.sure_btn_retroation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn_retroation:
                dialog.dismiss();
                break;
            case R.id.sure_btn_retroation:
                // Because the text is trimmed first, content made only of spaces, such as "   ",
                // becomes empty and is rejected without a request.
                String content = retroationContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(getActivity(), "请填写反馈内容", Toast.LENGTH_SHORT).show();
                } else {
                    // The type that is sent is the checked button's visible text, looked up in the
                    // dialog by the id that the group reports.
                    RadioButton checked = dialog.findViewById(retroationType.getCheckedRadioButtonId());
                    // The contact is trimmed but not required; an empty contact is sent as it is.
                    postData(checked.getText().toString(), content, retroationContact.getText().toString().trim());
                }
                break;
        }
    }

    private void postData(String type, String content, String contact) {
        Type responseType = new TypeToken<ClassiftyData<RegisterBean>>() {
        }.getType();
        ServerApi.postDataManegerReport(responseType, Urls.URL_REPORT_MANAGER, type, content, contact)
                .map(new Function<ClassiftyData<RegisterBean>, RegisterBean>() {
                    @Override
                    public RegisterBean apply(@NonNull ClassiftyData<RegisterBean> response) throws Exception {
                        // Only the msg payload is passed on, and its code decides success below.
                        return response.msg;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Added so that onDestroy cancels a request still in flight.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull RegisterBean registerBean) {
                        // Code 200 counts as success and closes the form. Any other code keeps the
                        // form open with its text, so the user can send it again.
                        if (registerBean.getCode() == 200) {
                            Toast.makeText(getActivity(), "感谢您的反馈", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(getActivity(), "反馈失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A network or parsing error also leaves the form open.
                        Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request, so its callbacks do not run against a destroyed fragment.
        compositeDisposable.dispose();
    }
}
