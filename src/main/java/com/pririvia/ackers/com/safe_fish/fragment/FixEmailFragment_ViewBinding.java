/*
 * Binds FixEmailFragment's five views from the dialog's view tree. It routes clicks on both
 * buttons to onViewClicked, which tells them apart by id. The two button views are kept in fields
 * so that unbind can detach their listeners, and unbind throws if called twice.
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

public class FixEmailFragment_ViewBinding implements Unbinder {
  private FixEmailFragment target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View backBtnEmailView;
  private View sureBtnEmailView;

  @UiThread
  public FixEmailFragment_ViewBinding(final FixEmailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn_email, "field 'backBtnEmail' and method 'onViewClicked'");
    target.backBtnEmail = Utils.castView(view, R.id.back_btn_email, "field 'backBtnEmail'", TextView.class);
    backBtnEmailView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession and
    // forwards the first one to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_btn_email, "field 'sureBtnEmail' and method 'onViewClicked'");
    target.sureBtnEmail = Utils.castView(view, R.id.sure_btn_email, "field 'sureBtnEmail'", TextView.class);
    sureBtnEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emailNumber = Utils.findRequiredViewAsType(source, R.id.email_number, "field 'emailNumber'", TextView.class);
    target.emailNumberShow = Utils.findRequiredViewAsType(source, R.id.email_number_show, "field 'emailNumberShow'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixEmailFragment target = this.target;
    // Nulling the field after this check makes a second call throw instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnEmail = null;
    target.titleName = null;
    target.sureBtnEmail = null;
    target.emailNumber = null;
    target.emailNumberShow = null;

    // The anonymous listeners capture target, so removing them breaks the link from these views
    // back to the fragment.
    backBtnEmailView.setOnClickListener(null);
    backBtnEmailView = null;
    sureBtnEmailView.setOnClickListener(null);
    sureBtnEmailView = null;
  }
}
