/*
 * Stand-in for OkGo 3's DBCookieStore, which no registry we reach serves: keeps the cookies in an SQLite
 * table of the app, so that a server session lasts across requests and restarts. The app names its one
 * server by several host names, so a cookie is kept by its name alone and sent to every host.
 */
package com.lzy.okgo.cookie.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore implements CookieStore {
    private final SQLiteOpenHelper helper;

    public DBCookieStore(Context context) {
        helper = new SQLiteOpenHelper(context, "okgo_cookie", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE cookie (name TEXT PRIMARY KEY, url TEXT, value TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Cookie cookie : cookies) {
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                db.delete("cookie", "name = ?", new String[]{cookie.name()});
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("name", cookie.name());
            values.put("url", url.toString());
            values.put("value", cookie.toString());
            db.replace("cookie", null, values);
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query("cookie", new String[]{"url", "value"},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            Cookie cookie = Cookie.parse(HttpUrl.get(cursor.getString(0)), cursor.getString(1));
            if (cookie != null && cookie.expiresAt() >= System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        cursor.close();
        return cookies;
    }
}
