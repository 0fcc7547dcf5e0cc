/*
 * Drives the manager tab's rows on a MainActivity built in @Before, which waits for the tab's four
 * rows so every position used later exists. Rows are opened by position: 1 for the wish list
 * (ManagerSave), 2 for feedback (ManagerRetroation) and 3 for settings (ManagerSetting). shown()
 * finds each screen among the activity's fragments, and the test then uses its view fields
 * directly. Server state is set without the UI: call() sends a GET to the test server's local
 * port, and collect() adds an app to user 1's wish list. Settings are checked by reopening the
 * screen, in ControlDb, and in what a newly started MainActivity does.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pririvia.ackers.com.safe_fish.BaseApplication;
import com.pririvia.ackers.com.safe_fish.MainActivity;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.ServerTestBase;
import com.pririvia.ackers.com.safe_fish.db.ControlDb;
import com.pririvia.ackers.com.safe_fish.service.DownLoadService;
import com.pririvia.ackers.com.safe_fish.utils.Contains;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The manager tab's wish list, feedback and settings rows, driven from MainActivity. */
public class ManagerTabTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private ManagerFragment manager;

    @Before
    public void openManagerTab() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.manager_rb));
        manager = shown(ManagerFragment.class);
        // Positions 1 to 3 are tapped by index, so all four rows must be attached before any test
        // runs.
        waitFor(() -> manager.managerRecycler.getChildCount() == 4);
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through after this
    }

    /** Idles the main looper for a while, for replies that should not come. */
    private static void settle() throws InterruptedException {
        // About a second in all (50 rounds of 20 ms), with queued main-thread work run after each
        // pause. It is used where the test asserts that a reply caused nothing.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private <T extends Fragment> T shown(Class<T> cls) {
        T found = null;
        // Keeps the last match, and returns null when none is attached, which the tests use to
        // assert that a dialog has closed.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) found = cls.cast(f);
        return found;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private void openRow(int position) {
        click(manager.managerRecycler.getChildAt(position));
    }

    private void logIn() {
        click(manager.largeLabe);
        // The login dialog is found as a fragment so its bound fields can be filled directly.
        LoginDialogFragment login = shown(LoginDialogFragment.class);
        login.loginEmail.setText("demo@example.com");
        login.loginPassword.setText("123456");
        click(login.loginBtn);
        // The header shows the name only after a successful login, so this waits for the reply.
        waitFor(() -> manager.loginName.getVisibility() == View.VISIBLE);
    }

    private static String call(String pathAndQuery) throws Exception {
        // The stream is closed by try-with-resources, and the whole body is returned as UTF-8
        // text.
        try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void collect(String rid) throws Exception {
        // Marks app rid as collected for uid 1, the account that logIn() signs into.
        call("/softwareDetailClient/client/collectionSoftware?uid=1&type=0&rid=" + rid);
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void wishListShowsTheCollectedAppsAndClearsThemAll() throws Exception {
        logIn();
        collect("2");
        collect("5");
        openRow(1);
        ManagerSave save = shown(ManagerSave.class);
        RecyclerView list = save.loadmanagerRecyclerSave;
        waitFor(() -> list.getChildCount() == 2);
        // Rows follow the order the apps were collected: rid 2 (Task Board) first, then rid 5
        // (Block Puzzle).
        assertEquals(Arrays.asList("Task Board", "Block Puzzle"), texts(list, R.id.name_text));

        click(save.managerControlBtnSave);
        waitFor(() -> list.getChildCount() == 0);
        assertEquals("清除成功", toast());
        // Asks the server directly, so the clear is known to have reached the server and not only
        // the list.
        assertEquals("{\"code\":200,\"msg\":[]}", call("/softwareDetailClient/client/findCollectionSoftwarelist?uid=1"));
        // Nothing left to clear: refused before anything is posted.
        click(save.managerControlBtnSave);
        assertEquals("未登陆或无收藏", toast());
    }

    @Test
    public void wishListWithoutLoginAsksToLogIn() {
        openRow(1);
        assertEquals("请登录后再试", toast());
        // Opening the wish list without an account shows the toast and opens the login dialog
        // instead.
        assertTrue(shown(LoginDialogFragment.class).getDialog().isShowing());
    }

    @Test
    public void feedbackIsPostedAndTheDialogCloses() {
        openRow(2);
        ManagerRetroation feedback = shown(ManagerRetroation.class);
        // Picks the second feedback type before filling in the text and the contact.
        click(feedback.getDialog().findViewById(R.id.retroation_type_two));
        feedback.retroationContent.setText("The download stops at 90%.");
        feedback.retroationContact.setText("me@example.com");
        click(feedback.sureBtnRetroation);
        waitFor(() -> "感谢您的反馈".equals(toast()));
        // null means the dialog fragment has been removed, not only hidden.
        assertNull(shown(ManagerRetroation.class));
    }

    @Test
    public void feedbackWithoutTextIsRefusedAndNotPosted() throws Exception {
        openRow(2);
        ManagerRetroation feedback = shown(ManagerRetroation.class);
        feedback.retroationContent.setText("   ");
        click(feedback.sureBtnRetroation);
        settle(); // a post would be answered 400: "反馈失败"
        assertEquals("请填写反馈内容", toast());
        // Exactly one toast proves that no server reply, such as a failure message, followed the
        // local refusal.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(feedback.getDialog().isShowing());
    }

    private ManagerSetting openSettings() {
        openRow(3);
        return shown(ManagerSetting.class);
    }

    private static int background(View v) {
        // Reads the drawable resource the background was made from, which is how the switches show
        // their state.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void settingsSwitchesKeepTheirStateAcrossOpenings() {
        ManagerSetting settings = openSettings();
        // Turns on switches one, three and five, then closes the screen so reopening shows the
        // stored state.
        click(settings.switchNetOne);
        click(settings.switchNetThree);
        click(settings.switchNetFive);
        click(settings.backBtnMessageset);

        settings = openSettings();
        assertEquals(R.drawable.switch_seleted, background(settings.switchNetOne));
        assertEquals(R.drawable.switch_norm, background(settings.switchNetTwo));
        assertEquals(R.drawable.switch_seleted, background(settings.switchNetThree));
        assertEquals(R.drawable.switch_norm, background(settings.switchNetFour));
        assertEquals(R.drawable.switch_seleted, background(settings.switchNetFive));
        click(settings.switchNetOne);
        click(settings.backBtnMessageset);

        settings = openSettings();
        assertEquals(R.drawable.switch_norm, background(settings.switchNetOne));
        assertEquals(R.drawable.switch_seleted, background(settings.switchNetThree));
        // After switch one is turned off again, ControlDb key 0 reads "no".
        assertEquals("no", new ControlDb(null, BaseApplication.userDao).findDate(0L));
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected network of the given type, with subtype 0, which the Wi-Fi-only
        // check reads.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void wifiOnlyRefusesADownloadOnMobileAndTheInstallPromptFollowsAFinishedOne() throws Exception {
        logIn();
        ManagerSetting settings = openSettings();
        click(settings.switchNetOne);   // Wi-Fi only
        click(settings.switchNetThree); // install prompt
        click(settings.backBtnMessageset);
        collect("5");
        openRow(1);
        RecyclerView list = shown(ManagerSave.class).loadmanagerRecyclerSave;
        waitFor(() -> list.getChildCount() == 1);
        TextView action = list.getChildAt(0).findViewById(R.id.action_btn);

        network(ConnectivityManager.TYPE_MOBILE);
        click(action);
        assertEquals("您设置了仅在WIFI状态下下载", toast());
        // With Wi-Fi only on and a mobile network active, the tap is refused and no download
        // service is started.
        assertNull(shadowOf(app).getNextStartedService());

        network(ConnectivityManager.TYPE_WIFI);
        click(action);
        // On Wi-Fi the tap starts DownLoadService with the apk URL, and the test then runs that
        // service itself.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("http://api.softmarket.example/files/com.example.puzzle.apk", start.getStringExtra("url"));
        Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
        // Once the download finishes, the row's label changes to 安装. With the install prompt
        // switched on, the toast asks the user to tap it.
        waitFor(() -> "安装".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.action_btn)).getText()));
        assertEquals("请点击安装", toast());
    }

    private static int updateDialogs() {
        int n = 0;
        // getShownDialogs keeps every dialog shown so far, so callers compare counts taken before
        // and after, and a dialog counts as an update dialog when it holds up_data_showtext.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.up_data_showtext) != null) n++;
        return n;
    }

    @Test
    public void updateCheckSwitchedOffShowsNoUpdateDialogAtTheNextStart() throws Exception {
        ManagerSetting settings = openSettings();
        click(settings.switchNetFive); // a missing row is drawn off: the first tap turns it on
        click(settings.switchNetFive);
        assertEquals(R.drawable.switch_norm, background(settings.switchNetFive));
        int before = updateDialogs();

        Contains.updata = true; // as at a new start of the app's process
        // A new start would show an update dialog if the check were on, and settle() gives any
        // reply time to arrive.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertEquals(before, updateDialogs());
    }
}
