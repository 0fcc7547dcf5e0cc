package com.pririvia.ackers.com.safe_fish.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Description: 按宽度自动换行的 TextView
 * TextView breaks lines at words, so mixed Chinese and English text leaves ragged gaps. This
 * view breaks the text itself, character by character, at the width it has, and again when
 * that width changes.
 */

public class AutoSplitTextView extends TextView {
    private CharSequence mRawText;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mRawText = text;
        super.setText(autoSplit(text), type);
    }

    //宽度变了  按新宽度重新分行
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && mRawText != null) setText(mRawText);
    }

    private CharSequence autoSplit(CharSequence text) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (text == null || width <= 0) return text;
        Paint paint = getPaint();
        StringBuilder result = new StringBuilder();
        String[] paragraphs = text.toString().replace("\r", "").split("\n", -1);
        for (int p = 0; p < paragraphs.length; p++) {
            if (p > 0) result.append('\n');
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < paragraphs[p].length(); i++) {
                char c = paragraphs[p].charAt(i);
                //加上这个字就超宽：先换行
                if (line.length() > 0 && paint.measureText(line.toString() + c) > width) {
                    result.append(line).append('\n');
                    line.setLength(0);
                }
                line.append(c);
            }
            result.append(line);
        }
        return result.toString();
    }
}
