/*
 * Binds the views of a DetailsFragment in ButterKnife's generated style. The constructor finds
 * each view by its R.id inside the given root and stores it in the fragment's fields. unbind()
 * later clears those fields. Each instance serves a single cycle: construct once, then unbind
 * once.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.view.AutoSplitTextView;

/**
 * Holds the fragment only between construction and unbind(); a null target marks the bindings as
 * already cleared.
 */
public class DetailsFragment_ViewBinding implements Unbinder {
  private DetailsFragment target;

  @UiThread
  public DetailsFragment_ViewBinding(DetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The quoted field name goes into that error message, so the message points at
    // the failing field.
    target.detailsImageshowRec = Utils.findRequiredViewAsType(source, R.id.details_imageshow_rec, "field 'detailsImageshowRec'", RecyclerView.class);
    target.specialityText = Utils.findRequiredViewAsType(source, R.id.speciality_text, "field 'specialityText'", AutoSplitTextView.class);
    target.introduceText = Utils.findRequiredViewAsType(source, R.id.introduce_text, "field 'introduceText'", AutoSplitTextView.class);
    target.versionNumber = Utils.findRequiredViewAsType(source, R.id.version_number, "field 'versionNumber'", TextView.class);
    target.versionSetnumber = Utils.findRequiredViewAsType(source, R.id.version_setnumber, "field 'versionSetnumber'", TextView.class);
    target.dateNumber = Utils.findRequiredViewAsType(source, R.id.date_number, "field 'dateNumber'", TextView.class);
    target.dateSetnumber = Utils.findRequiredViewAsType(source, R.id.date_setnumber, "field 'dateSetnumber'", TextView.class);
    target.loadNumber = Utils.findRequiredViewAsType(source, R.id.load_number, "field 'loadNumber'", TextView.class);
    target.loadSetnumber = Utils.findRequiredViewAsType(source, R.id.load_setnumber, "field 'loadSetnumber'", TextView.class);
    target.appsizeNumber = Utils.findRequiredViewAsType(source, R.id.appsize_number, "field 'appsizeNumber'", TextView.class);
    target.appsizeSetnumber = Utils.findRequiredViewAsType(source, R.id.appsize_setnumber, "field 'appsizeSetnumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before clearing, so a second
    // unbind() hits the null check and throws instead of passing silently.
    DetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views from the torn-down layout.
    target.detailsImageshowRec = null;
    target.specialityText = null;
    target.introduceText = null;
    target.versionNumber = null;
    target.versionSetnumber = null;
    target.dateNumber = null;
    target.dateSetnumber = null;
    target.loadNumber = null;
    target.loadSetnumber = null;
    target.appsizeNumber = null;
    target.appsizeSetnumber = null;
  }
}
