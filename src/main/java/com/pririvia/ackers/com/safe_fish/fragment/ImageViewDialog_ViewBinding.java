/*
 * Binds ImageViewDialog's ViewPager field from the root view and nulls it on unbind. No listeners
 * are involved, and unbind may run once.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

/**
 * Binds the views of ImageViewDialog into its fields and click handlers; unbind clears them.
 */
public class ImageViewDialog_ViewBinding implements Unbinder {
  private ImageViewDialog target;

  @UiThread
  public ImageViewDialog_ViewBinding(final ImageViewDialog target, View source) {
    this.target = target;

    // Throws if image_pager is missing or not a ViewPager.
    target.imagePager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePager = null;
  }
}
