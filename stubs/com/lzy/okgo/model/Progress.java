// Stand-in for OkGo 3's com.lzy.okgo.model.Progress: the state of one download, kept by tag.
package com.lzy.okgo.model;

import com.lzy.okgo.request.base.Request;

public class Progress {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    /** currentSize / totalSize, from 0 to 1. */
    public float fraction;
    /** -1 while unknown. */
    public long totalSize = -1;
    public long currentSize;
    /** Bytes per second. */
    public long speed;
    public int status = NONE;
    public int priority;
    public long date = System.currentTimeMillis();
    /** Not stored by DownloadManager: a restored Progress has none. */
    public Request<?, ? extends Request> request;
    /** Not stored by DownloadManager. */
    public Throwable exception;
}
