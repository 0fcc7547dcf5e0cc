/*
 * Shows a full-screen dialog for replacing an e-mail address. onCreateDialog builds the dialog and
 * binds its views with ButterKnife. It then shows the title and the current address with part of
 * its local name masked. The fragment passes itself to RegisterPrsenter as RegisterUtils, and the
 * confirm button asks the presenter to check the address. The RegisterUtils methods supply the
 * typed address, show messages as toasts and open PersonalMessageDialog.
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

public class FixEmailFragment extends DialogFragment implements RegisterUtils {

    RegisterPrsenter registerPrsenter;
    private Dialog dialog;
    @BindView(R.id.back_btn_email)
    TextView backBtnEmail;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.sure_btn_email)
    TextView sureBtnEmail;
    @BindView(R.id.email_number)
    TextView emailNumber;
    @BindView(R.id.email_number_show)
    EditText emailNumberShow;

    /**
     * Both strings must be non-null, because initView calls trim and replaceAll on them.
     */
    public static FixEmailFragment new_fragment(String title ,String number){
        FixEmailFragment fixEmailFragment = new FixEmailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("number",number);
        fixEmailFragment.setArguments(bundle);
        return fixEmailFragment;
    }

    private void get_Intent(View view) {
        dialog = new Dialog(getActivity(),R.style.AppTheme);
        //去掉标题行
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        assert window != null;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.modification_email_layout, null,false);
        get_Intent(view);
        // Binding needs the dialog's content view to be set already, so it follows get_Intent.
        // initView follows it because it writes to the bound TextViews.
        ButterKnife.bind(this,dialog);
        Bundle bundle = getArguments();
        initView(bundle.getString("title"),bundle.getString("number"));
        return dialog;
    }

    private void initView(String title, String number) {
        registerPrsenter = new RegisterPrsenter(this,getContext());
        titleName.setText(title.trim());
        // mask the middle part of the local name of the address
        String maskedEmail = number.replaceAll("(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
        emailNumber.setText("您当前的邮箱是:"+maskedEmail+",想要把它更新为?");
    }

    /**
     * Filled by addDisposable and disposed in onDestroy, which cancels any subscription still
     * registered.
     */
    private CompositeDisposable compositeDisposable;

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public void dispose() {
        if (compositeDisposable != null)
            compositeDisposable.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispose();
    }

    @OnClick({R.id.back_btn_email, R.id.sure_btn_email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn_email:
                dialog.dismiss();
                break;
            case R.id.sure_btn_email:
                // getUserName returns null for blank input, so text of only spaces counts as empty
                // here.
                if(!TextUtils.isEmpty(getUserName())){
                    boolean isEmail = registerPrsenter.checkLocalEmail();
                    if(isEmail){
                        Toast.makeText(getContext(), "验证码发送中，请稍后。。。", Toast.LENGTH_SHORT).show();
                        // Disabling the button after a successful check blocks repeat sends; a
                        // failed check leaves it enabled for another try.
                        sureBtnEmail.setEnabled(false);
                    }else {
                        sureBtnEmail.setEnabled(true);
                    }
                }else {
                    Toast.makeText(getContext(), "邮箱不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Required by RegisterUtils; this dialog keeps nothing from setUserName or setPassword, so
     * both are no-ops.
     */
    @Override
    public void setUserName(String userName) {
    }

    @Override
    public void setPassword(String password) {

    }

    @Override
    public String getUserName() {
        return TextUtils.isEmpty(emailNumberShow.getText().toString().trim()) ? null :
                emailNumberShow.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        // The e-mail flow has no password, so this returns null.
        return null;
    }

    @Override
    public void RegisterToast(String toast) {
        Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startActivityR() {
        // Passes the trimmed new address to PersonalMessageDialog, which is shown with the
        // fragment tag "heihei".
        PersonalMessageDialog.new_fragment("P",emailNumberShow.getText().toString().trim(),1).
                show(getFragmentManager(),"heihei");
    }
}
