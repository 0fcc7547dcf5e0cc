/*
 * Binds BannerDialogFragment's bannerRecycler and bannerShowbanner fields to views found by id
 * inside source, and nulls both fields in unbind.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

public class BannerDialogFragment_ViewBinding implements Unbinder {
    private BannerDialogFragment target;

    @UiThread
    public BannerDialogFragment_ViewBinding(BannerDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws if its view is absent or of the wrong type, naming the field in the
        // message.
        target.bannerRecycler = Utils.findRequiredViewAsType(source, R.id.banner_recycler, "field 'bannerRecycler'", RecyclerView.class);
        target.bannerShowbanner = Utils.findRequiredViewAsType(source, R.id.banner_showbanner, "field 'bannerShowbanner'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerDialogFragment target = this.target;
        // unbind works only once, because target is cleared on the first call and a second call
        // then throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerRecycler = null;
        target.bannerShowbanner = null;
    }
}
