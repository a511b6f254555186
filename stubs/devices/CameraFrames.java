/*
 * Stand-in for the camera device: the machine running the app has no camera, so the frames a
 * camera would deliver come from here. Tests (or whoever starts the app) put Bitmaps in with
 * setNextFrame; an opened listener receives each one on the main thread, in order. When no frame
 * is given, none arrives.
 */
package devices;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Queue;

public final class CameraFrames {

    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    private static final Queue<Bitmap> sFrames = new ArrayDeque<>();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static FrameListener sListener;

    private static final Runnable sDeliver = new Runnable() {
        @Override
        public void run() {
            Bitmap frame;
            while (true) {
                FrameListener listener;
                synchronized (CameraFrames.class) {
                    listener = sListener;
                    if (listener == null || (frame = sFrames.poll()) == null) {
                        return;
                    }
                }
                listener.onFrame(frame);
            }
        }
    };

    private CameraFrames() {
    }

    /**
     * Queues a frame; it is delivered to the open listener, or to the next one opened.
     */
    public static synchronized void setNextFrame(Bitmap frame) {
        sFrames.add(frame);
        if (sListener != null) {
            sHandler.post(sDeliver);
        }
    }

    /**
     * Starts delivering frames to the listener (the camera is opened).
     */
    public static synchronized void open(FrameListener listener) {
        sListener = listener;
        if (!sFrames.isEmpty()) {
            sHandler.post(sDeliver);
        }
    }

    /**
     * Stops delivery (the camera is released). Frames not yet delivered stay queued.
     */
    public static synchronized void close() {
        sListener = null;
        sHandler.removeCallbacks(sDeliver);
    }
}
