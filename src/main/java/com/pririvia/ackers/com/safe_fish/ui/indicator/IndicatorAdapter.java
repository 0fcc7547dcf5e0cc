/*
 * Abstract adapter that supplies indicator views. Subclasses give the count and a view per
 * position, and may override the highlight and restore hooks and the bottom track view, which
 * defaults to null.
 */
package com.pririvia.ackers.com.safe_fish.ui.indicator;

import android.view.View;
import android.view.ViewGroup;

public abstract class IndicatorAdapter<T extends View> {

    /**
     * 获取底部轨道View
     */
    public View getBottomTrackView(){
        return null;
    }

    /**
     * 获取索引数量
     */
    public abstract int getCount();

    /**
     * 获取索引View
     */
    public abstract T getView(int pos, ViewGroup parent);

    /**
     * 高亮索引View
     */
    public void highLightIndicator(T view) {

    }

    /**
     * 恢复索引View
     */
    public void restoreIndicator(T view) {

    }

}
