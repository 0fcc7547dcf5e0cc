/*
 * Fills MainActivity's annotated view fields from its content view and clears them again on
 * unbind. Each lookup throws if the id is missing or the view has another type, so the layout must
 * contain all five views. The fields stay usable only between construction and unbind.
 */
package com.pririvia.ackers.com.safe_fish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.view.IndexViewPager;
import com.pririvia.ackers.com.safe_fish.R;

/**
 * Binds the views of MainActivity into its fields and click handlers; unbind clears them.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // The string names the field in the exception message thrown if R.id.recommend_toolbar is
    // missing or is not a Toolbar.
    target.recommendToolbar = Utils.findRequiredViewAsType(source, R.id.recommend_toolbar, "field 'recommendToolbar'", Toolbar.class);
    target.updateBtn = Utils.findRequiredViewAsType(source, R.id.update_btn, "field 'updateBtn'", TextView.class);
    target.serachViewBtn = Utils.findRequiredViewAsType(source, R.id.serachView_btn, "field 'serachViewBtn'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", RadioGroup.class);
    target.homeShow = Utils.findRequiredViewAsType(source, R.id.home_show, "field 'homeShow'", IndexViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendToolbar = null;
    target.updateBtn = null;
    target.serachViewBtn = null;
    target.tabs = null;
    target.homeShow = null;
  }
}
