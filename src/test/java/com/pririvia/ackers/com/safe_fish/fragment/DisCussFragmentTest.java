/*
 * Checks the comments tab of SoftwareDetails against the test server: the grade block, the first
 * comment rows, the "more" dialog, writing a comment, likes and reloads. Comments are posted and
 * read straight through ServerApi, and a login is stored with LoginPresenter. Dialogs are found by
 * fragment tag once the main looper has idled. intercept records or breaks chosen requests, and
 * the grade is checked through the drawables behind its star views.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.DiscussBean;
import com.pririvia.ackers.com.baselibrary.netFactory.RegisterBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.baselibrary.view.HorizontalProgressBarWithNumber;
import com.pririvia.ackers.com.baselibrary.view.StarBar;
import com.pririvia.ackers.com.safe_fish.Activity.SoftwareDetails;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.ServerTestBase;
import com.pririvia.ackers.com.safe_fish.model.LoginPresenter;
import com.pririvia.ackers.com.safe_fish.model.ManagerMessage;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A tall screen, so the comment lists below the grade block have room for their rows. */
@Config(qualifiers = "h1200dp")
public class DisCussFragmentTest extends ServerTestBase {

    /**
     * Base URL of the comment routes on the test server.
     */
    private static final String HOST = "http://app.example/softwareDetailClient/client/";

    /** A comment by the demo user through the route the app posts to. */
    private static void comment(String rid, int star) {
        // Posts as user "1" with the star rating, and fails the test unless the reply code is 200.
        ClassiftyData<RegisterBean> r = (ClassiftyData<RegisterBean>) ServerApi.postDataDicuss(
                new TypeToken<ClassiftyData<RegisterBean>>() {
                }.getType(), HOST + "addSpeakingSoftware", "1", rid, star, "rated " + star).blockingFirst();
        assertEquals(200, r.msg.getCode());
    }

    /**
     * Reads the comments for an app as the server returns them; index 0 is the newest.
     */
    private static List<DiscussBean> comments(String rid) {
        return ((ClassiftyData<List<DiscussBean>>) ServerApi.getDataDiscuss(new TypeToken<ClassiftyData<List<DiscussBean>>>() {
        }.getType(), HOST + "lookSpeakInfo", rid, 0, 50).blockingFirst()).msg;
    }

    private static void logIn() {
        // Stores a login for user "1" named "demo"; that name is the author shown on a posted
        // comment.
        new LoginPresenter(null, RuntimeEnvironment.getApplication())
                .addData("", "", "1", "demo@example.com", "demo", "demo-token", "1690000000000", "one");
    }

    /** The details screen of the app on its comments tab, once the first comments are shown. */
    private static SoftwareDetails discussOf(String id, int rows) {
        // Bundle and intent are built the way SoftwareDetails reads them: the app under "details"
        // and "sign" set to "ran", inside the "bundle" extra.
        Bundle bundle = new Bundle();
        bundle.putSerializable("details", app(id));
        bundle.putString("sign", "ran");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoftwareDetails.class).putExtra("bundle", bundle);
        SoftwareDetails details = Robolectric.buildActivity(SoftwareDetails.class, intent).setup().get();
        click(details.findViewById(R.id.discuss_btn));
        RecyclerView list = details.findViewById(R.id.discuss_recycler);
        // The adapter is set only when the first reply arrives, so both it and the row count are
        // awaited.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == rows);
        return details;
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(text(list.getChildAt(i), id));
        return texts;
    }

    private static int drawable(Activity a, int id) {
        // The shadow gives the resource a background was built from, so it can be compared with
        // R.drawable ids.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static <T extends DialogFragment> T shown(FragmentActivity a, String tag) {
        // Idling first commits pending fragment transactions, so a dialog just shown can be found
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (T) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Waits for the grade to be drawn, then checks its text and the stars of the matching row. */
    private static void assertGrade(SoftwareDetails details, String grade, int... stars) {
        // The first-row star turns gray only once a grade has been drawn, so this wait covers the
        // grade reply; with no ratings it stays star_grade.
        waitFor(() -> drawable(details, R.id.first_line_one_grade) == R.drawable.gray_star);
        assertEquals(grade, text(details.getWindow().getDecorView(), R.id.text_show_grade));
        for (int star : stars) assertEquals(R.drawable.star_grade, drawable(details, star));
    }

    /** A finger put down and lifted at x. */
    private static void touch(View v, float x) {
        // Down and up share one time and y 5; the StarBar takes its mark from x.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void writingACommentAddsItToBothLists() {
        logIn();
        SoftwareDetails details = discussOf("1", 2);
        RecyclerView first = details.findViewById(R.id.discuss_recycler);
        // (5 + 4 + 3) / 3 = 4.0, which lights the stars of the two_line row.
        assertGrade(details, "4.0", R.id.two_line_one_grade); // seed ratings 5, 4, 3
        assertEquals(Arrays.asList("Sync is missing.", "Widget is handy."), texts(first, R.id.discuss_details_content));
        HorizontalProgressBarWithNumber five = details.findViewById(R.id.discuss_progress);
        // The five-star bar's maximum is the three ratings, and its progress the one five-star
        // rating.
        assertEquals(3, five.getMax());
        assertEquals(1, five.getProgress());

        click(details.findViewById(R.id.discuss_more_discuss));
        MoreDiscussDialog more = shown(details, "more");
        // The dialog lists all three comments and shows the same grade.
        waitFor(() -> more.writeDiscussMoreRecycler.getChildCount() == 3 && more.writeTextShowGrade.getText().toString().equals("4.0"));

        click(more.writediscussBtn);
        EditNameDialogFragment edit = shown(details, "aaa");
        View dialog = edit.getDialog().getWindow().getDecorView();
        StarBar star = dialog.findViewById(R.id.grade_star);
        // A tenth of the width falls in the first of five stars, giving mark 1.
        touch(star, star.getWidth() / 10f); // the first star
        assertEquals(1f, star.getStarMark(), 0f);
        ((EditText) dialog.findViewById(R.id.write_details_discuss)).setText("Crashes on start.");
        click(dialog.findViewById(R.id.sure_btn));
        waitFor(() -> more.writeDiscussMoreRecycler.getChildCount() == 4);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> text(first.getChildAt(0), R.id.discuss_details_content).equals("Crashes on start."));
        assertEquals("demo", text(first.getChildAt(0), R.id.praise_author));
        // (5 + 4 + 3 + 1) / 4 = 3.25, shown as "3.0".
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.text_show_grade).equals("3.0"));
        // The server returns the new comment first with its rating of 1.
        assertEquals(1, comments("1").get(0).getStart());
    }

    @Test
    public void withoutLoginOrTextNothingIsSent() {
        List<String> posted = new ArrayList<>(); // every comment the app sends
        // Counts every comment request the app sends, then lets it through.
        intercept(chain -> {
            if (chain.request().url().encodedPath().endsWith("addSpeakingSoftware")) posted.add("comment");
            return chain.proceed(chain.request());
        });
        SoftwareDetails details = discussOf("3", 1);
        click(details.findViewById(R.id.discuss_more_discuss));
        MoreDiscussDialog more = shown(details, "more");
        click(more.writediscussBtn);
        // Without a login, the write button shows a toast and the login dialog, not the edit
        // dialog.
        assertEquals("请登录后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(details, "logins") instanceof LoginDialogFragment);
        assertNull(shown(details, "aaa"));

        logIn();
        click(more.writediscussBtn);
        View edit = ((EditNameDialogFragment) shown(details, "aaa")).getDialog().getWindow().getDecorView();
        // With an empty text the sure button sends nothing.
        click(edit.findViewById(R.id.sure_btn)); // no text
        ((EditText) edit.findViewById(R.id.write_details_discuss)).setText("Fast.");
        click(edit.findViewById(R.id.sure_btn));
        // One existing comment plus the new one.
        waitFor(() -> more.writeDiscussMoreRecycler.getChildCount() == 2);
        assertEquals(Arrays.asList("comment"), posted); // only the one with text
    }

    @Test
    public void theGradeIsTheRoundedAverageOfTheRatings() {
        comment("2", 1);
        comment("2", 1);
        comment("4", 1);
        comment("4", 5);
        comment("6", 3);
        comment("6", 4);
        // Ratings 1 and 1 give 1.0; 1 and 5 give 3.0; 3 and 4 give 3.5, shown as "4.0", so a half
        // rounds up.
        assertGrade(discussOf("2", 2), "1.0", R.id.five_line_one_grade);
        assertGrade(discussOf("4", 2), "3.0", R.id.three_line_one_grade, R.id.three_line_two_grade, R.id.three_line_three_grade);
        assertGrade(discussOf("6", 2), "4.0", R.id.two_line_one_grade, R.id.two_line_two_grade, R.id.two_line_three_grade,
                R.id.two_line_four_grade);
    }

    @Test
    public void anUnratedCommentLeavesNoGradeAndCanBeLiked() {
        List<Throwable> crashes = new ArrayList<>();
        // Rx errors that reach no subscriber go to this handler, so the test can check that a
        // grade over zero ratings raises none; @After resets it.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // A rating of 0 counts as no rating.
        comment("8", 0);
        SoftwareDetails details = discussOf("8", 1);
        click(details.findViewById(R.id.discuss_more_discuss));
        MoreDiscussDialog more = shown(details, "more"); // no ratings: the dialog still opens and lists
        waitFor(() -> more.writeDiscussMoreRecycler.getChildCount() == 1);

        View row = ((RecyclerView) details.findViewById(R.id.discuss_recycler)).getChildAt(0);
        click(row.findViewById(R.id.praise));
        // A like raises the count to 1 and disables the button.
        waitFor(() -> text(row, R.id.praise_number).equals("1"));
        assertFalse(row.findViewById(R.id.praise).isEnabled());
        assertEquals(1, comments("8").get(0).getGood());
        // By now both grade replies have come; neither changed the layout's grade.
        assertEquals("0.0", text(details.getWindow().getDecorView(), R.id.text_show_grade));
        assertEquals(R.drawable.star_grade, drawable(details, R.id.first_line_one_grade));
        assertEquals("0.0", more.writeTextShowGrade.getText().toString());
        assertEquals(new ArrayList<>(), crashes);
    }

    @Test
    public void aGradeThatFailedToLoadComesBackOnTheNextReload() {
        // An array so the interceptor lambda can see the flag change.
        boolean[] offline = {false};
        intercept(chain -> {
            // Throwing IOException fails only the grade request, as a lost network would.
            if (offline[0] && chain.request().url().encodedPath().endsWith("speaklook")) throw new IOException("offline");
            return chain.proceed(chain.request());
        });
        SoftwareDetails details = discussOf("5", 2);
        View grade = details.findViewById(R.id.grade_layout);
        offline[0] = true;
        // This message makes the tab reload its comments and grade.
        EventBus.getDefault().post(new ManagerMessage("ackers")); // the reload that a posted comment starts
        // A failed grade hides the grade block and shows the placeholder.
        waitFor(() -> grade.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, details.findViewById(R.id.showattdicuss).getVisibility());

        offline[0] = false;
        EventBus.getDefault().post(new ManagerMessage("ackers"));
        // On the next reload the grade loads, so the block, the list and the placeholder are back
        // to normal.
        waitFor(() -> grade.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, details.findViewById(R.id.discuss_recycler).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.showattdicuss).getVisibility());
    }

    @Test
    public void aRowBoundAgainForAnotherCommentShowsItsStarsAndCanLikeIt() {
        RecyclerView list = discussOf("5", 2).findViewById(R.id.discuss_recycler);
        View row = list.getChildAt(0); // four stars
        click(row.findViewById(R.id.praise));
        waitFor(() -> !row.findViewById(R.id.praise).isEnabled());
        // Rebinding the liked row to another comment checks that the stars and the like state come
        // from the new comment.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 1); // the row now holds the two-star comment
        assertEquals("Too many ads.", text(row, R.id.discuss_details_content));
        // A two-star comment shows its third star gray.
        assertEquals(R.drawable.gray_star, shadowOf(row.findViewById(R.id.discuss_details_star_three).getBackground()).getCreatedFromResId());
        assertTrue(row.findViewById(R.id.praise).isEnabled());
        // The like button is enabled again with the unliked background.
        assertEquals(R.drawable.save_normal, shadowOf(row.findViewById(R.id.praise).getBackground()).getCreatedFromResId());
    }

    @After
    public void forgetErrorHandler() {
        // Clears the handler set by a test, so later tests get RxJava's default error handling.
        RxJavaPlugins.reset();
    }
}
