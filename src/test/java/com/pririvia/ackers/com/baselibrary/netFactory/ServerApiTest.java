/*
 * Calls ServerApi directly and blocks on the first emission to check how replies are decoded. A
 * list envelope becomes beans, a non-200 envelope becomes an error carrying its message, and a
 * picture is fetched with GET. A last test checks the email rules of LoginCheck and RegisterCheck.
 */
package com.pririvia.ackers.com.baselibrary.netFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.pririvia.ackers.com.safe_fish.ServerTestBase;
import com.pririvia.ackers.com.safe_fish.model.LoginCheck;
import com.pririvia.ackers.com.safe_fish.model.RegisterCheck;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServerApiTest extends ServerTestBase {

    @Test
    public void aListRequestGivesTheBeansWithTheirFields() {
        // The anonymous TypeToken keeps the full generic type, which erasure would otherwise drop,
        // for ServerApi to decode into.
        ClassiftyData<List<RecommendBean>> data = (ClassiftyData<List<RecommendBean>>) ServerApi.getData(
                new TypeToken<ClassiftyData<List<RecommendBean>>>() {
                }.getType(), "http://api.softmarket.example//indexClient/client/hotSoftware?param=0&type=0&state=1", 0, 3)
                .blockingFirst();
        assertEquals(3, data.msg.size());
        RecommendBean first = data.msg.get(0);
        assertEquals("Block Puzzle", first.getName());
        assertEquals("com.example.puzzle", first.getPackageName());
        assertEquals("1.9", first.getVersion());
        assertEquals(9700, first.getDown());
        assertEquals("3.0", first.getStar());
        assertTrue(first.getDownloadUrl().endsWith("com.example.puzzle.apk"));
    }

    @Test
    public void anEnvelopeThatIsNot200ReachesOnErrorWithItsMessage() {
        try {
            ServerApi.getDataS(new TypeToken<ClassiftyData<List<LoginSelfMessage>>>() {
            }.getType(), "http://app.store-host.example/userInfoClient/client/logins").blockingFirst();
            // An AssertionError is not an IllegalStateException, so if the call succeeds this
            // escapes the catch and fails the test.
            throw new AssertionError("no error");
        } catch (IllegalStateException e) {
            assertEquals("用户授权信息无效", e.getMessage());
        }
    }

    @Test
    public void aPictureIsFetchedWithGet() {
        List<String> methods = new ArrayList<>();
        // Every request passes through this interceptor, so the list holds exactly one GET when a
        // single request was made.
        intercept(chain -> {
            methods.add(chain.request().method());
            return chain.proceed(chain.request());
        });
        Response<Bitmap> picture = ServerApi.getBitmap("http://api.softmarket.example/files/icon.png?id=1").blockingFirst();
        assertNotNull(picture.body());
        assertEquals(Collections.singletonList("GET"), methods);
    }

    @Test
    public void emailChecksAcceptAndRefuseTheRightTexts() {
        LoginCheck login = new LoginCheck();
        assertTrue(login.isEmail("a.b-c@mail.example.com"));
        // A domain without a dot and a text without an at sign are both refused.
        assertFalse(login.isEmail("a@b"));
        assertFalse(login.isEmail("ab.com"));
        RegisterCheck register = new RegisterCheck();
        assertTrue(register.isEmail("user@example.com", null));
        // RegisterCheck refuses a null address and a doubled at sign; its second argument is
        // passed null throughout.
        assertFalse(register.isEmail(null, null));
        assertFalse(register.isEmail("user@@example.com", null));
    }
}
