/*
 * Shows the user agreement full screen. onCreateDialog inflates the layout and get_Intent wraps it
 * in a title-less dialog that fills the window. ButterKnife then binds the WebView from that
 * dialog, and the WebView loads a page from the app's assets. get_Intent has to run before the
 * bind, because the bind searches the dialog's views.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pririvia.ackers.com.safe_fish.R;

/*
 * 用户协议
 */
public class AgreementDialog extends DialogFragment {
    @BindView(R.id.agreement_show)
    WebView agreementShow;
    private Dialog dialog;

    /**
     * Plain factory; the dialog takes no arguments.
     */
    public static AgreementDialog new_fragment() {
        return new AgreementDialog();
    }

    /**
     * Sets the content first, then stretches the window's layout params to MATCH_PARENT in both
     * directions, so the page fills the screen instead of wrapping its content.
     */
    private void get_Intent(View view) {
        dialog = new Dialog(getActivity(), R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.agreement_layout, null, false);
        get_Intent(view);
        // Binding against the dialog, not a fragment view, because onCreateDialog supplies all the
        // UI.
        ButterKnife.bind(this, dialog);
        agreementShow.loadUrl("file:///android_asset/agreement.html");
        return dialog;
    }
}
