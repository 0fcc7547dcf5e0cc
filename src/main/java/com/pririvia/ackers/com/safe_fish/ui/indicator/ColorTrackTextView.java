/*
 * Replaces TextView's drawing with its own. The text is measured, centred in the padded area and
 * drawn as one line twice, each pass clipped to one side of a split point, so part of it shows in
 * a change colour. The setters store the colour, direction or progress and invalidate the view.
 * onDraw derives the split from these values on every frame.
 */
package com.pririvia.ackers.com.safe_fish.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Description: 两种颜色的文字
 * The text is drawn in its own colour and, over the part given by the progress (0..1), in the
 * change colour: from the left for LEFT_TO_RIGHT, from the right for RIGHT_TO_LEFT.
 */

public class ColorTrackTextView extends TextView {
    private int mChangeColor;
    private float mCurrentProgress;
    private Direction mDirection = Direction.LEFT_TO_RIGHT;

    public enum Direction {
        LEFT_TO_RIGHT, RIGHT_TO_LEFT
    }

    public ColorTrackTextView(Context context) {
        // Views built in code get 12dp of left and right padding; inflated views keep the padding
        // from their attributes.
        this(context, null);
        //代码里创建的（索引）留出左右间距
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
    }

    public ColorTrackTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ColorTrackTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts as the text colour, so both parts look the same until setChangeColor is called.
        mChangeColor = getCurrentTextColor();
        setGravity(Gravity.CENTER);
    }

    public void setChangeColor(int changeColor) {
        mChangeColor = changeColor;
        invalidate();
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
        invalidate();
    }

    public void setCurrentProgress(float currentProgress) {
        // Clamped to 0..1; for example, 1.3 becomes 1 and -0.2 becomes 0.
        mCurrentProgress = Math.max(0, Math.min(1, currentProgress));
        invalidate();
    }

    //文字画两遍  每遍只画自己那一段
    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        Paint paint = getPaint();
        float textWidth = paint.measureText(text);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft() + (contentWidth - textWidth) / 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the text vertically: ascent is negative, so for height 100, ascent -40 and
        // descent 10 the baseline is 50 + 15 = 65.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        // For left 20, text width 100 and progress 0.25, the split is 45 when colouring from the
        // left and 95 when colouring from the right.
        float split = mDirection == Direction.LEFT_TO_RIGHT
                ? left + textWidth * mCurrentProgress
                : left + textWidth * (1 - mCurrentProgress);
        boolean changeOnLeft = mDirection == Direction.LEFT_TO_RIGHT;
        drawPart(canvas, text, left, baseline, 0, split, changeOnLeft ? mChangeColor : getCurrentTextColor());
        // The second pass clips from the split to the full width, so the two passes together cover
        // the whole text.
        drawPart(canvas, text, left, baseline, split, getWidth(), changeOnLeft ? getCurrentTextColor() : mChangeColor);
    }

    private void drawPart(Canvas canvas, String text, float x, float baseline, float start, float end, int color) {
        // save and restore keep each clip from narrowing the next pass.
        canvas.save();
        canvas.clipRect(start, 0, end, getHeight());
        getPaint().setColor(color);
        canvas.drawText(text, x, baseline, getPaint());
        canvas.restore();
    }
}
