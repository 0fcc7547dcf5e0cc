/*
 * Finds the SoftwareDetails activity's views by resource id under a root view and stores them in
 * the activity's fields. The root is either a given view or the window's decor view. A debounced
 * click listener on the back button calls the activity's onViewClicked(View). unbind() must be
 * called at most once after construction: it nulls every bound field and removes the back button's
 * listener, and a second call throws.
 */
package com.pririvia.ackers.com.safe_fish.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.baselibrary.view.StarBar;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.view.IndexViewPager;

public class SoftwareDetails_ViewBinding implements Unbinder {
  private SoftwareDetails target;

  /**
   * The back button is kept here only so that unbind() can remove its click listener later.
   */
  private View backBtnSoftView;

  @UiThread
  public SoftwareDetails_ViewBinding(SoftwareDetails target) {
    // The decor view is the top of the window's view tree, so every view in the activity's layout
    // is found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoftwareDetails_ViewBinding(final SoftwareDetails target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.icoDetailsBig = Utils.findRequiredViewAsType(source, R.id.ico_details_big, "field 'icoDetailsBig'", ImageView.class);
    target.detailsName = Utils.findRequiredViewAsType(source, R.id.details_name, "field 'detailsName'", TextView.class);
    target.detailsCompany = Utils.findRequiredViewAsType(source, R.id.details_company, "field 'detailsCompany'", TextView.class);
    target.detailsNumber = Utils.findRequiredViewAsType(source, R.id.details_number, "field 'detailsNumber'", TextView.class);
    target.softwareSave = Utils.findRequiredViewAsType(source, R.id.software_save, "field 'softwareSave'", Button.class);
    target.softwareShare = Utils.findRequiredViewAsType(source, R.id.software_share, "field 'softwareShare'", Button.class);
    target.swftwareViewpager = Utils.findRequiredViewAsType(source, R.id.swftware_viewpager, "field 'swftwareViewpager'", IndexViewPager.class);
    target.softwareRop = Utils.findRequiredViewAsType(source, R.id.software_rop, "field 'softwareRop'", RadioGroup.class);
    // The view is looked up and cast in two steps because the raw View is also needed for the
    // listener and for backBtnSoftView.
    view = Utils.findRequiredView(source, R.id.back_btn_soft, "field 'backBtnSoft' and method 'onViewClicked'");
    target.backBtnSoft = Utils.castView(view, R.id.back_btn_soft, "field 'backBtnSoft'", TextView.class);
    backBtnSoftView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.softAppname = Utils.findRequiredViewAsType(source, R.id.soft_appname, "field 'softAppname'", TextView.class);
    target.postBtnApp = Utils.findRequiredViewAsType(source, R.id.post_btn_app, "field 'postBtnApp'", TextView.class);
    target.detailsBtn = Utils.findRequiredViewAsType(source, R.id.details_btn, "field 'detailsBtn'", RadioButton.class);
    target.discussBtn = Utils.findRequiredViewAsType(source, R.id.discuss_btn, "field 'discussBtn'", RadioButton.class);
    target.recommendBtn = Utils.findRequiredViewAsType(source, R.id.recommend_btn, "field 'recommendBtn'", RadioButton.class);
    target.softwareStar = Utils.findRequiredViewAsType(source, R.id.software_star, "field 'softwareStar'", StarBar.class);
    target.softwareBtnrec = Utils.findRequiredViewAsType(source, R.id.software_btnrec, "field 'softwareBtnrec'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftwareDetails target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icoDetailsBig = null;
    target.detailsName = null;
    target.detailsCompany = null;
    target.detailsNumber = null;
    target.softwareSave = null;
    target.softwareShare = null;
    target.swftwareViewpager = null;
    target.softwareRop = null;
    target.backBtnSoft = null;
    target.softAppname = null;
    target.postBtnApp = null;
    target.detailsBtn = null;
    target.discussBtn = null;
    target.recommendBtn = null;
    target.softwareStar = null;
    target.softwareBtnrec = null;

    // The anonymous listener captures target, so it is removed here to stop the view from holding
    // the activity after unbinding.
    backBtnSoftView.setOnClickListener(null);
    backBtnSoftView = null;
  }
}
