/*
 * Drives the profile dialog end to end under Robolectric, against the server that ServerTestBase
 * provides. Before each test the setup grants storage and camera permissions, builds MainActivity,
 * switches to the manager tab and logs in through the header's login dialog with the static
 * credentials. The helpers find fragments by class among the activity's support fragments. They
 * open the profile and wait until its recycler holds four rows, then read the detail text of the
 * first three rows. Some tests install an interceptor that holds one request on a Semaphore, so a
 * reply can arrive late.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.pririvia.ackers.com.safe_fish.MainActivity;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.ServerTestBase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/** The profile dialog the manager tab's header opens while logged in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends ServerTestBase {
    /** The server lives as long as the class: a test that changes the account's e-mail or password keeps it here. */
    private static String email = "demo@example.com", password = "123456";

    /**
     * The rule gives each test a fresh directory for the generated JPEG and deletes it after the
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private ManagerFragment manager;

    @Before
    public void logInOnTheManagerTab() {
        // The permissions are granted before the activity is built, so any permission check made
        // during setup or by the gallery path already sees them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab button is clicked.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.manager_rb));
        manager = shown(ManagerFragment.class);
        // While logged out, clicking the header label opens the login dialog that logIn then fills
        // in.
        click(manager.largeLabe);
        logIn(email, password);
    }

    /**
     * performClick only queues the work the click posts; idling the main looper runs that work
     * before the next step looks at the views.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through after this
    }

    /**
     * Scans every fragment in the support manager and keeps the last match in list order. It
     * returns null when none matches, which callers use to test that a dialog has closed.
     */
    private <T extends Fragment> T shown(Class<T> cls) {
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) found = cls.cast(f);
        return found;
    }

    /** Fills and sends the login dialog on top. */
    private void submitLogin(String email, String password) {
        // Does not wait for an outcome, so a test that expects the login to fail can call it alone
        // and then wait for the toast.
        LoginDialogFragment login = shown(LoginDialogFragment.class);
        login.loginEmail.setText(email);
        login.loginPassword.setText(password);
        click(login.loginBtn);
    }

    private void logIn(String email, String password) {
        submitLogin(email, password);
        // Both conditions are required. The header name alone could already be visible while the
        // dialog is still closing, and the closed dialog alone would not prove that the header was
        // refreshed.
        waitFor(() -> manager.loginName.getVisibility() == View.VISIBLE && shown(LoginDialogFragment.class) == null);
    }

    private FixMessageDialog profile() {
        // While logged in, the same header click opens the profile dialog instead of the login
        // dialog.
        click(manager.largeLabe);
        return waitForProfile();
    }

    private FixMessageDialog waitForProfile() {
        // Waiting for exactly four laid-out rows (name, sex, e-mail and the password row the tests
        // open at index 3) makes sure that row() can index them.
        waitFor(() -> shown(FixMessageDialog.class) != null
                && shown(FixMessageDialog.class).personalMeassageRecycler.getChildCount() == 4);
        return shown(FixMessageDialog.class);
    }

    /**
     * getChildAt counts laid-out children, which match adapter positions only while all four rows
     * are on screen, as waitForProfile ensures.
     */
    private static View row(FixMessageDialog profile, int position) {
        return profile.personalMeassageRecycler.getChildAt(position);
    }

    /** The values beside name, sex and e-mail. */
    private static List<String> details(FixMessageDialog profile) {
        // Rows 0 to 2 hold the name, sex and e-mail; the password row is skipped.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            texts.add(((TextView) row(profile, i).findViewById(R.id.personal_details)).getText().toString());
        }
        return texts;
    }

    /**
     * Requires both the login button to be back and the name to be gone, so a header that is only
     * partly switched does not count as logged out.
     */
    private boolean loggedOut() {
        return manager.loginBtnManager.getVisibility() == View.VISIBLE && manager.loginName.getVisibility() == View.GONE;
    }

    @Test
    public void nameAndSexChangeAndShowAndLogoutReturnsTheHeaderToLoggedOut() {
        FixMessageDialog profile = profile();
        // A fresh account starts with its login name, an empty sex and its address.
        assertEquals(Arrays.asList("demo", "", email), details(profile));

        click(row(profile, 0));
        FixNmeFragment name = shown(FixNmeFragment.class);
        name.fixName.setText("Dana");
        click(name.sureBtnName);
        waitFor(() -> shown(FixNmeFragment.class) == null);
        // The profile is fetched again and re-waited for four rows after each edit sheet closes,
        // before the next row is clicked.
        profile = waitForProfile();
        click(row(profile, 1));
        FixSexFragment sex = shown(FixSexFragment.class);
        click(sex.girlLay);
        click(sex.sureBtnSex);
        waitFor(() -> shown(FixSexFragment.class) == null);
        profile = waitForProfile();
        assertEquals(Arrays.asList("Dana", "女", email), details(profile));
        // Closing the profile must carry the new name into the manager header.
        click(profile.backBtnMessagefix);
        assertEquals("Dana", manager.loginName.getText().toString());

        // Clicking tui in a freshly opened profile logs out.
        click(profile().tui);
        waitFor(this::loggedOut);
        // The server kept both.
        click(manager.largeLabe);
        // Logging back in and reading the values again proves that they came from the server and
        // not from views left over from before.
        logIn(email, password);
        assertEquals("Dana", manager.loginName.getText().toString());
        assertEquals(Arrays.asList("Dana", "女", email), details(profile()));
    }

    @Test
    public void emailChangesWithItsCodeThenLogsOutAndTheNewOneLogsIn() {
        FixMessageDialog profile = profile();
        click(row(profile, 2));
        FixEmailFragment change = shown(FixEmailFragment.class);
        change.emailNumberShow.setText("dana@example.org");
        click(change.sureBtnEmail);
        // The code dialog appears only after the new address is sent, so the test waits for it
        // before typing.
        waitFor(() -> shown(PersonalMessageDialog.class) != null);
        PersonalMessageDialog code = shown(PersonalMessageDialog.class);
        code.emailSecurity.setText("wrong");
        click(code.confirmBtnSecurity);
        // A wrong code brings the error toast and leaves the code dialog open for a second try.
        waitFor(() -> "验证码有误".equals(ShadowToast.getTextOfLatestToast()));
        // lastCode returns the code the server mailed to the new address.
        code.emailSecurity.setText(server.lastCode("dana@example.org"));
        click(code.confirmBtnSecurity);
        waitFor(this::loggedOut);

        email = "dana@example.org";
        logIn(email, password); // in the login dialog the change opened
        click(change.backBtnEmail); // the e-mail and profile dialogs are still open beneath it
        click(profile.backBtnMessagefix);
        // A newly opened profile shows the new address in row 2.
        assertEquals(email, details(profile()).get(2));
    }

    @Test
    public void passwordChangeLogsOutAndOpensLogin() {
        // With zero permits, the interceptor's thread blocks on the logout request until release()
        // is called.
        Semaphore logout = new Semaphore(0);
        intercept(chain -> {
            if (chain.request().url().encodedPath().endsWith("/loginOut")) logout.acquireUninterruptibly(); // a slow network
            return chain.proceed(chain.request());
        });
        click(row(profile(), 3));
        FixPasswordFragment change = shown(FixPasswordFragment.class);
        change.passwordNumberShow.setText("654321");
        change.passwordNumbertwoShow.setText("654322");
        click(change.sureBtnPassword);
        // The mismatch is asserted right after the click with no wait, because the check is made
        // on the click itself without any request.
        assertEquals("密码为空或者两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        change.passwordNumbertwoShow.setText("654321");
        click(change.sureBtnPassword);
        waitFor(() -> shown(LoginDialogFragment.class) != null); // the change is answered, the logout is on its way
        // Only now may the held logout request reach the server.
        logout.release();
        waitFor(this::loggedOut);
        // Once logout has finished, the login dialog opened by the change must still be showing.
        assertTrue(shown(LoginDialogFragment.class).getDialog().isShowing());
        submitLogin(email, password);
        // The old password is refused before the new one is tried.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        password = "654321";
        logIn(email, password);
    }

    /**
     * Writes a 64×64 ARGB_8888 bitmap filled with red as a JPEG at quality 90. JPEG is lossy, so
     * decoded pixels are only close to pure red, which is why showsRed uses thresholds.
     */
    private File redJpeg() throws Exception {
        File file = tmp.newFile("red.jpg");
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Whether the image view shows a red picture (Glide may wrap it in a cross-fade or a squaring drawable). */
    private static boolean showsRed(ImageView view) {
        Drawable d = view.getDrawable();
        // In a cross-fade, layer 1 is the incoming image and layer 0 the placeholder.
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        // getCurrent unwraps a container drawable to the one it is drawing.
        if (d != null) d = d.getCurrent();
        Bitmap b = d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap()
                : d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        if (b == null) return false;
        // Samples the centre pixel, (32, 32) for the 64×64 file. It accepts a red channel above
        // 200 with green and blue below 60, which allows for JPEG error and scaling.
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
    }

    /** Picks 相册 from the profile's avatar menu; the phone's part: the gallery answers with a red picture. */
    private void pickRedFromTheGallery(FixMessageDialog profile) throws Exception {
        // changeimage opens a bottom menu dialog; item 0 must be the gallery entry.
        click(profile.changeimage);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.list_bottom);
        assertEquals("相册", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // Idling lets the item click start the pick intent before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result carries a file URI for the generated JPEG in its data, with RESULT_OK,
        // delivered to the activity the way a gallery app would answer.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(redJpeg())));
    }

    @Test
    public void newAvatarFromTheGalleryIsUploadedAndShown() throws Exception {
        FixMessageDialog profile = profile();
        pickRedFromTheGallery(profile);
        waitFor(() -> showsRed(profile.image));
        // The first file in external storage's temp directory is what the app uploaded. Its bytes
        // must equal what the server returns from lookHeader for id 1.
        File sent = new File(Environment.getExternalStorageDirectory(), "temp").listFiles()[0];
        try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/userInfoClient/client/lookHeader?id=1").openStream()) {
            assertTrue(Arrays.equals(Files.readAllBytes(sent.toPath()), in.readAllBytes()));
        }

        click(profile.backBtnMessagefix);
        // Closing the profile must also update the header icon.
        waitFor(() -> showsRed(manager.loginIco));
    }

    @Test
    public void anAvatarUploadAnsweredAfterTheProfileIsClosedShowsWhenItOpensAgain() throws Exception {
        Semaphore closed = new Semaphore(0);
        // Set once the server has answered the upload, so the test knows the image is stored
        // before it closes the dialog.
        AtomicBoolean stored = new AtomicBoolean();
        intercept(chain -> {
            // proceed runs first, so the server stores the image before the interceptor blocks and
            // holds back only the reply.
            okhttp3.Response answer = chain.proceed(chain.request());
            if (chain.request().url().encodedPath().endsWith("/uploadHeader")) {
                stored.set(true);
                closed.acquireUninterruptibly(); // a slow network: the answer arrives after the profile is closed
            }
            return answer;
        });
        FixMessageDialog profile = profile();
        pickRedFromTheGallery(profile);
        // The order is: the server has stored the image, the profile is closed, then the held
        // reply is released.
        waitFor(stored::get);
        click(profile.backBtnMessagefix);
        closed.release();
        // The reopened profile must show the uploaded image, even though the reply went to a
        // dialog that had already closed.
        FixMessageDialog again = profile();
        waitFor(() -> showsRed(again.image));
    }
}
