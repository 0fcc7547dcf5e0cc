/*
 * Drives the StarBar view under Robolectric with native graphics, laying each bar out at a fixed
 * size so that star positions are known in pixels. One test checks that a touch sets the mark only
 * on the rating dialog's bar. The other checks that drawing colours the stars up to the mark.
 */
package com.pririvia.ackers.com.baselibrary.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.pririvia.ackers.com.safe_fish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StarBarTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Lays the bar out 500 px wide: each star is 100 px. */
    private StarBar laidOut(int layout, int id) {
        StarBar bar = LayoutInflater.from(context).inflate(layout, null).findViewById(id);
        bar.setVisibility(View.VISIBLE);
        // Exact specs leave the bar no choice of size, so x = 350 falls in the fourth 100 px star,
        // which spans 300 to 400.
        bar.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 500, 100);
        return bar;
    }

    private static void touch(View view, float x) {
        // Only a down event is sent, at half of the 100 px height.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 50, 0));
    }

    @Test
    public void aTouchOnTheFourthStarOfTheRatingDialogGivesFour() {
        StarBar rating = laidOut(R.layout.grade_layout, R.id.grade_star);
        touch(rating, 350);
        assertEquals(4f, rating.getStarMark(), 0);

        StarBar listStar = laidOut(R.layout.channel_list_item, R.id.rec_star);
        touch(listStar, 350);
        // The same touch leaves the list item's bar at 0, so that bar takes no touches.
        assertEquals(0f, listStar.getStarMark(), 0);
    }

    @Test
    public void aMarkIsShownInGoldUpToItsStar() {
        StarBar bar = laidOut(R.layout.channel_list_item, R.id.rec_star);
        bar.setStaus("null");
        bar.setStarMark(3.5f);
        assertEquals(3.5f, bar.getStarMark(), 0);

        // A mark of 3.5 covers x = 250 in the third star (200 to 300) but not x = 450 in the fifth
        // (400 to 500).
        Bitmap bitmap = Bitmap.createBitmap(500, 100, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        assertEquals(0xFFFFC107, bitmap.getPixel(250, 50));   // middle of the 3rd star
        assertEquals(0xFFBDBDBD, bitmap.getPixel(450, 50));   // middle of the 5th star
    }
}
