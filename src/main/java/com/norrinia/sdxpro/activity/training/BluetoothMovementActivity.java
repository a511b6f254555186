/*
 * Runs one training session on a gym machine reached over Bluetooth, for either an aerobic task
 * (distance and speed) or a strength task (groups of reps at a weight). onCreate reads the device
 * and user from the intent, logs in to the device and registers this screen with BluetoothLUtils
 * and EventBus; the login reply then chains the task and today-total requests. Rep counts arrive
 * through onCount and computeMovementData, and a one-second CountDownTimer closes a strength group
 * after ten idle seconds or a weight change. Aerobic figures arrive as PostMovementData events.
 * Every closed group and the session end upload a scored row, and only the end upload leads on to
 * the share dialog. For equipment type 27 the screen also manages a teaching-video download
 * through OkDownload.
 */
package com.norrinia.sdxpro.activity.training;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.ItemType;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.activity.me.ShareDialog;
import com.norrinia.sdxpro.adapter.AppTrainAdapter;
import com.norrinia.sdxpro.bean.BluetoothMovementBean;
import com.norrinia.sdxpro.bean.PostMovementData;
import com.norrinia.sdxpro.bean.ResponseBean;
import com.norrinia.sdxpro.bean.ShareMovementBean;
import com.norrinia.sdxpro.bean.VideoBean;
import com.norrinia.sdxpro.bluetoot.BluetoothLUtils;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventCallBack;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.http.JsonCallback;
import com.norrinia.sdxpro.http.download.DownloadListener;
import com.norrinia.sdxpro.http.download.DownloadTask;
import com.norrinia.sdxpro.http.download.OkDownload;
import com.norrinia.sdxpro.util.AerobicRunnable;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.StringUtils;
import com.norrinia.sdxpro.widget.DashboardView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the weight/count, signal and disconnect listener for BluetoothLUtils and as an EventBus
 * subscriber. onCreate sets these links, and onDestroy and BluetoothResetAndStopTimeTask undo
 * them.
 */
public class BluetoothMovementActivity extends BaseActivity implements BluetoothLUtils.OnBluetoothWeightAndCountListener,
        BluetoothLUtils.OnBluetoothSignalListener, BluetoothLUtils.OnBluetoothDisconnectedListener, EventCallBack {


    /**
     * Views bound by ButterKnife. The "...Until" labels hold units, and initViewUntil switches
     * them between the aerobic and strength wording.
     */
    @BindView(R.id.train_details_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_train_close)
    ImageView mIvClose;
    @BindView(R.id.bl_tv_instrument_name)
    TextView mTvInstrumentName;
    @BindView(R.id.bl_progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_current_km_number)
    TextView mCurrentDistanceOrNumber;
    @BindView(R.id.tv_task_actual_distance)
    TextView mTvTaskActualDistance;
    @BindView(R.id.tv_task_target_distance)
    TextView mTvTaskTargetDistance;
    @BindView(R.id.chronometer_current_time)
    Chronometer mChronometerCurrentTime;
    @BindView(R.id.tv_current_calorie)
    TextView mTvCurrentCalorie;
    @BindView(R.id.tv_title_content)
    TextView mTvTitleContent;
    @BindView(R.id.dashboard)
    DashboardView mDashboard;
    @BindView(R.id.tv_task_rate_progress)
    TextView mTvProgress;
    @BindView(R.id.tv_current_km_Or_kg)
    TextView mTvCurrentRateOrKg;
    @BindView(R.id.tv_task_rate_progress_until)
    TextView mTvProgressUntil;
    @BindView(R.id.tv_kmTime_or_kg_until)
    TextView mTaskDistanceOrKgUntil;
    @BindView(R.id.tv_time_or_number_until)
    TextView mTaskTimeOrNumberUntil;
    @BindView(R.id.tv_current_km_number_until)
    TextView mCurrentDistanceOrNumberUntil;
    @BindView(R.id.tv_current_speed_or_kg_until)
    TextView mTvCurrentSpeedOrKgUntil;
    @BindView(R.id.tv_group_number_km_until)
    TextView mTaskGroupOrDistanceUntil;
    @BindView(R.id.iv_download)
    ImageView mIvDownload;
    @BindView(R.id.rl_bottom_start_video)
    RelativeLayout mBottomLayout;
    @BindView(R.id.tv_train_content)
    TextView mTvContent;
    @BindView(R.id.iv_right_music)
    ImageView mIvRightMusic;
    @BindView(R.id.download_progressBar)
    ProgressBar mDownloadProgressBar;
    @BindView(R.id.tv_hint_download)
    TextView mTvHintDownload;
    @BindView(R.id.tv_today_total_calorie)
    TextView mTodayTotalCalorie;


    /**
     * Body weight from the intent, passed to AerobicRunnable in onCreate.
     */
    private double mWeight;
    private String mDeviceId;
    private String mHeadImg;
    private String mName;
    /**
     * Task rows for the session. The server supplies them, or appendNotTask builds one default
     * row, and indexEndAddTask appends more as strength groups finish.
     */
    private List<BluetoothMovementBean.TaskBean> mTaskBeen;
    private AppTrainAdapter mAdapter;
    /**
     * Task kind from the server: 1 takes the distance/speed branches and 2 takes the group/rep
     * branches in scoring, progress and sharing.
     */
    private int mType;
    private int mTaskId;
    /**
     * Index of the active row. It is chosen in requestMovementDetails and advanced by
     * switchDownGroupTask, and the adapter highlight follows it.
     */
    private int mSelectTaskIndex;

    private double mDefaultDistance;
    private int mDefaultTime;
    private int mDefaultWeight;
    private int mDefaultNumber;
    /**
     * Percent of today's strength target already reached before the current group.
     * computeMovementData adds the current group's share to it.
     */
    private double mLastGroupProgress;
    /**
     * Cleared on the first positive count so the timer or aerobic runnable is started only once.
     */
    private boolean mFirstStartTask = true;
    /**
     * True while a new group has no reps yet. The first rep shows that row's target and records
     * the starting weight.
     */
    private boolean switchTask = true;
    private int mCurrentGroupTotalWeight;
    private float mCurrentGroupCalorie;
    /**
     * Seconds since the last rep, reset by computeMovementData and counted up by mTimer.
     */
    private int mTime;
    /**
     * Last device count seen. The difference between ItemType.nCount and this value is added to
     * the group, so jumps of several reps are counted fully.
     */
    private int lastCount;

    /**
     * Weight when the current group began. A different mCurrentWeight makes mTimer close the
     * group.
     */
    private float mLastWeight;
    private String mInstrumentName;
    private String mTotalCalorie;
    private String mTotalSportTime;
    /**
     * True when the server returned task rows. Scoring then compares against task targets instead
     * of defaults.
     */
    private boolean isTask;
    private float mFinishRate;
    private float mActualValue;
    private float mTargetValue;

    VideoBean mVideoBean;
    /**
     * These three collections are reused. uploadDeviceMovementData clears them on each call, and
     * the JSON string is built from them before the post is queued.
     */
    List<Map> taskList = new ArrayList<>();
    HashMap<String, Object> taskMap = new HashMap<>();
    HashMap<String, Object> jsonMap = new HashMap<>();
    private AlertDialog mDialog;
    /**
     * Reps in the current group, zeroed by switchInitValue.
     */
    private int currentGroupCount;
    private float mCurrentWeight;
    /**
     * Today's strength progress percent including the current group. switchInitValue carries it
     * into mLastGroupProgress.
     */
    private double mCurrentGroupTotalProgress;
    String shareUrl;
    /**
     * 1 while background music plays and 0 while paused. It is toggled only from the music icon.
     */
    public int musicFlag = 1;
    /**
     * Stays true until the first endMovementTask call. Upload callbacks only start the share step
     * once it is false, so per-group uploads do not open the share dialog.
     */
    private boolean stopTask = true;
    private int mEquipmentType;
    /**
     * Set when an aerobic event reports the task complete. After that, onEvent stops updating the
     * progress views.
     */
    private boolean isCompleteTask;
    /**
     * Aerobic speed computed at session end. openShareDialog reads it, so the upload must run
     * before sharing.
     */
    private String mStopMovementSpeed;
    private AlertDialog downloadCompleteDialog;
    private Typeface mTypeFace;
    private AerobicRunnable mAerobicRunnable;
    private BackgroundMusic backgroundMusic;
    private Drawable mMusicDrawable;
    private Drawable mUnMusicDrawable;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Hides the navigation bar, with the immersive flag keeping it hidden during the session.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);
        setContentView(R.layout.activity_pparatus_details);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDeviceId = bundle.getString("deviceId");
            mWeight = bundle.getDouble("mWeight");
            mName = bundle.getString("mName");
            mHeadImg = bundle.getString("mHeadImg");
        }
        // Asynchronous. The task and today-total requests are issued only from this request's
        // success callback.
        requestDeviceIdData();
        BluetoothLUtils.getInstance().setWeightAndCountListener(this);
        BluetoothLUtils.getInstance().setSignalListener(this);
        BluetoothLUtils.getInstance().setDisconnectedListener(this);
        // Sets unit labels, starts background music and starts the chronometer. Session time
        // counts from here, not from the first rep.
        initViewUntil();
        EventBus.register(this);
        mAerobicRunnable = new AerobicRunnable();
        mAerobicRunnable.setWeight(mWeight);
        initTextViewTTf();
    }

    private void initDownloadThread() {
        // Looks up the teaching-video resource and reconnects to any download the OkDownload
        // database already holds for it.
        OkGo.<String>get(Constant.VIDEO_RESOURCE)
                .params("qrType", 27)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mVideoBean = new VideoBean();
                        // Takes the first entry of the data array. An empty array or missing field
                        // raises an exception inside the callback.
                        JSONObject videoJson = JSON.parseObject(response.body()).getJSONArray("data").getJSONObject(0);
                        mVideoBean.videoUrl = videoJson.getString("partner_url");
                        // Stores the URL for startDownloadVideo, which refuses to download when
                        // this preference is empty.
                        if (!AppPreference.getVideoFileName("video_url").equals(mVideoBean.videoUrl)) {
                            AppPreference.setVideoFileName("video_url", mVideoBean.videoUrl);
                        }
                        List<Progress> progressList = DownloadManager.getInstance().getAll();
                        // Restores saved download records so a download from an earlier session
                        // can be found with hasTask.
                        OkDownload.restore(progressList);
                        OkDownload.getInstance().setFolder(ExampleApplication.videoFilePath);
                        // One worker thread, so downloads run one at a time.
                        OkDownload.getInstance().getThreadPool().setCorePoolSize(1);
                        if (OkDownload.getInstance().hasTask(mVideoBean.videoUrl)) {
                            task = OkDownload.getInstance().getTask(mVideoBean.videoUrl).register(new DesListener("DesListener"));
                        }
                        // A stored record whose file is gone from disk is removed. task becomes
                        // null, so startDownloadVideo creates a fresh download.
                        if (task != null) {
                            if (isFile()) {
                                updateProgress(task.progress);
                            } else {
                                task.remove();
                                task = null;
                            }
                        }
                    }
                });
    }

    /**
     * Current download, or null when none exists. A non-null task is required before the
     * start-video button will play.
     */
    DownloadTask task;

    /**
     * Uses the text after the last "/" as the file name. A URL ending in /v/clip.mp4 is looked up
     * as videoFilePath + "clip.mp4", the same name startDownloadVideo gives the download.
     */
    private boolean isFile() {
        File file = new File(ExampleApplication.videoFilePath
                + mVideoBean.videoUrl.substring(mVideoBean.videoUrl.lastIndexOf("/") + 1));
        return file.exists();
    }

    /**
     * Fixes the task list at 140 dp once it has four or more rows. Later rows are reached by
     * scrolling and scrollToPosition.
     */
    private void setHeightView() {
        ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
        lp.height = dipToPx(this, 140);
        mRecyclerView.setLayoutParams(lp);
    }

    private void initTextViewTTf() {
        // Besides the typeface, this sets up the task list adapter that requestMovementDetails and
        // the group methods later fill.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AppTrainAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mTypeFace = StringUtils.get_pf_Text_Typeface();
        mTvProgress.setTypeface(mTypeFace);
        mTvProgressUntil.setTypeface(mTypeFace);
        mTodayTotalCalorie.setTypeface(mTypeFace);
        mTvCurrentRateOrKg.setTypeface(mTypeFace);
        mCurrentDistanceOrNumber.setTypeface(mTypeFace);
        mChronometerCurrentTime.setTypeface(mTypeFace);
        mTvCurrentCalorie.setTypeface(mTypeFace);
        mTvTaskActualDistance.setTypeface(mTypeFace);
        mTvTaskTargetDistance.setTypeface(mTypeFace);
    }

    private void requestDeviceIdData() {
        // Logs the user in to the machine. A reply without data only shows a toast, and nothing
        // else loads.
        OkGo.<String>get(Constant.BLUETOOTH_LOGIN)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("deviceId", mDeviceId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject data = JSON.parseObject(response.body()).getJSONObject("data");
                        if (data != null) {
                            mInstrumentName = data.getString("name");
                            mTvTitleContent.setText(mInstrumentName);
                            mTvInstrumentName.setText(mInstrumentName);
                            // Decides which requests and extras follow. Only type 27 shows the
                            // video bar and looks up a download.
                            mEquipmentType = data.getIntValue("equipmentType");
                            mTvContent.setText(data.getString("equipmentInfo"));
                            requestTodayMovement(mEquipmentType);
                            requestMovementDetails();
                            if (mEquipmentType == 27) {
                                mBottomLayout.setVisibility(View.VISIBLE);
                                mIvDownload.setVisibility(View.VISIBLE);
                                // Shows the download hint after 2 seconds, then animates it in.
                                // downloadAnimation hides it again 4 seconds after the animation
                                // ends.
                                mTvHintDownload.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvHintDownload.setVisibility(View.VISIBLE);
                                        mTvHintDownload.removeCallbacks(this);
                                        downloadAnimation();
                                    }
                                }, 2000);
                                initDownloadThread();
                            }
                        } else {
                            showToast("数据为空");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast("网络异常！！！");
                    }
                });
    }

    private void requestMovementDetails() {
        // Loads today's task for this device and picks the row to work on. Must follow login,
        // since the call chain starts it only there.
        OkGo.<ResponseBean<BluetoothMovementBean>>get(Constant.FIND_EQUIPMENT_TASK)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("deviceId", mDeviceId)
                .execute(new JsonCallback<ResponseBean<BluetoothMovementBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<BluetoothMovementBean>> response) {
                        ResponseBean<BluetoothMovementBean> responseBean = response.body();
                        // Started whether or not the body is present. It is stopped in
                        // BluetoothResetAndStopTimeTask.
                        mAdapter.startTextColorRunnable();
                        if (responseBean != null) {
                            BluetoothMovementBean movementBean = responseBean.data;
                            mTaskId = movementBean.getTaskId();
                            mType = movementBean.getType();
                            mTaskBeen = movementBean.getTask();
                            mActualValue = movementBean.getActualValue();
                            mTargetValue = movementBean.getTargetValue();
                            mFinishRate = movementBean.getFinishRate();

                            // No rows means a free session. appendNotTask builds one row from the
                            // default values.
                            if (mTaskBeen == null || mTaskBeen.size() == 0) {
                                isTask = false;
                                mAerobicRunnable.setTaskValue(isTask);
                                appendNotTask(movementBean);
                            } else {
                                isTask = true;
                                switch (mType) {
                                    case 1:
                                        // Finish rate is a fraction. For example, 1.2 gives 120,
                                        // which is capped at 100 and marks the task complete. A
                                        // value of exactly 100 is not marked complete here.
                                        double taskProgress = mFinishRate * 100;
                                        if (taskProgress > 100) {
                                            taskProgress = 100;
                                            mAerobicRunnable.setCompleteTask(true);
                                            mAdapter.setCompleteTask(true);
                                        }
                                        mAerobicRunnable.setTaskValue(true, mActualValue, mTargetValue, taskProgress);
                                        mTvTaskTargetDistance.setText("/" + mTargetValue);

                                        setAerobicTaskViewValue((int) taskProgress, String.valueOf(mActualValue));
                                        mAdapter.setNewData(mTaskBeen);
                                        break;
                                    case 2:

                                        // The strength percent done before this visit becomes the
                                        // base that computeMovementData adds each group to.
                                        mLastGroupProgress = mFinishRate * 100;
                                        if (mLastGroupProgress > 100) {
                                            mLastGroupProgress = 100;
                                        }
                                        mDashboard.setCreditValue((int) mLastGroupProgress);
                                        mTvProgress.setText(String.valueOf((int) mLastGroupProgress));

                                        // Finds the first row whose status is not 1, meaning not
                                        // finished. Each finished row adds one, so if all rows are
                                        // finished the index ends equal to the size. This relies
                                        // on mSelectTaskIndex still being 0, as it is on the first
                                        // and only call.
                                        for (int i = 0; i < mTaskBeen.size(); i++) {
                                            if (mTaskBeen.get(i).getStatus() != 1) {
                                                mSelectTaskIndex = i;
                                                break;
                                            }
                                            mSelectTaskIndex++;
                                        }
                                        // All rows finished, so another group is appended with the
                                        // last row's targets. For example, three finished rows
                                        // whose last has times 3 gives a fourth row with times 4.
                                        if (mSelectTaskIndex == mTaskBeen.size()) {
                                            BluetoothMovementBean.TaskBean bean = new BluetoothMovementBean.TaskBean();
                                            bean.setStatus(0);
                                            bean.setId(0);
                                            bean.setType(mType);
                                            bean.setTweightorrate(mTaskBeen.get(mSelectTaskIndex - 1).getTweightorrate());
                                            bean.setTnumberortime(mTaskBeen.get(mSelectTaskIndex - 1).getTnumberortime());
                                            bean.setTimes(mTaskBeen.get(mSelectTaskIndex - 1).getTimes() + 1);
                                            mTaskBeen.add(bean);
                                        }
                                        if (mTaskBeen.size() >= 4) {
                                            setHeightView();
                                        }
                                        mAdapter.setSelectIndex(mSelectTaskIndex);
                                        mRecyclerView.scrollToPosition(mSelectTaskIndex);
                                        mAdapter.setNewData(mTaskBeen);
                                        break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Shared by the server result and live aerobic events. One percent value drives the dashboard,
     * its label and the progress bar together.
     */
    private void setAerobicTaskViewValue(int todayTaskProgress, String todayTaskActualDistance) {
        mDashboard.setCreditValue(todayTaskProgress);
        mTvProgress.setText(String.valueOf(todayTaskProgress));
        mTvTaskActualDistance.setText(todayTaskActualDistance);
        mProgressBar.setProgress(todayTaskProgress);
    }

    /**
     * Builds the single row used when the server sends no tasks. Scoring and uploads then treat it
     * like a task row, with id 0.
     */
    private void appendNotTask(BluetoothMovementBean movementBean) {
        mTaskBeen = new ArrayList<>();
        mDefaultNumber = movementBean.getDefaultNumber();
        mDefaultTime = movementBean.getDefaultTime();
        mDefaultDistance = movementBean.getDefaultDistance();
        mDefaultWeight = movementBean.getDefaultWeight();
        BluetoothMovementBean.TaskBean bean = new BluetoothMovementBean.TaskBean();
        if (mType == 1) {
            // Distance per minute times 60, for example 3 km over 30 gives 6. The formatted value
            // must parse as an integer, or Integer.valueOf throws.
            double speed = (mDefaultDistance * 60) / mDefaultTime;
            bean.setTweightorrate(Integer.valueOf(StringUtils.format(speed)));
            bean.setTgroupordistance(mDefaultDistance);
            bean.setTnumberortime(mDefaultTime);
        } else {
            bean.setTweightorrate(mDefaultWeight);
            bean.setTnumberortime(mDefaultNumber);
            bean.setTgroupordistance(1);
            bean.setTimes(1);
        }
        bean.setType(mType);
        bean.setTaskId(mTaskId);
        bean.setId(0);
        bean.setStatus(0);
        mTaskBeen.add(bean);
        mAdapter.setSelectIndex(mSelectTaskIndex);
        mAdapter.setNewData(mTaskBeen);
    }

    /**
     * Scores the given row from the numbers currently shown in the views and posts it. It runs
     * once per closed strength group and once at session end.
     */
    private void uploadDeviceMovementData(int taskIndex) {
        taskMap.clear();
        taskList.clear();
        jsonMap.clear();
        int score = 0;
        int aNumber;
        String distanceOrNumber = mCurrentDistanceOrNumber.getText().toString();
        String weightOrRate = mTvCurrentRateOrKg.getText().toString();
        String calorie = mTvCurrentCalorie.getText().toString();
        switch (mType) {
            case 1:
                // Aerobic scoring always uses row 0's distance target, since the aerobic task is a
                // single row.
                double tDoubleDistance = mTaskBeen.get(0).getTgroupordistance();
                double aDoubleDistance = Double.valueOf(distanceOrNumber);
                int tDistance = Integer.valueOf(StringUtils.format(tDoubleDistance));
                int aDistance = Integer.valueOf(StringUtils.format(aDoubleDistance));
                if (isTask) {
                    // Uses today's distance plus this session. If the two format to 5 and 4, this
                    // gives 5*5 + (1*5/2) = 25 + 2 = 27 with integer division. Without a task,
                    // 5*5/2 gives 12.
                    if ((mActualValue + aDoubleDistance) > tDoubleDistance) {
                        score = aDistance * 5 + (aDistance - tDistance) * 5 / 2;
                    } else {
                        score = aDistance * 5;
                    }
                } else {
                    score = aDistance * 5 / 2;
                }
                mStopMovementSpeed = getStopMovementSpeed();
                // Minutes rounded to two places, for example 750 seconds gives 12.5.
                double resultTime = new BigDecimal((getChronometerSeconds() / 60.0)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                addMapValueData(taskIndex, score, calorie, mStopMovementSpeed, resultTime, distanceOrNumber);
                break;
            case 2:
                aNumber = Integer.valueOf(distanceOrNumber);
                double tNumber = mTaskBeen.get(taskIndex).getTnumberortime();
                if (isTask) {
                    // The compound assignment truncates: 11 reps against 10 gives 5 + 2.5, stored
                    // as 7, and 12 reps gives 10. Fewer reps score in fifths of the target: 5 of
                    // 10 gives 0.5 / 0.2 = 2.5, stored as 2.
                    if (aNumber > tNumber) {
                        score = 5;
                        score += (double) (aNumber - tNumber) * 5 / 2;
                    } else if (aNumber == tNumber) {
                        score = 5;
                    } else if (aNumber < tNumber) {
                        score = (int) (aNumber / tNumber / 0.2);
                    }
                } else {
                    // Same scale against the default rep count. The integer arithmetic here also
                    // gives 7 for 11 against 10.
                    if (aNumber > mDefaultNumber) {
                        score = 5;
                        score = score + (aNumber - mDefaultNumber) * 5 / 2;
                    } else if (aNumber == mDefaultNumber) {
                        score = 5;
                    } else if (aNumber < mDefaultNumber) {
                        double ratio = (double) aNumber / mDefaultNumber;
                        score = (int) (ratio / 0.2);
                    }
                }
                // A strength row always reports one group, with the rep count as its number.
                addMapValueData(taskIndex, score, calorie, weightOrRate, aNumber, "1");
                break;
        }
        // Posted even when addMapValueData dropped the row, in which case the task list is empty.
        jsonMap.put("task", taskList);
        jsonMap.put("userId", AppPreference.getUserId("user_id"));
        jsonMap.put("deviceId", mDeviceId);
        String jsonString = new JSONObject(jsonMap).toJSONString();
        OkGo.<String>post(Constant.UPLOAD_TRAIN_DATA)
                .tag(this)
                .upString(jsonString)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only the session-end upload continues to sharing. On error it continues
                        // too, after a toast, so the screen can still reach the share dialog.
                        if (!stopTask) {
                            requestShareTodayTaskRecord();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (!stopTask) {
                            showToast("网络异常!!!");
                            requestShareTodayTaskRecord();
                        }
                    }
                });
    }

    /**
     * Converts distance and time to km/h. For example, 1.5 km at 900 s gives 1.5 / 0.25 = 6. A
     * session closed before its first second gives 0, so no row is uploaded.
     */
    private String getStopMovementSpeed() {
        // Reads the final distance from the view. It runs after the chronometer has been stopped,
        // so the time matches that distance.
        String distanceOrNumber = mCurrentDistanceOrNumber.getText().toString();
        double aDoubleDistance = Double.valueOf(distanceOrNumber);
        double seconds = getChronometerSeconds();
        double speed = seconds == 0 ? 0 : aDoubleDistance / (seconds / 3600);
        mStopMovementSpeed = StringUtils.format(speed);
        return mStopMovementSpeed;
    }

    /**
     * Adds a row only for plausible readings. Aerobic needs a speed that parses to a nonzero
     * integer of at most 20. Type 2 needs at most 100 reps and a nonzero weight of at most 100.
     * Any other type always adds the row. For example, a 120-rep group is not uploaded.
     */
    private void addMapValueData(int taskIndex, int score, String calorie, String weightOrRate, double minuteOrNumber, String groupOrDistance) {
        if (mType == 1 ? Integer.valueOf(weightOrRate) != 0 && Integer.valueOf(weightOrRate) <= 20 : mType != 2 || !(currentGroupCount > 100) && !(mCurrentWeight > 100) && mCurrentWeight != 0) {
            taskMap.put("aGroupOrDistance", groupOrDistance);
            taskMap.put("score", score);
            taskMap.put("aNumberOrTime", minuteOrNumber);
            taskMap.put("aWeightOrRate", weightOrRate);
            taskMap.put("calorie", calorie);
            // Target fields come from the row, so locally added rows report id 0.
            taskMap.put("taskId", mTaskBeen.get(taskIndex).getTaskId());
            taskMap.put("id", mTaskBeen.get(taskIndex).getId());
            taskMap.put("tGroupOrDistance", mTaskBeen.get(taskIndex).getTgroupordistance());
            taskMap.put("tNumberOrTime", mTaskBeen.get(taskIndex).getTnumberortime());
            taskMap.put("tWeightOrRate", mTaskBeen.get(taskIndex).getTweightorrate());
            taskMap.put("aHeightOrSlope", 0);
            taskMap.put("tHeightOrSlope", 0);
            taskList.add(taskMap);
        }
    }

    private void requestOutEquipment() {
        // A local map, so the shared upload map is not cleared or changed by this logout.
        HashMap<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("qrType", mEquipmentType);
        jsonMap.put("deviceId", mDeviceId);
        jsonMap.put("userId", AppPreference.getUserId("user_id"));
        jsonMap.put("statusGym", 1);
        String jsonString = new JSONObject(jsonMap).toJSONString();
        OkGo.<String>post(Constant.BLUETOOTH_EXIT_LOGIN)
                .tag(this)
                .upString(jsonString)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        showToast("断开连接器械");
                    }
                });
    }

    private void requestTodayMovement(int equipmentType) {
        OkGo.<String>post(Constant.TODAY_MOTION_DATA)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("equipmentType", equipmentType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Today's calorie total for this equipment type, shown with the format00
                        // formatting.
                        float todayCalorie = JSON.parseObject(response.body()).getJSONObject("data").getFloatValue("todayCalorie");
                        mTodayTotalCalorie.setText(StringUtils.format00(todayCalorie));
                    }
                });
    }

    private void initViewUntil() {
        // ItemType.main_type chooses the unit labels, and 1 also sets an initial weight of half
        // ItemType.nValue. For example, 40 shows 20.
        if (ItemType.main_type == 2) {//有氧
            mTvCurrentSpeedOrKgUntil.setText("千米/小时");
            mCurrentDistanceOrNumberUntil.setText("千米");
            mTaskDistanceOrKgUntil.setText("千米/小时");
            mTaskTimeOrNumberUntil.setText("时长");
            mTaskGroupOrDistanceUntil.setText("千米");
        } else {
            mTvCurrentSpeedOrKgUntil.setText("千克");
            mCurrentDistanceOrNumberUntil.setText("次数");
            mTaskDistanceOrKgUntil.setText("千克");
            mTaskTimeOrNumberUntil.setText("次数");
            mTaskGroupOrDistanceUntil.setText("组次");
            if (ItemType.main_type == 1) {//力量
                mCurrentWeight = ItemType.nValue / 2.0f;
                mTvCurrentRateOrKg.setText(StringUtils.format0(mCurrentWeight));
            }
        }
        // Music and chronometer start with the screen. Both are stopped in
        // BluetoothResetAndStopTimeTask.
        backgroundMusic = BackgroundMusic.getInstance(this);
        backgroundMusic.playBackgroundMusic(ItemType.path, true);
        mChronometerCurrentTime.start();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. It ends the session, and the screen closes from
        // the share dialog or a share-request error.
        endMovementTask();
    }

    /**
     * onCreate hands this screen to BluetoothLUtils for the machine's callbacks; it is taken back
     * here, so the closed screen is not kept.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BluetoothLUtils.getInstance().setWeightAndCountListener(null);
        BluetoothLUtils.getInstance().setSignalListener(null);
        BluetoothLUtils.getInstance().setDisconnectedListener(null);
    }

    private void endMovementTask() {
        // Back, the close icon, signal loss and disconnect all end here. Only the first call does
        // the work. Stopping comes before the upload so the chronometer text is frozen when
        // seconds and speed are read, and stopTask is false by the time the upload returns.
        if (stopTask) {
            stopTask = false;
            BluetoothResetAndStopTimeTask();
            uploadDeviceMovementData(mSelectTaskIndex);
        }
    }

    private void BluetoothResetAndStopTimeTask() {
        // Tells the server the user has left the machine, then stops every running source of
        // updates.
        requestOutEquipment();
        if (task != null) {
            // The listener tag must match the one given to DesListener when registering.
            task.pause();
            task.unRegister("DesListener");
        }
        mAdapter.stopTextColorRunnable();
        // No more aerobic events reach onEvent after this.
        EventBus.unRegister(this);
        ExampleApplication.getHandler().removeCallbacks(mAerobicRunnable);
        BluetoothLUtils.getInstance().stopScan();
        mChronometerCurrentTime.stop();
        // mTimer restarts itself in onFinish, so only this cancel ends its loop.
        mTimer.cancel();
        mDashboard.stopTasKView();
        backgroundMusic.end();
        if (mTvHintDownload.getAnimation() != null && !mTvHintDownload.getAnimation().hasEnded()) {
            mTvHintDownload.clearAnimation();
        }
    }

    private void requestShareTodayTaskRecord() {
        // Fetches today's totals and records for the share dialog. An error closes the screen
        // after a toast.
        OkGo.<ResponseBean<ShareMovementBean>>post(Constant.SHARE_TRAIN_DATA)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new JsonCallback<ResponseBean<ShareMovementBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<ShareMovementBean>> response) {
                        if (response.body() != null) {
                            ShareMovementBean bean = response.body().data;
                            // Stored before the dialog opens because appendShareString reads these
                            // fields when building the link.
                            mTotalCalorie = bean.getTotalCalorie();
                            mTotalSportTime = bean.getTotalSportTime();
                            List<ShareMovementBean.ListBean> beanList;
                            List<ShareMovementBean.ListBean> list = bean.getList();
                            // A missing or empty list is passed on as a new empty list.
                            if (list == null || list.size() == 0) {
                                beanList = new ArrayList<>();
                            } else {
                                beanList = list;
                            }
                            openShareDialog(beanList);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<ShareMovementBean>> response) {
                        showToast("网络异常，请检查网络！");
                        finish();
                    }
                });
    }

    private void openShareDialog(List<ShareMovementBean.ListBean> beanList) {
        ShareDialog shareDialog = new ShareDialog(this);
        String currentDate = AppPreference.getFormat_CurrentDates();
        // Current values are read from the views after the upload. For aerobic sessions the speed
        // is mStopMovementSpeed, set during that upload.
        String distanceOrNumber = mCurrentDistanceOrNumber.getText().toString();
        String calorie = mTvCurrentCalorie.getText().toString();
        shareDialog.setTextName(mName)
                .setHeadImag(mHeadImg)
                .setTextDate(currentDate)
                .setTextTime(mChronometerCurrentTime.getText().toString())
                .setTextDistanceOrNumber(distanceOrNumber)
                .setTextCalorie(calorie)
                .setRecyclerViewData(beanList);
        switch (mType) {
            case 1:
                shareDialog.setTextDistanceOrNumberUntil("千米")
                        .setTextSpeedOrWeightUntil("千米/小时")
                        .setTextSpeedOrWeight(mStopMovementSpeed);
                // Link type 2 is used for aerobic sessions and 3 for strength. Task types other
                // than 1, 2 and 4 leave shareUrl unset.
                shareUrl = appendShareString(2, mStopMovementSpeed, calorie, currentDate, distanceOrNumber);
                break;
            case 2:
            case 4:
                String speedOrWeight = mTvCurrentRateOrKg.getText().toString();
                shareDialog.setTextDistanceOrNumberUntil("次数")
                        .setTextSpeedOrWeightUntil("千克")
                        .setTextSpeedOrWeight(speedOrWeight);
                shareUrl = appendShareString(3, speedOrWeight, calorie, currentDate, distanceOrNumber);
                break;
        }
        shareDialog.getShareFriends().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both share buttons record the same analytics event before sharing the link.
                MobclickAgent.onEvent(BluetoothMovementActivity.this, "um_shareTrain", "调用训练分享");
                shareDialog.weChatSharePic(shareUrl, "https://app.example/img/share.png");
            }
        });

        shareDialog.getShareWechat().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(BluetoothMovementActivity.this, "um_shareTrain", "调用训练分享");
                shareDialog.weChatShareFriends(shareUrl, "https://app.example/img/share.png");
            }
        });

        shareDialog.getShareClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the share dialog is the normal exit: it posts BLUETOOTH_CLOSE for other
                // subscribers and finishes.
                shareDialog.cancelDialog();
                closeActivity();
                finish();
            }
        });
    }

    /**
     * Builds the share page link with all values appended as given, in a fixed parameter order,
     * with the type number as passed in.
     */
    private String appendShareString(int type, String speedAndWeight, String currentTotalCalorie, String currentDate, String distanceAndNumber) {
        StringBuilder shareBuilder = new StringBuilder();
        shareBuilder.append(ExampleApplication.HOST_URL)
                .append("znjs/img/promo/html/sport_share.html?")
                .append("userName=")
                .append(mName)
                .append("&imagePath=")
                .append(mHeadImg)
                .append("&speedAndWeight=")
                .append(speedAndWeight)
                .append("&trianCalories=")
                .append(currentTotalCalorie)
                .append("&type=")
                .append(type)
                .append("&shareDate=")
                .append(currentDate)
                .append("&trainTime=")
                .append(mChronometerCurrentTime.getText().toString())
                .append("&totalCalorie=")
                .append(mTotalCalorie)
                .append("&totalSportTime=")
                .append(mTotalSportTime)
                .append("&instrumentName=")
                .append(mInstrumentName)
                .append("&distanceAndNumber=")
                .append(distanceAndNumber);
        return shareBuilder.toString();
    }


    /**
     * Reads chronometer text as "MM:SS", or "H:MM:SS" from the first hour on. For example, "12:30"
     * gives 750 seconds and "1:05:30" gives 3930.
     */
    public double getChronometerSeconds() {
        String[] timeDate = mChronometerCurrentTime.getText().toString().split(":");
        int last = timeDate.length - 1;
        // The last field is seconds and the one before is minutes. A third field exists only from
        // the first hour, and its hours are folded into minutes.
        double minutes = Float.parseFloat(timeDate[last - 1]) + (last == 2 ? Float.parseFloat(timeDate[0]) * 60 : 0);
        double seconds = Float.parseFloat(timeDate[last]);
        return ((minutes) * 60) + seconds;
    }

    private void closeActivity() {
        // Posts BLUETOOTH_CLOSE with no data, for whatever other subscribers listen for it.
        EventBus.post(new EventData<String>(EventAction.BLUETOOTH_CLOSE, null));
    }

    @Override
    public void onEvent(EventData eventData) {
        // Handles only action 44, whose data is cast to PostMovementData. Other actions are
        // ignored.
        if (eventData.getAction() == 44) {
            PostMovementData data = (PostMovementData) eventData.getData();
            // A speed is shown only when strictly between 0 and 20. Otherwise the last shown speed
            // stays.
            if (data.getSpeed() > 0 & data.getSpeed() < 20) {
                mTvCurrentRateOrKg.setText(String.valueOf(data.getSpeed()));
            }
            mCurrentDistanceOrNumber.setText(StringUtils.format00(data.getDistance()));//公里
            mTvCurrentCalorie.setText(StringUtils.format00(data.getCalorie()));
            // Progress views follow the events until the first event that reports completion, then
            // stay as they are.
            if (!isCompleteTask) {
                if (isTask) {
                    setAerobicTaskViewValue((int) data.getCurrentTotalProgress(), StringUtils.format00(data.getTodayTaskTotalDistance()));
                }
                if (data.getCompleteTask()) {
                    isCompleteTask = true;
                    mAdapter.setCompleteTask(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 蓝牙的数据返回之后
     */

    private CountDownTimer mTimer = new CountDownTimer(3600000L, 1000) {//1小时

        @Override
        public void onTick(long millisUntilFinished) {
            // Counts idle seconds, since each rep resets mTime to 0. Once counting has begun, a
            // group with at least one rep closes after ten seconds without a rep or as soon as the
            // weight differs from its starting weight.
            mTime++;
            if (ItemType.nCount != 0) {
                if (mTime >= 10 || mCurrentWeight != mLastWeight) {
                    mTime = 0;
                    if (currentGroupCount > 0) {
                        if (mTaskBeen != null && mTaskBeen.size() != 0) {
                            switchDownGroupTask();
                        }
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // Restarts the one-hour countdown, so ticks continue until cancel.
            start();
        }
    };

    private void computeMovementData() {
        mTime = 0;
        // Adds the reps since the last callback. For example, lastCount 7 and nCount 9 add 2 to
        // the group.
        currentGroupCount += ItemType.nCount - lastCount;
        if (switchTask) {
            if (mTaskBeen != null && mTaskBeen.size() != 0) {
                mTvTaskTargetDistance.setText("/" + String.valueOf((int) mTaskBeen.get(mSelectTaskIndex).getTnumberortime()));
            }
            switchTask = false;
            mLastWeight = mCurrentWeight;
        }
        // Lifted weight for this group, truncated to int.
        mCurrentGroupTotalWeight = (int) (currentGroupCount * mCurrentWeight);
        if (isTask) {
            if (mLastGroupProgress < 100) {
                // The group's weight share of the target is added to earlier progress. With target
                // 1000, 10 reps at 20 kg gives 200/1000*100 = 20, plus 30 earlier, which is 50.
                // Above 100 the display keeps its last value.
                mCurrentGroupTotalProgress = (mCurrentGroupTotalWeight / mTargetValue) * 100 + mLastGroupProgress;
                if (mCurrentGroupTotalProgress <= 100) {
                    mDashboard.setCreditValue((int) mCurrentGroupTotalProgress);
                    mTvProgress.setText(String.valueOf((int) mCurrentGroupTotalProgress));
                }
            } else {
                mDashboard.setCreditValue(100);
                mTvProgress.setText(String.valueOf(100));
            }
        }
        // Calories per rep from the current weight: 20 kg gives 80 / 418.4, about 0.19 per rep,
        // which is then multiplied by the rep count.
        mCurrentGroupCalorie = ((mCurrentWeight * 10 * 0.4f) / 418.4f);

        mTvCurrentCalorie.setText(StringUtils.format00(mCurrentGroupCalorie * currentGroupCount));
        mCurrentDistanceOrNumber.setText(String.valueOf(currentGroupCount));
        mTvTaskActualDistance.setText(String.valueOf(currentGroupCount));

        if (mTaskBeen != null && mTaskBeen.size() != 0) {
            mProgressBar.setProgress((int) ((currentGroupCount / mTaskBeen.get(mSelectTaskIndex).getTnumberortime()) * 100));
        }
        // Recorded last so the next callback adds only new reps.
        lastCount = ItemType.nCount;
    }

    /**
     * Closes the active group. The upload inside notifyCurrentGroupState reads the views, so it
     * must run before switchInitValue zeroes them. On the last row a new row is added; otherwise
     * the selection moves down.
     */
    private void switchDownGroupTask() {
        if (mSelectTaskIndex == mTaskBeen.size() - 1) {
            notifyCurrentGroupState();
            indexEndAddTask();
        } else {
            notifyCurrentGroupState();
            mSelectTaskIndex++;
            mAdapter.setSelectIndex(mSelectTaskIndex);
            mRecyclerView.scrollToPosition(mSelectTaskIndex);
            mAdapter.notifyItemChanged(mSelectTaskIndex);
        }
        switchInitValue();
    }

    private void downloadAnimation() {
        // Grows from half to full size around the view's centre with an overshoot, while fading in
        // from 0.2 alpha, both over one second.
        ScaleAnimation scaleAni = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAni.setDuration(1000);
        scaleAni.setRepeatCount(0);
        scaleAni.setInterpolator(new OvershootInterpolator());

        AlphaAnimation alphaAni = new AlphaAnimation(0.2f, 1.0f);
        alphaAni.setDuration(1000);
        scaleAni.setRepeatCount(0);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAni);
        animationSet.addAnimation(alphaAni);

        mTvHintDownload.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the hint 4 seconds after the animation ends.
                mTvHintDownload.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvHintDownload.setVisibility(View.GONE);
                        mTvHintDownload.removeCallbacks(this);
                    }
                }, 4000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Starts a fresh group: zeroes counts and views, marks the next rep as a group start and
     * carries progress forward.
     */
    private void switchInitValue() {
        switchTask = true;
        mProgressBar.setProgress(0);
        mCurrentGroupTotalWeight = 0;
        currentGroupCount = 0;
        mCurrentDistanceOrNumber.setText(String.valueOf(currentGroupCount));
        mTvTaskActualDistance.setText(String.valueOf(currentGroupCount));
        mCurrentGroupCalorie = 0;
        // A float zero, so the label shows "0.0".
        mTvCurrentCalorie.setText(String.valueOf(mCurrentGroupCalorie));
        mLastGroupProgress = mCurrentGroupTotalProgress;
    }

    /**
     * 组的状态更改
     */
    private void notifyCurrentGroupState() {
        // Status 1 marks the row finished, the same value requestMovementDetails skips when
        // choosing a row. The upload here does not lead to sharing because stopTask is still true.
        mTaskBeen.get(mSelectTaskIndex).setStatus(1);
        mAdapter.notifyItemChanged(mSelectTaskIndex);
        uploadDeviceMovementData(mSelectTaskIndex);
    }

    private void indexEndAddTask() {
        // The next group copies the current row's weight and rep targets as group 1, with times
        // one higher and id 0.
        BluetoothMovementBean.TaskBean bean = new BluetoothMovementBean.TaskBean();
        bean.setTweightorrate(mTaskBeen.get(mSelectTaskIndex).getTweightorrate());//公斤或速度
        bean.setTnumberortime(mTaskBeen.get(mSelectTaskIndex).getTnumberortime());//次数或时长
        bean.setTgroupordistance(1);
        bean.setTimes(mTaskBeen.get(mSelectTaskIndex).getTimes() + 1);
        bean.setType(2);
        bean.setId(0);
        bean.setStatus(0);
        // The index is moved before addData so the highlight and scroll point at the row being
        // added.
        mSelectTaskIndex++;
        mAdapter.setSelectIndex(mSelectTaskIndex);
        mRecyclerView.scrollToPosition(mSelectTaskIndex);
        mAdapter.addData(bean);
        // Fixes the list height once, when the fourth row appears.
        if (mTaskBeen.size() == 4) {
            setHeightView();
        }
    }

    @Override
    protected void confirmStorageFile() {
        // Called by BaseActivity. Here it only starts the video download.
        startDownloadVideo();
    }

    @OnClick({R.id.iv_train_close, R.id.iv_right_music, R.id.iv_download,
            R.id.rl_bottom_start_video})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_train_close:
                endMovementTask();
                break;
            case R.id.iv_right_music:
                // The music toggle works only for aerobic sessions. Icons are loaded on first use
                // and reused.
                if (ItemType.main_type == 2) {//有氧
                    if (musicFlag == 0) {
                        if (mMusicDrawable == null) {
                            mMusicDrawable = ContextCompat.getDrawable(this, R.drawable.music);
                        }
                        mIvRightMusic.setImageDrawable(mMusicDrawable);
                        backgroundMusic.resumeBackgroundMusic();
                        musicFlag = 1;
                    } else {
                        if (mUnMusicDrawable == null) {
                            mUnMusicDrawable = ContextCompat.getDrawable(this, R.drawable.unmusic);
                        }
                        mIvRightMusic.setImageDrawable(mUnMusicDrawable);
                        backgroundMusic.pauseBackgroundMusic();
                        musicFlag = 0;
                    }
                }
                break;
            case R.id.iv_download:
                // Without storage permission, the permission flow runs first. Otherwise the
                // download starts or is toggled.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    startFilePermission();
                } else {
                    startDownloadVideo();
                }
                break;
            case R.id.rl_bottom_start_video:
                if (task != null) {
                    // The video opens only after the download has finished.
                    if (Progress.FINISH == task.progress.status) {
                        if (isTask) {
                            // Task sessions pass row 0's targets. Free sessions pass the defaults
                            // with speed as distance*60/time truncated, for example 3 and 30 give
                            // 6.
                            goActivity(mTaskBeen.get(0).getTgroupordistance(),
                                    (int) mTaskBeen.get(0).getTnumberortime(), (int) mTaskBeen.get(0).getTweightorrate());
                        } else {
                            int speed = (int) ((mDefaultDistance * 60) / mDefaultTime);
                            goActivity(mDefaultDistance, mDefaultTime, speed);
                        }
                    } else {
                        showToast("等视频下载完");
                    }
                } else {
                    showToast("先去下载视频");
                }
                break;
        }
    }

    private void goActivity(double distance, int time, int speed) {
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", mVideoBean.videoUrl);
        // Passes the session's elapsed seconds so far.
        bundle.putDouble("timing", getChronometerSeconds());
        bundle.putDouble("distance", distance);
        bundle.putInt("time", time);
        bundle.putInt("speed", speed);
        startActivity(VideoTeachingActivity.class, bundle);
    }

    private boolean isWIFI() {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        return networkType == NetworkUtils.NetworkType.NETWORK_WIFI;
    }

    private void startDownloadVideo() {
        // Needs both the stored URL and the resource reply. Without them a toast is shown instead.
        if (TextUtils.isEmpty(AppPreference.getVideoFileName("video_url")) || mVideoBean == null) {
            showToast("暂无下载视频资源");
        } else if (isWIFI()) {
            // On Wi-Fi a missing task is created, named after the URL's last segment, saved and
            // given the listener. Each press then toggles it through progressState.
            if (task == null) {
                GetRequest<File> request = OkGo.get(mVideoBean.videoUrl);
                task = OkDownload.request(mVideoBean.videoUrl, request)
                        .priority(100)
                        .fileName(mVideoBean.videoUrl.substring(mVideoBean.videoUrl.lastIndexOf("/") + 1))
                        .save()
                        .register(new DesListener("DesListener"));
            }
            progressState();
        } else if (task != null) {
            task.pause();
            downloadDialog();
        }
    }

    private void progressState() {
        // A tap starts a new, paused or failed download, pauses a running one, and shows the done
        // dialog for a finished one. Other statuses do nothing.
        switch (task.progress.status) {
            case Progress.NONE:
            case Progress.PAUSE:
            case Progress.ERROR:
                task.start();
                showToast("开始下载");
                break;
            case Progress.LOADING:
                task.pause();
                showToast("暂停下载");
                break;
            case Progress.FINISH:
                downloadCompleteDialog();
                break;
        }
    }

    private void updateProgress(Progress progress) {
        // A range of 10000 gives hundredth-of-a-percent steps, for example a fraction of 0.4567
        // sets 4567.
        mDownloadProgressBar.setMax(10000);
        mDownloadProgressBar.setProgress((int) (progress.fraction * 10000));
    }

    private void downloadDialog() {
        // Built once and cannot be dismissed by back or outside touch, so only its two buttons
        // close it.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this).create();
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_download);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            window.findViewById(R.id.cache_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                }
            });
            window.findViewById(R.id.cache_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The task was paused just before this dialog was shown, so progressState's
                    // pause branch starts it again.
                    progressState();
                    mDialog.cancel();
                }
            });
        }
    }

    private void downloadCompleteDialog() {
        // The download icon is disabled while the done dialog shows, and re-enabled when it closes
        // after 1.5 seconds.
        mIvDownload.setEnabled(false);
        if (downloadCompleteDialog == null) {
            downloadCompleteDialog = new AlertDialog.Builder(BluetoothMovementActivity.this, R.style.dialog).create();
        }
        downloadCompleteDialog.setCanceledOnTouchOutside(false);
        downloadCompleteDialog.show();
        downloadCompleteDialog.setContentView(R.layout.dialog_download_complete);
        ExampleApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                downloadCompleteDialog.cancel();
                mIvDownload.setEnabled(true);
                ExampleApplication.getHandler().removeCallbacks(this);
            }
        }, 1500);
    }

    /**
     * Download callbacks for the video task, under the tag that BluetoothResetAndStopTimeTask uses
     * to unregister.
     */
    private class DesListener extends DownloadListener {

        public DesListener(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            updateProgress(progress);
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Shows the same done dialog that progressState shows for a finished task.
            downloadCompleteDialog();
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    @Override
    public void onWeight(int weight) {
        // The live weight feeds calories, group weight and the weight-change check in mTimer.
        mTvCurrentRateOrKg.setText(String.valueOf(weight));
        mCurrentWeight = weight;
    }

    @Override
    public void onCount() {
        // Strength types count reps only when the device count rises, and start mTimer on the
        // first positive count. Aerobic posts AerobicRunnable once on the first positive count.
        switch (ItemType.main_type) {
            case 1:
            case 4:
                if (ItemType.nCount > lastCount) {
                    computeMovementData();
                }
                if (ItemType.nCount > 0 && mFirstStartTask) {
                    mTimer.start();
                    mFirstStartTask = false;
                }
                break;
            case 2://有氧
                if (ItemType.nCount > 0 && mFirstStartTask) {
                    ExampleApplication.getHandler().post(mAerobicRunnable);
                    mFirstStartTask = false;
                }
                break;
        }
    }

    @Override
    public void signalDisconnect() {
        // Losing the signal ends the session the same way as the close icon.
        showToast("器械蓝牙信号断开");
        endMovementTask();
    }

    @Override
    public void onBluetoothDisconnected() {
        // Posts event 13 with 0 before ending the session.
        EventBus.post(new EventData<Integer>(13, 0));
        endMovementTask();
    }
}
