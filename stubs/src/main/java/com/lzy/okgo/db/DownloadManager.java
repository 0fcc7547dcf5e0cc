/*
 * Stand-in for OkGo 3's DownloadManager, which no registry we reach serves: keeps the Progress of every
 * download task by tag, in memory and in an SQLite table of the application given to OkGo.init, so that a
 * finished (or paused) download is still known after a restart. A task that was running when the process
 * ended comes back as PAUSE. Readers get copies.
 */
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private Context context;
    private SQLiteOpenHelper helper;
    private final Map<String, Progress> rows = new LinkedHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** The saved state of the task with this tag, or null when there is none. */
    public synchronized Progress get(String tag) {
        open();
        Progress p = rows.get(tag);
        return p == null ? null : p.copy();
    }

    /** Every saved task, oldest first. */
    public synchronized List<Progress> getAll() {
        open();
        List<Progress> all = new ArrayList<>();
        for (Progress p : rows.values()) all.add(p.copy());
        return all;
    }

    /** The saved tasks whose status is FINISH, oldest first. */
    public synchronized List<Progress> getFinished() {
        List<Progress> done = new ArrayList<>();
        for (Progress p : getAll()) if (p.status == Progress.FINISH) done.add(p);
        return done;
    }

    /** Saves (inserts or updates) the state of progress.tag. */
    public synchronized void replace(Progress progress) {
        SQLiteDatabase db = open();
        Progress p = progress.copy();
        ContentValues values = new ContentValues();
        values.put("data", serialize(p));
        if (db.update("download", values, "tag = ?", new String[]{p.tag}) == 0) {
            values.put("tag", p.tag);
            db.insert("download", null, values);
        }
        rows.put(p.tag, p);
    }

    public synchronized void delete(String tag) {
        open().delete("download", "tag = ?", new String[]{tag});
        rows.remove(tag);
    }

    /** The table of the current application (re-read when OkGo is initialised with another one). */
    private SQLiteDatabase open() {
        Context app = OkGo.getInstance().getContext();
        if (app == null) throw new IllegalStateException("OkGo.getInstance().init(application) has not run");
        if (app != context) {
            if (helper != null) helper.close();
            context = app;
            helper = new SQLiteOpenHelper(app, "okgo_download", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE download (tag TEXT PRIMARY KEY, data BLOB)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            rows.clear();
            Cursor cursor = helper.getReadableDatabase().query("download", new String[]{"data"},
                    null, null, null, null, "rowid");
            while (cursor.moveToNext()) {
                Progress p = deserialize(cursor.getBlob(0));
                if (p == null) continue;
                if (p.status == Progress.WAITING || p.status == Progress.LOADING) p.status = Progress.PAUSE;
                rows.put(p.tag, p);
            }
            cursor.close();
        }
        return helper.getWritableDatabase();
    }

    private static byte[] serialize(Progress p) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(p);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save " + p, e);
        }
        return bytes.toByteArray();
    }

    private static Progress deserialize(byte[] data) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return (Progress) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            return null; // an unreadable row is treated as absent
        }
    }
}
