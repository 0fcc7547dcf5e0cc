/*
 * Tests the download manager dialog (ManagerLoadManager) and the download history dialog
 * (ManagerLoadHistory), each shown through its new_fragment() factory on a bare FragmentActivity.
 * finishedDownload() downloads app 5 from the test server into a temporary folder and waits until
 * OkGo's DownloadManager records it as finished. Deleting in the manager dialog only starts
 * DownLoadService with a "delete" intent, so the test runs that service itself before checking
 * that the record and the file are gone.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.ServerTestBase;
import com.pririvia.ackers.com.safe_fish.service.DownLoadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ManagerLoadManagerTest extends ServerTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Built per test, since JUnit creates a new instance of the class for each test method.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /** App 5 (Block Puzzle) downloaded for real from the stand-in server. */
    private String finishedDownload() throws Exception {
        // Each download goes to a fresh folder that the TemporaryFolder rule removes after the
        // test, so files never carry over.
        OkDownload.getInstance().setFolder(tmp.newFolder().getPath());
        // save() stores the task record before start(), and "5" is both the OkDownload tag and the
        // key DownloadManager.get uses.
        OkDownload.request("5", OkGo.<File>post("http://api.softmarket.example/files/com.example.puzzle.apk")).save().start();
        waitFor(() -> DownloadManager.getInstance().get("5").status == Progress.FINISH);
        // The file path is kept so the test can check the file is deleted along with the record.
        return DownloadManager.getInstance().get("5").filePath;
    }

    /**
     * Reads whatever rows are attached now, without waiting, so callers wait for the row count
     * first.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void click(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through after this
    }

    @Test
    public void listsTheInstalledAndTheDownloadedAppAndDeletesASelectedDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installPackage("com.example.notes", "2.3");
        String file = finishedDownload();

        ManagerLoadManager manager = ManagerLoadManager.new_fragment();
        manager.show(activity.getSupportFragmentManager(), "show");
        // Runs the dialog's show transaction so its views and list exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = manager.loadmanagerRecyclerLoad;
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Quick Notes", "Block Puzzle"), texts(list, R.id.name_text_load));

        // The first tap switches the list to selection mode, and the button then reads 完成. The row
        // tap selects Block Puzzle, and the second button tap deletes the selection.
        click(manager.managerControlBtnLoad);
        assertEquals("完成", manager.managerControlBtnLoad.getText().toString());
        click(list.getChildAt(1));
        click(manager.managerControlBtnLoad);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("Quick Notes"), texts(list, R.id.name_text_load));

        // The phone's part: run the service the dialog started.
        Intent next = shadowOf(app).getNextStartedService();
        // The "url" extra carries the action name and "tag" carries the download key, here "5".
        assertEquals("delete", next.getStringExtra("url"));
        assertEquals("5", next.getStringExtra("tag"));
        // Runs the started service as the system would, with flags 0 and start id 1.
        Robolectric.buildService(DownLoadService.class, next).create().startCommand(0, 1);
        // Waits until the record for tag 5 is removed, then checks the file is gone too.
        waitFor(() -> DownloadManager.getInstance().get("5") == null);
        assertFalse(new File(file).exists());
    }

    @Test
    public void afterADeleteTheNextAppsRowShowsItsDetailsNotTheDeletedProgress() throws Exception {
        installPackage("com.example.puzzle", "1.9");
        OkDownload.getInstance().setFolder(tmp.newFolder().getPath());
        // Saved but never started, so its row offers 继续, while the installed Block Puzzle offers
        // 打开.
        OkDownload.request("3", OkGo.<File>post("http://api.softmarket.example/files/com.example.files.apk")).save(); // not started

        ManagerLoadManager manager = ManagerLoadManager.new_fragment();
        manager.show(activity.getSupportFragmentManager(), "show");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = manager.loadmanagerRecyclerLoad;
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("继续", "打开"), texts(list, R.id.action_btn_load));
        click(manager.managerControlBtnLoad);
        click(list.getChildAt(0));
        click(manager.managerControlBtnLoad); // File Pilot's download deleted
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0); // Block Puzzle, in the holder that showed File Pilot's progress
        // The progress bar is hidden and the size is shown, so rebinding the holder cleared the
        // deleted download's progress.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(row.findViewById(R.id.downloadingprogress_load).getVisibility(),
                row.findViewById(R.id.appsize_load).getVisibility()));
    }

    @Test
    public void historyListsTheFinishedDownloadAndClearsIt() throws Exception {
        String file = finishedDownload();
        ManagerLoadHistory history = ManagerLoadHistory.new_fragment();
        history.show(activity.getSupportFragmentManager(), "history");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = history.loadmanagerRecyclerHistory;
        waitFor(() -> list.getChildCount() == 1);
        // History rows show the downloaded file's name, not the app's name.
        assertEquals(Arrays.asList("com.example.puzzle.apk"), texts(list, R.id.name_text));
        assertEquals("下载历史（1）", history.messageInfoHis.getText().toString());

        // Clearing must remove both the DownloadManager record and the file on disk, and the title
        // then switches to the empty message.
        click(history.managerControlBtnHis);
        waitFor(() -> list.getChildCount() == 0);
        assertNull(DownloadManager.getInstance().get("5"));
        assertFalse(new File(file).exists());
        assertEquals("暂无下载记录", history.messageInfoHis.getText().toString());
    }
}
