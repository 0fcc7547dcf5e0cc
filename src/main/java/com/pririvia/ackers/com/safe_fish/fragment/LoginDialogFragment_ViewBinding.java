/*
 * Connects LoginDialogFragment to its layout. The constructor finds eight views by id in the given
 * source view, casts each to its widget type and stores it in the matching fragment field. It also
 * hooks six of those views to the fragment's single onViewClicked handler. The six clickable views
 * are kept in this binder's own fields so that unbind can still detach their listeners after it
 * clears the fragment's fields. A binder supports one bind followed by one unbind, in that order.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

/**
 * Binds the views of LoginDialogFragment into its fields and click handlers; unbind clears them.
 */
public class LoginDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared, so a second unbind throws.
   */
  private LoginDialogFragment target;

  /**
   * This field and the five View fields below hold the clickable views only so that unbind can
   * remove their listeners.
   */
  private View backBtnLoginView;

  private View registerLoginView;

  private View loginBtnView;

  private View forgetPasswordView;

  private View loginQqView;

  private View loginWechatView;

  /**
   * Runs on the UI thread. Every id must be present in source; otherwise findRequiredView throws
   * IllegalStateException, and the description string names the missing field and method.
   */
  @UiThread
  public LoginDialogFragment_ViewBinding(final LoginDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn_login, "field 'backBtnLogin' and method 'onViewClicked'");
    target.backBtnLogin = Utils.castView(view, R.id.back_btn_login, "field 'backBtnLogin'", TextView.class);
    backBtnLoginView = view;
    // The debouncing listener ignores a click that follows another before the main thread has
    // re-enabled clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same handler and pass the clicked view, which is how the
        // handler can tell the buttons apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_login, "field 'registerLogin' and method 'onViewClicked'");
    target.registerLogin = Utils.castView(view, R.id.register_login, "field 'registerLogin'", TextView.class);
    registerLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The email and password fields get no listener, so they are looked up and cast in one call
    // and are not kept in this binder.
    target.loginEmail = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'loginEmail'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "field 'loginQq' and method 'onViewClicked'");
    target.loginQq = Utils.castView(view, R.id.login_qq, "field 'loginQq'", Button.class);
    loginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wechat, "field 'loginWechat' and method 'onViewClicked'");
    target.loginWechat = Utils.castView(view, R.id.login_wechat, "field 'loginWechat'", Button.class);
    loginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialogFragment target = this.target;
    // Because target is nulled before anything is cleared, any later unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the views be collected while the fragment
    // itself lives on.
    target.backBtnLogin = null;
    target.registerLogin = null;
    target.loginEmail = null;
    target.loginPassword = null;
    target.loginBtn = null;
    target.forgetPassword = null;
    target.loginQq = null;
    target.loginWechat = null;

    // Each anonymous listener captured target, so removing it ends the view's hold on the
    // fragment.
    backBtnLoginView.setOnClickListener(null);
    backBtnLoginView = null;
    registerLoginView.setOnClickListener(null);
    registerLoginView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    loginQqView.setOnClickListener(null);
    loginQqView = null;
    loginWechatView.setOnClickListener(null);
    loginWechatView = null;
  }
}
