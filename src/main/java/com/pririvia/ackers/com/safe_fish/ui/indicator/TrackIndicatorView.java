/*
 * Horizontally scrolling tab strip bound to a ViewPager. setAdapter fills a row with one view per
 * adapter item, puts the adapter's bottom track view under the row if there is one, and registers
 * a page listener. A tap on an item sets the pager's page. Scroll events keep the strip scrolled
 * so the point between the current and next item stays centred, and page selection asks the
 * adapter to highlight one item and restore the rest. setAdapter can be called again; it first
 * detaches the previous listener and clears the old items and track.
 */
package com.pririvia.ackers.com.safe_fish.ui.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Description: ViewPager 上方的索引条
 * A horizontal strip of the adapter's views (with its bottom track view under it, if any). A
 * tap on an item shows its page; the current page's item is highlighted and the others are
 * restored; the strip follows the pager.
 */

public class TrackIndicatorView extends HorizontalScrollView {
    /**
     * Vertical container that holds the item row and, below it, the adapter's optional track view.
     */
    private final LinearLayout mRoot;
    private final LinearLayout mStrip;
    private IndicatorAdapter mAdapter;
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mListener;

    public TrackIndicatorView(Context context) {
        this(context, null);
    }

    public TrackIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrackIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mStrip = new LinearLayout(context);
        mStrip.setOrientation(LinearLayout.HORIZONTAL);
        // Height 0 with weight 1 lets the row take whatever height the track view leaves.
        mRoot.addView(mStrip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        addView(mRoot, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param smoothScroll whether a tap scrolls the pager through the pages between (true) or
     *                     jumps straight to the tapped page (false)
     */
    public void setAdapter(IndicatorAdapter<?> adapter, ViewPager pager, final boolean smoothScroll) {
        // A repeated setAdapter first detaches the old page listener, so the previous pager stops
        // driving this strip.
        if (mPager != null) mPager.removeOnPageChangeListener(mListener);
        mStrip.removeAllViews();
        // Every child after the row at index 0 is an old track view; with none, the count is zero
        // and nothing is removed.
        mRoot.removeViews(1, mRoot.getChildCount() - 1);
        mAdapter = adapter;
        mPager = pager;

        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, this);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mPager at tap time, which is the pager from the latest setAdapter.
                    mPager.setCurrentItem(position, smoothScroll);
                }
            });
            mStrip.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        View track = adapter.getBottomTrackView();
        // A null track view leaves only the row.
        if (track != null) mRoot.addView(track);

        mListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll events move the strip while the user drags; onPageSelected handles the
                // highlight separately.
                scrollToItem(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        };
        pager.addOnPageChangeListener(mListener);
        // Highlights the pager's current page right away rather than waiting for the first page
        // change.
        select(pager.getCurrentItem());
    }

    //高亮当前的  恢复其他的
    @SuppressWarnings("unchecked")
    private void select(int position) {
        // Positions outside the item count, such as pages the adapter has no item for, are
        // ignored.
        if (position < 0 || position >= mStrip.getChildCount()) return;
        for (int i = 0; i < mStrip.getChildCount(); i++) {
            if (i == position) mAdapter.highLightIndicator(mStrip.getChildAt(i));
            else mAdapter.restoreIndicator(mStrip.getChildAt(i));
        }
    }

    //让滑动中的索引留在中间
    private void scrollToItem(int position, float offset) {
        if (position < 0 || position >= mStrip.getChildCount()) return;
        View item = mStrip.getChildAt(position);
        float center = item.getLeft() + item.getWidth() / 2f;
        if (offset > 0 && position + 1 < mStrip.getChildCount()) {
            View next = mStrip.getChildAt(position + 1);
            // Moves the centre toward the next item by the scroll fraction.
            center += (next.getLeft() + next.getWidth() / 2f - center) * offset;
        }
        // Puts the computed centre in the middle of this view; for example, centres 50 and 200 at
        // offset 0.5 give 125, and a view width of 200 scrolls to 25. HorizontalScrollView clamps
        // values past either end.
        scrollTo((int) (center - getWidth() / 2f), 0);
    }
}
