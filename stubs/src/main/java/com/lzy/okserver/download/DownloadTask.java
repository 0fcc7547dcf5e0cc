/*
 * Stand-in for OkServer 2's DownloadTask (OkGo 3's download manager), which no registry we reach serves:
 * downloads one request's answer into a file of the folder, on OkDownload's thread pool, through OkGo's
 * OkHttpClient. A file left by an earlier run is continued with a Range header (and started over when the
 * server sends the whole file instead). Each state is saved in DownloadManager before the listeners hear
 * of it on the main thread; see DownloadListener.
 */
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

public class DownloadTask {
    private static final long REPORT_INTERVAL_MS = 100;

    public final Progress progress;
    private final Request<?, ?> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Raised by start, pause and remove: a download whose number is no longer current stops quietly. */
    private int run;
    private boolean removed;
    private Call<?> call;
    private long lastReport;

    /** A new task (status NONE) that will download into OkDownload's folder. */
    public DownloadTask(String tag, Request<?, ?> request) {
        this(new Progress(), request);
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.method = request.getMethod().name();
        progress.folder = OkDownload.getInstance().getFolder();
    }

    /** A task that continues from a saved state. */
    public DownloadTask(Progress progress, Request<?, ?> request) {
        this.progress = progress;
        this.request = request;
    }

    /** Adds a listener, replacing the one with the same tag. */
    public DownloadTask register(DownloadListener listener) {
        synchronized (listeners) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    public void unRegister(DownloadListener listener) {
        synchronized (listeners) {
            listeners.values().remove(listener);
        }
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    public synchronized DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    /** Saves the task's state in DownloadManager. */
    public synchronized DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** Queues the download (WAITING) unless it is waiting or loading already; a finished task whose file
     *  is still there only reports FINISH again. */
    public synchronized void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        if (progress.status == Progress.FINISH && progress.filePath != null && new File(progress.filePath).isFile()) {
            final Progress p = report();
            post(new Event() {
                @Override
                void to(DownloadListener l) {
                    l.onFinish(new File(p.filePath), p);
                }
            });
            return;
        }
        if (progress.status == Progress.FINISH) { // the file is gone: from the start
            progress.filePath = null;
            progress.totalSize = -1;
            progress.setCurrentSize(0);
        }
        removed = false;
        progress.status = Progress.WAITING;
        progress.exception = null;
        final int id = ++run;
        report();
        OkDownload.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                download(id);
            }
        });
    }

    /** Stops a waiting or loading download (PAUSE); the part already written stays for start(). */
    public synchronized void pause() {
        if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) return;
        run++;
        if (call != null) call.cancel();
        progress.status = Progress.PAUSE;
        report();
    }

    /** Stops the download, deletes its file and its saved state, forgets the task, and tells onRemove. */
    public synchronized void remove() {
        run++;
        removed = true;
        if (call != null) call.cancel();
        if (progress.filePath != null) new File(progress.filePath).delete();
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.getInstance().removeTask(progress.tag);
        progress.status = Progress.NONE;
        progress.filePath = null;
        progress.totalSize = -1;
        progress.setCurrentSize(0);
        final Progress p = progress.copy();
        post(new Event() {
            @Override
            void to(DownloadListener l) {
                l.onRemove(p);
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    listeners.clear();
                }
            }
        });
    }

    private void download(int id) {
        File file;
        long start;
        final Call<?> call = new Call<>(request);
        synchronized (this) {
            if (id != run) return;
            this.call = call;
            progress.status = Progress.LOADING;
            file = progress.filePath == null ? null : new File(progress.filePath);
            start = file != null && file.isFile() ? file.length() : 0;
            progress.setCurrentSize(start);
            final Progress p = progress.copy();
            post(new Event() {
                @Override
                void to(DownloadListener l) {
                    l.onStart(p);
                }
            });
            report();
        }
        okhttp3.Response response = null;
        try {
            okhttp3.Request raw = request.generateRequest();
            if (start > 0) {
                response = call.executeRaw(raw.newBuilder().header("Range", "bytes=" + start + "-").build());
                if (response.code() == 416) { // the saved part no longer fits: from the start
                    response.close();
                    start = 0;
                    response = call.executeRaw(raw);
                }
            } else {
                response = call.executeRaw(raw);
            }
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message() + " for " + raw.url());
            }
            ResponseBody body = response.body();
            boolean append = start > 0 && response.code() == 206;
            if (!append) start = 0;
            long length = body.contentLength();
            synchronized (this) {
                if (id != run) return;
                if (file == null) {
                    progress.fileName = fileName(response);
                    file = new File(progress.folder, progress.fileName);
                    progress.filePath = file.getPath();
                }
                progress.totalSize = length < 0 ? -1 : start + length;
                progress.setCurrentSize(start);
            }
            File folder = file.getParentFile();
            if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot make " + folder);
            }
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    synchronized (this) {
                        if (id != run) {
                            if (removed) file.delete();
                            return;
                        }
                        progress.setCurrentSize(progress.currentSize + n);
                        if (SystemClock.uptimeMillis() - lastReport >= REPORT_INTERVAL_MS) report();
                    }
                }
            }
            synchronized (this) {
                if (id != run) {
                    if (removed) file.delete();
                    return;
                }
                if (progress.totalSize < 0) progress.totalSize = progress.currentSize;
                progress.setCurrentSize(progress.currentSize);
                progress.status = Progress.FINISH;
                final Progress p = report();
                final File done = file;
                post(new Event() {
                    @Override
                    void to(DownloadListener l) {
                        l.onFinish(done, p);
                    }
                });
            }
        } catch (Throwable e) {
            synchronized (this) {
                if (id != run) return;
                progress.status = Progress.ERROR;
                progress.exception = e;
                final Progress p = report();
                post(new Event() {
                    @Override
                    void to(DownloadListener l) {
                        l.onError(p);
                    }
                });
            }
        } finally {
            if (response != null) response.close();
        }
    }

    /** The file name from Content-Disposition, else the URL's last segment, else the tag. */
    private String fileName(okhttp3.Response response) {
        String name = null;
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            Matcher m = Pattern.compile("filename=\"?([^\";]+)").matcher(disposition);
            if (m.find()) name = m.group(1);
        }
        if (name == null) {
            List<String> segments = response.request().url().pathSegments();
            name = segments.get(segments.size() - 1);
        }
        if (name != null) name = name.replaceAll("[/\\\\:*?\"<>|]", "_").trim();
        return name == null || name.isEmpty() || name.startsWith(".") ? progress.tag : name;
    }

    /** Saves the state, tells onProgress, and returns the snapshot told (call while holding the lock). */
    private Progress report() {
        lastReport = SystemClock.uptimeMillis();
        DownloadManager.getInstance().replace(progress);
        final Progress p = progress.copy();
        post(new Event() {
            @Override
            void to(DownloadListener l) {
                l.onProgress(p);
            }
        });
        return p;
    }

    /** Delivers an event on the main thread to the listeners registered by then. */
    private void post(final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<DownloadListener> targets;
                synchronized (listeners) {
                    targets = new ArrayList<>(listeners.values());
                }
                for (DownloadListener l : targets) event.to(l);
            }
        });
    }

    private abstract static class Event {
        abstract void to(DownloadListener l);
    }
}
