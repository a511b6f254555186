package com.norrinia.sdxpro.http.download;

import com.lzy.okgo.model.Progress;

import java.io.File;

/**
 * Hears one DownloadTask; every call comes on the main thread. The tag names the listener for
 * DownloadTask.unRegister.
 */
public abstract class DownloadListener {

    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    /**
     * While bytes arrive, and once more when the task is paused.
     */
    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
