/*
 * Draws divider drawables between the cells of a RecyclerView grid, with a horizontal line under
 * each cell and a vertical line to its right. getItemOffsets reserves room for both lines. It
 * leaves no room right of the last column or below the last row, which isLastRight and
 * isLastBottom detect from the layout position and span count. onDraw paints both lines for every
 * attached child beneath the items.
 */
package com.pririvia.ackers.com.safe_fish.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pririvia.ackers.com.safe_fish.R;

/**
 * Description: 功能  分类
 */

public class GridItemDecnation extends RecyclerView.ItemDecoration {
    /**
     * Vertical divider, chosen by the caller's resource id. Its intrinsic width sets the right
     * gap.
     */
    private Drawable VItemDecoration;
    /**
     * Horizontal divider, always the fixed shape_classity_item_hor resource. Its intrinsic height
     * sets the bottom gap.
     */
    private Drawable HItemDecoration;

    public GridItemDecnation(Context context, int VdecorionId) {
        VItemDecoration = ContextCompat.getDrawable(context, VdecorionId);
        HItemDecoration = ContextCompat.getDrawable(context, R.drawable.shape_classity_item_hor);
    }

    //设置绘制的区域
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = HItemDecoration.getIntrinsicHeight();
        outRect.right = VItemDecoration.getIntrinsicWidth();
        int rightPosition = VItemDecoration.getIntrinsicWidth();
        int bottomPosition = HItemDecoration.getIntrinsicHeight();
        // With 3 columns, position 5 ends its row, so its right gap becomes 0.
        if (isLastRight(view, parent)) {
            rightPosition = 0;
        }
        if (isLastBottom(view, parent)) {
            bottomPosition = 0;
        }
        outRect.bottom = bottomPosition;
        outRect.right = rightPosition;
    }

    //横着画一次  竖着画一次
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHro(c, parent);
        drawVer(c, parent);
    }

    private void drawVer(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childview = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childview.getLayoutParams();
            // The vertical line is inset by 40 pixels at the top and bottom of the cell, so it
            // stops short of the horizontal lines.
            int top = childview.getTop() - params.topMargin + 40;
            int bootom = childview.getBottom() - 40;
            int left = childview.getRight() + params.rightMargin;
            int right = left + VItemDecoration.getIntrinsicWidth();
            //设置绘制的范围
            VItemDecoration.setBounds(left, top, right, bootom);
            //绘制
            VItemDecoration.draw(c);
        }
    }

    private void drawHro(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childview = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childview.getLayoutParams();
            int left = childview.getLeft() - params.leftMargin;
            // Extended by the vertical divider's width so the line also runs under the gap to the
            // right of the cell.
            int right = childview.getRight() + params.rightMargin + VItemDecoration.getIntrinsicWidth();
            int top = childview.getBottom() + params.bottomMargin;
            int bootom = top + HItemDecoration.getIntrinsicHeight();
            //设置绘制的范围
            HItemDecoration.setBounds(left, top, right, bootom);
            //绘制
            HItemDecoration.draw(c);
        }
    }

    //是否为最右边
    public boolean isLastRight(View view, RecyclerView parent) {
        int current = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int hrCurrent = gethrCurrent(parent);
        //当前数量整除  就是最右边
        return (current + 1) % hrCurrent == 0;
    }

    //获取列表是几个格子
    private int gethrCurrent(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount;
        // Any layout manager other than a grid is treated as one column.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // X轴的数量
            spanCount = gridLayoutManager.getSpanCount();
        } else {
            spanCount = 1;
        }
        return spanCount;
    }

    //是否为最底部
    public boolean isLastBottom(View view, RecyclerView parent) {
        int hroCount = gethrCurrent(parent);
        int bottomPosition;
        //如果是3
        if ((parent.getAdapter().getItemCount()) % hroCount == 0) {//3的倍数
            bottomPosition = parent.getAdapter().getItemCount() / hroCount;//3 /  3   //6 / 3
        } else {//不是3的倍数
            bottomPosition = parent.getAdapter().getItemCount() / hroCount + 1;  //5/3 = 1  + 1 = 2
        }
        int current = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // With 5 items in 3 columns, the earlier rows hold (2 - 1) * 3 = 3 items, so positions 3
        // and 4 are in the bottom row. With one column, only position n - 1 passes, since current
        // + 1 > n - 1 needs current = n - 1.
        return (current + 1) > (bottomPosition - 1) * hroCount;  //位置  越过 前几行的 个数   就是在最底部
    }
}
