/*
 * Connects ManagerLoadHistory to its layout. Five views are found by id in the source view and
 * stored in the fragment's fields. The back and control buttons also get debounced listeners that
 * call the fragment's onViewClicked with the clicked view. Those two clickable views are kept here
 * so unbind can detach their listeners; unbind clears the fragment fields first, then the
 * listeners, and works only once.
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
 * Binds the views of ManagerLoadHistory into its fields and click handlers; unbind clears them.
 */
public class ManagerLoadHistory_ViewBinding implements Unbinder {
  private ManagerLoadHistory target;

  /**
   * Held only so unbind can remove this listener; the same holds for managerControlBtnHisView.
   */
  private View backBtnLoadmanagerView;

  private View managerControlBtnHisView;

  @UiThread
  public ManagerLoadHistory_ViewBinding(final ManagerLoadHistory target, View source) {
    this.target = target;

    View view;
    // findRequiredView puts this description string into its IllegalStateException when the id is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.back_btn_loadmanager, "field 'backBtnLoadmanager' and method 'onViewClicked'");
    target.backBtnLoadmanager = Utils.castView(view, R.id.back_btn_loadmanager, "field 'backBtnLoadmanager'", TextView.class);
    backBtnLoadmanagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views need no listener, so lookup and cast happen in one call.
    target.messageInfoHis = Utils.findRequiredViewAsType(source, R.id.message_info_his, "field 'messageInfoHis'", TextView.class);
    view = Utils.findRequiredView(source, R.id.manager_control_btn_his, "field 'managerControlBtnHis' and method 'onViewClicked'");
    target.managerControlBtnHis = Utils.castView(view, R.id.manager_control_btn_his, "field 'managerControlBtnHis'", Button.class);
    managerControlBtnHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadmanagerRecyclerHistory = Utils.findRequiredViewAsType(source, R.id.loadmanager_recycler_history, "field 'loadmanagerRecyclerHistory'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerLoadHistory target = this.target;
    // target is nulled first, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnLoadmanager = null;
    target.messageInfoHis = null;
    target.managerControlBtnHis = null;
    target.loadmanagerRecyclerHistory = null;
    target.toolbar = null;

    // The listeners captured the fragment, so detaching them stops the buttons from keeping it
    // reachable.
    backBtnLoadmanagerView.setOnClickListener(null);
    backBtnLoadmanagerView = null;
    managerControlBtnHisView.setOnClickListener(null);
    managerControlBtnHisView = null;
  }
}
