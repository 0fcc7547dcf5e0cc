/*
 * Binds StlyeFragment's styleRecview field to the RecyclerView with id style_recview found in the
 * given root view, and fails if that view is missing or of another type. unbind clears the field
 * and the target, and a second unbind throws IllegalStateException.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

public class StlyeFragment_ViewBinding implements Unbinder {
    private StlyeFragment target;

    @UiThread
    public StlyeFragment_ViewBinding(StlyeFragment target, View source) {
        this.target = target;

        target.styleRecview = Utils.findRequiredViewAsType(source, R.id.style_recview, "field 'styleRecview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StlyeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.styleRecview = null;
    }
}
