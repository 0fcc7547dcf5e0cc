/*
 * Stand-in for OkServer 2's OkUpload (OkGo 3's upload manager), which no registry we reach serves: makes
 * upload tasks and runs them on its own background threads.
 */
package com.lzy.okserver;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.upload.UploadTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class OkUpload {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "OkUpload");
            t.setDaemon(true);
            return t;
        }
    });

    /** A task (status NONE) that sends this request when started. */
    public static <T> UploadTask<T> request(String tag, Request<T, ?> request) {
        return new UploadTask<>(tag, request);
    }

    /** Runs an upload in the background (UploadTask.start calls it). */
    public static void execute(Runnable upload) {
        POOL.execute(upload);
    }
}
