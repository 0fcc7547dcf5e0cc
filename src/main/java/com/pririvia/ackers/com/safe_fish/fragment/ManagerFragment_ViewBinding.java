/*
 * Connects ManagerFragment's seven annotated view fields to views found by id under a given root
 * view, and clears them again on unbind. The constructor fills every field at once. If an id is
 * absent or has another type, the lookup fails and its message carries the quoted field
 * description. unbind may run once per instance.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

public class ManagerFragment_ViewBinding implements Unbinder {
  private ManagerFragment target;

  @UiThread
  public ManagerFragment_ViewBinding(ManagerFragment target, View source) {
    this.target = target;

    // Each lookup searches source. The fragment passes its inflated root, so all seven ids must be
    // in that layout.
    target.loginName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'loginName'", TextView.class);
    target.loginBtnManager = Utils.findRequiredViewAsType(source, R.id.login_btn_manager, "field 'loginBtnManager'", TextView.class);
    target.loginContents = Utils.findRequiredViewAsType(source, R.id.login_contents, "field 'loginContents'", TextView.class);
    target.backBtnSeleted = Utils.findRequiredViewAsType(source, R.id.back_btn_seleted, "field 'backBtnSeleted'", ImageView.class);
    target.managerRecycler = Utils.findRequiredViewAsType(source, R.id.manager_recycler, "field 'managerRecycler'", RecyclerView.class);
    target.largeLabe = Utils.findRequiredViewAsType(source, R.id.largeLabe, "field 'largeLabe'", LinearLayout.class);
    target.loginIco = Utils.findRequiredViewAsType(source, R.id.login_ico, "field 'loginIco'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its views. Any later use of them finds null.
    target.loginName = null;
    target.loginBtnManager = null;
    target.loginContents = null;
    target.backBtnSeleted = null;
    target.managerRecycler = null;
    target.largeLabe = null;
    target.loginIco = null;
  }
}
