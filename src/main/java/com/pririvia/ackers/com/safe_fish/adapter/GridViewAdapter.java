/*
 * Category grid adapter: for each ClassiftyResult it puts only the name into the item's text view.
 * The position and the other fields of the result are not used.
 */
package com.pririvia.ackers.com.safe_fish.adapter;

import android.content.Context;

import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyResult;
import com.pririvia.ackers.com.safe_fish.R;

import java.util.List;

public class GridViewAdapter extends RecyclerViewCommonAdapter<ClassiftyResult>{
    public GridViewAdapter(Context context, List<ClassiftyResult> data, int xmlId) {
        super(context, data, xmlId);
    }

    @Override
    protected void transfer(ViewHolder holder, ClassiftyResult classiftyResult, int position) {
        holder.setText(R.id.text, classiftyResult.getName());
    }
}
