package com.pririvia.ackers.com.safe_fish;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.pririvia.ackers.com.baselibrary.netFactory.ClassiftyData;
import com.pririvia.ackers.com.baselibrary.netFactory.RecommendBean;
import com.pririvia.ackers.com.baselibrary.netFactory.ServerApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Interceptor;
import stubserver.StoreServer;

/**
 * Starts the stand-in server for a test class and points the app's requests at it through the proxy
 * settings; waitFor plays the phone's main loop until a reply has been shown.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static StoreServer server;

    @BeforeClass
    public static void startServer() {
        server = new StoreServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Puts the interceptor before the app's requests (a slow or lost network) until the next test's application. */
    protected static void intercept(Interceptor interceptor) {
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(interceptor).build());
    }

    /** The app as the server lists it. */
    protected static RecommendBean app(String id) {
        ClassiftyData<List<RecommendBean>> all = (ClassiftyData<List<RecommendBean>>) ServerApi.getDataS(
                new TypeToken<ClassiftyData<List<RecommendBean>>>() {
                }.getType(), "http://app.example/softwareDetailClient/client/updateAdmins").blockingFirst();
        for (RecommendBean b : all.msg) if (b.getId().equals(id)) return b;
        throw new AssertionError("no app " + id);
    }

    /** Puts a package on the phone, with no launcher activity. */
    protected static void installPackage(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }
}
