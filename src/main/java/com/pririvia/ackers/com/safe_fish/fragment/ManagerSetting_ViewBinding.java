/*
 * Connects a ManagerSetting screen to its layout: the constructor looks up each view by resource
 * id, stores it in the target's fields, and wires click listeners on the back button and the five
 * switch views. Lookups run in layout-id order, and the first missing or wrongly typed view stops
 * construction with an exception. unbind reverses the work by nulling the target's fields and
 * detaching every listener, and may be called only once. Views that carry listeners are also kept
 * in this object's own fields, so that unbind can reach them after the target's fields are
 * cleared.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

public class ManagerSetting_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; unbind sets it to null, and a null value marks the bindings as
   * already cleared.
   */
  private ManagerSetting target;

  /**
   * Kept separately from the target's field so unbind can still remove the listener after that
   * field is nulled.
   */
  private View backBtnMessagesetView;

  private View switchNetOneView;

  private View switchNetTwoView;

  private View switchNetThreeView;

  private View switchNetFourView;

  private View switchNetFiveView;

  @UiThread
  public ManagerSetting_ViewBinding(ManagerSetting target, View source) {
    this.target = target;

    View view;
    // The description string becomes part of the IllegalStateException message if the id is absent
    // from source.
    view = Utils.findRequiredView(source, R.id.back_btn_messageset, "field 'backBtnMessageset', method 'onViewClicked', and method 'onViewClicked'");
    target.backBtnMessageset = Utils.castView(view, R.id.back_btn_messageset, "field 'backBtnMessageset'", TextView.class);
    backBtnMessagesetView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops rapid repeat clicks. Both
    // overloads run on each back click, the no-argument one first, so any state it changes is
    // already visible to onViewClicked(View).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    // Views with no listener are looked up and cast in one call and are not kept here, since
    // unbind only needs to null the target's field.
    target.discrbelText = Utils.findRequiredViewAsType(source, R.id.discrbel_text, "field 'discrbelText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_net_one, "field 'switchNetOne' and method 'onViewClicked'");
    target.switchNetOne = Utils.castView(view, R.id.switch_net_one, "field 'switchNetOne'", TextView.class);
    switchNetOneView = view;
    // Every switch calls the same onViewClicked(View), so the fragment tells the five switches
    // apart only by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.discrbelTextOther = Utils.findRequiredViewAsType(source, R.id.discrbel_text_other, "field 'discrbelTextOther'", TextView.class);
    target.discrbelTextTwo = Utils.findRequiredViewAsType(source, R.id.discrbel_text_two, "field 'discrbelTextTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_net_two, "field 'switchNetTwo' and method 'onViewClicked'");
    target.switchNetTwo = Utils.castView(view, R.id.switch_net_two, "field 'switchNetTwo'", TextView.class);
    switchNetTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.discrbelTextThree = Utils.findRequiredViewAsType(source, R.id.discrbel_text_three, "field 'discrbelTextThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_net_three, "field 'switchNetThree' and method 'onViewClicked'");
    target.switchNetThree = Utils.castView(view, R.id.switch_net_three, "field 'switchNetThree'", TextView.class);
    switchNetThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.discrbelFour = Utils.findRequiredViewAsType(source, R.id.discrbel_four, "field 'discrbelFour'", TextView.class);
    target.discrbelTextFour = Utils.findRequiredViewAsType(source, R.id.discrbel_text_four, "field 'discrbelTextFour'", TextView.class);
    target.instanceText = Utils.findRequiredViewAsType(source, R.id.instance_text, "field 'instanceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_net_four, "field 'switchNetFour' and method 'onViewClicked'");
    target.switchNetFour = Utils.castView(view, R.id.switch_net_four, "field 'switchNetFour'", TextView.class);
    switchNetFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.otherText = Utils.findRequiredViewAsType(source, R.id.other_text, "field 'otherText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_net_five, "field 'switchNetFive' and method 'onViewClicked'");
    target.switchNetFive = Utils.castView(view, R.id.switch_net_five, "field 'switchNetFive'", TextView.class);
    switchNetFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerSetting target = this.target;
    // A second call fails here instead of reaching the view fields, which are already null after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means even a failure partway through leaves the binding marked as
    // cleared.
    this.target = null;

    // Dropping these references lets the fragment's views be released while the fragment object
    // itself lives on.
    target.backBtnMessageset = null;
    target.discrbelText = null;
    target.switchNetOne = null;
    target.discrbelTextOther = null;
    target.discrbelTextTwo = null;
    target.switchNetTwo = null;
    target.discrbelTextThree = null;
    target.switchNetThree = null;
    target.discrbelFour = null;
    target.discrbelTextFour = null;
    target.instanceText = null;
    target.switchNetFour = null;
    target.otherText = null;
    target.switchNetFive = null;

    // Each anonymous listener captured the constructor's target parameter, so removing the
    // listeners also removes those remaining references to the fragment.
    backBtnMessagesetView.setOnClickListener(null);
    backBtnMessagesetView = null;
    switchNetOneView.setOnClickListener(null);
    switchNetOneView = null;
    switchNetTwoView.setOnClickListener(null);
    switchNetTwoView = null;
    switchNetThreeView.setOnClickListener(null);
    switchNetThreeView = null;
    switchNetFourView.setOnClickListener(null);
    switchNetFourView = null;
    switchNetFiveView.setOnClickListener(null);
    switchNetFiveView = null;
  }
}
