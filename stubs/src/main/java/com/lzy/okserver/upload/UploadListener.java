/*
 * Stand-in for OkServer 2's UploadListener (OkGo 3's upload manager), which no registry we reach serves:
 * what an UploadTask tells, always on the Android main thread. onProgress hears every change of state and,
 * while sending, the bytes at most every 100 ms; onFinish follows the FINISH onProgress, onError the ERROR
 * one. Uploads here cannot be removed, so onRemove is never called.
 */
package com.lzy.okserver.upload;

import com.lzy.okgo.model.Progress;

public abstract class UploadListener<T> {
    public final Object tag;

    public UploadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(T t, Progress progress);

    public abstract void onRemove(Progress progress);
}
