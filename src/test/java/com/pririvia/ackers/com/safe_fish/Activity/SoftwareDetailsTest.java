/*
 * Exercises the app details screen against the test server. It covers the header and pages,
 * opening a related app, the open button for an installed app, the screenshot viewer, collecting
 * and uncollecting, the login prompt, the report dialog and sharing. Each screen is started with
 * the same intent shape: a "bundle" extra holding the app under "details" and "sign". Helpers
 * click and then run the main looper, look dialog fragments up by tag, read a view's background
 * resource and wait for a toast.
 */
package com.pririvia.ackers.com.safe_fish.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.RegisterBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;
import com.pririvia.ackers.com.safe_fish.R;
import com.pririvia.ackers.com.safe_fish.ServerTestBase;
import com.pririvia.ackers.com.safe_fish.fragment.ImageViewDialog;
import com.pririvia.ackers.com.safe_fish.fragment.LoginDialogFragment;
import com.pririvia.ackers.com.safe_fish.model.LoginPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.OkHttpClient;

public class SoftwareDetailsTest extends ServerTestBase {
    /**
     * Base of the details endpoints, used to ask the server directly whether an app is collected.
     */
    private static final String HOST = "http://app.example/softwareDetailClient/client/";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The details screen, opened the way every list opens it. */
    private SoftwareDetails open(String id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("details", app(id));
        bundle.putString("sign", "ran");
        return open(new Intent(app, SoftwareDetails.class).putExtra("bundle", bundle));
    }

    private static SoftwareDetails open(Intent intent) {
        return Robolectric.buildActivity(SoftwareDetails.class, intent).setup().get();
    }

    private void logIn() {
        // Stores a user through LoginPresenter.addData with a null view, so screens opened
        // afterwards find a login.
        new LoginPresenter(null, app).addData("", "", "1", "demo@example.com", "demo", "demo-token", "1690000000000", "one");
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through after this
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int background(View v) {
        // getCreatedFromResId gives the drawable resource the background was inflated from, so the
        // collect state can be compared with R.drawable ids.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static <T extends DialogFragment> T shown(SoftwareDetails a, String tag) {
        // Idling first lets a pending show or dismiss commit, so the tag lookup sees the current
        // state; null means no such dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (T) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsTheAppSwitchesPagesAndOpensARelatedAppInItsPlace() {
        SoftwareDetails details = open("1");
        assertEquals("Quick Notes", details.detailsName.getText().toString());
        assertEquals("Jot things down in a second.", details.detailsCompany.getText().toString());
        assertEquals("5200次安装", details.detailsNumber.getText().toString());
        assertEquals(4.0f, details.softwareStar.getStarMark(), 0.01f); // seed ratings 5, 4, 3

        click(details.discussBtn);
        // The three tab buttons map to pages: discuss to 1, details to 0, recommend to 2.
        assertEquals(1, details.swftwareViewpager.getCurrentItem());
        click(details.detailsBtn);
        assertEquals(0, details.swftwareViewpager.getCurrentItem());
        click(details.recommendBtn);
        assertEquals(2, details.swftwareViewpager.getCurrentItem());
        RecyclerView related = details.findViewById(R.id.de_rcommend_recycler);
        waitFor(() -> related.getChildCount() == 1); // the other app of category 11
        assertEquals("Task Board", text(related.getChildAt(0), R.id.name_text));

        click(related.getChildAt(0));
        // A related app replaces this screen instead of stacking on it: this screen finishes and
        // the started intent opens the new app.
        assertTrue(details.isFinishing());
        SoftwareDetails next = open(shadowOf(app).getNextStartedActivity());
        assertEquals("Task Board", next.detailsName.getText().toString());
    }

    @Test
    public void openOnAnInstalledAppWithoutALauncherOpensNothing() {
        // With the package installed, the button reads 打开 instead of offering a download.
        installPackage("com.example.notes", "2.3");
        TextView button = open("1").findViewById(R.id.software_btnchange);
        assertEquals("打开", button.getText().toString());
        click(button);
        // The installed package has no launch intent here, so the click starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theDetailsTabShowsScreenshotsAndATapOpensTheViewer() {
        SoftwareDetails details = open("3");
        View root = details.getWindow().getDecorView();
        assertEquals("5.0", text(root, R.id.version_setnumber));
        assertEquals("6.1M", text(root, R.id.appsize_setnumber));
        RecyclerView shots = details.findViewById(R.id.details_imageshow_rec);
        waitFor(() -> shots.getChildCount() == 2);

        // Tapping the second screenshot still gives the viewer both pictures.
        click(shots.getChildAt(1));
        ImageViewDialog viewer = shown(details, "imag");
        ViewPager pager = viewer.getDialog().findViewById(R.id.image_pager);
        assertEquals(2, pager.getAdapter().getCount());
        click(pager.getChildAt(0)); // a tap on the picture closes the viewer
        assertNull(shown(details, "imag"));
    }

    @Test
    public void aLoggedInUserCollectsTheAppAndUncollectsItLater() {
        logIn();
        SoftwareDetails details = open("4");
        // The click needs the login above; success shows a toast and switches the background to
        // save_seleted.
        click(details.softwareSave);
        waitForToast("收藏成功");
        assertEquals(R.drawable.save_seleted, background(details.softwareSave));

        SoftwareDetails again = open("4"); // the server says it is collected
        // The collected state comes from the server asynchronously, hence the wait before the
        // second click.
        waitFor(() -> background(again.softwareSave) == R.drawable.save_seleted);
        click(again.softwareSave);
        waitForToast("取消成功");
        assertEquals(R.drawable.save_normal, background(again.softwareSave));
        ClassiftyData<RegisterBean> found = (ClassiftyData<RegisterBean>) ServerApi.postDataSavefind(
                new TypeToken<ClassiftyData<RegisterBean>>() {
                }.getType(), HOST + "findcollectionSoftware", "1", "4").blockingFirst();
        // After uncollecting, the server's find call answers code 400 for user 1 and app 4.
        assertEquals(400, found.msg.getCode());
    }

    @Test
    public void collectingWithoutLoginAsksToLogIn() {
        SoftwareDetails details = open("4");
        click(details.softwareSave);
        assertEquals("请登录后再试", ShadowToast.getTextOfLatestToast());
        // Without a login, the click toasts and shows the login dialog under tag "logint" instead
        // of collecting.
        assertTrue(shown(details, "logint") instanceof LoginDialogFragment);
    }

    @Test
    public void aReportNeedsATypeAndIsSentWithTheChosenTypesAndText() {
        SoftwareDetails details = open("5");
        click(details.postBtnApp);
        View report = ((DialogFragment) shown(details, "report")).getDialog().getWindow().getDecorView();
        click(report.findViewById(R.id.update_load));
        // Sending with no type chosen gives this error toast.
        assertEquals("举报类型不能为空", ShadowToast.getTextOfLatestToast());

        click(report.findViewById(R.id.report_one));
        click(report.findViewById(R.id.report_three));
        // The counter shows the chosen types out of eight, so two clicks give 2/8.
        assertEquals("2/8", text(report, R.id.type_number));
        ((EditText) report.findViewById(R.id.write_describle)).setText("Ads on the lock screen.");
        // The current client is kept so that it can be put back after the failing interceptor has
        // been used.
        OkHttpClient online = OkGo.getInstance().getOkHttpClient();
        intercept(chain -> {
            // Every request now fails, so the send shows the failure toast and the dialog stays
            // open for another try.
            throw new IOException("offline");
        });
        click(report.findViewById(R.id.update_load));
        waitForToast("举报失败");
        assertNotNull(shown(details, "report")); // still open
        // With the working client back, the same dialog, types and text are sent again and
        // succeed.
        OkGo.getInstance().setOkHttpClient(online);
        click(report.findViewById(R.id.update_load));
        waitForToast("举报成功");
        assertNull(shown(details, "report")); // closed
    }

    @Test
    public void sharingPicksAPlatformThenHandsTextAndLinkToAndroid() {
        SoftwareDetails details = open("1");
        click(details.softwareShare);
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // Six platforms are offered, in this order.
        assertArrayEquals(new CharSequence[]{"Wechat", "WechatMoments", "QQ", "QZone", "Alipay", "AlipayMoments"},
                shadowOf(panel).getItems());
        shadowOf(panel).clickOnItem(2); // QQ
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The platform choice ends in an Android chooser wrapping an ACTION_SEND, with a fixed
        // subject and a text followed by the store link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("好应用大家享", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("我是小鱼，你想要的我都有\nhttp://appstore.example", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
