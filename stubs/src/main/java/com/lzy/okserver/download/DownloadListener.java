/*
 * Stand-in for OkServer 2's DownloadListener (OkGo 3's download manager), which no registry we reach
 * serves: what a DownloadTask tells, always on the Android main thread. A task keeps one listener per tag.
 * onProgress hears every change of state (WAITING, LOADING, PAUSE, ERROR, FINISH) and, while loading, the
 * bytes at most every 100 ms; onFinish follows the FINISH onProgress, onError the ERROR one.
 */
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

import java.io.File;

public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
