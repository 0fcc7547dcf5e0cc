/*
 * Covers registration, the agreement page and the forgotten-password flow against ServerTestBase's
 * server. LoginTest's static helpers do the clicking and typing, find dialogs by fragment tag and
 * read text. Registration goes from the header to the login dialog and then the register dialog,
 * sends an address and password, and takes the mailed code, read through server.lastCode, in the
 * dialog tagged "perfectT". The forgotten-password path passes through dialogs tagged "forget",
 * "haha" and "fix". Outcomes are told apart by toasts, by which dialogs are showing and by the
 * size of the server's outbox.
 */
package com.pririvia.ackers.com.safe_fish.fragment;

import static com.pririvia.ackers.com.safe_fish.fragment.LoginTest.click;
import static com.pririvia.ackers.com.safe_fish.fragment.LoginTest.dialog;
import static com.pririvia.ackers.com.safe_fish.fragment.LoginTest.logIn;
import static com.pririvia.ackers.com.safe_fish.fragment.LoginTest.managerTab;
import static com.pririvia.ackers.com.safe_fish.fragment.LoginTest.text;
import static com.pririvia.ackers.com.safe_fish.fragment.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.pririvia.ackers.com.safe_fish.MainActivity;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.ServerTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Jobs 24 (register, with issue 7's agreement) and 25 (forgot password). */
public class RegisterTest extends ServerTestBase {
    /**
     * The field initializer calls managerTab() once per test instance, before the test method
     * runs.
     */
    private final MainActivity main = managerTab();

    /** Header → login dialog → 注册, then e-mail and password sent for a code. */
    private Dialog register(String email, String password) {
        // Does not wait for any outcome, so each caller chooses between waiting for a code, a
        // toast or a failure.
        click(main.findViewById(R.id.largeLabe));
        click(dialog(main, "login").findViewById(R.id.register_login));
        Dialog register = dialog(main, "register");
        type(register, R.id.register_name_number, email);
        type(register, R.id.register_password, password);
        click(register.findViewById(R.id.register_btn));
        return register;
    }

    /** Waits for the code dialog shown under that tag, types the code into it and confirms it. */
    private Dialog enterCode(String tag, String code) {
        // The code dialog appears only after a server reply, so the fragment must exist before
        // dialog() looks it up by tag.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Dialog codeDialog = dialog(main, tag);
        type(codeDialog, R.id.email_security, code);
        click(codeDialog.findViewById(R.id.confirm_btn_security));
        return codeDialog;
    }

    private void logsInAs(String email, String password, String name) {
        // A login dialog that closes means the login succeeded; the header name is then checked
        // against the expected one.
        Dialog login = logIn(main, email, password);
        waitFor(() -> !login.isShowing());
        assertEquals(name, text(main.findViewById(R.id.largeLabe), R.id.login_name));
    }

    @Test
    public void registersWithTheMailedCodeAndTheNewAccountLogsIn() {
        register("new@example.com", "secret1");
        // Waits until the server has mailed a code before reading it.
        waitFor(() -> server.lastCode("new@example.com") != null);
        Dialog code = enterCode("perfectT", server.lastCode("new@example.com"));
        waitFor(() -> !code.isShowing());
        // A correct code closes the dialog and shows the success toast.
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());

        logsInAs("new@example.com", "secret1", "new");
    }

    @Test
    public void anEmailAlreadyRegisteredIsRefused() {
        // The outbox size is saved before the attempt, so the test can prove that no mail was sent
        // for an address that already exists.
        int mails = server.getOutbox().size();
        register("demo@example.com", "secret1");
        waitFor(() -> "邮箱已存在，请更换或直接登陆".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(mails, server.getOutbox().size());
        // No code dialog may have been created after the refusal.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("perfectT"));
    }

    @Test
    public void aWrongCodeIsRefusedAndNoAccountIsMade() {
        register("other@example.com", "secret1");
        waitFor(() -> server.lastCode("other@example.com") != null);
        // Picks a code that cannot match: "111111" if the mailed code is "000000", otherwise
        // "000000".
        String wrong = server.lastCode("other@example.com").equals("000000") ? "111111" : "000000";
        Dialog code = enterCode("perfectT", wrong);
        waitFor(() -> "验证码有误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(code.isShowing());

        // A failed login with these details shows that the wrong code created no account.
        Dialog login = logIn(main, "other@example.com", "secret1");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isShowing());
    }

    @Test
    public void aRegistrationLostOnTheNetworkIsTold() {
        // Only requests whose path ends in /register fail. The earlier request that mails the code
        // still goes through, which is why lastCode gets a value.
        intercept(chain -> {
            if (chain.request().url().encodedPath().endsWith("/register")) throw new IOException("network lost");
            return chain.proceed(chain.request());
        });
        register("late@example.com", "secret1");
        waitFor(() -> server.lastCode("late@example.com") != null);
        Dialog code = enterCode("perfectT", server.lastCode("late@example.com"));
        waitFor(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        // After the network error the code dialog stays open, so the user can try again.
        assertTrue(code.isShowing());
    }

    @Test
    public void theAgreementOpensFromTheRegisterDialog() {
        click(main.findViewById(R.id.largeLabe));
        click(dialog(main, "login").findViewById(R.id.register_login));
        click(dialog(main, "register").findViewById(R.id.agreement));
        WebView page = dialog(main, "agreement").findViewById(R.id.agreement_show);
        // The agreement dialog's WebView must have loaded the bundled asset page; the shadow
        // records the last URL loaded.
        assertEquals("file:///android_asset/agreement.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void forgottenPasswordIsReplacedWithTheMailedCodeAndThenLogsIn() {
        click(main.findViewById(R.id.largeLabe));
        click(dialog(main, "login").findViewById(R.id.forget_password));
        Dialog forget = dialog(main, "forget");
        // The outbox size is saved before the unknown address is sent, to prove that no mail went
        // out for it.
        int mails = server.getOutbox().size();
        type(forget, R.id.email_number_passmanager, "nobody@example.com");
        click(forget.findViewById(R.id.confirm_btn_password));
        waitFor(() -> "请检查邮箱输入是否正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(mails, server.getOutbox().size());
        assertTrue(forget.isShowing());

        type(forget, R.id.email_number_passmanager, "demo@example.com");
        click(forget.findViewById(R.id.confirm_btn_password));
        // A known address closes the forget dialog and opens the code dialog tagged "haha".
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("haha") != null);
        assertFalse(forget.isShowing());
        enterCode("haha", server.lastCode("demo@example.com"));
        // A correct code leads on to the password dialog tagged "fix".
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("fix") != null);

        Dialog fix = dialog(main, "fix");
        type(fix, R.id.password_number_show, "newpass");
        type(fix, R.id.password_numbertwo_show, "newpasz");
        click(fix.findViewById(R.id.sure_btn_password));
        // Mismatched entries are refused at once with no request, and the dialog stays open.
        assertEquals("密码为空或者两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(fix.isShowing());

        type(fix, R.id.password_numbertwo_show, "newpass");
        click(fix.findViewById(R.id.sure_btn_password));
        waitFor(() -> !fix.isShowing());
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        // The account now logs in with the new password and shows its usual name.
        logsInAs("demo@example.com", "newpass", "demo");
    }
}
