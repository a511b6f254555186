package com.norrinia.sdxpro.http.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the download tasks by tag and runs them on its thread pool, saving each into the folder
 * set here.
 */
public class OkDownload {

    private static final OkDownload INSTANCE = new OkDownload();

    private final Map<String, DownloadTask> mTaskMap = new LinkedHashMap<>();
    private final ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    private String mFolder;

    private OkDownload() {
    }

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /**
     * The task for this tag, made from the request if there is none yet. It does not start until
     * start() is called.
     */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        synchronized (INSTANCE.mTaskMap) {
            DownloadTask task = INSTANCE.mTaskMap.get(tag);
            if (task == null) {
                task = new DownloadTask(tag, request);
                INSTANCE.mTaskMap.put(tag, task);
            }
            return task;
        }
    }

    /**
     * Makes tasks again from saved progress (e.g. DownloadManager.getAll()); tags that already have
     * a task keep it.
     */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        if (progressList == null) {
            return tasks;
        }
        synchronized (INSTANCE.mTaskMap) {
            for (Progress progress : progressList) {
                if (progress == null || progress.tag == null) {
                    continue;
                }
                DownloadTask task = INSTANCE.mTaskMap.get(progress.tag);
                if (task == null) {
                    task = new DownloadTask(progress);
                    INSTANCE.mTaskMap.put(progress.tag, task);
                }
                tasks.add(task);
            }
        }
        return tasks;
    }

    public OkDownload setFolder(String folder) {
        mFolder = folder;
        return this;
    }

    /**
     * The folder set with setFolder, else "download" in the app's files folder.
     */
    public String getFolder() {
        if (mFolder == null) {
            mFolder = new File(OkGo.getInstance().getContext().getFilesDir(), "download").getAbsolutePath()
                    + File.separator;
        }
        return mFolder;
    }

    public ThreadPoolExecutor getThreadPool() {
        return mThreadPool;
    }

    public boolean hasTask(String tag) {
        synchronized (mTaskMap) {
            return mTaskMap.containsKey(tag);
        }
    }

    public DownloadTask getTask(String tag) {
        synchronized (mTaskMap) {
            return mTaskMap.get(tag);
        }
    }

    void removeTask(String tag) {
        synchronized (mTaskMap) {
            mTaskMap.remove(tag);
        }
    }
}
