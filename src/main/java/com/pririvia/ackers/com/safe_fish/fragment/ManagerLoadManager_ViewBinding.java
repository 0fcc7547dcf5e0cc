/*
 * Connects ManagerLoadManager to its dialog's views. Six views are found by id and stored in the
 * fragment's fields. The back, history and control buttons also get debounced listeners that call
 * the fragment's onViewClicked with the clicked view. Those three clickable views are kept in this
 * binder so unbind can detach their listeners; unbind clears the fragment fields first, then the
 * listeners, and may run only once.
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
 * Binds the views of ManagerLoadManager into its fields and click handlers; unbind clears them.
 */
public class ManagerLoadManager_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private ManagerLoadManager target;

  /**
   * This field and the two below exist only so that unbind can reach the clickable views.
   */
  private View backBtnLoadmanagerView;

  private View historyBtnLoadView;

  private View managerControlBtnLoadView;

  @UiThread
  public ManagerLoadManager_ViewBinding(final ManagerLoadManager target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView throws an IllegalStateException whose message
    // contains this description.
    view = Utils.findRequiredView(source, R.id.back_btn_loadmanager, "field 'backBtnLoadmanager' and method 'onViewClicked'");
    target.backBtnLoadmanager = Utils.castView(view, R.id.back_btn_loadmanager, "field 'backBtnLoadmanager'", TextView.class);
    backBtnLoadmanagerView = view;
    // Debounced: a click that arrives before the main thread has re-enabled clicks after the
    // previous one is ignored, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar and message view get no listener and are not kept here; only the fragment's
    // fields refer to them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.messageInfoLoad = Utils.findRequiredViewAsType(source, R.id.message_info_load, "field 'messageInfoLoad'", TextView.class);
    view = Utils.findRequiredView(source, R.id.history_btn_load, "field 'historyBtnLoad' and method 'onViewClicked'");
    target.historyBtnLoad = Utils.castView(view, R.id.history_btn_load, "field 'historyBtnLoad'", TextView.class);
    historyBtnLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_control_btn_load, "field 'managerControlBtnLoad' and method 'onViewClicked'");
    target.managerControlBtnLoad = Utils.castView(view, R.id.manager_control_btn_load, "field 'managerControlBtnLoad'", Button.class);
    managerControlBtnLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadmanagerRecyclerLoad = Utils.findRequiredViewAsType(source, R.id.loadmanager_recycler_load, "field 'loadmanagerRecyclerLoad'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerLoadManager target = this.target;
    // target is cleared first, so a repeated unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnLoadmanager = null;
    target.toolbar = null;
    target.messageInfoLoad = null;
    target.historyBtnLoad = null;
    target.managerControlBtnLoad = null;
    target.loadmanagerRecyclerLoad = null;

    // The listeners captured the fragment, so removing them ends the buttons' hold on it.
    backBtnLoadmanagerView.setOnClickListener(null);
    backBtnLoadmanagerView = null;
    historyBtnLoadView.setOnClickListener(null);
    historyBtnLoadView = null;
    managerControlBtnLoadView.setOnClickListener(null);
    managerControlBtnLoadView = null;
  }
}
