/*
 * Builds a bare Activity that holds a TrackIndicatorView above a three-page ViewPager and checks
 * that the tab highlight follows the current page in both directions. The indicator adapter
 * creates ColorTrackTextView tabs and records them in creation order. Its highlight and restore
 * callbacks set progress to 1 or 0 and add the tab to or remove it from a shared set. Each
 * assertion compares that set with one expected tab.
 */
package com.pririvia.ackers.com.safe_fish.ui.indicator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Three category tabs over three pages, with an adapter like ClassiftyDetialActivity's. */
@RunWith(RobolectricTestRunner.class)
public class TrackIndicatorViewTest {
    /**
     * Tests index this list by position, which holds while getView runs once for each position in
     * ascending order.
     */
    private final List<ColorTrackTextView> tabs = new ArrayList<>();
    /**
     * Tracks the tabs that are highlighted now, according to the adapter callbacks; exactly one is
     * expected at any time.
     */
    private final Set<View> highlighted = new HashSet<>();
    private ViewPager pager;

    @Before
    public void showTabsOverPages() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The pager is made and given its adapter first, because the indicator's setAdapter takes
        // the pager as an argument.
        pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            // Each page view is its own key, because instantiateItem returns the view itself, so
            // identity comparison is enough.
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(activity);
                page.setText("page " + position);
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        TrackIndicatorView indicator = new TrackIndicatorView(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Both children take the full width (-1) and fixed heights of 120 and 600 pixels, so both
        // get a non-zero size when laid out.
        root.addView(indicator, new LinearLayout.LayoutParams(-1, 120));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 600));
        activity.setContentView(root);

        indicator.setAdapter(new IndicatorAdapter<ColorTrackTextView>() {
            @Override public int getCount() { return 3; }
            @Override public ColorTrackTextView getView(int pos, ViewGroup parent) {
                ColorTrackTextView tab = new ColorTrackTextView(activity);
                tab.setChangeColor(0xFF1E88E5);
                tab.setText("tab " + pos);
                tabs.add(tab);
                return tab;
            }
            @Override public void highLightIndicator(ColorTrackTextView view) {
                // Highlight and restore use the same direction and differ only in progress, 1 or
                // 0, so the two states are told apart by progress alone.
                view.setDirection(ColorTrackTextView.Direction.RIGHT_TO_LEFT);
                view.setCurrentProgress(1);
                highlighted.add(view);
            }
            @Override public void restoreIndicator(ColorTrackTextView view) {
                view.setDirection(ColorTrackTextView.Direction.RIGHT_TO_LEFT);
                view.setCurrentProgress(0);
                highlighted.remove(view);
            }
        }, pager, false);
    }

    @Test
    public void tappingATabShowsItsPageAndHighlightsOnlyIt() {
        // Right after setup only the first tab is highlighted.
        assertEquals(Collections.singleton(tabs.get(0)), highlighted);
        // Clicking a tab must move the pager to that page and move the highlight with it.
        tabs.get(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Collections.singleton(tabs.get(2)), highlighted);
    }

    @Test
    public void pagingThePagerMovesTheHighlight() {
        // Changing the page from code, without touching a tab, must also move the highlight.
        pager.setCurrentItem(1);
        assertEquals(Collections.singleton(tabs.get(1)), highlighted);
    }
}
