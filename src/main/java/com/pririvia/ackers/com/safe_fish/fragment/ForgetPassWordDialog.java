/*
 * Full-screen dialog for the forgot-password step, where the user enters an email or account name.
 * It hands the check to RegisterPrsenter by passing itself as the RegisterUtils view, so the
 * presenter reads the input through getUserName and reports back through RegisterToast and
 * startActivityR. When startActivityR runs, it opens PersonalMessageDialog with the entered name
 * and closes this dialog.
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

import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.model.RegisterPrsenter;
import com.pririvia.ackers.com.safe_fish.utils.RegisterUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Only getUserName returns real input; the password and the setters are inert because this screen
 * has a single field.
 */
public class ForgetPassWordDialog extends DialogFragment implements RegisterUtils {


    @BindView(R.id.back_btn_password)
    TextView backBtnPassword;
    @BindView(R.id.confirm_btn_password)
    TextView confirmBtnPassword;
    @BindView(R.id.email_number_passmanager)
    EditText emailNumberPassmanager;
    private RegisterPrsenter registerPrsenter;
    private CompositeDisposable compositeDisposable;
    private Dialog dialog;

    public void addDisposable(Disposable d) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(d);
    }

    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Takes no arguments, so everything the presenter needs comes from the text field at confirm
     * time.
     */
    public static ForgetPassWordDialog new_fragment() {

        return new ForgetPassWordDialog();
    }

    /**
     * Same full-screen, no-title, not-cancelable-by-outside-touch setup as the other dialogs. The
     * assert is checked only when assertions are enabled, so it guards nothing otherwise.
     */
    private void get_Intent(View view) {
        dialog = new Dialog(getActivity(), R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        //点击外部不可以取消
        dialog.setCanceledOnTouchOutside(false);
        //设置宽高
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
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_forget_pass_word, null, false);
        get_Intent(view);
        // Binding must follow get_Intent, because the views are looked up in the dialog's content.
        ButterKnife.bind(this, dialog);
        initView();
        return dialog;
    }

    private void initView() {
        // The presenter receives this dialog as its RegisterUtils view, plus the activity for
        // context.
        registerPrsenter=new RegisterPrsenter(this,getActivity());
    }


    @OnClick({R.id.back_btn_password, R.id.confirm_btn_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn_password:
                dialog.dismiss();
                break;
            case R.id.confirm_btn_password:
                // Validation and the request live in the presenter; this dialog only supplies
                // input and callbacks.
                registerPrsenter.checkFixEamis();
                break;
        }
    }

    @Override
    public void setUserName(String userName) {

    }

    @Override
    public void setPassword(String password) {

    }

    @Override
    public String getUserName() {

        return TextUtils.isEmpty(emailNumberPassmanager.getText().toString().trim())?null:emailNumberPassmanager.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        // Always null: this screen has no password field.
        return null;
    }

    @Override
    public void RegisterToast(String message) {
        // Uses getContext(), so a message that arrives after the fragment has detached has no
        // context to show in.
        Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startActivityR() {
        // Reads the field again, so the name passed on is whatever is in the box when the
        // presenter calls back. The literal arguments are passed to PersonalMessageDialog
        // unchanged.
        PersonalMessageDialog.new_fragment("L",getUserName(), 3).show(getFragmentManager(), "haha");
        dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes anything added through addDisposable once the fragment is destroyed.
        dispose();
    }
}
