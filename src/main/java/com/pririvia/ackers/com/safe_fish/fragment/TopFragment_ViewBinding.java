/*
 * Binds TopFragment's single recycler view from the given root into its field, and fails at once
 * if the id is missing or is not a RecyclerView. unbind nulls the field and throws on a second
 * call.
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
 * Binds the views of TopFragment into its fields and click handlers; unbind clears them.
 */
public class TopFragment_ViewBinding implements Unbinder {
  private TopFragment target;

  @UiThread
  public TopFragment_ViewBinding(final TopFragment target, View source) {
    this.target = target;

    target.topRecview = Utils.findRequiredViewAsType(source, R.id.top_recview, "field 'topRecview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopFragment target = this.target;
    // Checking for a cleared target makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRecview = null;
  }
}
