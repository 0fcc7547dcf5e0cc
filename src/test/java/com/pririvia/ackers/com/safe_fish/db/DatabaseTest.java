/*
 * Checks that the application starts with its three DAOs, and the rules of the three wrappers
 * around them: settings keyed by number with "ok"/"no" values, a search history that keeps each
 * name once, newest first and ten at most, and user info read and updated by name and cleared at
 * once.
 */
package com.pririvia.ackers.com.safe_fish.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pririvia.ackers.com.safe_fish.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void appStartsWithItsDaos() {
        assertNotNull(BaseApplication.userDao);
        assertNotNull(BaseApplication.historyDao);
        assertNotNull(BaseApplication.userInfoDao);
    }

    @Test
    public void settingsKeepTheirSwitchesByKey() {
        ControlDb db = new ControlDb(null, BaseApplication.userDao);
        db.addDate(0L, "ok");
        db.addDate(4L, "no");
        db.updateDate(4L, "ok");
        db.updateDate(0L, "no");
        assertEquals("no", db.findDate(0L));
        assertEquals("ok", db.findDate(4L));
        // A key that was never added reads as an empty string, not null.
        assertEquals("", db.findDate(2L));
    }

    @Test
    public void historyKeepsANameOnceNewestFirstAtMostTen() {
        ControlHistoryDb db = new ControlHistoryDb(null, BaseApplication.historyDao);
        // Twelve names and a repeat of app11: the repeat is stored once and moves to the front,
        // and the two oldest, app0 and app1, drop out, leaving app11 down to app2.
        for (int i = 0; i < 12; i++) db.addDate("app" + i);
        db.addDate("app11");
        List<History> list = db.findDate();
        assertEquals(10, list.size());
        assertEquals("app11", list.get(0).getAppName());
        assertEquals("app2", list.get(9).getAppName());
        db.deteleData();
        assertTrue(db.findDate().isEmpty());
    }

    @Test
    public void userInfoGivesTheLastValueUpdatesByNameAndClears() {
        ControlUserInfoDb db = new ControlUserInfoDb(null, BaseApplication.userInfoDao);
        db.addDate(null, "username", "first");
        db.addDate(null, "email", "a@b.com");
        assertEquals("first", db.findDate("username"));
        db.updateDate(null, "username", "second");
        assertEquals("second", db.findDate("username"));
        assertEquals("a@b.com", db.findDate("email"));
        db.deteleDate();
        // Once cleared, a missing name reads as an empty string.
        assertEquals("", db.findDate("email"));
    }
}
