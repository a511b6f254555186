/*
 * Runs one training session on a Bluetooth-connected gym device. It logs the device in, loads
 * today's task rows from the server, then turns count and weight callbacks from BluetoothLUtils
 * into live distance, speed, weight, calorie and progress figures. A TimeRunnable re-posts itself
 * once a second on the application handler, starting at the first count. Each tick reads the
 * shared ItemType counters in distance mode or weight mode; in weight mode it closes groups,
 * uploads each one and moves to or appends rows in the RecyclerView. Close, back, signal loss and
 * disconnect all go through endMovementTask, which stops the ticks, uploads the last figures and
 * opens a share dialog that finishes the activity. onDestroy cancels pending requests, zeroes the
 * counters, posts a close event and reports the device exit.
 */
package com.norrinia.sdxpro.fragment.training;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.ItemType;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.training.BackgroundMusic;
import com.norrinia.sdxpro.adapter.AppTrainAdapter;
import com.norrinia.sdxpro.adapter.ShareAdapter;
import com.norrinia.sdxpro.bean.MovementTaskRecordBean;
import com.norrinia.sdxpro.bean.ShareMovementBean;
import com.norrinia.sdxpro.bluetoot.BluetoothLUtils;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppLogger;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.DashboardView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives weight, count, signal-loss and disconnect callbacks; onCreate registers this instance
 * for all three listener types. Most numeric fields are running totals that each tick copies into
 * mLast* fields, so the next tick can work from differences in ItemType.nCount.
 */
public class ApparatusDetailsActivity extends ProxyActivity implements BluetoothLUtils.OnBluetoothWeightAndCountListener,
        BluetoothLUtils.OnBluetoothSignalListener, BluetoothLUtils.OnBluetoothDisconnectedListener {
    /**
     * Circle-cropped, fully disk-cached load without animation, used for the user's head image in
     * the share dialog.
     */
    private static final RequestOptions RECYCLER_OPTIONS = new RequestOptions().circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
    @BindView(R.id.iv_train_close)
    ImageView mIvClose;
    @BindView(R.id.chronometer_current_time)
    Chronometer mChronometerCurrentTime;     //当前计时时间
    @BindView(R.id.tv_current_calorie)
    TextView mTvCurrentCalorie;                //卡路里数值
    @BindView(R.id.tv_current_km_number)
    TextView mCurrentDistanceOrNumber;        //跑步公里数或者力量运动次数
    @BindView(R.id.tv_current_km_number_until)
    TextView mCurrentDistanceOrNumberUntil;    //跑步公里/力量运动次数
    @BindView(R.id.tv_current_km_Or_kg)
    TextView mTvCurrentRateOrKg;               //速度以及重量
    @BindView(R.id.tv_current_speed_or_kg_until)
    TextView mTvCurrentSpeedOrKgUntil;         //千米/小时,千克
    @BindView(R.id.tv_task_rate_progress)
    TextView mTvProgress;                      //当前任务进度
    @BindView(R.id.tv_title_content)
    TextView mTvTitleContent;                  //器械名
    @BindView(R.id.tv_train_content)
    TextView mTvContent;                       //器械描述
    @BindView(R.id.tv_countdown_count)
    TextView mTvCountdownCount;
    /**
     * Unit labels for the task target columns; initViewUntil picks their text from
     * ItemType.main_type.
     */
    @BindView(R.id.tv_kmTime_or_kg_until)
    TextView mTaskDistanceOrKgUntil;
    @BindView(R.id.tv_time_or_number_until)
    TextView mTaskTimeOrNumberUntil;
    @BindView(R.id.tv_group_number_km_until)
    TextView mTaskGroupOrDistanceUntil;
    @BindView(R.id.train_details_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_right_music)
    ImageView mIvRightMusic;
    /**
     * Progress gauge in whole percent. It starts from the server's actual/target ratio, is moved
     * by each tick and is stopped when the session ends.
     */
    @BindView(R.id.dashboard)
    DashboardView mDashboard;
    /**
     * Shows today's calorie total for this equipment type, filled by requestTodayMovement.
     */
    @BindView(R.id.tv_today_total_calorie)
    TextView mTodayTotalCalorie;
    /**
     * Scratch fields that getChronometerSeconds overwrites on every call.
     */
    private String mSeconds;
    private String mMinute;
    private String[] mTimeDate;
    /**
     * The same instance is posted, re-posted and removed, so removeCallbacks with this reference
     * stops the whole tick chain.
     */
    private TimeRunnable mTimeRunnable;
    /**
     * Distance added in the current tick only, in km; it is not a running total.
     */
    private double mCountKm;
    /**
     * These formats serve for display and for rounding values before further arithmetic. onCreate
     * sets all three to HALF_UP, so 0.125 prints as 0.13 and 0.25 as 0.3, where the default
     * HALF_EVEN would give 0.12 and 0.2.
     */
    private DecimalFormat mOneDecimalFormat = new DecimalFormat("##0.0");
    private DecimalFormat mTwoDecimalFormat = new DecimalFormat("##0.00");
    private DecimalFormat mWholeNumberFormat = new DecimalFormat("##0");
    private AppTrainAdapter mAdapter;
    /**
     * ItemType.nCount as seen at the end of the previous distance-mode tick; the current count
     * minus this value is the tick's new count.
     */
    int mLastNumber = 0;
    /**
     * ItemType.nCount as seen at the end of the previous weight-mode tick; a higher current count
     * marks a new repetition.
     */
    private double mLastCount;
    private double mKmH;
    private double mCurrentCalorie;
    /**
     * Running totals for distance mode. A tick's total is its own delta plus the matching mLast*
     * copy, and the copies are refreshed at the end of every distance-mode tick, whether or not
     * the count grew.
     */
    private double mCurrentTotalCalorie;
    private double mCurrentTotalCountKm;
    private double mLastCountKm;
    double mLastCalorie = 0;
    /**
     * Keeps onMain_Type from posting the runnable twice. Each run re-posts itself, so a second
     * post would start a second chain ticking alongside the first.
     */
    private boolean mFirstStartTask = true;
    /**
     * True when the next weight-mode tick must pick a new current row; it is set again after each
     * group closes.
     */
    private boolean switchTask = true;
    /**
     * True until endMovementTask first runs; it then uploads and shares once only.
     */
    private boolean stopTask = true;

    /**
     * Null until requestMovementDetails succeeds. Once built it holds at least one row: a default
     * row when the server sends no task array, otherwise one row per array entry.
     */
    private List<MovementTaskRecordBean> mTaskBeanList;
    private float mScore;
    /**
     * Reused by every upload: uploadDeviceMovementData clears all three, then fills taskMap once
     * and wraps it in taskList and jsonMap.
     */
    List<Map> taskList = new ArrayList<>();
    HashMap<String, Object> taskMap = new HashMap<>();
    HashMap<String, Object> jsonMap = new HashMap<>();
    private int mTaskId;
    private int mType;
    /**
     * Null or empty means there is no server task. Then targets come from the mDefault* fields,
     * progress is not tracked, and closed groups go through noTaskAddTask.
     */
    private JSONArray mTaskArray;
    private int mDefaultNumber;
    private int mDefaultTime;
    /**
     * Server totals whose ratio sets the starting progress. mTargetValue also divides each tick's
     * distance and each group's total weight to give percent.
     */
    private float mActualValue;
    private float mTargetValue;
    /**
     * Starting percent from the server, capped at 100 and 0 without a task array. At 100 both tick
     * paths skip their progress updates.
     */
    private int defaultProgress;
    private float mDefaultDistance;
    private int mDefaultWeight;
    /**
     * Counts weight-type server rows with status 1 at load, then every row with a non-zero status
     * that the weight tick passes over when choosing the current row.
     */
    private int taskStatus = 0;
    /**
     * Index of the row being trained; the upload and both add-task methods read it. It stays 0
     * until the first weight-mode group starts.
     */
    private int mTaskIndex;
    /**
     * Repetition count that closes the current group once reached.
     */
    private int mTargetTaskNumber;
    /**
     * Weight when the group started; if onWeight changes mCurrentWeight, the mismatch ends the
     * group at the next tick.
     */
    private int mLastWeight;
    private int mCurrentWeight;
    /**
     * Calorie for one repetition at the current weight; everywhere it is shown or uploaded it is
     * multiplied by mCurrentGroupNumber.
     */
    private float mCurrentGroupCalorie;
    private int mCurrentGroupTotalWeight;
    /**
     * Weight-mode progress: the group's own percent, plus the percent carried from earlier groups,
     * gives the total shown.
     */
    private int mLastGroupProgress;
    private int mCurrentGroupTotalProgress;
    private int mCurrentGroupProgress;
    /**
     * Distance-mode progress: this tick's percent, and the unrounded total carried from tick to
     * tick.
     */
    private double mCurrentDistanceProgress;
    private double mCurrentTotalProgress;
    private double mLastDistanceProgress;
    /**
     * Repetitions in the open group; reset to 0 when the group closes.
     */
    private int mCurrentGroupNumber;
    /**
     * Weight-mode ticks in a row without a new count. Reaching 10, about ten seconds at the
     * one-second re-post, closes the group.
     */
    private  int mTime;
    private double mSpeed;
    private BackgroundMusic backgroundMusic;
    /**
     * 0 means the next tap on the music icon resumes playback and shows the playing icon; 1 means
     * the next tap pauses.
     */
    public int flag = 0;
    /**
     * Caller's extras; mWeight feeds the distance-mode calorie formula, and the name and head
     * image path go to the share card and link.
     */
    private String mHeadImg;
    private String mName;
    private float mWeight;
    private String mDeviceId;
    /**
     * Taken from the device-info response, so it is still 0 if that request failed;
     * requestTodayMovement uses it, and requestOutEquipment sends it as qrType.
     */
    private int mEquipmentType;
    private String mInstrumentName;
    /**
     * Set by requestShareTodayTaskRecord before shareDialog runs, and read by appendShareString,
     * so the link can only carry them after that response.
     */
    private String mTotalSportTime;
    private String mTotalCalorie;
    /**
     * Built in shareDialog for mType 1 or 2 and read by both share methods; for any other type it
     * is not assigned.
     */
    String shareUrl;
    /**
     * Thumbnail image attached to both share cards.
     */
    private String shareImgUrl = "https://api.example/img/share.png";

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pparatus_details);
        // Reads the values the caller passed in; the device id keys every request made by this
        // screen.
        Bundle bundle = getIntent().getExtras();
        mDeviceId = bundle.getString("deviceId");
        mWeight = bundle.getFloat("mWeight");
        mName = bundle.getString("mName");
        mHeadImg = bundle.getString("mHeadImg");
        // From here on, counts and weight changes can arrive before the task list exists; the
        // weight tick checks mTaskBeanList for null before starting or closing a group.
        BluetoothLUtils.getInstance().setWeightAndCountListener(this);
        BluetoothLUtils.getInstance().setSignalListener(this);
        BluetoothLUtils.getInstance().setDisconnectedListener(this);
        // initViewUntil also starts the chronometer, so elapsed time runs from screen open, not
        // from the first count.
        initViewUntil();
        // The requests are chained: device info first, then today's calories and the task list
        // from its success callback.
        requestDeviceIdData();
        mWholeNumberFormat.setRoundingMode(RoundingMode.HALF_UP);
        mOneDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        mTwoDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // Created here but first posted by onMain_Type when a count arrives.
        mTimeRunnable = new TimeRunnable();
        startMusic();
    }

    /**
     * Playback starts at screen open; onClickMusic pauses and resumes it, and onDestroy ends it.
     */
    private void startMusic() {
        backgroundMusic = BackgroundMusic.getInstance(this);
        backgroundMusic.playBackgroundMusic(ItemType.path, true);//播放背景音乐
    }

    /**
     * Logs the device in for this user and reads its name, type and description from the
     * response's data object. Only on success does it go on to request today's calories and the
     * task list. After a failure mTaskBeanList stays null, so weight groups never close and
     * leaving the screen finishes it without an upload.
     */
    private void requestDeviceIdData() {
        OkGo.<String>get("https://api.example/equApi/blueToothLogin")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("deviceId", mDeviceId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        AppLogger.d("initDeviceData", body);
                        JSONObject jsonObject = JSON.parseObject(body);
                        JSONObject data = jsonObject.getJSONObject("data");//data对象里面获取所有的数据
                        mInstrumentName = data.getString("name");
                        mTvTitleContent.setText(mInstrumentName);
                        // Equipment type decides which day totals requestTodayMovement fetches,
                        // and what requestOutEquipment reports.
                        mEquipmentType = data.getIntValue("equipmentType");
                        mTvContent.setText(data.getString("equipmentInfo"));
                        requestTodayMovement(mEquipmentType);
                        requestMovementDetails();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showToast(response.message() + "获取设备数据失败");
                    }
                });
    }

    /**
     * Loads the task for this device and builds mTaskBeanList from it, along with the starting
     * progress, then hands the list to the RecyclerView.
     */
    private void requestMovementDetails() {
        OkGo.<String>get("https://api.example/taskApi/findTaskCourseListByEqu")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("deviceId", mDeviceId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        AppLogger.d("requestMovementDetails", body);
                        mTaskBeanList = new ArrayList<>();
                        JSONObject jsonObject = JSON.parseObject(body);
                        JSONObject data = jsonObject.getJSONObject("data");
                        mTaskId = data.getIntValue("taskId");
                        mType = data.getIntValue("type");
                        mTaskArray = data.getJSONArray("task");
                        mDefaultNumber = data.getIntValue("defaultNumber");
                        mDefaultTime = data.getIntValue("defaultTime");
                        mDefaultDistance = data.getFloatValue("defaultDistance");
                        mDefaultWeight = data.getIntValue("defaultWeight");
                        mActualValue = data.getFloatValue("actualValue");
                        mTargetValue = data.getFloatValue("targetValue");
                        // Without rows a single default row is built from the default fields; its
                        // id 0 and status 0 make it the first current row the weight tick picks.
                        if (mTaskArray == null || mTaskArray.size() == 0) {
                            defaultProgress = 0;
                            MovementTaskRecordBean taskRecordBean = new MovementTaskRecordBean();
                            taskRecordBean.setType(mType);
                            taskRecordBean.setTaskId(mTaskId);
                            taskRecordBean.setId(0);
                            taskRecordBean.setStatus(0);
                            taskRecordBean.setDefaultTime(mDefaultTime);
                            taskRecordBean.setDefaultDistance(mDefaultDistance);
                            taskRecordBean.setDefaultNumber(mDefaultNumber);
                            taskRecordBean.setDefaultWeight(mDefaultWeight);
                            // Group numbering starts at 1; noTaskAddTask numbers each added row as
                            // the current row's count plus one.
                            taskRecordBean.setDefaultTimes(1);
                            mTaskBeanList.add(taskRecordBean);
                        } else {
                            // The ratio is rounded to two decimals before scaling: actual 4 over
                            // target 8 gives 0.5, "0.50", then 50.
                            defaultProgress = (int) (Float.valueOf(mTwoDecimalFormat.format(mActualValue / mTargetValue)) * 100);
                            // At 100 the carried progress fields keep their initial 0, which is
                            // harmless because both tick paths then skip progress work.
                            if (defaultProgress >= 100) {
                                defaultProgress = 100;
                            } else {
                                mLastDistanceProgress = defaultProgress;
                                mLastGroupProgress = defaultProgress;
                            }
                            mDashboard.setCreditValue(defaultProgress);
                            mTvProgress.setText(String.valueOf(defaultProgress));
                            // Each server row keeps its target (t*) and actual (a*) values,
                            // calorie, score, group number and status.
                            for (int j = 0; j < mTaskArray.size(); j++) {
                                JSONObject dataJson = mTaskArray.getJSONObject(j);
                                MovementTaskRecordBean taskRecordBean = new MovementTaskRecordBean();
                                taskRecordBean.setId(dataJson.getIntValue("id"));
                                taskRecordBean.setTaskId(mTaskId);
                                taskRecordBean.setType(mType);
                                taskRecordBean.setTgroupordistance(dataJson.getFloatValue("tgroupordistance"));
                                taskRecordBean.setAgroupordistance(dataJson.getFloatValue("agroupordistance"));
                                taskRecordBean.setTnumberortime(dataJson.getFloatValue("tnumberortime"));
                                taskRecordBean.setAnumberortime(dataJson.getFloatValue("anumberortime"));
                                taskRecordBean.setTweightorrate(dataJson.getFloatValue("tweightorrate"));
                                taskRecordBean.setAweightorrate(dataJson.getFloatValue("aweightorrate"));
                                taskRecordBean.setTheightorslope(dataJson.getFloatValue("theightorslope"));
                                taskRecordBean.setAheightorslope(dataJson.getFloatValue("aheightorslope"));
                                taskRecordBean.setCalorie(dataJson.getFloatValue("calorie"));
                                taskRecordBean.setScore(dataJson.getFloatValue("score"));
                                taskRecordBean.setTimes(dataJson.getIntValue("times"));
                                int status = dataJson.getIntValue("status");
                                // Only weight-type tasks count finished rows here;
                                // initRecyclerViewData compares this count with the list size.
                                if (mType == 2) {
                                    if (status == 1) {
                                        taskStatus++;
                                    }
                                }
                                taskRecordBean.setStatus(status);
                                mTaskBeanList.add(taskRecordBean);
                            }
                        }

                        // Runs after the list is complete; mAdapter stays null until here.
                        initRecyclerViewData();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showToast("获取今日任务数据失败" + response.message());
                    }
                });
    }

    /**
     * Attaches the adapter. When every server row is already done, it appends a follow-up row so
     * the session has a current row.
     */
    private void initRecyclerViewData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AppTrainAdapter(mTaskBeanList);
        // The flag is true whenever a task array came back, even an empty one.
        if (mTaskArray != null) {
            mAdapter.setAddTaskFalg(true);
        } else {
            mAdapter.setAddTaskFalg(false);
        }
        mRecyclerView.setAdapter(mAdapter);
        // Example: three weight rows, all with status 1, give taskStatus 3, which equals the size.
        // A fourth row is added with the last row's weight and count targets and group number plus
        // one, selected at index 3 and scrolled to.
        if (taskStatus == mTaskBeanList.size()) {
            MovementTaskRecordBean taskRecordBean = new MovementTaskRecordBean();
            taskRecordBean.setStatus(0);
            taskRecordBean.setId(0);
            taskRecordBean.setType(2);
            taskRecordBean.setTweightorrate(mTaskBeanList.get(mTaskBeanList.size() - 1).getTweightorrate());
            taskRecordBean.setTnumberortime(mTaskBeanList.get(mTaskBeanList.size() - 1).getTnumberortime());
            taskRecordBean.setTimes(mTaskBeanList.get(mTaskBeanList.size() - 1).getTimes() + 1);
            mAdapter.setSelectIndex(taskStatus);
            mAdapter.setAddTaskFalg(true);
            mAdapter.addData(taskRecordBean);
            mRecyclerView.scrollToPosition(taskStatus);
        }
    }

    /**
     * Posts one record for the given row index: session totals for a distance task, or the figures
     * of the group just closed for a weight task. The branch depends on whether server rows exist
     * and on row 0's type, so rows appended later with type 2 don't change it.
     */
    private void uploadDeviceMovementData(int currentGroup) {
        taskMap.clear();
        taskList.clear();
        jsonMap.clear();
        // Without a task array, or with an empty one, targets come from the default fields and the
        // walking record id is sent as 0. With rows, they come from the server's t* fields on the row.
        if (mTaskArray == null || mTaskArray.size() == 0) {//没有网络数据
            if (mTaskBeanList.get(0).getType() == 1) {
                // Distance score is five per km after rounding to two decimals: 1.23 km gives
                // about 6.15.
                String format = mTwoDecimalFormat.format(mCurrentTotalCountKm);
                mScore = Float.valueOf(format) * 5;
                taskMap.put("taskId", mTaskId);
                taskMap.put("id", 0);
                taskMap.put("score", mScore);
                taskMap.put("calorie", mTwoDecimalFormat.format(mCurrentTotalCalorie));
                taskMap.put("aGroupOrDistance", mTwoDecimalFormat.format(mCurrentTotalCountKm));
                // Elapsed time is sent in minutes with one decimal: a chronometer at 02:30 gives
                // 2.5.
                taskMap.put("aNumberOrTime", mOneDecimalFormat.format(getChronometerSeconds()));
                taskMap.put("aWeightOrRate", mKmH);
                taskMap.put("aHeightOrSlope", 0);
                taskMap.put("tGroupOrDistance", mTaskBeanList.get(0).getDefaultDistance());
                taskMap.put("tNumberOrTime", mTaskBeanList.get(0).getDefaultTime());
                taskMap.put("tWeightOrRate", 0);
                taskMap.put("tHeightOrSlope", 0);
                AppLogger.d("uploadPowerTask", "任务id:" + mTaskId + "|任务记录id:" + mTaskBeanList.get(currentGroup).getId()
                        + "|运动积分:" + mScore + "|实际速度:" + mOneDecimalFormat.format(mSpeed) + "|实际时长:" + mTwoDecimalFormat.format(getChronometerSeconds()) + "|实际距离:"
                        + mTwoDecimalFormat.format(mCurrentTotalCountKm) + "|卡路里:" + mTwoDecimalFormat.format(mCurrentTotalCalorie) + "|目标速度:"
                        + mTaskBeanList.get(0).getTweightorrate() + "|目标时长:" + mTaskBeanList.get(0).getTnumberortime() + "|目标距离:" + mTaskBeanList.get(0).getTgroupordistance());
                taskList.add(taskMap);
            } else {
                // Weight score is 5 at exactly the target; otherwise the count ratio is rounded to
                // one decimal and divided by 0.2. 7 of 10 gives 0.7 and about 3.5, and 12 of 10
                // gives about 6.
                int tNumberOrTime = mTaskBeanList.get(currentGroup).getDefaultNumber();
                if (mCurrentGroupNumber == tNumberOrTime) {
                    mScore = 5;
                } else {
                    float proportion = (float) mCurrentGroupNumber / tNumberOrTime;
                    mScore = Float.valueOf(mOneDecimalFormat.format(proportion)) / 0.2f;
                }
                taskMap.put("taskId", mTaskId);
                taskMap.put("id", mTaskBeanList.get(currentGroup).getId());
                taskMap.put("score", mScore);
                // Group calorie is the per-repetition value times the count: 8 repetitions at
                // about 0.19 give "1.53".
                taskMap.put("calorie", mTwoDecimalFormat.format(mCurrentGroupCalorie * mCurrentGroupNumber));
                taskMap.put("aGroupOrDistance", 1);
                taskMap.put("aNumberOrTime", mCurrentGroupNumber);
                taskMap.put("aWeightOrRate", mCurrentWeight);
                taskMap.put("aHeightOrSlope", 0);
                taskMap.put("tGroupOrDistance", 1); // 目标组数为1
                taskMap.put("tNumberOrTime", mTaskBeanList.get(currentGroup).getDefaultNumber());
                taskMap.put("tWeightOrRate", mTaskBeanList.get(currentGroup).getDefaultWeight());
                taskMap.put("tHeightOrSlope", 0);

                AppLogger.d("uploadPowerTask", "任务id:" + mTaskBeanList.get(currentGroup).getId()
                        + "|运动积分:" + mScore + "|实际次数:" + mCurrentGroupNumber + "|实际重量:" + mCurrentWeight + "|每组卡路里:" + mTwoDecimalFormat.format(mCurrentGroupCalorie * mCurrentGroupNumber) + "|目标组数:" + 1
                        + "|目标次数:" + mTaskBeanList.get(currentGroup).getDefaultNumber() + "|目标重量:" + mTaskBeanList.get(currentGroup).getDefaultWeight());
                taskList.add(taskMap);
            }
        } else {//有训练任务
            // With server rows, distance targets come from row 0's t* fields and the record id is
            // row 0's server id.
            if (mTaskBeanList.get(0).getType() == 1) {
                String format = mTwoDecimalFormat.format(mCurrentTotalCountKm);
                mScore = Float.valueOf(format) * 5;
                taskMap.put("taskId", mTaskId);
                taskMap.put("id", mTaskBeanList.get(0).getId());
                taskMap.put("score", mScore);
                taskMap.put("aWeightOrRate", mKmH);
                taskMap.put("aNumberOrTime", mOneDecimalFormat.format(getChronometerSeconds()));
                taskMap.put("aGroupOrDistance", mTwoDecimalFormat.format(mCurrentTotalCountKm));
                taskMap.put("calorie", mTwoDecimalFormat.format(mCurrentTotalCalorie));
                taskMap.put("aHeightOrSlope", 0);
                taskMap.put("tGroupOrDistance", mTaskBeanList.get(0).getTgroupordistance());
                taskMap.put("tNumberOrTime", mTaskBeanList.get(0).getTnumberortime());
                taskMap.put("tWeightOrRate", mTaskBeanList.get(0).getTweightorrate());
                taskMap.put("tHeightOrSlope", 0);
                AppLogger.d("uploadPowerTask", "任务id:" + mTaskId + "|任务记录id:" + mTaskBeanList.get(currentGroup).getId()
                        + "|运动积分:" + mScore + "|实际速度:" + mOneDecimalFormat.format(mSpeed) + "|实际时长:" + mTwoDecimalFormat.format(getChronometerSeconds()) + "|实际距离:" + mTwoDecimalFormat.format(mCurrentTotalCountKm) + "|卡路里:" + mTwoDecimalFormat.format(mCurrentTotalCalorie) + "|目标速度:"
                        + mTaskBeanList.get(0).getTweightorrate() + "|目标时长:" + mTaskBeanList.get(0).getTnumberortime() + "|目标距离:" + mTaskBeanList.get(0).getTgroupordistance());
                taskList.add(taskMap);
            } else {
                // The float target is cast to int, so 10.0 compares as 10 with the group count.
                int tNumberOrTime = (int) mTaskBeanList.get(currentGroup).getTnumberortime();
                if (mCurrentGroupNumber == tNumberOrTime) {
                    mScore = 5;
                } else {
                    float proportion = (float) mCurrentGroupNumber / tNumberOrTime;
                    mScore = Float.valueOf(mOneDecimalFormat.format(proportion)) / 0.2f;
                }
                taskMap.put("taskId", mTaskId);
                taskMap.put("id", mTaskBeanList.get(currentGroup).getId());
                taskMap.put("score", mScore);
                taskMap.put("aGroupOrDistance", 1);
                taskMap.put("aNumberOrTime", mCurrentGroupNumber);
                taskMap.put("aWeightOrRate", mCurrentWeight);
                taskMap.put("calorie", mTwoDecimalFormat.format(mCurrentGroupCalorie * mCurrentGroupNumber));
                taskMap.put("aHeightOrSlope", 0);
                // Targets are sent as HALF_UP whole-number strings: 12.5 becomes "13".
                taskMap.put("tGroupOrDistance", mWholeNumberFormat.format(mTaskBeanList.get(currentGroup).getTgroupordistance()));
                taskMap.put("tNumberOrTime", mWholeNumberFormat.format(mTaskBeanList.get(currentGroup).getTnumberortime()));
                taskMap.put("tWeightOrRate", mWholeNumberFormat.format(mTaskBeanList.get(currentGroup).getTweightorrate()));
                taskMap.put("tHeightOrSlope", 0);
                AppLogger.d("uploadPowerTask", "任务id:" + mTaskBeanList.get(currentGroup).getId()
                        + "|运动积分:" + mScore + "|实际次数:" + mTwoDecimalFormat.format(mCurrentGroupNumber) + "|实际重量:" + mTwoDecimalFormat.format(mCurrentWeight) + "|每组卡路里:" + mTwoDecimalFormat.format(mCurrentGroupCalorie * mCurrentGroupNumber) + "|目标组数:" + mTaskBeanList.get(currentGroup).getTgroupordistance()
                        + "|目标次数:" + mTaskBeanList.get(currentGroup).getTnumberortime() + "|目标重量:" + mTaskBeanList.get(currentGroup).getTweightorrate());
                taskList.add(taskMap);
            }
        }
        // The body is serialized to a string before the request is queued, so clearing the shared
        // maps on the next call does not alter a request already built.
        jsonMap.put("task", taskList);
        jsonMap.put("userId", AppPreference.getUserId("user_id"));
        jsonMap.put("deviceId", mDeviceId);
        JSONObject jsonObject = new JSONObject(jsonMap);
        String taskJsonString = jsonObject.toJSONString();
        OkGo.<String>post("https://api.example/pushApi/savePEC")
                .tag(this)
                .upString(taskJsonString)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        showToast("上传数据成功");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast("上传失败");
                    }
                });
    }

    /**
     * 退出设备
     */

    private void requestOutEquipment() {
        // A local map that shadows the field of the same name, so the shared upload maps are left
        // untouched.
        HashMap<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("qrType", mEquipmentType);
        jsonMap.put("deviceId", mDeviceId);
        jsonMap.put("userId", AppPreference.getUserId("user_id"));
        jsonMap.put("statusGym", 1);
        JSONObject jsonObject = new JSONObject(jsonMap);
        String userDeviceStr = jsonObject.toJSONString();
        OkGo.<String>post("https://api.example/pushApi/exitLogin")
                .tag(this)
                .upString(userDeviceStr)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        AppLogger.d("requestOutEquipment", body);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        AppLogger.d("requestOutEquipment", response);
                    }
                });
    }

    /**
     * Fetches today's totals for the equipment type and shows today's calorie sum with two
     * decimals.
     */
    private void requestTodayMovement(int equipmentType) {
        OkGo.<String>post("https://api.example/motiondata/api/getTodayMotionData")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("equipmentType", equipmentType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        AppLogger.d("requestTodayMovement", body);
                        JSONObject jsonObject = JSON.parseObject(body);
                        JSONObject data = jsonObject.getJSONObject("data");
                        float targetCalorie = data.getFloatValue("targetCalorie");
                        float todayCalorie = data.getFloatValue("todayCalorie");
                        mTodayTotalCalorie.setText(mTwoDecimalFormat.format(todayCalorie));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        String body = response.body();
                        AppLogger.d("requestOutEquipment", body);
                    }
                });
    }

    /**
     * main_type 2 gets distance and speed labels; any other value gets weight and count labels.
     * TimeRunnable uses the same value, with 2 as distance mode and 4 as weight mode.
     */
    private void initViewUntil() {
        if (ItemType.main_type == 2) {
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
        }
        mChronometerCurrentTime.start();
    }

    @OnClick(R.id.iv_train_close)
    void onClickClose() {
        endMovementTask();
    }

    /**
     * Shared exit path for the close button, back, signal loss and disconnect.
     */
    private void endMovementTask() {
        if (!stopTask) {
            return;
        }
        stopTask = false;
        BluetoothResetAndStopTimeTask();
        // Upload happens only when the displayed distance or count text is not exactly "0". After
        // a strength group closes the label is reset to "0", so an exit with no new repetitions
        // uploads nothing. Before the task list is built there is no task to upload to.
        if (mTaskBeanList != null && !mCurrentDistanceOrNumber.getText().toString().equals("0")) {//当前距离或次数不为零时上传数据
            uploadDeviceMovementData(mTaskIndex);
            // The activity is finished later, from the share dialog's close button. If the share
            // data request fails a toast is shown and the screen is finished.
            requestShareTodayTaskRecord();
        } else {
            finish();
        }
    }

    /**
     * Removing the callback ends the tick chain, since each run only continues by re-posting
     * itself. The shared ItemType counters and ready flag are cleared, and the chronometer and
     * gauge are stopped.
     */
    private void BluetoothResetAndStopTimeTask() {
        ExampleApplication.getHandler().removeCallbacks(mTimeRunnable);
        BluetoothLUtils.getInstance().stopScan();
        ItemType.ready = false;
        ItemType.tCount = 0;
        ItemType.nCount = 0;
        ItemType.nValue = 0;
        mChronometerCurrentTime.stop();
        mDashboard.stopTasKView();
    }

    /**
     * Fetches today's total calorie, total time and per-exercise list for the share card. The
     * dialog opens on success even when the list is empty.
     */
    private void requestShareTodayTaskRecord() {
        List<ShareMovementBean.ListBean> movementBeans = new ArrayList<>();
        OkGo.<String>post("https://api.example/userApi/getShareData")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        AppLogger.d("requestShareTodayTaskRecord", body);
                        JSONObject jsonObject = JSON.parseObject(body);
                        JSONObject data = jsonObject.getJSONObject("data");
                        mTotalCalorie = data.getString("totalCalorie");
                        mTotalSportTime = data.getString("totalSportTime");
                        JSONArray jsonArr = data.getJSONArray("list");
                        // A missing or empty list leaves movementBeans empty, and the card's list
                        // shows no rows.
                        if (jsonArr != null && jsonArr.size() != 0) {
                            AppLogger.d("requestShareTodayTaskRecord", "有数据");
                            for (int i = 0; i < jsonArr.size(); i++) {
                                JSONObject dataJson = jsonArr.getJSONObject(i);
                                ShareMovementBean.ListBean shareMovementBean = new ShareMovementBean.ListBean();
                                shareMovementBean.setName(dataJson.getString("name"));
                                shareMovementBean.setType(dataJson.getIntValue("type"));
                                shareMovementBean.setWeight(dataJson.getString("weight"));
                                shareMovementBean.setSpeed(dataJson.getDoubleValue("speed"));
                                shareMovementBean.setRunTime(dataJson.getString("runTime"));
                                shareMovementBean.setTimes(dataJson.getString("times"));
                                shareMovementBean.setCalorie(dataJson.getDoubleValue("calorie"));
                                movementBeans.add(shareMovementBean);
                            }
                        }
                        shareDialog(movementBeans);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast(response.message());
                        finish();
                    }
                });
    }

    @OnClick(R.id.iv_right_music)
    void onClickMusic() {
        // The icon and the flag change together, so each tap flips between playing and paused.
        if (flag == 0) {
            mIvRightMusic.setImageResource(R.drawable.music);
            backgroundMusic.resumeBackgroundMusic();
            flag = 1;
        } else {
            mIvRightMusic.setImageResource(R.drawable.unmusic);
            backgroundMusic.pauseBackgroundMusic();
            flag = 0;

        }
    }

    /**
     * 分享
     */
    private void shareDialog(List<ShareMovementBean.ListBean> movementBeans) {
        // Builds the share card from this session's figures and today's totals; its close button
        // is what finishes the activity after an upload.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window is customized, since AlertDialog installs its own
        // content when first shown and would replace a layout set earlier.
        dialog.show();
        // Back and outside touches are ignored, so the close button is the only way to dismiss the
        // card.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_train_share);
            window.setGravity(Gravity.CENTER);// 设置显示位置
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 去除dialog背景颜色
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            // Assigning rather than OR-ing replaces every flag the window had with FLAG_DIM_BEHIND
            // alone.
            attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;//设置属性
            attributes.dimAmount = 0.5f;//设置灰度的值为0.5
            window.setAttributes(attributes);//将属性添加到窗体
            RecyclerView shareRl = window.findViewById(R.id.train_share_rl);
            TextView tvName = window.findViewById(R.id.tv_train_share_name);
            TextView tvDate = window.findViewById(R.id.tv_train_share_date);
            TextView tvDistanceOrNumber = window.findViewById(R.id.tv_distance_or_number);
            TextView tvDistanceOrNumberUntil = window.findViewById(R.id.tv_distance_or_number_until);
            TextView tvSpeed = window.findViewById(R.id.tv_train_share_speed_or_weight);
            TextView tvSpeedUntil = window.findViewById(R.id.tv_train_share_speed_or_weight_until);
            TextView tvTime = window.findViewById(R.id.tv_train_share_time);
            TextView tvCalorie = window.findViewById(R.id.tv_train_share_calorie);
            ImageView ivHead = window.findViewById(R.id.iv_train_share_head);
            // The stored head image path is appended to the server base address.
            Glide.with(this).load("https://api.example/" + mHeadImg).apply(RECYCLER_OPTIONS).into(ivHead);
            tvName.setText(mName);
            String distanceOrNumber;
            String shareSpeed;
            String shareCalorie;
            // The same date string goes on the card and into the share link.
            String currentDate = AppPreference.getFormat_CurrentDates();
            tvDate.setText(currentDate);
            // The chronometer has been stopped by endMovementTask, so this is the final elapsed
            // time.
            tvTime.setText(mChronometerCurrentTime.getText().toString());
            // Distance tasks show session totals; weight tasks show the group still open at exit,
            // with its weight, count and calorie.
            switch (mType){
                case 1:
                    tvDistanceOrNumberUntil.setText("千米");
                    tvSpeedUntil.setText("千米/小时");
                    distanceOrNumber = mTwoDecimalFormat.format(mCurrentTotalCountKm);
                    tvDistanceOrNumber.setText(distanceOrNumber);
                    shareSpeed = mOneDecimalFormat.format(mKmH);
                    tvSpeed.setText(shareSpeed);
                    shareCalorie = mTwoDecimalFormat.format(mCurrentTotalCalorie);
                    tvCalorie.setText(shareCalorie);
                    shareUrl = appendShareString(shareSpeed, shareCalorie, currentDate, distanceOrNumber);
                    break;
                case 2:
                    tvDistanceOrNumberUntil.setText("次数");
                    tvSpeedUntil.setText("千克");
                    shareSpeed = String.valueOf(mCurrentWeight);
                    tvSpeed.setText(shareSpeed);
                    distanceOrNumber = String.valueOf(mCurrentGroupNumber);
                    tvDistanceOrNumber.setText(distanceOrNumber);
                    shareCalorie = mTwoDecimalFormat.format(mCurrentGroupCalorie * mCurrentGroupNumber);
                    tvCalorie.setText(shareCalorie);
                    shareUrl = appendShareString(shareSpeed, shareCalorie, currentDate, distanceOrNumber);
                    break;
            }
            shareRl.setLayoutManager(new LinearLayoutManager(this));
            ShareAdapter shareAdapter = new ShareAdapter(movementBeans);
            shareRl.setAdapter(shareAdapter);
            // The iv_train_share_friends button shares to WechatMoments, and iv_train_share_wechat
            // to the Wechat platform.
            window.findViewById(R.id.iv_train_share_friends).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    weChatSharePic();
                }
            });
            window.findViewById(R.id.iv_train_share_wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    weChatShareFriends();
                }
            });
            window.findViewById(R.id.iv_train_share_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is cancelled before finishing, so it is not left attached to the
                    // closing activity.
                    dialog.cancel();
                    finish();
                }
            });
        }
    }

    /**
     * 拼接分享字符串
     */
    private String appendShareString(String shareSpeed, String shareCalorie, String currentDate, String distanceOrNumber) {
        // Builds the share page link from the card values, the user's name and head image path,
        // the instrument name, the elapsed time and today's totals. The parameters are appended in
        // a fixed order.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://api.example/")
                .append("znjs/img/promo/html/sport_share.html?")
                .append("userName=").append(mName)
                .append("&imagePath=").append(mHeadImg)
                .append("&speedAndWeight=").append(shareSpeed)
                .append("&trianCalories=").append(shareCalorie)
                .append("&type=").append(mType)
                .append("&shareDate=").append(currentDate)
                .append("&trainTime=").append(mChronometerCurrentTime.getText().toString())
                .append("&totalCalorie=").append(mTotalCalorie)
                .append("&totalSportTime=").append(mTotalSportTime)
                .append("&instrumentName=").append(mInstrumentName)
                .append("&distanceAndNumber=").append(distanceOrNumber);
        AppLogger.d("appendShareString", stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * 微信好友分享
     */
    private void weChatShareFriends() {
        // Shares shareUrl as a webpage with a fixed title, text and thumbnail; the listener only
        // logs the outcome.
        AppLogger.d("weChatShareFriends", shareUrl);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("闪电熊pro");
        sp.setText("朋友一起来运动健身燃烧吧！！！");
        sp.setUrl(shareUrl);
        sp.setImageUrl(shareImgUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);//设置分享文件类型
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> taskMap) {
                AppLogger.d("ShareSDK", "onComplete ----> " + " 分享成功");
            }

            //失败的回调，arg:平台对象，arg1:表示当前的动作，arg2:异常信息
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                AppLogger.d("ShareSDK", "onError ----> " + " 分享失败" + throwable.getMessage());
                throwable.getMessage();
                throwable.printStackTrace();
            }

            //分享取消的回调,arg:平台对象，arg1:表示当前的动作
            @Override
            public void onCancel(Platform platform, int i) {
                AppLogger.d("ShareSDK", "onCancel ----> " + " 分享取消");
            }
        });
        weChat.share(sp);
    }

    /**
     * 微信朋友圈分享
     */
    private void weChatSharePic() {
        // Same webpage share for the moments platform; its listener prints only a failure stack
        // trace.
        AppLogger.d("weChatSharePic", shareUrl);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("闪电熊pro");
        sp.setUrl(shareUrl);
        sp.setText("朋友一起来运动健身燃烧吧！！！");
        sp.setImageUrl(shareImgUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);//设置分享文件类型
        Platform weChat = ShareSDK.getPlatform(WechatMoments.NAME);
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> taskMap) {
            }

            //失败的回调，arg:平台对象，arg1:表示当前的动作，arg2:异常信息
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.getMessage();
                throwable.printStackTrace();
            }

            //分享取消的回调,arg:平台对象，arg1:表示当前的动作
            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        weChat.share(sp);
    }

    /**
     * Parses the chronometer's "MM:SS" text and returns minutes as a fraction: "02:30" gives 2 +
     * 30/60 = 2.5.
     */
    public float getChronometerSeconds() {
        mTimeDate = mChronometerCurrentTime.getText().toString().split(":");
        mMinute = mTimeDate[0];
        mSeconds = mTimeDate[1];
        return Float.parseFloat(mMinute) + Float.parseFloat(mSeconds) / 60;
    }

    /**
     * Shows the reported weight at once. The weight tick compares mCurrentWeight with mLastWeight
     * to end a group when the weight changes.
     */
    @Override
    public void onWeight(int weight) {
        mTvCurrentRateOrKg.setText(String.valueOf(weight));
        mCurrentWeight = weight;
    }

    /**
     * Starts the tick chain at the first callback that sees a positive ItemType.nCount; later
     * calls do nothing.
     */
    public void onMain_Type(int main_type) {
        if (ItemType.nCount > 0) {
            if (mFirstStartTask) {
                ExampleApplication.getHandler().post(mTimeRunnable);
                mFirstStartTask = false;
            }
        }
    }

    public void onSignal_close() {
        endMovementTask();
    }

    /**
     * The count itself is not read here. The tick reads ItemType.nCount, and this callback only
     * makes sure the tick has started.
     */
    @Override
    public void onCount() {
        onMain_Type(ItemType.main_type);
    }

    @Override
    public void signalDisconnect() {
        onSignal_close();
    }

    @Override
    public void onBluetoothDisconnected() {
        endMovementTask();
    }

    /**
     * super is not called, so back never finishes the screen directly; finishing happens through
     * endMovementTask.
     */
    @Override
    public void onBackPressed() {
        endMovementTask();
    }

    /**
     * The counter resets match BluetoothResetAndStopTimeTask. Here the BLUETOOTH_CLOSE event is also
     * posted and the device exit is requested.
     */
    private void close() {
        mChronometerCurrentTime.stop();
        mDashboard.stopTasKView();
        BluetoothLUtils.getInstance().stopScan();
        ItemType.ready = false;
        ItemType.tCount = 0;
        ItemType.nCount = 0;
        ItemType.nValue = 0;
        // After the counters are cleared, a BLUETOOTH_CLOSE event is posted on the app's event bus
        // for other listeners.
        EventBus.post(new EventData<String>(EventAction.BLUETOOTH_CLOSE, null));
        requestOutEquipment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled before close(), so the exit request that close() queues still goes out.
        OkGo.getInstance().cancelAll();
        close();
        // Ends playback after close(), so music stops together with the session.
        backgroundMusic.end();
    }

    /**
     * One run covers one second: it works out what changed in ItemType.nCount since the last run,
     * updates the screen, and re-posts itself.
     */
    class TimeRunnable implements Runnable {

        @Override
        public void run() {
            // main_type values other than 2 and 4 do nothing, but the runnable still re-posts.
            switch (ItemType.main_type) {
                case 2:
                    // Distance and calories move only on ticks where the count rose; a tick with
                    // no new count changes none of them.
                    if (ItemType.nCount > mLastNumber) {
                        // Example: a rise of 3 with nValue 50 gives 3 × 50 × 0.00001 = 0.0015 km.
                        mCountKm = (ItemType.nCount - mLastNumber) * ItemType.nValue * 0.00001f;    //走路每秒走的公里数
                        // mKmH holds this tick's speed in km/h, rounded to one decimal: 0.0015 km
                        // becomes 5.4. It is uploaded as aWeightOrRate and shown on the share
                        // card.
                        mKmH = Double.valueOf(mOneDecimalFormat.format(mCountKm * 3600));       //每秒走的公里数乘以3600换算成每小时走的公里数 ,保留1位小数
                        mTvCurrentRateOrKg.setText(mOneDecimalFormat.format(mCountKm * 3600));  //每秒走的公里数乘以3600换算成每小时走的公里数
                        // The total is this tick's distance plus the previous total, shown with
                        // two decimals.
                        mCurrentTotalCountKm = mCountKm + mLastCountKm;
                        mCurrentDistanceOrNumber.setText(mTwoDecimalFormat.format(mCurrentTotalCountKm)); //保留2位小数
                        // The meters are rounded to one decimal before use: 0.0015 km gives 1.5 m,
                        // times 4.5 is 6.75, times a 60 kg weight is 405, over 3600 is 0.1125.
                        mCurrentCalorie = (mWeight * (Double.valueOf(mOneDecimalFormat.format(mCountKm * 1000)) * 4.5)) / 3600;    //走路每秒消耗的卡路里 = 人的体重乘以(每秒走的米数乘4.5)再除以3600
                        mCurrentTotalCalorie = mLastCalorie + mCurrentCalorie;
                        mTvCurrentCalorie.setText(mTwoDecimalFormat.format(mCurrentTotalCalorie)); //保留2位小数
                        // Progress is tracked only when server task rows exist.
                        if (mTaskArray != null && mTaskArray.size() != 0) {  //有运动任务，应该显示进度条
                            if (defaultProgress < 100) {
                                // Per-tick progress is distance over the server target in percent,
                                // kept unrounded so small ticks add up. It is then added to the
                                // progress carried from earlier ticks, shown as a whole percent and
                                // capped at 100 on screen only.
                                mCurrentDistanceProgress = mCountKm / mTargetValue * 100;
                                mCurrentTotalProgress = mCurrentDistanceProgress + mLastDistanceProgress;
                                if (mCurrentTotalProgress > 100) {
                                    mDashboard.setCreditValue(100);
                                    mTvProgress.setText(String.valueOf(100));
                                } else {
                                    mDashboard.setCreditValue((int) mCurrentTotalProgress);
                                    mTvProgress.setText(String.valueOf((int) mCurrentTotalProgress));
                                }
                            }
                        }
                    }
                    // These copies run on every distance-mode tick, so the next delta is measured
                    // from this tick's count and totals.
                    mLastDistanceProgress = mCurrentTotalProgress;
                    mLastNumber = ItemType.nCount;
                    mLastCalorie = mCurrentTotalCalorie;
                    mLastCountKm = mCurrentTotalCountKm;
                    break;
                case 4:
                    // This runs once per group. It takes the first row with status 0 as the
                    // current task, marks it in progress, and reads its target count from the
                    // default or server field depending on whether task rows were received.
                    // Until the task list is built, repetitions are counted but no group starts or
                    // closes.
                    if (switchTask && mTaskBeanList != null) {
                        // Picks the current row: rows with a non-zero status are skipped and
                        // counted, and the first row with status 0 becomes current.
                        for (int i = 0; i < mTaskBeanList.size(); i++) {//轮询
                            MovementTaskRecordBean bean = mTaskBeanList.get(i);
                            if (bean.getStatus() != 0) {
                                taskStatus++;
                            } else {
                                //第一条未开始的任务作为当前任务
                                mTaskIndex = i;
                                if (mTaskArray == null || mTaskArray.size() == 0) {
                                    mTargetTaskNumber = bean.getDefaultNumber();
                                } else {
                                    mTargetTaskNumber = (int) bean.getTnumberortime();
                                }
                                bean.setStatus(1);// 更新当前的任务状态为正在训练
                                break;
                            }
                        }
                        switchTask = false;
                        // The weight at group start is kept, and taken again at the group's first
                        // repetition, so that a later onWeight change ends the group at the next
                        // tick.
                        mLastWeight = mCurrentWeight;
                    }
                    // A rise of any size counts as one repetition: nCount going from 5 to 7 in one
                    // tick adds one.
                    if (ItemType.nCount > mLastCount) {//计数增加，记一次
                        mTime = 0;
                        // The weight is taken again at the group's first repetition, so a weight
                        // set between groups does not end the new group.
                        if (mCurrentGroupNumber == 0) {
                            mLastWeight = mCurrentWeight;
                        }
                        mCurrentGroupNumber++;  //一组的累加
                        // Group weight is count times the current weight: 5 repetitions at 20 kg
                        // give 100.
                        mCurrentGroupTotalWeight = mCurrentGroupNumber * mCurrentWeight;
                        if (mTaskArray != null && mTaskArray.size() != 0) {
                            if (defaultProgress < 100) {
                                // The ratio is rounded to two decimals before scaling: 100 over a
                                // target of 400 gives 0.25, then 25.
                                mCurrentGroupProgress = (int) (Double.valueOf(mTwoDecimalFormat.format((double) mCurrentGroupTotalWeight / mTargetValue)) * 100);
                                // The group's percent is added to the percent carried from closed
                                // groups; the display is capped at 100.
                                mCurrentGroupTotalProgress = mCurrentGroupProgress + mLastGroupProgress;
                                if (mCurrentGroupTotalProgress < 100) {
                                    mDashboard.setCreditValue(mCurrentGroupTotalProgress);
                                    mTvProgress.setText(String.valueOf(mCurrentGroupTotalProgress));
                                } else {
                                    mDashboard.setCreditValue(100);
                                    mTvProgress.setText(String.valueOf(100));
                                }
                            }

                        }
                        // Example: 20 kg gives 20 × 10 × 0.4 / 418.4, about 0.19 per repetition.
                        mCurrentGroupCalorie = (mCurrentWeight * 10) * 0.4f / 418.4f;
                        mTvCurrentCalorie.setText(mTwoDecimalFormat.format(mCurrentGroupCalorie * mCurrentGroupNumber));
                        mCurrentDistanceOrNumber.setText(String.valueOf(mCurrentGroupNumber));
                    } else {
                        // Idle ticks add up toward the ten-tick limit; any new repetition resets
                        // the count.
                        mTime++;
                    }
                    // A group ends after ten idle ticks, on a weight change, or when the count
                    // reaches the target. The non-short-circuit operators evaluate all three
                    // tests.
                    if ((mTime == 10) | (mCurrentWeight != mLastWeight) | (mCurrentGroupNumber == mTargetTaskNumber)) {
                        // The idle count is reset even when no group closes, so another ten idle
                        // ticks must pass before the next try.
                        mTime = 0;
                        // Nothing closes before the task list exists, or when the tick saw no new
                        // count and the group is empty, such as a timeout with no repetitions.
                        if (mTaskBeanList != null && (ItemType.nCount != mLastCount || mCurrentGroupNumber != 0)) {
                            if (mTaskArray == null || mTaskArray.size() == 0) { //手动添加任务或没有任务
                                noTaskAddTask();
                            } else {       //有网络数据添加任务
                                // On the last row a new row is appended and selected; otherwise
                                // the group is uploaded and the selection moves to the next
                                // existing row.
                                if (mTaskIndex == mTaskBeanList.size() - 1) {   //最后一条数据，自动添加
                                    addTask();
                                } else {
                                    showToast("继续下一组任务");
                                    uploadDeviceMovementData(mTaskIndex);
                                    // Clears the finished row's highlight if its view is laid out;
                                    // off-screen rows return null and are skipped.
                                    LinearLayout currentLayout = (LinearLayout) mRecyclerView.getLayoutManager().findViewByPosition(mTaskIndex);
                                    if (currentLayout != null) {
                                        currentLayout.setBackgroundColor(Color.TRANSPARENT);
                                    }
                                    mAdapter.setSelectIndex(mTaskIndex + 1);
                                    mRecyclerView.scrollToPosition(mTaskIndex + 1);
                                    mAdapter.notifyItemChanged(mTaskIndex + 1);
                                }
                            }
                            // Group state is reset and switchTask set, so the next tick picks the
                            // next row with status 0. The group's total percent becomes the
                            // carried progress.
                            switchTask = true;
                            mCurrentGroupNumber = 0;
                            mCurrentGroupTotalWeight = 0;
                            mCurrentDistanceOrNumber.setText(String.valueOf(mCurrentGroupNumber));
                            mCurrentGroupCalorie = 0;
                            mTvCurrentCalorie.setText(String.valueOf(mCurrentGroupCalorie));
                            mLastGroupProgress = mCurrentGroupTotalProgress;
                        }
                    }
                    // The count is stored every tick, so each rise is counted once.
                    mLastCount = ItemType.nCount;
                    break;
            }
            // One-second delay between runs; removing the callback in
            // BluetoothResetAndStopTimeTask ends the chain.
            ExampleApplication.getHandler().postDelayed(this, 1000);
        }
    }

    /**
     * Uploads the finished group, then appends a row with the current row's weight and count
     * targets and group number plus one, selects it and scrolls to it. Its status 0 makes it the
     * next current row.
     */
    private void addTask() {
        uploadDeviceMovementData(mTaskIndex);
        MovementTaskRecordBean taskRecordBean = new MovementTaskRecordBean();
        taskRecordBean.setTweightorrate(mTaskBeanList.get(mTaskIndex).getTweightorrate());
        taskRecordBean.setTnumberortime(mTaskBeanList.get(mTaskIndex).getTnumberortime());
        taskRecordBean.setTimes(mTaskBeanList.get(mTaskIndex).getTimes() + 1);
        taskRecordBean.setType(2);
        taskRecordBean.setId(0);
        taskRecordBean.setStatus(0);
        mAdapter.setSelectIndex(mTaskIndex + 1);
        mAdapter.setAddTaskFalg(true);
        mAdapter.addData(taskRecordBean);
        LinearLayout currentLayout = (LinearLayout) mAdapter.getViewByPosition(mRecyclerView, mTaskIndex, R.id.ll_layout_bg);
        if (currentLayout != null) {
            currentLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        mRecyclerView.scrollToPosition(mTaskIndex + 1);
    }

    /**
     * Same as addTask for sessions without server rows: the new row takes its default weight and
     * count from row 0, and its group number from the current row plus one.
     */
    private void noTaskAddTask() {
        uploadDeviceMovementData(mTaskIndex);
        MovementTaskRecordBean taskRecordBean = new MovementTaskRecordBean();
        taskRecordBean.setDefaultWeight(mTaskBeanList.get(0).getDefaultWeight());
        taskRecordBean.setDefaultTimes(mTaskBeanList.get(mTaskIndex).getDefaultTimes() + 1);
        taskRecordBean.setDefaultNumber(mTaskBeanList.get(0).getDefaultNumber());
        taskRecordBean.setType(2);
        taskRecordBean.setId(0);
        taskRecordBean.setStatus(0);
        mAdapter.setSelectIndex(mTaskIndex + 1);
        mAdapter.setAddTaskFalg(false);
        mAdapter.addData(taskRecordBean);
        LinearLayout currentLayout = (LinearLayout) mAdapter.getViewByPosition(mRecyclerView, mTaskIndex, R.id.ll_layout_bg);
        if (currentLayout != null) {
            currentLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        mRecyclerView.scrollToPosition(mTaskIndex + 1);
    }
}
