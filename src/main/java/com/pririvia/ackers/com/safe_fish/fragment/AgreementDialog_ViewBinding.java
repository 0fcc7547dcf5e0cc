/*
 * Binds AgreementDialog's agreementShow field to the WebView with id agreement_show inside source,
 * and clears that field again in unbind.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

public class AgreementDialog_ViewBinding implements Unbinder {
    private AgreementDialog target;

    @UiThread
    public AgreementDialog_ViewBinding(AgreementDialog target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a WebView, naming the field in the message.
        target.agreementShow = Utils.findRequiredViewAsType(source, R.id.agreement_show, "field 'agreementShow'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementDialog target = this.target;
        // unbind works only once, because the first call nulls target and a second call then
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.agreementShow = null;
    }
}
