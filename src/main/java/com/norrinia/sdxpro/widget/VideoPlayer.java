/*
 * Drives a VideoView to play local files and forwards prepare and completion events to one
 * optional listener. play must run first: it checks the file, sets the path, hides the controls
 * and installs the callbacks. The MediaPlayer captured in onPrepared is the only one setSpeed
 * uses, so speed changes take effect only between preparation and the next stop or play. The other
 * controls act on the view directly and do nothing when it is null.
 */
package com.norrinia.sdxpro.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;

public class VideoPlayer {
    /**
     * Set true on the first preparation and never reset, so it stays true after stop or a later
     * play.
     */
    private boolean isPrepared = false;
    private Context mContext;
    private OnVideoListener mOnVideoListener;
    private VideoView mVideoView;
    private MediaPlayer mediaPlayer;

    /**
     * If either argument is null, the view stays null and the guarded methods do nothing; the
     * context is kept for play's toast.
     */
    public VideoPlayer(VideoView videoView, Context context) {
        mContext = context;
        if (context == null || videoView == null)
            return;
        mVideoView = videoView;
    }

    public void setOnVideoListener(OnVideoListener onVideoListener) {
        mOnVideoListener = onVideoListener;
    }

    /**
     * The argument is opened as a filesystem path with File, so a missing file shows a toast and
     * returns before the view is touched.
     */
    public void play(String url) {
        if (mVideoView == null) {
            Toast.makeText(this.mContext, "VideoView is Null!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            File file = new File(url);
            if (!file.exists()) {
                Toast.makeText(this.mContext, "视频文件不存在!", Toast.LENGTH_SHORT).show();
                return;
            }
            mVideoView.setScrollX(100);
            mVideoView.setScrollY(100);
            // The view lets go of the old player for the new file; the new one comes with onPrepared.
            mediaPlayer = null;
            mVideoView.setVideoPath(file.getAbsolutePath());
            // A new controller is made on every call and hidden, so no on-screen playback controls
            // appear.
            MediaController mediaController = new MediaController(mContext);
            mediaController.setVisibility(View.GONE);
            mVideoView.setMediaController(mediaController);
            mVideoView.requestFocus();
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The captured player is the one setSpeed needs; until this runs, setSpeed has
                    // no player and does nothing.
                    isPrepared = true;
                    mediaPlayer = mp;
                    if (mOnVideoListener != null) {
                        mOnVideoListener.onPrepared(mp);
                    }

                }
            });
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mOnVideoListener != null) {
                        mOnVideoListener.onCompletion(mp);
                    }
                }
            });

        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void setSpeed(float speed) {
        // Speeds at or below 0.01 are silently ignored; for example 0.5 gives half speed and 2.0
        // double speed on the current player.
        if (mediaPlayer != null && speed > 0.01) {
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            mediaPlayer.setPlaybackParams(params);
        }
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public int getDuration() {
        // Falls back to 0 when no view was given to the constructor.
        return (this.mVideoView != null) ? this.mVideoView.getDuration() : 0;
    }

    /**
     * seekTo takes milliseconds, so playback restarts 5 ms in and then starts.
     */
    public void replay() {
        if (mVideoView != null) {
            mVideoView.seekTo(5);
            mVideoView.start();
        }
    }

    /**
     * A true argument seeks to 5 ms and calls resume on the view. A false argument pauses only
     * while playback is running.
     */
    public void pause(boolean isPause) {
        if (isPause) {
            if (mVideoView != null) {
                mVideoView.seekTo(5);
                mVideoView.resume();
            }
        } else {
            if (mVideoView != null && mVideoView.isPlaying())
                mVideoView.pause();
        }
    }

    public void stop() {
        mVideoView.stopPlayback();
        // stopPlayback released the player.
        mediaPlayer = null;
    }

    /**
     * The position is in milliseconds and is ignored when there is no view.
     */
    public void setCurrentPosition(int position) {
        if (mVideoView != null) {
            this.mVideoView.seekTo(position);
        }
    }

    /**
     * Callbacks run from the view's prepared and completion listeners, which are installed only by
     * play.
     */
    public interface OnVideoListener {
        void onCompletion(MediaPlayer mp);

        void onPrepared(MediaPlayer mp);
    }
}
