/*
 * Shows a full-screen registration dialog. It collects a user name and password and hands the work
 * to `RegisterPrsenter`. `onCreateDialog` builds a title-less `Dialog` that fills the window,
 * binds the views against it, and only then creates the presenter with this dialog as its
 * `RegisterUtils` view. The presenter reads the input through the getters and reports back through
 * `RegisterToast` and `startActivityR`. `startActivityR` opens `PersonalMessageDialog` with the
 * entered credentials. The register button calls the presenter once, guarded by `codeNotSent`.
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

import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.model.RegisterPrsenter;
import com.pririvia.ackers.com.safe_fish.utils.RegisterUtils;

public class RegisterMessageDialog extends DialogFragment implements RegisterUtils{


    @BindView(R.id.register_name_number)
    EditText registerNameNumber;
    @BindView(R.id.register_password)
    EditText registerPassword;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.agreement)
    TextView agreement;
    private RegisterPrsenter prsenter;
    private Dialog dialog;
    /**
     * This starts true and is cleared after the first accepted register press. Nothing in this
     * class sets it back.
     */
    private boolean codeNotSent=true;

    public static RegisterMessageDialog new_fragment(){
        return new RegisterMessageDialog();
    }
    /**
     * This builds the dialog that the later binding step needs, so it has to run before
     * `ButterKnife.bind`. Touching outside the dialog does not cancel it.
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
        View view= LayoutInflater.from(getContext()).inflate(R.layout.manager_of_register_layout,null,false);
        get_Intent(view);
        // Views are bound against the custom `Dialog`, not a fragment view, because that dialog is
        // what `onCreateDialog` returns. The `@BindView` fields stay null until this line runs.
        ButterKnife.bind(RegisterMessageDialog.this,dialog);
        initView();
        return dialog;
    }

    protected void initView() {
        // The presenter is created after binding, so any call it makes back into the getters or
        // setters finds the views in place.
        prsenter =new RegisterPrsenter(RegisterMessageDialog.this,getActivity());

    }


    @Override
    public void setUserName(String userName) {
        registerNameNumber.setText(String.valueOf(userName));
    }

    @Override
    public void setPassword(String password) {
        registerPassword.setText(String.valueOf(password));
    }

    @Override
    public String getUserName() {
        // Input is trimmed, and blank or whitespace-only input returns null, so callers test for
        // null rather than for empty text. For example, `"  bob "` returns `"bob"`.
        return TextUtils.isEmpty(registerNameNumber.getText().toString().trim()) ? null
                : registerNameNumber.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return TextUtils.isEmpty(registerPassword.getText().toString().trim()) ? null
                : registerPassword.getText().toString().trim();
    }

    @Override
    public void RegisterToast(String toast) {
        Toast.makeText(getContext(),toast,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startActivityR() {
        // The credentials are read from the fields again at this moment, not from what was entered
        // when the register button was pressed.
        PersonalMessageDialog.new_fragment(getUserName(),getPassword()).show(getFragmentManager(),"perfectT");
    }


    @OnClick({R.id.register_btn,R.id.agreement})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.register_btn:
                // The first press with both fields filled calls `checkLocalEmail` and clears
                // `codeNotSent`. After that, every press only repeats the code-sent toast. While
                // `codeNotSent` is still true, a press with an empty field shows the empty-input
                // toast instead.
                if (codeNotSent&&getUserName()!=null&&getPassword()!=null){
                    prsenter.checkLocalEmail();
                    codeNotSent=false;
                    RegisterToast("验证码已发送，请稍后");
                }
                else RegisterToast(codeNotSent ? "用户名或密码为空" : "验证码已发送，请稍后");


                break;
            case R.id.agreement:
                AgreementDialog.new_fragment().show(getFragmentManager(),"agreement");
                break;
        }
    }
}
