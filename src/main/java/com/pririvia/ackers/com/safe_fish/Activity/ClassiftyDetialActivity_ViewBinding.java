/*
 * Wires ClassiftyDetialActivity's four annotated view fields to views in its layout and clears
 * them again. The constructor looks up each view by id under a root view, and unbind nulls the
 * fields. Each binding instance may be unbound only once.
 */
package com.pririvia.ackers.com.safe_fish.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.ui.indicator.TrackIndicatorView;

public class ClassiftyDetialActivity_ViewBinding implements Unbinder {
  private ClassiftyDetialActivity target;

  @UiThread
  public ClassiftyDetialActivity_ViewBinding(ClassiftyDetialActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassiftyDetialActivity_ViewBinding(ClassiftyDetialActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in the message.
    target.indicatorViewClassifty = Utils.findRequiredViewAsType(source, R.id.indicator_view_classifty, "field 'indicatorViewClassifty'", TrackIndicatorView.class);
    target.classityDetailsViewpager = Utils.findRequiredViewAsType(source, R.id.classity_details_viewpager, "field 'classityDetailsViewpager'", ViewPager.class);
    target.backClassiftyBtn = Utils.findRequiredViewAsType(source, R.id.back_classifty_btn, "field 'backClassiftyBtn'", TextView.class);
    target.classifyDetailsTitle = Utils.findRequiredViewAsType(source, R.id.classify_details_title, "field 'classifyDetailsTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassiftyDetialActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorViewClassifty = null;
    target.classityDetailsViewpager = null;
    target.backClassiftyBtn = null;
    target.classifyDetailsTitle = null;
  }
}
