/*
 * Tests the manager tab's account header and its login dialog through static helpers without an
 * access modifier, so other tests in the package can call them. managerTab() builds MainActivity
 * and taps the manager radio button, and logIn() then taps the header, fills the dialog found
 * under the "login" tag and taps its button. Account state lives in the user-info table reached
 * through ControlUserInfoDb, which tests seed with addDate and read back with findDate. The QQ
 * test passes its platform account in the system property sharesdk.QQ.user, which the @After
 * clears so that later tests never see it.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.pririvia.ackers.com.safe_fish.BaseApplication;
import com.pririvia.ackers.com.safe_fish.MainActivity;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.ServerTestBase;
import com.pririvia.ackers.com.safe_fish.db.ControlUserInfoDb;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

/** Jobs 17 (manager header), 22 (login with e-mail) and 23 (third-party login). */
public class LoginTest extends ServerTestBase {
    /**
     * Reads and writes the same table the app uses for the signed-in account. In these tests a
     * missing key reads back as "" rather than null.
     */
    private final ControlUserInfoDb account = new ControlUserInfoDb(null, BaseApplication.userInfoDao);

    @After
    public void clearPlatformAccount() {
        System.clearProperty("sharesdk.QQ.user");
    }

    /** MainActivity switched to the 管理 tab, as a user taps it. */
    static MainActivity managerTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.manager_rb));
        return main;
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // shows dialogs; lets ButterKnife take the next click
    }

    static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /** The dialog of the DialogFragment shown under that tag. */
    static Dialog dialog(FragmentActivity activity, String tag) {
        // Looks the dialog up by fragment tag, so it must already be shown, which click() ensures
        // by idling the looper.
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " not shown", f);
        return f.getDialog();
    }

    /** Taps the header and logs in through the login dialog. */
    static Dialog logIn(MainActivity main, String email, String password) {
        // With no stored account, a tap on the header opens the login dialog.
        click(main.findViewById(R.id.largeLabe));
        Dialog login = dialog(main, "login");
        type(login, R.id.login_email, email);
        type(login, R.id.login_password, password);
        click(login.findViewById(R.id.login_btn));
        return login;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int shown(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    /** What the header says for a sign-up at that time: calendar days, the first day counting 1. */
    private static String days(long signUp) {
        // Works in local calendar dates in the default zone, so a sign-up late yesterday already
        // counts as two days. For example, a sign-up 48 hours ago gives DAYS.between = 2, plus 1,
        // which reads 第3天.
        LocalDate from = Instant.ofEpochMilli(signUp).atZone(ZoneId.systemDefault()).toLocalDate();
        return "这是我们相遇的第" + (ChronoUnit.DAYS.between(from, LocalDate.now()) + 1) + "天";
    }

    private void waitForAvatar(MainActivity main) {
        ImageView ico = main.findViewById(R.id.login_ico);
        waitFor(() -> ((Request) ico.getTag()).isComplete()); // Glide has shown the downloaded picture
    }

    @Test
    public void headerOfAStoredAccountShowsNameAvatarAndDaysSinceSignUp() {
        // The 1000L makes the product a long: 2 × 24 × 3600 × 1000 = 172,800,000 ms, two days
        // before now.
        long signUp = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
        // Seeds every key the header reads. Type "one" marks an e-mail account, and the QQ test
        // expects "three".
        account.addDate(null, "IconUrl", "http://api.softmarket.example/userInfoClient/client/lookHeader?id=1");
        account.addDate(null, "id", "1");
        account.addDate(null, "username", "demo");
        account.addDate(null, "time", String.valueOf(signUp));
        account.addDate(null, "type", "one");

        MainActivity main = managerTab();
        View header = main.findViewById(R.id.largeLabe);
        assertEquals("demo", text(header, R.id.login_name));
        // Once an account is stored, the header hides its login button.
        assertEquals(View.GONE, shown(header, R.id.login_btn_manager));
        assertEquals("这是我们相遇的第3天", text(header, R.id.login_contents));
        waitForAvatar(main);
    }

    @Test
    public void logsInWithEmailAndPasswordAndTheHeaderShowsTheAccount() {
        MainActivity main = managerTab();
        View header = main.findViewById(R.id.largeLabe);
        assertEquals(View.VISIBLE, shown(header, R.id.login_btn_manager));
        assertEquals(View.GONE, shown(header, R.id.login_name));

        Dialog login = logIn(main, "demo@example.com", "123456");
        waitFor(() -> !login.isShowing());
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, shown(header, R.id.login_name));
        assertEquals("demo", text(header, R.id.login_name));
        assertEquals(View.GONE, shown(header, R.id.login_btn_manager));
        // The expected day count comes from the fixed sign-up time 1690000000000 that the test
        // expects the login reply to carry, run through the same calendar rule.
        assertEquals(days(1690000000000L), text(header, R.id.login_contents));
        assertEquals("one", account.findDate("type"));
        waitForAvatar(main);
    }

    @Test
    public void refusesAWrongPasswordAMalformedEmailAndEmptyFields() {
        MainActivity main = managerTab();
        Dialog login = logIn(main, "demo@example.com", "654321");
        // The wrong password is refused by the server, so its toast arrives later and is waited
        // for. The next two cases are asserted right after the click, because they are refused
        // before any request is sent.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.login_email, "demo.example.com");
        type(login, R.id.login_password, "123456");
        click(login.findViewById(R.id.login_btn));
        assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());

        // The e-mail is still malformed here, but the expected toast is the empty-field one. So
        // the blank check runs first, and it treats a single space as empty.
        type(login, R.id.login_password, " ");
        click(login.findViewById(R.id.login_btn));
        assertEquals("邮箱或密码为空", ShadowToast.getTextOfLatestToast());

        assertTrue(login.isShowing());
        // A refused login stores nothing: the id still reads "".
        assertEquals("", account.findDate("id"));
        assertEquals(View.VISIBLE, shown(main.findViewById(R.id.largeLabe), R.id.login_btn_manager));
    }

    @Test
    public void qqLoginStoresThePlatformAccountAndTheHeaderShowsItsName() {
        // Four comma-separated fields: the third and fourth come back as the stored username and
        // IconUrl.
        System.setProperty("sharesdk.QQ.user", "qq-42,qq-token,Penguin,http://api.softmarket.example/files/avatar.png");
        MainActivity main = managerTab();
        click(main.findViewById(R.id.largeLabe));
        Dialog login = dialog(main, "login");
        click(login.findViewById(R.id.login_qq));
        waitFor(() -> !login.isShowing());

        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertEquals("three", account.findDate("type"));
        assertEquals("Penguin", account.findDate("username"));
        assertEquals("http://api.softmarket.example/files/avatar.png", account.findDate("IconUrl"));
        // The stored id is only checked to be non-empty, not matched to the property's first
        // field.
        assertTrue(account.findDate("id").length() > 0);
        View header = main.findViewById(R.id.largeLabe);
        assertEquals("Penguin", text(header, R.id.login_name));
        assertEquals(View.VISIBLE, shown(header, R.id.login_name));
        assertEquals(View.GONE, shown(header, R.id.login_btn_manager));
        waitForAvatar(main);
    }

    @Test
    public void wechatLoginWithoutAnAccountIsRefused() {
        MainActivity main = managerTab();
        click(main.findViewById(R.id.largeLabe));
        Dialog login = dialog(main, "login");
        click(login.findViewById(R.id.login_wechat));
        // No platform account is supplied for WeChat, so authorization fails and the dialog stays
        // open.
        waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isShowing());
        assertEquals("", account.findDate("type"));
        assertEquals(View.VISIBLE, shown(main.findViewById(R.id.largeLabe), R.id.login_btn_manager));
    }
}
