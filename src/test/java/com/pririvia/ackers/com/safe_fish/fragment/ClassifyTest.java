/*
 * Opens the category tab of MainActivity against the test server, checks the grid of three
 * categories, then opens the first one's detail screen from the intent the grid click recorded.
 * That screen has one tab and one list page per subcategory; pages are found through their
 * fragments' "title" argument, and clicking the second tab moves the pager to it.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririvia.ackers.com.safe_fish.Activity.ClassiftyDetialActivity;
import com.pririvia.ackers.com.safe_fish.MainActivity;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A tall screen so the grid and each page lay out all their rows as children.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class ClassifyTest extends ServerTestBase {

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the exact child count first, since children exist only once laid out; id 0 means
     * each child is itself the TextView, as tab titles are.
     */
    private static List<String> texts(ViewGroup group, int count, int id) {
        waitFor(() -> group.getChildCount() == count);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View row = group.getChildAt(i);
            texts.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
        }
        return texts;
    }

    /** The list of the page that shows this subcategory. */
    private static RecyclerView page(ClassiftyDetialActivity screen, String subcategory) {
        // The "title" argument holds the subcategory key ("11", "12"), not the name shown on the
        // tab.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof Classifty_details_Tfragment && subcategory.equals(f.getArguments().getString("title"))) {
                return ((Classifty_details_Tfragment) f).classifyDetailsTItemLayout;
            }
        }
        throw new AssertionError("no page for " + subcategory);
    }

    @Test
    public void aCategoryOpensOneTabAndPagePerSubcategory() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so MainActivity starts without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.classity_rb));
        RecyclerView grid = activity.findViewById(R.id.classity_rv);
        assertEquals(Arrays.asList("Tools", "Games", "Life"), texts(grid, 3, R.id.text));

        click(grid.getChildAt(0));
        // Robolectric only records the started activity, so the screen is built from that intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        ClassiftyDetialActivity screen = Robolectric.buildActivity(ClassiftyDetialActivity.class, next).setup().get();
        assertEquals("Tools", ((TextView) screen.findViewById(R.id.classify_details_title)).getText().toString());
        // The tab views sit two levels under the indicator view: its first child, then that
        // child's first child, which holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.indicator_view_classifty))
                .getChildAt(0)).getChildAt(0);
        assertEquals(Arrays.asList("Productivity", "System"), texts(tabs, 2, 0));
        assertEquals(Arrays.asList("Quick Notes", "Task Board"), texts(page(screen, "11"), 2, R.id.name_text));

        click(tabs.getChildAt(1));
        // Clicking the second tab selects pager page 1.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.classity_details_viewpager)).getCurrentItem());
        assertEquals(Arrays.asList("File Pilot", "Battery Guard"), texts(page(screen, "12"), 2, R.id.name_text));
    }
}
