/*
 * Checks the community tab of MainActivity: the article list comes from the test server, and a
 * click opens WebserverActivity on the article's URL. Robolectric's WebView loads nothing, so the
 * test fetches the page itself and feeds its title and progress to the WebChromeClient the
 * activity set. A second test points the proxy at a closed port and checks the placeholder that
 * replaces the list.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pririvia.ackers.com.safe_fish.Activity.WebserverActivity;
import com.pririvia.ackers.com.safe_fish.MainActivity;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

public class CommunityTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Granted before each test so the activities start without a permission request.
     */
    @Before
    public void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity openCommunityTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.commubity_rb));
        return activity;
    }

    @Test
    public void theArticlesListAndOneOpensItsPage() throws Exception {
        RecyclerView list = openCommunityTab().findViewById(R.id.community_re);
        // The list is filled by a reply on another thread, so the rows are awaited.
        waitFor(() -> list.getChildCount() == 2);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.commubity_text_one)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.commubity_text_two)).getText());
        }
        assertEquals(Arrays.asList("Five apps for a tidy phone / Guide", "Puzzle week / Event"), rows);

        click(list.getChildAt(1));
        Intent next = shadowOf(app).getNextStartedActivity();
        WebserverActivity page = Robolectric.buildActivity(WebserverActivity.class, next).setup().get();
        // The WebView is read as the first child of the commubity_web container.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.commubity_web)).getChildAt(0);
        // The shadow records the requested URL without loading it.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://app.softmarket.example/findLook/client/lookfindContents?id=2", url);

        // The phone's part: the web engine fetches the page (through the proxy) and reports its title and progress.
        String html;
        // URL.openStream honours the http.proxyHost and http.proxyPort properties, so this request
        // also reaches the test server.
        try (InputStream in = new URL(url).openStream()) {
            // "\\A" matches only at the start of input, so the single token is the whole page.
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        // (?s) lets .* cross line breaks, so the title is found anywhere in the page.
        String title = html.replaceAll("(?s).*<title>(.*)</title>.*", "$1");
        assertEquals("Puzzle week", title);
        // Calling the client as the web engine would shows the activity writes the title to its
        // text view and the progress to its seek bar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(title, ((TextView) page.findViewById(R.id.webmessage_info)).getText().toString());
        assertEquals(100, ((SeekBar) page.findViewById(R.id.web_sbr)).getProgress());

        click(page.findViewById(R.id.back_btn_comnucate));
        // The back button finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFailedLoadShowsThePlaceholder() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // A free port is bound and released at once, so connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        } // nothing listens there now
        try {
            MainActivity activity = openCommunityTab();
            View placeholder = activity.findViewById(R.id.showatt);
            // The failed load shows the placeholder and hides the list.
            waitFor(() -> placeholder.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.community_re).getVisibility());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
