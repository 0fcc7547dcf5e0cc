/*
 * Binds Classifty_details_Tfragment's classifyDetailsTItemLayout field to the RecyclerView with
 * the same id, and clears that field in unbind.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvia.ackers.com.safe_fish.R;

public class Classifty_details_Tfragment_ViewBinding implements Unbinder {
    private Classifty_details_Tfragment target;

    @UiThread
    public Classifty_details_Tfragment_ViewBinding(Classifty_details_Tfragment target, View source) {
        this.target = target;

        // Throws if the view is absent or is not a RecyclerView, naming the field in the message.
        target.classifyDetailsTItemLayout = Utils.findRequiredViewAsType(source, R.id.classify_details_t_item_layout, "field 'classifyDetailsTItemLayout'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Classifty_details_Tfragment target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.classifyDetailsTItemLayout = null;
    }
}
