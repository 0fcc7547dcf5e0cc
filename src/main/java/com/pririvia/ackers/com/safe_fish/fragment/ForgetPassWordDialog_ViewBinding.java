/*
 * Connects ForgetPassWordDialog's back and confirm buttons to onViewClicked(View) through
 * debounced listeners, and binds the email input field. unbind nulls the three fields, then takes
 * the listeners off the two kept views. A second call throws.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

/**
 * Binds the views of ForgetPassWordDialog into its fields and click handlers; unbind clears them.
 */
public class ForgetPassWordDialog_ViewBinding implements Unbinder {
  private ForgetPassWordDialog target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View backBtnPasswordView;

  private View confirmBtnPasswordView;

  @UiThread
  public ForgetPassWordDialog_ViewBinding(final ForgetPassWordDialog target, View source) {
    this.target = target;

    View view;
    // Missing view or wrong type throws, with a message naming the field and the handler.
    view = Utils.findRequiredView(source, R.id.back_btn_password, "field 'backBtnPassword' and method 'onViewClicked'");
    target.backBtnPassword = Utils.castView(view, R.id.back_btn_password, "field 'backBtnPassword'", TextView.class);
    backBtnPasswordView = view;
    // Debouncing drops repeat taps until the first has been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn_password, "field 'confirmBtnPassword' and method 'onViewClicked'");
    target.confirmBtnPassword = Utils.castView(view, R.id.confirm_btn_password, "field 'confirmBtnPassword'", TextView.class);
    confirmBtnPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The email input is bound with no handler and must be an EditText.
    target.emailNumberPassmanager = Utils.findRequiredViewAsType(source, R.id.email_number_passmanager, "field 'emailNumberPassmanager'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPassWordDialog target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnPassword = null;
    target.confirmBtnPassword = null;
    target.emailNumberPassmanager = null;

    // Clearing listeners stops the views from keeping the dialog reachable.
    backBtnPasswordView.setOnClickListener(null);
    backBtnPasswordView = null;
    confirmBtnPasswordView.setOnClickListener(null);
    confirmBtnPasswordView = null;
  }
}
