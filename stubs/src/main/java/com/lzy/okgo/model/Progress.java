/*
 * Stand-in for OkGo 3's Progress, which no registry we reach serves: the state of a download or upload
 * task, as its listeners and DownloadManager see it.
 */
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    /** The request's method ("GET" or "POST"), so that a restored download asks the same way. */
    public String method;
    public String folder;
    public String fileName;
    public String filePath;
    /** Bytes done, total bytes (-1 while unknown), and done / total (0 while unknown). */
    public long currentSize;
    public long totalSize = -1;
    public float fraction;
    public int status = NONE;
    /** Why the task stopped with ERROR (not kept across restarts). */
    public transient Throwable exception;
    public Serializable extra1;

    /** A snapshot of this state, for listeners and readers on other threads. */
    public Progress copy() {
        Progress p = new Progress();
        p.tag = tag;
        p.url = url;
        p.method = method;
        p.folder = folder;
        p.fileName = fileName;
        p.filePath = filePath;
        p.currentSize = currentSize;
        p.totalSize = totalSize;
        p.fraction = fraction;
        p.status = status;
        p.exception = exception;
        p.extra1 = extra1;
        return p;
    }

    /** Sets currentSize and recomputes fraction from it. */
    public void setCurrentSize(long size) {
        currentSize = size;
        fraction = totalSize > 0 ? Math.min(1f, size / (float) totalSize) : 0f;
    }

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", status=" + status + ", " + currentSize + "/" + totalSize
                + ", filePath=" + filePath + "}";
    }
}
