/*
 * Stand-in for OkGo 3's Call, which no registry we reach serves: runs one request synchronously through
 * OkGo's OkHttpClient, trying again on a network failure up to OkGo's retry count, and converts the answer.
 */
package com.lzy.okgo.adapter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

public class Call<T> {
    private final Request<T, ?> request;
    private volatile okhttp3.Call current;
    private volatile boolean canceled;

    public Call(Request<T, ?> request) {
        this.request = request;
    }

    /** Sends the request and converts the answer; never throws: a failure is the Response's exception. */
    public Response<T> execute() {
        okhttp3.Request raw;
        try {
            raw = request.generateRequest();
        } catch (RuntimeException e) { // e.g. a malformed URL
            return Response.error(e, null);
        }
        return execute(raw);
    }

    /** As execute(), for an OkHttp request built from this call's request (e.g. with a counting body). */
    public Response<T> execute(okhttp3.Request raw) {
        okhttp3.Response response = null;
        try {
            response = executeRaw(raw);
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message() + " for " + raw.url());
            }
            if (request.getConverter() == null) throw new IllegalStateException("No converter set for " + raw.url());
            return Response.success(request.getConverter().convertResponse(response), response);
        } catch (Throwable e) {
            return Response.error(e, response);
        } finally {
            if (response != null) response.close();
        }
    }

    /** Sends raw and returns OkHttp's response whatever its status; the caller closes it. */
    public okhttp3.Response executeRaw(okhttp3.Request raw) throws IOException {
        for (int attempt = 0; ; attempt++) {
            if (canceled) throw new IOException("Canceled");
            okhttp3.Call call = OkGo.getInstance().getOkHttpClient().newCall(raw);
            current = call;
            if (canceled) call.cancel();
            try {
                return call.execute();
            } catch (IOException e) {
                if (canceled || attempt >= OkGo.getInstance().getRetryCount()) throw e;
            }
        }
    }

    public void cancel() {
        canceled = true;
        okhttp3.Call call = current;
        if (call != null) call.cancel();
    }

    public boolean isCanceled() {
        return canceled;
    }
}
