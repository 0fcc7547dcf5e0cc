/*
 * Binds RegisterMessageDialog's two edit texts, its register button and its agreement text view
 * from the given root. Clicks on the button and on the agreement text go to the dialog's
 * onViewClicked. The edit texts are bound without listeners. unbind clears all four fields and
 * detaches both listeners, and it throws if called twice.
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
 * Binds the views of RegisterMessageDialog into its fields and click handlers; unbind clears them.
 */
public class RegisterMessageDialog_ViewBinding implements Unbinder {
  private RegisterMessageDialog target;

  /**
   * The two clickable views are held here only so unbind can remove their listeners.
   */
  private View registerBtnView;

  private View agreementView;

  @UiThread
  public RegisterMessageDialog_ViewBinding(final RegisterMessageDialog target, View source) {
    this.target = target;

    View view;
    target.registerNameNumber = Utils.findRequiredViewAsType(source, R.id.register_name_number, "field 'registerNameNumber'", EditText.class);
    target.registerPassword = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'registerPassword'", EditText.class);
    // For clickable views the lookup and the cast are split, because the raw View is needed for
    // the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The agreement text gets the same debounced handler as the button, so onViewClicked must tell
    // them apart by view.
    view = Utils.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onViewClicked'");
    target.agreement = Utils.castView(view, R.id.agreement, "field 'agreement'", TextView.class);
    agreementView = view;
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
    RegisterMessageDialog target = this.target;
    // Throws when the bindings were already cleared, which also keeps the held views from being
    // detached twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerNameNumber = null;
    target.registerPassword = null;
    target.registerBtn = null;
    target.agreement = null;

    // Removing the listeners frees the anonymous classes that capture the dialog.
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
