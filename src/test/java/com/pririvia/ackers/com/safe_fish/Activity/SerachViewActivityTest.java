/*
 * Walks the search screen end to end, starting from the main screen's search button. It covers the
 * hot names, typed search, opening a result, the history that opening records, refilling the box
 * from a hot name or a history entry, clearing the history, and out-of-order replies. Helpers read
 * the rows' texts from a RecyclerView, click and then run the main looper, and skip permission
 * requests among started activities. The whole flow is one test, so each step depends on the
 * history that the previous steps left.
 */
package com.pririvia.ackers.com.safe_fish.Activity;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pririvia.ackers.com.baselibrary.netFactory.RecommendBean;
import com.pririvia.ackers.com.safe_fish.MainActivity;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.ServerTestBase;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A 2000 dp tall screen lets every row of the lists be laid out, so getChildCount counts them all.
 */
@Config(qualifiers = "h2000dp")
public class SerachViewActivityTest extends ServerTestBase {
    private SerachViewActivity search;

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextActivity() {
        Intent next;
        do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** Waits for the results of the box's text, and opens the one named so (which records it in the history). */
    private void open(String name) {
        waitFor(() -> texts(search.serachviewRecyclerview, R.id.name_text).contains(name));
        // The row clicked is the one whose name text matches, found by its position among the
        // laid-out children.
        click(search.serachviewRecyclerview.getChildAt(texts(search.serachviewRecyclerview, R.id.name_text).indexOf(name)));
        RecommendBean opened = (RecommendBean) nextActivity().getBundleExtra("bundle").getSerializable("details");
        assertEquals(name, opened.getName());
    }

    /** Empties the box, which shows the hot names and the history again. */
    private List<String> history() {
        search.serachViewBox.setText("");
        // The history is read only once every adapter item has a laid-out row.
        waitFor(() -> search.serachistory.getChildCount() == search.serachistory.getAdapter().getItemCount());
        assertEquals(View.GONE, search.serachviewRecyclerview.getVisibility());
        assertEquals(View.VISIBLE, search.serachViewRecycler.getVisibility());
        return texts(search.serachistory, R.id.text_name_ser);
    }

    @Test
    public void searchesByTypingByHotNameAndByHistory_andClearsTheHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.serachView_btn));
        search = Robolectric.buildActivity(SerachViewActivity.class, nextActivity()).setup().get();
        RecyclerView hot = search.serachViewRecycler;
        waitFor(() -> hot.getChildCount() == 6);
        assertEquals(asList("Block Puzzle", "File Pilot", "Quick Notes", "City Bus", "Task Board", "Word Hunt"),
                texts(hot, R.id.text_name_ser));
        assertEquals(emptyList(), texts(search.serachistory, R.id.text_name_ser));

        search.serachViewBox.setText("Bo");
        // Typing hides the hot names at once, before any result arrives.
        assertEquals(View.GONE, hot.getVisibility());
        waitFor(() -> search.serachviewRecyclerview.getChildCount() == 2);
        // Only the two names containing "Bo" come back, in this order.
        assertEquals(asList("Task Board", "Recipe Box"), texts(search.serachviewRecyclerview, R.id.name_text));
        open("Recipe Box");
        assertEquals(asList("Recipe Box"), history());

        click(hot.getChildAt(3));
        assertEquals("City Bus", search.serachViewBox.getText().toString());
        open("City Bus");
        // The newest entry is listed first.
        assertEquals(asList("City Bus", "Recipe Box"), history());

        click(search.serachistory.getChildAt(1));
        assertEquals("Recipe Box", search.serachViewBox.getText().toString());
        open("Recipe Box");
        // Reopening Recipe Box from the history adds no second entry and leaves the order as it
        // was.
        assertEquals(asList("City Bus", "Recipe Box"), history());

        click(search.text3);
        assertEquals(emptyList(), history());

        List<Runnable> requests = new ArrayList<>(); // the searches, held to be answered in the order below
        // Io work is queued in requests instead of run, one Runnable per search, so the test
        // chooses the order in which replies arrive.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(requests::add));
        search.serachViewBox.setText("B");
        search.serachViewBox.setText("Bo");
        RxJavaPlugins.reset();
        requests.get(1).run(); // "Bo" is answered first, "B" after it
        requests.get(0).run();
        waitFor(() -> search.serachviewRecyclerview.getChildCount() > 0);
        // The late reply for "B" does not replace the results: the list still shows those of "Bo",
        // the box's current text.
        assertEquals(asList("Task Board", "Recipe Box"), texts(search.serachviewRecyclerview, R.id.name_text));
    }
}
