/*
 * Connects ChoicenessDetailsActivity's annotated fields to views looked up by id and wires its
 * back button to onViewClicked. The constructor fills each field and fails if a view is missing or
 * has the wrong type; unbind reverses this once, clearing every field and the click listener.
 */
package com.pririvia.ackers.com.safe_fish.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

public class ChoicenessDetailsActivity_ViewBinding implements Unbinder {
  private ChoicenessDetailsActivity target;

  private View choicenessBackbtnView;

  @UiThread
  public ChoicenessDetailsActivity_ViewBinding(ChoicenessDetailsActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoicenessDetailsActivity_ViewBinding(final ChoicenessDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.choiceness_backbtn, "field 'choicenessBackbtn' and method 'onViewClicked'");
    target.choicenessBackbtn = Utils.castView(view, R.id.choiceness_backbtn, "field 'choicenessBackbtn'", TextView.class);
    // Kept so unbind can detach the click listener later.
    choicenessBackbtnView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a burst of taps
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.choicenessName = Utils.findRequiredViewAsType(source, R.id.choiceness_name, "field 'choicenessName'", TextView.class);
    target.choicenessTitleim = Utils.findRequiredViewAsType(source, R.id.choiceness_titleim, "field 'choicenessTitleim'", ImageView.class);
    target.choicenessContents = Utils.findRequiredViewAsType(source, R.id.choiceness_contents, "field 'choicenessContents'", TextView.class);
    target.chocenessDetailsRecycler = Utils.findRequiredViewAsType(source, R.id.choceness_details_recycler, "field 'chocenessDetailsRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoicenessDetailsActivity target = this.target;
    // A second unbind call throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choicenessBackbtn = null;
    target.choicenessName = null;
    target.choicenessTitleim = null;
    target.choicenessContents = null;
    target.chocenessDetailsRecycler = null;

    choicenessBackbtnView.setOnClickListener(null);
    choicenessBackbtnView = null;
  }
}
