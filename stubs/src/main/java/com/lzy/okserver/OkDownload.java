/*
 * Stand-in for OkServer 2's OkDownload (OkGo 3's download manager), which no registry we reach serves:
 * the download folder, the thread pool the downloads run on, and the live tasks by tag (those of the
 * application given to OkGo.init: another application, as in a new test, starts with none).
 */
package com.lzy.okserver;

import android.content.Context;
import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();

    private String folder;
    /** At most getCorePoolSize() downloads run at once; the others wait in the queue. */
    private final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "OkDownload");
            t.setDaemon(true);
            return t;
        }
    });
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private Context owner;

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** Where new tasks put their files (default: the external storage's "download" folder). */
    public OkDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public String getFolder() {
        if (folder == null) folder = new File(Environment.getExternalStorageDirectory(), "download").getPath();
        return folder;
    }

    public ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }

    /** The live task with this tag, or null. */
    public DownloadTask getTask(String tag) {
        return tasks().get(tag);
    }

    /** Forgets the task with this tag (DownloadTask.remove calls it). */
    public void removeTask(String tag) {
        tasks().remove(tag);
    }

    private synchronized Map<String, DownloadTask> tasks() {
        Context app = OkGo.getInstance().getContext();
        if (app != owner) {
            owner = app;
            tasks.clear();
        }
        return tasks;
    }

    /** The live task with this tag, or a new one (status NONE) that downloads with this request. */
    public static synchronized DownloadTask request(String tag, Request<?, ?> request) {
        Map<String, DownloadTask> tasks = INSTANCE.tasks();
        DownloadTask task = tasks.get(tag);
        if (task == null) {
            task = new DownloadTask(tag, request);
            tasks.put(tag, task);
        }
        return task;
    }

    /** The live task of progress.tag, or a new one that continues from this saved state. */
    public static synchronized DownloadTask restore(Progress progress) {
        Map<String, DownloadTask> tasks = INSTANCE.tasks();
        DownloadTask task = tasks.get(progress.tag);
        if (task == null) {
            Request<?, ?> request = "GET".equals(progress.method)
                    ? OkGo.get(progress.url) : OkGo.post(progress.url);
            task = new DownloadTask(progress, request);
            tasks.put(progress.tag, task);
        }
        return task;
    }

    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> list = new ArrayList<>();
        for (Progress p : progressList) list.add(restore(p));
        return list;
    }
}
