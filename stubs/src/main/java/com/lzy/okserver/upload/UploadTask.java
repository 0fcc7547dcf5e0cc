/*
 * Stand-in for OkServer 2's UploadTask (OkGo 3's upload manager), which no registry we reach serves: sends
 * one request on OkUpload's background threads through OkGo's OkHttpClient, counting the body's bytes as
 * they go, converts the answer with the request's converter, and tells the listeners on the main thread;
 * see UploadListener. Uploads are not resumable, so nothing is kept across restarts.
 */
package com.lzy.okserver.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkUpload;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class UploadTask<T> {
    private static final long REPORT_INTERVAL_MS = 100;

    public final Progress progress = new Progress();
    private final Request<T, ?> request;
    private final Map<Object, UploadListener<T>> listeners = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long lastReport;

    public UploadTask(String tag, Request<T, ?> request) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.method = request.getMethod().name();
    }

    /** Adds a listener, replacing the one with the same tag; events still queued reach it too. */
    public UploadTask<T> register(UploadListener<T> listener) {
        synchronized (listeners) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    public void unRegister(UploadListener<T> listener) {
        synchronized (listeners) {
            listeners.values().remove(listener);
        }
    }

    /** Accepted for the call chain: an upload is not kept (it cannot be resumed). */
    public UploadTask<T> save() {
        return this;
    }

    /** Queues the upload (WAITING) unless it is waiting or sending already. */
    public synchronized UploadTask<T> start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return this;
        progress.status = Progress.WAITING;
        progress.exception = null;
        progress.totalSize = -1;
        progress.setCurrentSize(0);
        report();
        OkUpload.execute(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        });
        return this;
    }

    private void upload() {
        okhttp3.Request raw;
        synchronized (this) {
            progress.status = Progress.LOADING;
            final Progress p = progress.copy();
            post(new Event<T>() {
                @Override
                void to(UploadListener<T> l) {
                    l.onStart(p);
                }
            });
            report();
        }
        Response<T> response;
        try {
            raw = request.generateRequest();
            if (raw.body() != null) raw = raw.newBuilder().method(raw.method(), new CountingBody(raw.body())).build();
            response = new Call<>(request).execute(raw);
        } catch (RuntimeException e) { // e.g. a malformed URL
            response = Response.error(e, null);
        }
        synchronized (this) {
            final Progress p;
            if (response.isSuccessful()) {
                if (progress.totalSize < 0) progress.totalSize = progress.currentSize;
                progress.setCurrentSize(progress.totalSize);
                progress.status = Progress.FINISH;
                p = report();
                final T body = response.body();
                post(new Event<T>() {
                    @Override
                    void to(UploadListener<T> l) {
                        l.onFinish(body, p);
                    }
                });
            } else {
                progress.status = Progress.ERROR;
                progress.exception = response.getException();
                p = report();
                post(new Event<T>() {
                    @Override
                    void to(UploadListener<T> l) {
                        l.onError(p);
                    }
                });
            }
        }
    }

    private synchronized void sent(long total, long count, boolean done) {
        progress.totalSize = total;
        progress.setCurrentSize(count);
        if (done || SystemClock.uptimeMillis() - lastReport >= REPORT_INTERVAL_MS) report();
    }

    /** Tells onProgress and returns the snapshot told (call while holding the lock). */
    private Progress report() {
        lastReport = SystemClock.uptimeMillis();
        final Progress p = progress.copy();
        post(new Event<T>() {
            @Override
            void to(UploadListener<T> l) {
                l.onProgress(p);
            }
        });
        return p;
    }

    private void post(final Event<T> event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<UploadListener<T>> targets;
                synchronized (listeners) {
                    targets = new ArrayList<>(listeners.values());
                }
                for (UploadListener<T> l : targets) event.to(l);
            }
        });
    }

    private abstract static class Event<T> {
        abstract void to(UploadListener<T> l);
    }

    /** The request body, counting the bytes written (from zero again when a retry writes it anew). */
    private final class CountingBody extends RequestBody {
        private final RequestBody body;

        CountingBody(RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long count;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    count += byteCount;
                    sent(total, count, count == total);
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
