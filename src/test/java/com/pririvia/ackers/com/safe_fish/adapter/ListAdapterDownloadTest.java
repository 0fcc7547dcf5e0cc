/*
 * Drives the home tab's recommended list in MainActivity against the server that ServerTestBase
 * starts: each test opens the list, reads the action button of each row, clicks it, and, where a
 * click starts the download service, builds and runs that service by hand. The first test follows
 * the buttons from download to install to open. The second sends the package through a local
 * socket proxy so that a download stops partway, then pauses, resumes, fails, retries and
 * downloads again. The third checks the wifi-only setting. The list field is set by openHomeList,
 * so every test calls it before any row helper.
 */
package com.pririvia.ackers.com.safe_fish.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.pririvia.ackers.com.safe_fish.Activity.SoftwareDetails;
import com.pririvia.ackers.com.safe_fish.BaseApplication;
import com.pririvia.ackers.com.safe_fish.MainActivity;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.ServerTestBase;
import com.pririvia.ackers.com.safe_fish.db.ControlDb;
import com.pririvia.ackers.com.safe_fish.service.DownLoadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Downloads from the home tab's recommended list: File Pilot, Block Puzzle, Quick Notes, City Bus, Recipe Box. */
@Config(qualifiers = "h2000dp")
public class ListAdapterDownloadTest extends ServerTestBase {
    /**
     * Child positions in the five-row list, in the order the server lists the apps; rows 0 and 4
     * are File Pilot and Recipe Box.
     */
    private static final int PUZZLE = 1, NOTES = 2, CITYBUS = 3;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until openHomeList runs; row, button and click read from it.
     */
    private RecyclerView list;

    private void openHomeList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.recommend_recycler);
        // getChildCount counts only laid-out rows, so this waits for all five; the tall h2000dp
        // screen gives them room.
        waitFor(() -> list.getChildCount() == 5);
    }

    private TextView row(int row, int id) {
        // The row index is a child index, so it matches the list position only while all five rows
        // are laid out.
        return list.getChildAt(row).findViewById(id);
    }

    private String button(int row) {
        return row(row, R.id.action_btn).getText().toString();
    }

    private void click(int row) {
        row(row, R.id.action_btn).performClick();
        // Idling the main looper runs the work the click posted before the caller asserts
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's part: runs the download service the list started. */
    private Intent runService() {
        // Robolectric only records a started service, so the recorded intent is popped here and
        // DownLoadService is created from it and given one start command with flags 0 and start id
        // 1.
        Intent s = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownLoadService.class, s).create().startCommand(0, 1);
        return s;
    }

    private Intent nextActivity() {
        Intent next;
        // Skips the runtime-permission request intents the app may start, returning the next real
        // activity, or null when none is queued.
        do next = shadowOf(app).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    private void install(String pkg, String version) throws Exception {
        installPackage(pkg, version);
        // installPackage alone gives no launcher activity; adding "<pkg>.Main" with a
        // MAIN/LAUNCHER filter lets the app find a launch intent for the package.
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    private static void setting(long key) {
        // Stores "ok" under a settings key; this test class uses key 2 for the "请点击安装" prompt and
        // key 0 for wifi-only.
        new ControlDb(null, BaseApplication.userDao).addDate(key, "ok");
    }

    @Test
    public void downloadsAnAppThenInstallsIt_opensAnInstalledOne_updatesAnOlderOne() throws Exception {
        // The installed versions are set against the server's listing: the expected buttons show
        // Quick Notes as current ("打开") and City Bus as older ("更新").
        install("com.example.notes", "2.3");
        install("com.example.citybus", "4.0");
        setting(2L); // the "请点击安装" prompt
        openHomeList();
        List<String> buttons = new ArrayList<>();
        for (int i = 0; i < 5; i++) buttons.add(button(i));
        assertEquals(asList("下载", "下载", "打开", "更新", "下载"), buttons);

        click(NOTES);
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), nextActivity().getComponent());
        click(CITYBUS);
        // The update click starts the download service with the package url; the intent is only
        // popped here, not run.
        assertEquals("http://api.softmarket.example/files/com.example.citybus.apk", shadowOf(app).getNextStartedService().getStringExtra("url"));

        click(PUZZLE);
        Intent service = runService();
        // The tag is the key of the download task; the second test reads the same task back from
        // DownloadManager under "5".
        assertEquals("5", service.getStringExtra("tag"));
        // The download runs off the main thread, so waitFor keeps idling the looper until the row
        // is rebound with "安装".
        waitFor(() -> button(PUZZLE).equals("安装"));
        assertEquals("请点击安装", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SafeFish/com.example.puzzle.apk").isFile());

        click(PUZZLE);
        Intent installer = nextActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer gets a content URI from the app's file provider, where the "external" root
        // maps to the external storage directory.
        assertEquals("content://com.pririvia.ackers.com.safe_fish.fileprovider/external/SafeFish/com.example.puzzle.apk",
                installer.getData().toString());

        list.getChildAt(PUZZLE).performClick(); // its details screen offers the same
        SoftwareDetails details = Robolectric.buildActivity(SoftwareDetails.class, nextActivity()).setup().get();
        TextView detailsButton = details.findViewById(R.id.software_btnchange);
        assertEquals("安装", detailsButton.getText().toString());
        detailsButton.performClick();
        // The details screen opens the installer with the same URI as the list row.
        assertEquals(installer.getData(), nextActivity().getData());

        install("com.example.puzzle", "1.9"); // the phone has installed the package: its 安装 now opens the app
        click(PUZZLE);
        assertEquals(new ComponentName("com.example.puzzle", "com.example.puzzle.Main"), nextActivity().getComponent());
        // Null here shows each click started only the one activity asserted above it.
        assertNull(nextActivity());
    }

    @Test
    public void theRowShowsProgress_pausesResumes_andShowsAnError() throws Exception {
        openHomeList();
        // Saved so the finally block can restore it; later downloads in this test and later tests
        // must reach the real server again.
        String serverPort = System.getProperty("http.proxyPort");
        // Port 0 picks a free port on loopback; closing the socket at the end of the try makes
        // accept throw, which ends the stall thread.
        try (ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> stall(proxy)).start();
            // Changed only after the list has loaded, so just the package download goes through
            // the proxy.
            System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
            click(PUZZLE);
            runService();
            // Built with the same Formatter so the expected text follows the locale's units: 1024
            // of 4096 bytes.
            String sizes = Formatter.formatFileSize(app, 1024) + "/" + Formatter.formatFileSize(app, 4096);
            waitFor(() -> button(PUZZLE).equals("暂停") && row(PUZZLE, R.id.current_progress).getText().toString().equals(sizes));
            // 1024 of 4096 is a quarter, and 2500 is a quarter of 10000.
            assertEquals(2500, ((ProgressBar) list.getChildAt(PUZZLE).findViewById(R.id.downloadingprogress)).getProgress());
            RecyclerView.ViewHolder loading = list.getChildViewHolder(list.getChildAt(PUZZLE)), rated = list.getChildViewHolder(list.getChildAt(0));
            // Binding a downloading holder and a rated holder to another item checks that the
            // adapter resets what it set for the earlier item: progress bar hidden, size and info
            // shown, stars hidden.
            list.getAdapter().bindViewHolder(loading, 4); // drawn again for Recipe Box: no download, no rating
            list.getAdapter().bindViewHolder(rated, 4);
            for (RecyclerView.ViewHolder h : asList(loading, rated)) {
                assertEquals(asList(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE), asList(h.itemView.findViewById(R.id.downloadingprogress).getVisibility(),
                        h.itemView.findViewById(R.id.appsize).getVisibility(), h.itemView.findViewById(R.id.contents_info).getVisibility(),
                        h.itemView.findViewById(R.id.rec_star).getVisibility()));
            }
            // Binding them back keeps rows 0 and 1 showing their own apps for the button checks
            // below.
            list.getAdapter().bindViewHolder(rated, 0);
            list.getAdapter().bindViewHolder(loading, PUZZLE);

            // Pausing also goes through the service, so its intent must be run.
            click(PUZZLE);
            runService();
            waitFor(() -> button(PUZZLE).equals("继续"));
            // The paused row keeps the progress it had reached.
            assertEquals(sizes, row(PUZZLE, R.id.current_progress).getText().toString());

            // The proxy's first flag is now false, so this resumed request is answered with 500.
            click(PUZZLE); // the proxy now fails the package
            runService();
            waitFor(() -> button(PUZZLE).equals("出错"));
        } finally {
            // Restored before the retry, so the next click downloads from the server.
            System.setProperty("http.proxyPort", serverPort);
        }
        // The error button retries, and the download now completes.
        click(PUZZLE);
        runService();
        waitFor(() -> button(PUZZLE).equals("安装"));

        File apk = new File(Environment.getExternalStorageDirectory(), "SafeFish/com.example.puzzle.apk");
        assertTrue(apk.delete());
        click(PUZZLE); // the package is gone: the old task is deleted and the app downloaded again, in this order
        // The click starts two services; both run on one controller, first with start id 1 and
        // then with the second intent and start id 2, so the old task is deleted before the new
        // download begins.
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class, shadowOf(app).getNextStartedService());
        service.create().startCommand(0, 1);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        // Both the file and the task status are awaited, since either can come first.
        waitFor(() -> apk.isFile() && DownloadManager.getInstance().get("5").status == Progress.FINISH);
        // One more idle lets the adapter redraw from the finished task.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("安装", button(PUZZLE));
    }

    /** A proxy that sends a quarter of the package and then waits for the client to hang up; after that it fails the
     *  package, and anything else it hangs up on. */
    private static void stall(ServerSocket proxy) {
        // Shared by all connection threads; getAndSet lets only the first package request get the
        // partial body.
        AtomicBoolean first = new AtomicBoolean(true);
        try {
            while (true) {
                // Each accepted connection gets its own thread, so the blocked first connection
                // doesn't hold up later ones.
                Socket s = proxy.accept();
                new Thread(() -> {
                    try (Socket c = s) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
                        // Requests through a proxy carry the full URL in the request line, so
                        // ".apk" picks out the package; any other request is closed unanswered.
                        if (!in.readLine().contains(".apk")) return;
                        // Reads past the headers up to the blank line; ISO_8859_1 maps each byte
                        // to one char.
                        while (!in.readLine().isEmpty()) { }
                        OutputStream out = c.getOutputStream();
                        if (!first.getAndSet(false)) {
                            out.write("HTTP/1.1 500 Failed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                            return;
                        }
                        // Declares 4096 bytes but sends only 1024, so the download stays
                        // unfinished.
                        out.write("HTTP/1.1 200 OK\r\nContent-Length: 4096\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                        out.flush();
                        // Moving the shadow clock on lets the 1024 bytes get past the report
                        // throttle at once.
                        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the download reports at most every 100 ms
                        out.write(new byte[1024]);
                        out.flush();
                        // Holds the connection open until the client closes it, which pausing
                        // does.
                        while (in.read() != -1) { }
                    } catch (Exception ignored) {
                    }
                }).start();
            }
        } catch (Exception closed) {
        }
    }

    @Test
    public void wifiOnlyRefusesTheDownloadOnMobileAndLetsItGoOnWifi() {
        // Key 0 turns wifi-only on.
        setting(0L);
        openHomeList();
        click(PUZZLE); // Robolectric's network is mobile
        assertEquals("您设置了仅在WIFI状态下下载", ShadowToast.getTextOfLatestToast());
        // The refused click starts no download service.
        assertNull(shadowOf(app).getNextStartedService());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // Making wifi the connected active network lets the same click through.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(PUZZLE);
        assertEquals("5", shadowOf(app).getNextStartedService().getStringExtra("tag"));
    }
}
