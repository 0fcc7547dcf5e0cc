/*
 * IntentService that starts, pauses, resumes or removes OkDownload tasks keyed by a tag, driven by
 * the intent's url and tag extras. A non-empty url other than "delete" sets the folder to SafeFish
 * on external storage, allows at most five tasks at once, and then toggles the task. An empty url
 * or "delete" removes the task instead. Progress and removal are posted as sticky events, so a
 * screen that subscribes later still gets the latest state.
 */
package com.pririvia.ackers.com.safe_fish.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.pririvia.ackers.com.safe_fish.model.SendEventMessage;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DownLoadService extends IntentService {

    private DownloadTask mDownloadTask;

    public DownLoadService() {
        super("DownLoadService");
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (!TextUtils.isEmpty(intent.getStringExtra("url")) && !TextUtils.equals(intent.getStringExtra("url"), "delete")) {
            OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SafeFish/");
            //最多同时运行5个任务
            OkDownload.getInstance().getThreadPool().setCorePoolSize(5);
            DownLoad(intent.getStringExtra("url"), intent.getStringExtra("tag"));
        }
        else {
            deletetask(intent.getStringExtra("tag"));
        }

    }

    /**
     * An unknown tag finds no task, and nothing happens.
     */
    private void deletetask(String tag) {
        mDownloadTask = OkDownload.getInstance().getTask(tag);
        if (mDownloadTask != null) {
            mDownloadTask.remove();
        }
    }

    /**
     * Static, so it holds no reference to the service. The tag it posts is the one given to
     * DownloadListener.
     */
    private static class DesListener extends DownloadListener {
        DesListener(String tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            EventBus.getDefault().postSticky(new SendEventMessage(progress, tag.toString()));

        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            // Errors are only printed; no event is posted, so listeners still see the last
            // progress event.
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
        }

        @Override
        public void onRemove(Progress progress) {
            EventBus.getDefault().postSticky(new SendEventMessage(progress, tag.toString()));
        }

    }



    /**
     * If a saved Progress exists under this tag, the task is restored and resumes from its last
     * position. Otherwise a new POST request is created and saved under the tag.
     */
    private void DownLoad(String DownUrl, String tag) {
        Progress progress = DownloadManager.getInstance().get(tag);
        if (progress != null) {
            // 断点下载，进度条保持不变
            mDownloadTask = OkDownload.restore(progress)
                    .register(new DesListener(tag));
        }
        else {
            PostRequest<File> request = OkGo.<File>post(DownUrl);
            mDownloadTask = OkDownload.request(tag, request)
                    .extra1(tag)
                    .save()
                    .register(new DesListener(tag));
        }

        //根据任务状态开始或暂停下载
        switch (mDownloadTask.progress.status) {
            // The same intent toggles: a paused, new or failed task starts, and a running one
            // pauses. For example, sending one url three times starts, pauses, then resumes it.
            case Progress.PAUSE:
            case Progress.NONE:
            case Progress.ERROR:
                mDownloadTask.start();
                break;
            case Progress.LOADING:
                mDownloadTask.pause();
                break;
            // A finished task is left untouched, and its file stays in place.
            case Progress.FINISH:
                break;
        }

    }

}
