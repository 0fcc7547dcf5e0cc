/*
 * Connects FixPasswordFragment's annotated fields to views found by id under a source view. Clicks
 * on the back and confirm buttons go to onViewClicked. Both clickable views are kept so that
 * unbind can detach their listeners. unbind also nulls every bound field and may be called only
 * once.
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

public class FixPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses that to detect a second call.
   */
  private FixPasswordFragment target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View backBtnPasswordView;

  private View sureBtnPasswordView;

  @UiThread
  public FixPasswordFragment_ViewBinding(final FixPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent under source. The quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back_btn_password, "field 'backBtnPassword' and method 'onViewClicked'");
    target.backBtnPassword = Utils.castView(view, R.id.back_btn_password, "field 'backBtnPassword'", TextView.class);
    backBtnPasswordView = view;
    // The debouncing listener handles a quick double tap only once, so confirm is not run twice by
    // one hurried gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single call.
    target.titleNamePassword = Utils.findRequiredViewAsType(source, R.id.title_name_password, "field 'titleNamePassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_btn_password, "field 'sureBtnPassword' and method 'onViewClicked'");
    target.sureBtnPassword = Utils.castView(view, R.id.sure_btn_password, "field 'sureBtnPassword'", TextView.class);
    sureBtnPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passwordNumber = Utils.findRequiredViewAsType(source, R.id.password_number, "field 'passwordNumber'", TextView.class);
    target.passwordNumberShow = Utils.findRequiredViewAsType(source, R.id.password_number_show, "field 'passwordNumberShow'", EditText.class);
    target.passwordNumbertwoShow = Utils.findRequiredViewAsType(source, R.id.password_numbertwo_show, "field 'passwordNumbertwoShow'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixPasswordFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnPassword = null;
    target.titleNamePassword = null;
    target.sureBtnPassword = null;
    target.passwordNumber = null;
    target.passwordNumberShow = null;
    target.passwordNumbertwoShow = null;

    // Listeners are detached before the view references are dropped, so the views stop calling
    // into the fragment.
    backBtnPasswordView.setOnClickListener(null);
    backBtnPasswordView = null;
    sureBtnPasswordView.setOnClickListener(null);
    sureBtnPasswordView = null;
  }
}
