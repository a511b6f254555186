/*
 * Downloads one URL into a file, resuming from the length already on disk. start() marks the
 * progress WAITING, saves it and queues run() on OkDownload's pool. run() switches to LOADING and
 * calls download(), which sends a ranged GET, picks the write offset from the response code,
 * streams the body through write() and ends in finish(). pause() and remove() change the status
 * and cancel the call in flight, and the write loop and run()'s catch read that status to stop
 * without reporting an error. Every listener callback is posted to ExampleApplication's handler.
 */
package com.norrinia.sdxpro.http.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.norrinia.sdxpro.ExampleApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * One file download. It resumes a partly written file with a "Range" request, keeps its state in
 * the public progress, saves it through DownloadManager, and tells its listeners on the main
 * thread.
 */
public class DownloadTask implements Runnable {

    /**
     * Least time between two onProgress calls while loading.
     */
    private static final long PROGRESS_INTERVAL_MS = 300;

    /**
     * Shared by the caller's thread and the pool thread. Its status is the flag that start, pause,
     * remove, run and write read to decide what to do, and this same object is passed to every
     * listener.
     */
    public Progress progress;

    /**
     * Keyed by listener tag; a LinkedHashMap, so callbacks reach listeners in the order they were
     * first registered. Guarded by its own monitor, because register, unRegister and the posted
     * callbacks can run on different threads.
     */
    private final Map<Object, DownloadListener> mListeners = new LinkedHashMap<>();
    /**
     * Set by download just before the call executes and cleared in its finally block; volatile so
     * that pause and remove, on another thread, see it and can cancel it.
     */
    private volatile Call mCall;

    /**
     * Made through OkDownload.request. The folder is fixed here, so a later setFolder does not
     * move this task's file; fileName stays null until fileName() or getFile() fills it.
     */
    DownloadTask(String tag, Request<File, ? extends Request> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
        progress.status = Progress.NONE;
        progress.request = request;
    }

    /**
     * A task made again from saved progress. One that was running when the app stopped is paused.
     */
    DownloadTask(Progress saved) {
        progress = saved;
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
        }
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    /**
     * Saves the progress with DownloadManager, so OkDownload.restore can make the task again.
     */
    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /**
     * A listener with the same tag replaces the earlier one.
     */
    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (mListeners) {
                // put replaces an earlier listener with the same tag and keeps that entry's place
                // in the order.
                mListeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    /**
     * Also affects callbacks already posted, because each one copies the map only when it runs on
     * the main thread.
     */
    public void unRegister(String tag) {
        synchronized (mListeners) {
            mListeners.remove(tag);
        }
    }

    /**
     * Queues the download on OkDownload's thread pool. A finished task only reports its file again.
     */
    public void start() {
        int status = progress.status;
        // A queued or running task is left as it is.
        if (status == Progress.WAITING || status == Progress.LOADING) {
            return;
        }
        // A finished task whose file is gone is downloaded again from byte 0; the sizes are
        // cleared so listeners do not see the old numbers.
        if (status == Progress.FINISH) {
            File file = getFile();
            if (file.exists()) {
                postFinish(file);
                return;
            }
            progress.currentSize = 0;
            progress.fraction = 0;
        }
        // run() only proceeds on WAITING, so a pause() or remove() before the pool reaches the
        // task makes run() return at once.
        progress.status = Progress.WAITING;
        progress.exception = null;
        // Saved before queueing, so a restore after the app stops sees WAITING, and the restoring
        // constructor turns that into PAUSE.
        save();
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    /**
     * Stops a waiting or running download; the bytes written so far stay for the next start.
     */
    public void pause() {
        int status = progress.status;
        // Pausing a task that is NONE, PAUSE, ERROR or FINISH does nothing.
        if (status != Progress.WAITING && status != Progress.LOADING) {
            return;
        }
        // PAUSE is set before the cancel, so run()'s catch sees a status other than LOADING and
        // returns without reporting an error.
        progress.status = Progress.PAUSE;
        progress.speed = 0;
        // Drops the task from the pool's queue if it has not started yet; a running task stops
        // through the cancelled call instead.
        OkDownload.getInstance().getThreadPool().remove(this);
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
        save();
        postProgress();
    }

    /**
     * Stops the download, deletes its file and its saved progress, and drops the task.
     */
    public void remove() {
        // NONE, like PAUSE, makes the write loop and run()'s catch end quietly.
        progress.status = Progress.NONE;
        OkDownload.getInstance().getThreadPool().remove(this);
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
        File file = getFile();
        if (file.exists()) {
            file.delete();
        }
        progress.currentSize = 0;
        progress.fraction = 0;
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.getInstance().removeTask(progress.tag);
        // Copied before the map is cleared so that the removed listeners still get onRemove;
        // callbacks already posted then find no listeners.
        final List<DownloadListener> listeners = listeners();
        synchronized (mListeners) {
            mListeners.clear();
        }
        ExampleApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.onRemove(progress);
                }
            }
        });
    }

    /**
     * Runs on the thread pool.
     */
    @Override
    public void run() {
        // Returns when the task was paused or removed while still queued.
        if (progress.status != Progress.WAITING) {
            return;
        }
        progress.status = Progress.LOADING;
        // onStart is posted before any request, so listeners hear of it even if the request fails
        // at once.
        postStart();
        File file = getFile();
        // Recorded here so that the save() calls that follow store it with the progress.
        progress.filePath = file.getAbsolutePath();
        try {
            download(file);
        } catch (Exception e) {
            if (progress.status != Progress.LOADING) {
                // Paused or removed: the cancelled call ends here.
                return;
            }
            progress.status = Progress.ERROR;
            progress.speed = 0;
            // The exception stays in the progress until the next start() clears it.
            progress.exception = e;
            save();
            postError();
        }
    }

    /**
     * With 1000 bytes on disk and a known total of 5000, this asks for bytes=1000-; a 206 reply
     * whose body is 4000 bytes gives totalSize 5000 and appends from offset 1000. A file longer
     * than the known total is deleted and fetched from 0, and one exactly at the total finishes
     * without a request.
     */
    private void download(File file) throws IOException {
        File folder = file.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        long start = file.exists() ? file.length() : 0;
        if (progress.totalSize > 0 && start > progress.totalSize) {
            file.delete();
            start = 0;
        }
        if (progress.totalSize > 0 && start == progress.totalSize) {
            finish(file);
            return;
        }
        // The Range header goes on a copy, so the stored request keeps no Range and serves again
        // on the next start.
        okhttp3.Request request = buildRequest().newBuilder()
                .header("Range", "bytes=" + start + "-")
                .build();
        Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        // Stored before the status check: a pause after this line finds the call and cancels it,
        // and a pause before it is caught by the check.
        mCall = call;
        if (progress.status != Progress.LOADING) {
            return;
        }
        // Blocks this pool thread; a cancel from pause or remove makes it throw, and run() catches
        // that.
        okhttp3.Response response = call.execute();
        try {
            if (response.code() == 416 && start > 0) {
                // Nothing left after the bytes already written: the file is complete.
                progress.totalSize = start;
            } else if (response.code() == 200) {
                // The server sent the whole file: write it from the start.
                start = 0;
            } else if (response.code() != 206) {
                // Any other code, such as 404, or a 416 when nothing was on disk, fails the task.
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            if (response.code() != 416) {
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IOException("empty response body");
                }
                long length = body.contentLength();
                // An unknown length (-1) leaves totalSize at -1, so write does not update the
                // fraction; e.g. start 1000 and length 4000 give 5000.
                progress.totalSize = length < 0 ? -1 : start + length;
                progress.currentSize = start;
                // Saved before writing so that a later restore knows the total.
                save();
                write(file, start, body.byteStream());
            }
        } finally {
            response.close();
            // Cleared so that a later pause or remove has nothing to cancel.
            mCall = null;
        }
        // A pause or remove during writing keeps the partial file and skips finish.
        if (progress.status == Progress.LOADING) {
            finish(file);
        }
    }

    private void write(File file, long start, InputStream in) throws IOException {
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        try {
            // Truncating to start drops any bytes past the offset, e.g. an old partial file when a
            // 200 reply restarts from 0.
            out.setLength(start);
            out.seek(start);
            byte[] buffer = new byte[8192];
            long lastPost = 0;
            long lastSize = start;
            int read;
            // The status is checked before each read, so a pause stops the loop after the chunk in
            // hand.
            while (progress.status == Progress.LOADING && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                progress.currentSize += read;
                if (progress.totalSize > 0) {
                    progress.fraction = progress.currentSize * 1f / progress.totalSize;
                }
                long now = System.currentTimeMillis();
                if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                    // No speed on the first post, because lastPost starts at 0 and there is no
                    // earlier time to measure from; later, 150000 bytes in 300 ms give 500000
                    // bytes per second.
                    if (lastPost > 0) {
                        progress.speed = (progress.currentSize - lastSize) * 1000 / (now - lastPost);
                    }
                    lastPost = now;
                    lastSize = progress.currentSize;
                    postProgress();
                }
            }
        } finally {
            out.close();
            in.close();
        }
    }

    private void finish(File file) {
        progress.status = Progress.FINISH;
        // Sizes come from the file on disk, which also covers the 416 case where nothing was read.
        progress.totalSize = file.length();
        progress.currentSize = file.length();
        progress.fraction = 1f;
        progress.speed = 0;
        save();
        // A last onProgress with fraction 1 comes before onFinish.
        postProgress();
        postFinish(file);
    }

    /**
     * The request given to OkDownload.request, or a GET of the saved url for a restored task.
     */
    private okhttp3.Request buildRequest() {
        Request<?, ? extends Request> request = progress.request;
        if (request == null) {
            request = OkGo.<File>get(progress.url);
            // Kept in progress so that later starts reuse the same request.
            progress.request = request;
        }
        return request.generateRequest();
    }

    private File getFile() {
        // Restored progress may have no folder, so the current folder is used.
        String folder = progress.folder != null ? progress.folder : OkDownload.getInstance().getFolder();
        String name = progress.fileName;
        if (name == null) {
            String url = progress.url == null ? "" : progress.url;
            int query = url.indexOf('?');
            if (query >= 0) {
                url = url.substring(0, query);
            }
            name = url.substring(url.lastIndexOf('/') + 1);
            if (name.isEmpty()) {
                name = "download_" + Math.abs(url.hashCode());
            }
            // Stored so that the name is saved and every later call uses the same file.
            progress.fileName = name;
        }
        return new File(folder, name);
    }

    private List<DownloadListener> listeners() {
        synchronized (mListeners) {
            // A copy, so a listener can register or unregister from inside a callback without
            // disturbing the loop.
            return new ArrayList<>(mListeners.values());
        }
    }

    /**
     * Each posted callback reads the shared progress when it runs on the main thread, not when it
     * is posted, so listeners may see values newer than those at the time of the post.
     */
    private void postStart() {
        ExampleApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners()) {
                    listener.onStart(progress);
                }
            }
        });
    }

    private void postProgress() {
        ExampleApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners()) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    private void postError() {
        ExampleApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners()) {
                    listener.onError(progress);
                }
            }
        });
    }

    private void postFinish(final File file) {
        ExampleApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners()) {
                    listener.onFinish(file, progress);
                }
            }
        });
    }
}
