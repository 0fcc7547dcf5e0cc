/*
 * Draws a divider drawable under each laid-out row of a list. getItemOffsets reserves the
 * drawable's intrinsic height below each item, and onDraw paints the drawable into that gap across
 * the list's padded width.
 */
package com.pririvia.ackers.com.safe_fish.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description: 功能  列表分割线
 */

public class ListItemDecnation extends RecyclerView.ItemDecoration {
    private Drawable itemDecoration;

    public ListItemDecnation(Context context, int decorionId) {
        // Resolved once; the reserved gap and the drawn height both come from its intrinsic
        // height, so they always agree.
        itemDecoration = ContextCompat.getDrawable(context, decorionId);
    }

    //每一行下面留出分割线的高度
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = itemDecoration.getIntrinsicHeight();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the width inside the list's left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childview = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childview.getLayoutParams();
            // The divider starts below the child's bottom margin; for example, bottom 100, margin
            // 4 and intrinsic height 2 give a divider from 104 to 106.
            int top = childview.getBottom() + params.bottomMargin;
            int bootom = top + itemDecoration.getIntrinsicHeight();
            //设置绘制的范围
            itemDecoration.setBounds(left, top, right, bootom);
            //绘制
            itemDecoration.draw(c);
        }
    }
}
