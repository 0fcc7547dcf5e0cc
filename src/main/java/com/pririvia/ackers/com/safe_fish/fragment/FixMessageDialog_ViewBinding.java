package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

/**
 * Binds the views of FixMessageDialog into its fields and click handlers; unbind clears them.
 */
public class FixMessageDialog_ViewBinding implements Unbinder {
  private FixMessageDialog target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View backBtnMessagefixView;

  private View tuiView;

  private View changeimageView;

  @UiThread
  public FixMessageDialog_ViewBinding(final FixMessageDialog target, View source) {
    this.target = target;

    View view;
    // Fails fast with an exception naming the field and method if back_btn_messagefix is missing;
    // castView then checks it is a TextView.
    view = Utils.findRequiredView(source, R.id.back_btn_messagefix, "field 'backBtnMessagefix' and method 'onViewClicked'");
    target.backBtnMessagefix = Utils.castView(view, R.id.back_btn_messagefix, "field 'backBtnMessagefix'", TextView.class);
    backBtnMessagefixView = view;
    // The debouncing listener drops further taps arriving before the first one is handled, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.personalMeassageRecycler = Utils.findRequiredViewAsType(source, R.id.personal_meassage_recycler, "field 'personalMeassageRecycler'", RecyclerView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.changeimage, "field 'changeimage' and method 'onViewClicked'");
    target.changeimage = Utils.castView(view, R.id.changeimage, "field 'changeimage'", RelativeLayout.class);
    changeimageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other two views, changeimage calls the onViewClicked overload that takes no
        // view.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tui, "field 'tui' and method 'onViewClicked'");
    target.tui = Utils.castView(view, R.id.tui, "field 'tui'", TextView.class);
    tuiView = view;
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
    FixMessageDialog target = this.target;
    // Guard makes a repeated unbind fail instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnMessagefix = null;
    target.toolbar = null;
    target.personalMeassageRecycler = null;
    target.image = null;
    target.changeimage = null;
    target.tui = null;

    // Removing each listener drops its anonymous class's reference to target, so the dialog is no
    // longer reachable from its views.
    backBtnMessagefixView.setOnClickListener(null);
    backBtnMessagefixView = null;
    tuiView.setOnClickListener(null);
    tuiView = null;
    changeimageView.setOnClickListener(null);
    changeimageView = null;
  }
}
