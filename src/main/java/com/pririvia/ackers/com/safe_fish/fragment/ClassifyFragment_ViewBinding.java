/*
 * Fills ClassifyFragment's RecyclerView field from the inflated view; unbind clears it again. The
 * constructor must get the root that holds classity_rv, and unbind may run only once.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

/**
 * Binds the views of ClassifyFragment into its fields and click handlers; unbind clears them.
 */
public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  @UiThread
  public ClassifyFragment_ViewBinding(final ClassifyFragment target, View source) {
    this.target = target;

    // Throws if classity_rv is missing or is not a RecyclerView; the message quotes the field
    // name.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.classity_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
