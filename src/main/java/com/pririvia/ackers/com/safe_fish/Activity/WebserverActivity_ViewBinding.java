/*
 * Binds WebserverActivity's seek bar, frame layout, text views and toolbar by resource id, using
 * the window's decor view unless a root is given. It links a debounced click on the back button to
 * the activity's argument-free onViewClicked(). unbind() clears all five fields and the listener,
 * and a second call throws IllegalStateException.
 */
package com.pririvia.ackers.com.safe_fish.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

public class WebserverActivity_ViewBinding implements Unbinder {
  private WebserverActivity target;

  private View backBtnComnucateView;

  @UiThread
  public WebserverActivity_ViewBinding(WebserverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebserverActivity_ViewBinding(final WebserverActivity target, View source) {
    this.target = target;

    View view;
    target.webSbr = Utils.findRequiredViewAsType(source, R.id.web_sbr, "field 'webSbr'", SeekBar.class);
    target.commubityWeb = Utils.findRequiredViewAsType(source, R.id.commubity_web, "field 'commubityWeb'", FrameLayout.class);
    // The raw view is kept so the same object can be cast into the field and also receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.back_btn_comnucate, "field 'backBtnComnucate' and method 'onViewClicked'");
    target.backBtnComnucate = Utils.castView(view, R.id.back_btn_comnucate, "field 'backBtnComnucate'", TextView.class);
    backBtnComnucateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the software details binding, the clicked view is not passed on, because
        // onViewClicked here takes no argument.
        target.onViewClicked();
      }
    });
    target.webmessageInfo = Utils.findRequiredViewAsType(source, R.id.webmessage_info, "field 'webmessageInfo'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebserverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webSbr = null;
    target.commubityWeb = null;
    target.backBtnComnucate = null;
    target.webmessageInfo = null;
    target.toolbar = null;

    // Removing the listener drops its captured reference to the activity.
    backBtnComnucateView.setOnClickListener(null);
    backBtnComnucateView = null;
  }
}
