/*
 * Binds the verification dialog's six view fields to their layout ids and routes clicks on its
 * back and confirm buttons to onViewClicked. The constructor fills the fields and listeners, and
 * unbind clears them again.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

public class PersonalMessageDialog_ViewBinding implements Unbinder {
  private PersonalMessageDialog target;

  private View backBtnEmailcheckView;

  private View confirmBtnSecurityView;

  /**
   * findRequiredView throws if a view id is absent from the source, so every bound field is
   * non-null after construction.
   */
  @UiThread
  public PersonalMessageDialog_ViewBinding(PersonalMessageDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn_emailcheck, "field 'backBtnEmailcheck' and method 'onViewClicked'");
    target.backBtnEmailcheck = Utils.castView(view, R.id.back_btn_emailcheck, "field 'backBtnEmailcheck'", TextView.class);
    backBtnEmailcheckView = view;
    // A DebouncingOnClickListener drops a click that follows another one too quickly, which stops
    // a double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameforeverthing = Utils.findRequiredViewAsType(source, R.id.nameforeverthing, "field 'nameforeverthing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn_security, "field 'confirmBtnSecurity' and method 'onViewClicked'");
    target.confirmBtnSecurity = Utils.castView(view, R.id.confirm_btn_security, "field 'confirmBtnSecurity'", TextView.class);
    confirmBtnSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tollbarEmail = Utils.findRequiredViewAsType(source, R.id.tollbar_email, "field 'tollbarEmail'", Toolbar.class);
    target.emailShwSecurityCode = Utils.findRequiredViewAsType(source, R.id.email_shw_security_code, "field 'emailShwSecurityCode'", TextView.class);
    target.emailSecurity = Utils.findRequiredViewAsType(source, R.id.email_security, "field 'emailSecurity'", EditText.class);
  }

  /**
   * Calling unbind a second time throws, because the target was already cleared the first time.
   * Both listeners are removed so the views no longer refer back to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalMessageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnEmailcheck = null;
    target.nameforeverthing = null;
    target.confirmBtnSecurity = null;
    target.tollbarEmail = null;
    target.emailShwSecurityCode = null;
    target.emailSecurity = null;

    backBtnEmailcheckView.setOnClickListener(null);
    backBtnEmailcheckView = null;
    confirmBtnSecurityView.setOnClickListener(null);
    confirmBtnSecurityView = null;
  }
}
