/*
 * Binds ManagerSave's views from the given root: a back text view, a toolbar, a recycler view, a
 * button and a message text view go into the fragment's fields. Clicks on the back text view and
 * on the button both go to the fragment's onViewClicked. The constructor does all lookups and
 * fails at once if any id is missing from the layout. unbind clears the fields and listeners, and
 * it throws if called a second time.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

/**
 * Binds the views of ManagerSave into its fields and click handlers; unbind clears them.
 */
public class ManagerSave_ViewBinding implements Unbinder {
  private ManagerSave target;

  /**
   * Held so unbind can detach the click listener; the toolbar, recycler and message views get no
   * listener and are not held here.
   */
  private View backBtnLoadmanagerView;

  private View managerControlBtnSaveView;

  @UiThread
  public ManagerSave_ViewBinding(final ManagerSave target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn_loadmanager, "field 'backBtnLoadmanager' and method 'onViewClicked'");
    target.backBtnLoadmanager = Utils.castView(view, R.id.back_btn_loadmanager, "field 'backBtnLoadmanager'", TextView.class);
    backBtnLoadmanagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType looks up and casts in one step; it is used for views with no click
    // handler.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loadmanagerRecyclerSave = Utils.findRequiredViewAsType(source, R.id.loadmanager_recycler_save, "field 'loadmanagerRecyclerSave'", RecyclerView.class);
    // The view found by this id must also cast to Button; castView fails with the field name
    // otherwise.
    view = Utils.findRequiredView(source, R.id.manager_control_btn_save, "field 'managerControlBtnSave' and method 'onViewClicked'");
    target.managerControlBtnSave = Utils.castView(view, R.id.manager_control_btn_save, "field 'managerControlBtnSave'", Button.class);
    managerControlBtnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.messageInfoSave = Utils.findRequiredViewAsType(source, R.id.message_info_save, "field 'messageInfoSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerSave target = this.target;
    // A second unbind throws here instead of touching the held views, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnLoadmanager = null;
    target.toolbar = null;
    target.loadmanagerRecyclerSave = null;
    target.managerControlBtnSave = null;
    target.messageInfoSave = null;

    // Detaching the listeners releases the anonymous classes that capture the fragment.
    backBtnLoadmanagerView.setOnClickListener(null);
    backBtnLoadmanagerView = null;
    managerControlBtnSaveView.setOnClickListener(null);
    managerControlBtnSaveView = null;
  }
}
