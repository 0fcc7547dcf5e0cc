/*
 * Connects De_Recommend_Fragment's deRcommendRecycler field to the de_rcommend_recycler view of
 * the inflated layout, and nulls it on unbind. The view must exist and be a RecyclerView, or the
 * lookup fails. A second unbind call finds target null and throws IllegalStateException.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

public class De_Recommend_Fragment_ViewBinding implements Unbinder {
  private De_Recommend_Fragment target;

  @UiThread
  public De_Recommend_Fragment_ViewBinding(De_Recommend_Fragment target, View source) {
    this.target = target;

    target.deRcommendRecycler = Utils.findRequiredViewAsType(source, R.id.de_rcommend_recycler, "field 'deRcommendRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    De_Recommend_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deRcommendRecycler = null;
  }
}
