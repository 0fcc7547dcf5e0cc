/*
 * The host that plays the phone for the start command (stubs/start.sh): Robolectric builds MainActivity from
 * the manifest (so BaseApplication runs first), lets the home tab load from the stand-in server that the proxy
 * settings point at, writes target/screen.png with native graphics and prints the texts on the screen.
 * It is run with JUnitCore by the start command, never as a test.
 */
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.pririvia.ackers.com.safe_fish.MainActivity;
import com.pririvia.ackers.com.safe_fish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostLauncher {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long end = System.currentTimeMillis() + 20000;
        RecyclerView list = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(R.id.recommend_recycler);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) break;
            Thread.sleep(50);
        }
        View decor = activity.getWindow().getDecorView();
        // The pictures: Glide fetches and decodes them on its own threads and hands each to the main looper
        // as a cross-fade (TransitionDrawable) from the placeholder. Wait until every shown picture has come.
        end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !picturesLoaded(decor)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The cross-fade runs on the looper's clock, which stands still while paused: draw once to start it,
        // move the clock past its 300 ms, then draw the screen.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bitmap.eraseColor(Color.TRANSPARENT);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png; texts on the screen:");
        printTexts(decor);
    }

    private static boolean picturesLoaded(View view) {
        if (!view.isShown()) return true;
        if (view instanceof ImageView) {
            Drawable d = ((ImageView) view).getDrawable();
            return d instanceof TransitionDrawable || d instanceof GlideDrawable;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (!picturesLoaded(group.getChildAt(i))) return false;
        }
        return true;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
