/*
 * Plays a previously downloaded training video while showing live exercise figures over it.
 * onCreate reads the launch extras, starts the chronometer from the elapsed time passed in, starts
 * playback of the local copy and registers for events. Events with action 44 carry
 * PostMovementData that refreshes speed, calorie and distance, and action 13 closes the screen.
 * onDestroy unregisters, then stops the chronometer and the player.
 */
package com.norrinia.sdxpro.activity.training;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.bean.PostMovementData;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventCallBack;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.util.StringUtils;
import com.norrinia.sdxpro.widget.MyVideoView;
import com.norrinia.sdxpro.widget.VideoPlayer;

/**
 * 观看视频教学界面
 */

public class VideoTeachingActivity extends BaseActivity implements EventCallBack {

    /**
     * The URL passed in the extras; only its last path segment is used, as the local file name.
     */
    private String mVideoUrl;
    private VideoPlayer mVideoPlayer;

    @BindView(R.id.video_view)
    MyVideoView mVideoView;
    @BindView(R.id.video_back)
    ImageView mVideoBack;
    @BindView(R.id.video_chronometer)
    Chronometer mVideoChronometer;
    @BindView(R.id.tv_current_speed)
    TextView mTvCurrentSpeed;
    @BindView(R.id.tv_current_distance)
    TextView mTvCurrentDistance;
    @BindView(R.id.tv_current_calorie)
    TextView mTvCurrentCalorie;

    @BindView(R.id.video_bottom_time)
    TextView mVideoBottomTime;
    @BindView(R.id.video_bottom_speed)
    TextView mVideoBottomSpeed;
    @BindView(R.id.video_bottom_distance)
    TextView mVideoBottomDistance;

    @Override
    protected void onStart() {
        super.onStart();
        setHideView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_teaching);
        // initData must run before initVideo, which reads the mVideoUrl set here.
        initData();
        initVideo();
        initTextViewTTf();
        EventBus.register(this);
    }

    private void initVideo() {
        mVideoPlayer = new VideoPlayer(mVideoView, this);
        // 播放已下载到本地的视频文件
        mVideoPlayer.play(ExampleApplication.videoFilePath +
                mVideoUrl.substring(mVideoUrl.lastIndexOf("/") + 1));
        mVideoView.start();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        mVideoUrl = bundle.getString("videoUrl");
        double timing = bundle.getDouble("timing");
        // Backdates the base by the elapsed training time so the display continues rather than
        // restarting. With timing 90.5 seconds the base is now minus 90500 ms, shown as 01:30; the
        // long cast drops any fraction of a millisecond.
        mVideoChronometer.setBase(SystemClock.elapsedRealtime() - (long) (timing * 1000));
        mVideoChronometer.start();

        // The bottom row shows the time, speed and distance values passed at launch. They are set
        // once here and events never update them.
        mVideoBottomTime.setText(String.valueOf(bundle.getInt("time")));
        mVideoBottomSpeed.setText(String.valueOf(bundle.getInt("speed")));
        mVideoBottomDistance.setText(String.valueOf(bundle.getDouble("distance")));
    }

    private void initTextViewTTf() {

        // One shared typeface is applied to every numeric view, including the chronometer.
        Typeface typeFace = StringUtils.get_pf_Text_Typeface();
        mVideoChronometer.setTypeface(typeFace);
        mTvCurrentSpeed.setTypeface(typeFace);
        mTvCurrentDistance.setTypeface(typeFace);
        mTvCurrentCalorie.setTypeface(typeFace);

        mVideoBottomTime.setTypeface(typeFace);
        mVideoBottomSpeed.setTypeface(typeFace);
        mVideoBottomDistance.setTypeface(typeFace);
    }

    @OnClick(R.id.video_back)
    void onClickBack() {
        finish();
    }

    @Override
    public void onEvent(EventData eventData) {
        if (eventData.getAction() == 44) {
            // The event data is cast unchecked to PostMovementData; speed is shown as is, while
            // calorie and distance go through format00.
            PostMovementData data = (PostMovementData) eventData.getData();
            mTvCurrentSpeed.setText(String.valueOf(data.getSpeed()));
            mTvCurrentCalorie.setText(StringUtils.format00(data.getCalorie()));
            mTvCurrentDistance.setText(StringUtils.format00(data.getDistance()));
        }
        if (eventData.getAction() == 13) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first stops late events from updating views while the screen is torn down.
        EventBus.unRegister(this);
        mVideoChronometer.stop();
        mVideoPlayer.stop();
    }

}
