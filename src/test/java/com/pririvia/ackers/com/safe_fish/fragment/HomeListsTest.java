/*
 * Tests the home tab's four pages on a MainActivity that is built again before each test. The
 * recommend page is read as it opens, and the other pages are reached through page(), which taps a
 * tab in the strip and checks that the ViewPager moved. rows() then waits until the list has
 * exactly the expected number of rows and reads one TextView from each, top to bottom. Every tap
 * goes through click(), which idles the main looper, and nextStarted() takes the next activity
 * start that the shadow application recorded and checks its class.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.pririvia.ackers.com.baselibrary.netFactory.RecommendBean;
import com.pririvia.ackers.com.safe_fish.Activity.ChoicenessDetailsActivity;
import com.pririvia.ackers.com.safe_fish.Activity.SoftwareDetails;
import com.pririvia.ackers.com.safe_fish.Activity.WebserverActivity;
import com.pririvia.ackers.com.safe_fish.MainActivity;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.ServerTestBase;
import com.pririvia.ackers.com.safe_fish.model.SendEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab's four pages: 推荐, 榜单, 抢鲜, 精选. A tall screen, so that every row of a list is laid out. */
@Config(qualifiers = "w360dp-h2000dp")
public class HomeListsTest extends ServerTestBase {
    /**
     * Shared by the tests: its shadow grants permissions and records the activities started from
     * the app.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void start() {
        // Granted before the activity is built, so startup finds storage and camera access already
        // allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void click(View v) {
        v.performClick();
        // Runs the work the click posted, such as page switches, adapter updates and dialog
        // transactions, so the next assertion sees the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the home tab's page tab at this position and returns the list the page then shows. */
    private RecyclerView page(int tab, int listId) {
        // The first child of tabs_layout holds one view per tab in tab order, so page(1, ...) taps
        // the second tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs_layout)).getChildAt(0);
        click(strip.getChildAt(tab));
        // Fails here if the tap did not change the page, rather than later on a list that is not
        // the one shown.
        assertEquals(tab, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        return activity.findViewById(listId);
    }

    /** Waits for the list's rows and returns the text of this view in each. */
    private static List<String> rows(RecyclerView list, int count, int id) {
        // Needs the exact count: a list that settles with more or fewer rows never meets the
        // condition. The tall screen from @Config keeps every row attached, so getChildAt(i)
        // reaches all of them.
        waitFor(() -> list.getChildCount() == count);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    private Intent nextStarted(Class<? extends Activity> cls) {
        Intent next = shadowOf(app).getNextStartedActivity();
        // The recorded starts are consumed in order, so each call checks the next start after the
        // one before it.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void recommendPageShowsBannerAndAppsAndOpensThem() {
        // The recommend page is the one showing when the activity opens, so it needs no tab tap.
        RecyclerView apps = activity.findViewById(R.id.recommend_recycler);
        assertEquals(Arrays.asList("File Pilot", "Block Puzzle", "Quick Notes", "City Bus", "Recipe Box"),
                rows(apps, 5, R.id.name_text));

        // Child 1 is the second row, Block Puzzle, which the details bundle must then carry.
        click(apps.getChildAt(1));
        Bundle details = nextStarted(SoftwareDetails.class).getBundleExtra("bundle");
        assertEquals("Block Puzzle", ((RecommendBean) details.getSerializable("details")).getName());
        assertEquals("ran", details.getString("sign"));

        // The banner's first child is its ViewPager, and the test waits until both banner items
        // have pages.
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.recommend_bannner)).getChildAt(0);
        waitFor(() -> banner.getChildCount() == 2);
        click(banner.getChildAt(0)); // typeid 1: the banner's apps
        // "android:switcher:" + pager id + ":" + position is the tag FragmentPagerAdapter gives
        // its pages, so this finds page 0 of home_show and then that page's child fragment tagged
        // "bannerview".
        BannerDialogFragment bannerApps = (BannerDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.home_show + ":0").getChildFragmentManager()
                .findFragmentByTag("bannerview");
        assertEquals(Arrays.asList("Block Puzzle", "Word Hunt", "Task Board"),
                rows(bannerApps.bannerRecycler, 3, R.id.name_text));
        click(bannerApps.findViewById(R.id.back_btn_banner));
        // The back button must remove the dialog fragment, not only hide it.
        assertFalse(bannerApps.isAdded());

        click(banner.getChildAt(1)); // typeid 2: the article
        // The second banner item opens an article page: the id=2 in the URL matches that item.
        assertEquals("http://app.fishstore.example/findLook/client/lookfindContents?id=2",
                nextStarted(WebserverActivity.class).getBundleExtra("bundle").getString("url"));
    }

    @Test
    public void topListHasTheAppsByDownloadsMostFirst() {
        RecyclerView list = page(1, R.id.top_recview);
        assertEquals(Arrays.asList("Block Puzzle", "File Pilot", "Quick Notes", "City Bus", "Task Board", "Word Hunt",
                "Battery Guard", "Recipe Box"), rows(list, 8, R.id.top_name_text));
        // top_icon shows each row's rank as text, 1 through 8, in list order.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8"), rows(list, 8, R.id.top_icon));
    }

    @Test
    public void aTopRowDrawnAgainForAnAppWithoutDownloadShowsItsDetails() {
        // The download record is saved with tag "5" before the page binds its rows, so the first
        // row (Block Puzzle) finds it paused when it is bound.
        DownloadTask paused = OkDownload.request("5", OkGo.<File>post("http://api.softmarket.example/files/com.example.puzzle.apk"));
        paused.progress.status = Progress.PAUSE; // Block Puzzle's download
        paused.save();
        RecyclerView list = page(1, R.id.top_recview);
        assertEquals("继续", rows(list, 8, R.id.top_ins_btn).get(0));
        View row = list.getChildAt(0);
        // Binds row 0's holder, which was showing the paused download, to position 4, as recycling
        // would. The holder must then drop the progress bar and show the size, class and company
        // text, with no star because Task Board has no rating.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 4); // Task Board: no download, no rating
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE), Arrays.asList(
                row.findViewById(R.id.top_downloadingprogress).getVisibility(), row.findViewById(R.id.top_text_size).getVisibility(),
                row.findViewById(R.id.top_calssity_text).getVisibility(), row.findViewById(R.id.text_companly_info).getVisibility(),
                row.findViewById(R.id.top_star).getVisibility()));
    }

    @Test
    public void openOnAnInstalledAppWithoutALauncherOpensNothing() {
        installPackage("com.example.puzzle", "1.9");
        // The activity from @Before was built before the package was installed, so it is built
        // again to list the app as installed.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get(); // the lists read the installed apps
        RecyclerView list = page(1, R.id.top_recview);
        // Called only to wait until all eight rows are laid out.
        rows(list, 8, R.id.top_name_text);
        TextView open = list.getChildAt(0).findViewById(R.id.top_ins_btn);
        assertEquals("打开", open.getText().toString());
        click(open);
        // The package is installed without a launcher activity, so tapping 打开 must start nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void freshListHasTheNewestAppsFirst() {
        RecyclerView list = page(2, R.id.style_recview);
        assertEquals(Arrays.asList("Recipe Box", "Word Hunt", "Battery Guard", "Task Board", "City Bus", "Block Puzzle",
                "Quick Notes", "File Pilot"), rows(list, 8, R.id.name_text));
    }

    @Test
    public void aPickOpensItsScreenWithItsApps() {
        RecyclerView picks = page(3, R.id.cho_recview);
        // The picks page has two entries, and the second one is opened.
        waitFor(() -> picks.getChildCount() == 2);
        click(picks.getChildAt(1));

        // Posted as sticky before the details activity is built, so its subscribers get the event
        // when they register. It is cleared right after so it cannot reach later tests.
        EventBus.getDefault().postSticky(new SendEventMessage(new Progress(), "5")); // a download's last progress
        // The recorded intent is passed in so the details activity starts with the extras the
        // pick's click put on it.
        Activity pick = Robolectric.buildActivity(ChoicenessDetailsActivity.class,
                nextStarted(ChoicenessDetailsActivity.class)).setup().get();
        EventBus.getDefault().removeAllStickyEvents();
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(l -> l.type == Log.ERROR)); // no subscriber failed
        assertEquals("Weekend fun", ((TextView) pick.findViewById(R.id.choiceness_name)).getText().toString());
        RecyclerView apps = pick.findViewById(R.id.choceness_details_recycler);
        assertEquals(Arrays.asList("Block Puzzle", "Word Hunt", "Recipe Box"), rows(apps, 3, R.id.name_text));
        assertEquals("Games and cooking for slow days.",
                ((TextView) pick.findViewById(R.id.choiceness_contents)).getText().toString());
    }
}
