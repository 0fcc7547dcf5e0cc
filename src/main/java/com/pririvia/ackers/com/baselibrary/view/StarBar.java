/*
 * Draws five stars side by side and fills them in gold from the left according to a mark between 0
 * and 5. Fractions fill part of a star through a clip rectangle. setStarMark clamps and redraws.
 * onTouchEvent turns a touch position into a whole mark, but only when the view is clickable and
 * enabled. Each star is rebuilt into one shared Path for every draw, so drawing is not reentrant
 * across threads.
 */
package com.pririvia.ackers.com.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Description: 五颗星的评分条
 * Shows a mark from 0 to 5 (half stars drawn in part). Lists only show it; a bar that is
 * clickable in its layout (grade_layout) also lets the user set the mark by touch.
 */

public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    /**
     * Shared by the grey and gold passes; the colour is switched before each drawPath.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rebuilt for each star inside onDraw rather than cached per star.
     */
    private final Path mStar = new Path();
    private float mStarMark;
    /**
     * Only stored; nothing in this class reads it back.
     */
    private String mStaus;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //显示分数  超出 0..5 的取边界
    public void setStarMark(float mark) {
        // For example, 7 becomes 5, -1 becomes 0 and 3.5 stays 3.5.
        mStarMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return mStarMark;
    }

    //列表里都传 "null"：只保存
    public void setStaus(String staus) {
        mStaus = staus;
    }

    private float starWidth() {
        // Each star's slot is one fifth of the width inside the padding. A 500px-wide view without
        // padding gives 100px per star.
        return (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STAR_COUNT;
    }

    //触摸设置分数  只有可点击的评分条才接收
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no width yet, for instance before layout, starWidth is 0 and dividing by it would
        // give infinity or NaN. Such touches go to the default handling.
        if (!isClickable() || !isEnabled() || starWidth() <= 0) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Rounds up to whole stars. With 100px slots a touch at x=230 gives 2.3, so the
                // mark is 3. A touch left of the padding gives a negative value that setStarMark
                // clamps to 0.
                setStarMark((float) Math.ceil((event.getX() - getPaddingLeft()) / starWidth()));
                break;
            case MotionEvent.ACTION_UP:
                // The click listener fires once per gesture, on lift, after the mark has already
                // been updated by DOWN and MOVE.
                performClick();
                break;
        }
        // Returning true for every action keeps the following MOVE and UP events coming to this
        // view.
        return true;
    }

    /**
     * Overridden so that performClick from onTouchEvent goes through a method that accessibility
     * tools also call.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    //先画灰色的星  再按分数把左边那部分画成金色
    @Override
    protected void onDraw(Canvas canvas) {
        float w = starWidth();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing can be drawn until layout gives the view a positive size.
        if (w <= 0 || h <= 0) return;
        // The star fits its slot or the height, whichever is smaller, at 90% so neighbours keep a
        // gap. A 100×40 slot gives r = 18.
        float r = Math.min(w, h) / 2 * 0.9f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + w * i + w / 2;
            float cy = getPaddingTop() + h / 2;
            buildStar(cx, cy, r);
            mPaint.setColor(0xFFBDBDBD);
            canvas.drawPath(mStar, mPaint);
            // How much of star i is gold, from 0 to 1. For mark 3.5: stars 0–2 get 1, star 3 gets
            // 0.5 and star 4 gets 0.
            float fill = Math.max(0, Math.min(1, mStarMark - i));
            if (fill > 0) {
                canvas.save();
                // Keeps only the left fraction of the star's bounding square, so 0.5 paints the
                // left half. save and restore stop the clip from reaching the next star.
                canvas.clipRect(cx - r, cy - r, cx - r + 2 * r * fill, cy + r);
                mPaint.setColor(0xFFFFC107);
                canvas.drawPath(mStar, mPaint);
                canvas.restore();
            }
        }
    }

    //五角星：外圈和内圈交替的十个点
    private void buildStar(float cx, float cy, float r) {
        mStar.reset();
        for (int k = 0; k < 10; k++) {
            // Steps of 36° starting at -90°, so point 0 is straight up and the star points upward.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            // Even points lie on the outer radius and odd points on an inner radius of 0.4r, which
            // gives the five notches.
            float radius = k % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (k == 0) mStar.moveTo(x, y);
            else mStar.lineTo(x, y);
        }
        mStar.close();
    }
}
