/*
 * Draws a horizontal progress bar with its progress value printed as a number on its right. The
 * constructor widens the right padding by the width of four digits plus 4dp, so the bar itself
 * stops short. onDraw then lets the superclass draw the bar and writes getProgress() into that
 * reserved strip, centred vertically.
 */
package com.pririvia.ackers.com.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Description: 带数字的水平进度条
 * The bar leaves room on its right, where the value (e.g. the number of ratings) is drawn.
 */

public class HorizontalProgressBarWithNumber extends ProgressBar {
    /**
     * Grey, 10sp and anti-aliased by default; setmTextColor changes only the colour.
     */
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Width of the reserved strip in pixels, fixed once at construction from the 10sp text size.
     * Changing the text size later would not resize it.
     */
    private final int mTextArea;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(0xFF9E9E9E);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        //右边留出四位数的宽度写数字
        mTextArea = (int) (mTextPaint.measureText("0000") + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        // Adds to whatever right padding the layout already gave, so the bar's drawable ends
        // mTextArea pixels earlier than the layout says.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + mTextArea, getPaddingBottom());
    }

    //数字的颜色
    public void setmTextColor(int color) {
        // invalidate is needed because the colour is only read in onDraw.
        mTextPaint.setColor(color);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Centres the text vertically. ascent is negative, so with ascent -10 and descent 3 on a
        // 40px-high view the baseline is 20 - (-7)/2 = 23.5.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        // Starts the text at the right edge of the bar plus the leftover 4dp gap, i.e. the strip's
        // width minus the four-digit text width.
        float x = getWidth() - getPaddingRight() + (mTextArea - mTextPaint.measureText("0000"));
        // Prints the raw progress, not a percentage. With max 100 and progress 37 it shows "37".
        canvas.drawText(String.valueOf(getProgress()), x, baseline, mTextPaint);
    }
}
