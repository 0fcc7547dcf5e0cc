/*
 * Binds RecommendFragment's banner and recycler view from the given root into its fields, and
 * fails at once if either id is missing or has the wrong type. unbind nulls both fields and throws
 * on a second call. No click handlers are set, so no views are held here.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.pririvia.ackers.com.safe_fish.R;

/**
 * Binds the views of RecommendFragment into its fields and click handlers; unbind clears them.
 */
public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    target.recommendBannner = Utils.findRequiredViewAsType(source, R.id.recommend_bannner, "field 'recommendBannner'", Banner.class);
    target.recommendRecycler = Utils.findRequiredViewAsType(source, R.id.recommend_recycler, "field 'recommendRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // target is nulled before the fields are, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendBannner = null;
    target.recommendRecycler = null;
  }
}
