/*
 * Gives every grid cell equal gaps, with the same gap at the outer edges.
 */
package com.pririvia.ackers.com.safe_fish.model;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description: 功能  网格等间距
 */

public class RecyclerGridSpaceDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public RecyclerGridSpaceDecoration(int space) {
        this.space = space;
    }

    //每个格子左右各分一份间距，行与行之间留一份
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The list must use a GridLayoutManager, or this cast throws.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // For space 30 and three columns, left/right are 30/10, 20/20 and 10/30, so every gap is
        // 30; only the first row gets a top gap.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        if (position < spanCount) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
