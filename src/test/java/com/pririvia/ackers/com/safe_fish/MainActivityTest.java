/*
 * Checks the main screen from launch: the permission request, the four tabs with the page and
 * toolbar each one shows, the two-press back exit, and the update dialog in each of its cases.
 * Each test marks a fresh process through Contains.updata and restores RxJava's schedulers
 * afterwards. Some tests run io work on the calling thread, so replies land before setup returns.
 * The update test goes on to run the download service itself and checks the saved file byte for
 * byte.
 */
package com.pririvia.ackers.com.safe_fish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.pririvia.ackers.com.safe_fish.db.ControlDb;
import com.pririvia.ackers.com.safe_fish.fragment.ClassifyFragment;
import com.pririvia.ackers.com.safe_fish.fragment.CommunityFragment;
import com.pririvia.ackers.com.safe_fish.fragment.HomeFragment;
import com.pririvia.ackers.com.safe_fish.fragment.ManagerFragment;
import com.pririvia.ackers.com.safe_fish.service.DownLoadService;
import com.pririvia.ackers.com.safe_fish.utils.Contains;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StoreServer;

public class MainActivityTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newRun() {
        Contains.updata = true; // a fresh start of the app process
    }

    @After
    public void realThreads() {
        // Tests that swap the io scheduler would otherwise leak it into the next test.
        RxJavaPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    /** The page the pager shows: of the pager's fragments, the one marked visible to the user. */
    private static Fragment shownPage(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.home_show && f.getUserVisibleHint()) return f;
        }
        return null;
    }

    private static Dialog updateDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog counts only if it holds the update button, so any other dialog reads
        // as none.
        return d != null && d.findViewById(R.id.point_updata) != null ? d : null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void startsWithFourTabsAsksPermissionsAndEachTabShowsItsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Robolectric records the permission request as a started activity with this action,
        // carrying the names asked for.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertTrue(Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .containsAll(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)));

        RadioGroup tabs = activity.findViewById(R.id.tabs);
        String[] names = new String[tabs.getChildCount()];
        for (int i = 0; i < names.length; i++) names[i] = ((TextView) tabs.getChildAt(i)).getText().toString();
        assertArrayEquals(new String[]{"首页", "分类", "发现", "管理"}, names);

        ViewPager pager = activity.findViewById(R.id.home_show);
        View toolbar = activity.findViewById(R.id.recommend_toolbar);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(shownPage(activity) instanceof HomeFragment);

        // Tabs are clicked from the second round to the first, so click i leads to page (i + 1) %
        // 4: classify 1, community 2, manager 3, home 0; only the manager page hides the toolbar.
        int[] buttons = {R.id.classity_rb, R.id.commubity_rb, R.id.manager_rb, R.id.home_rb};
        Class<?>[] pages = {ClassifyFragment.class, CommunityFragment.class, ManagerFragment.class, HomeFragment.class};
        int[] toolbarShown = {View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < buttons.length; i++) {
            click(activity.findViewById(buttons[i]));
            assertEquals((i + 1) % 4, pager.getCurrentItem());
            assertEquals(pages[i], shownPage(activity).getClass());
            assertEquals(toolbarShown[i], toolbar.getVisibility());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        // A first press only shows the prompt to press again.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        // A second press after the two seconds only starts over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());

        // 1500 ms after the previous press is within the window, so this third press closes the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "h2000dp") // the home list's rows all laid out
    public void updateDialogShowsTheNewVersionAndDownloadsThePackage() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The version check answers asynchronously, so the dialog is waited for; it shows the
        // offered version 1.1 and its notes.
        waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1.1", text(dialog, R.id.updata_visioncode));
        assertEquals("1.1: faster lists, fixed downloads that stopped at 99%.", text(dialog, R.id.up_data_showtext));

        // The button closes the dialog and starts DownLoadService with a url naming the package's
        // MD5, plus a tag for the download.
        click(dialog.findViewById(R.id.point_updata));
        assertFalse(dialog.isShowing());
        byte[] apk = Files.readAllBytes(Paths.get(StoreServer.class.getResource("update-1.1.apk").toURI()));
        StringBuilder md5 = new StringBuilder();
        // Lowercase hex with two digits per byte, the form the url is compared in below.
        for (byte b : MessageDigest.getInstance("MD5").digest(apk)) md5.append(String.format("%02x", b));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), start.getComponent().getClassName());
        assertEquals("http://app.example/download?md5=" + md5, start.getStringExtra("url"));

        // The phone's part: run the service.
        Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        // The tag from the intent keys the download's progress in OkGo's DownloadManager, and the
        // wait ends when its status is FINISH.
        String tag = start.getStringExtra("tag");
        waitFor(() -> DownloadManager.getInstance().get(tag) != null
                && DownloadManager.getInstance().get(tag).status == Progress.FINISH);
        File file = new File(DownloadManager.getInstance().get(tag).filePath);
        // The file lands in SafeFish under external storage and matches the served package
        // exactly.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "SafeFish").getAbsolutePath(),
                file.getParentFile().getAbsolutePath());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

        // The update's download has a tag of its own: Quick Notes (app id 1, as the version's) still offers 下载.
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.recommend_recycler);
        waitFor(() -> list.getChildCount() > 2);
        assertEquals("下载", ((TextView) list.getChildAt(2).findViewById(R.id.action_btn)).getText().toString());
    }

    @Test
    public void closeClosesTheDialogAndItComesOncePerRun() {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        click(dialog.findViewById(R.id.xx));
        assertFalse(dialog.isShowing());
        // Closing starts no download service.
        assertNull(shadowOf(app).getNextStartedService());

        // The same run opens the app again: the check answers "newer" again, but no dialog.
        ShadowDialog.reset();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // replies are in before setup returns
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Nothing in this test sets Contains.updata between the two launches.
        assertNull(updateDialog());
    }

    @Test
    public void noDialogWhenTheCheckIsOffOrTheVersionIsCurrent() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // replies are in before setup returns
        ControlDb settings = new ControlDb(null, BaseApplication.userDao);
        // With the entry at 4L stored as no, the check is off and the launch shows no dialog.
        settings.addDate(4L, "no");
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertNull(updateDialog());

        // With the entry switched to ok, the installed versionName is then made 1.1, the offered
        // version, so again no dialog appears.
        settings.updateDate(4L, "ok");
        PackageManager pm = app.getPackageManager();
        PackageInfo self = pm.getPackageInfo(app.getPackageName(), 0);
        self.versionName = "1.1";
        shadowOf(pm).installPackage(self);
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertNull(updateDialog());
    }
}
