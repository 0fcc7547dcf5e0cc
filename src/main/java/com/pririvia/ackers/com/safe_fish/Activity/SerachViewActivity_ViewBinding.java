/*
 * Wires SerachViewActivity's eight annotated view fields to views in its layout and connects the
 * text_3 view's click to onViewClicked. The constructor looks up every view by id under a root
 * view. unbind nulls all fields, removes the click listener, and may run only once per instance.
 */
package com.pririvia.ackers.com.safe_fish.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

public class SerachViewActivity_ViewBinding implements Unbinder {
  private SerachViewActivity target;

  /**
   * Kept so unbind can detach the click listener from text_3.
   */
  private View text3View;

  @UiThread
  public SerachViewActivity_ViewBinding(SerachViewActivity target) {
    // Uses the decor view as root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SerachViewActivity_ViewBinding(final SerachViewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has another type, naming the field.
    target.backBtnSerach = Utils.findRequiredViewAsType(source, R.id.back_btn_serach, "field 'backBtnSerach'", TextView.class);
    target.serachViewBox = Utils.findRequiredViewAsType(source, R.id.serachView_box, "field 'serachViewBox'", EditText.class);
    target.serachviewRecyclerview = Utils.findRequiredViewAsType(source, R.id.serachview_recyclerview, "field 'serachviewRecyclerview'", RecyclerView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'text2'", TextView.class);
    // text_3 is looked up once and serves both as the text3 field and as the click target.
    view = Utils.findRequiredView(source, R.id.text_3, "field 'text3' and method 'onViewClicked'");
    target.text3 = Utils.castView(view, R.id.text_3, "field 'text3'", TextView.class);
    text3View = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.serachViewRecycler = Utils.findRequiredViewAsType(source, R.id.serachView_recycler, "field 'serachViewRecycler'", RecyclerView.class);
    target.serachistory = Utils.findRequiredViewAsType(source, R.id.serachistory, "field 'serachistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SerachViewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnSerach = null;
    target.serachViewBox = null;
    target.serachviewRecyclerview = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.serachViewRecycler = null;
    target.serachistory = null;

    // Removing the listener ends the view's reference to the activity through the anonymous
    // listener.
    text3View.setOnClickListener(null);
    text3View = null;
  }
}
