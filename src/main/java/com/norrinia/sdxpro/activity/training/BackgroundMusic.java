package com.norrinia.sdxpro.activity.training;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one music file from the assets during training.
 */
public class BackgroundMusic {

    private static final String TAG = "BackgroundMusic";

    private static BackgroundMusic sInstance;

    private final Context mContext;
    private MediaPlayer mMediaPlayer;

    private BackgroundMusic(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized BackgroundMusic getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BackgroundMusic(context);
        }
        return sInstance;
    }

    /**
     * Starts the asset from its beginning, replacing whatever played before. Music is only a
     * background, so a file that cannot be played is logged and skipped.
     */
    public void playBackgroundMusic(String path, boolean isLoop) {
        end();
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor afd = mContext.getAssets().openFd(path);
            try {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
            player.setLooping(isLoop);
            player.prepare();
            player.start();
            mMediaPlayer = player;
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + path, e);
            player.release();
        }
    }

    public void pauseBackgroundMusic() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void resumeBackgroundMusic() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    /**
     * Stops and releases the player; play starts a new one.
     */
    public void end() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
