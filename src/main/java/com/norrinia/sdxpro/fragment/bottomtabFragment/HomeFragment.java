/*
 * Drives the home tab: it shows today's calorie progress, a weekly calorie line chart, and entry
 * points to news, QR scanning, the user manual, today's tasks and training history. Two OkGo
 * requests fill the views. They run once in initData and again whenever MainActivity calls the
 * refresh listener, which this fragment hands over on each resume. Scanning first obtains the
 * camera permission, then starts ScanningActivity for a result and sends the scanned text to the
 * server. The host must be MainActivity, which supplies navigation, toasts and the news-icon
 * refresh. An EventBus registration lasts from view creation to view destruction and refreshes
 * news on NEWS_READ.
 */
package com.norrinia.sdxpro.fragment.bottomtabFragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.MainActivity;
import com.norrinia.sdxpro.activity.home.HistoryTrainActivity;
import com.norrinia.sdxpro.activity.home.NewsActivity;
import com.norrinia.sdxpro.activity.home.ScanningActivity;
import com.norrinia.sdxpro.activity.home.TodayTaskActivity;
import com.norrinia.sdxpro.activity.home.UserHandbookActivity;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventCallBack;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.fragment.MyBaseFragment;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.CircleProgress;
import com.norrinia.sdxpro.widget.LineChart;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Implements EventCallBack so it can receive EventData through the registration made in initView.
 */
public class HomeFragment extends MyBaseFragment implements EventCallBack {

    /**
     * 首页配置项
     */
    @BindView(R.id.home_iv_news)
    ImageView mHomeIvNews;
    @BindView(R.id.home_iv_scan)
    ImageView mHomeIvScan;
    @BindView(R.id.home_layout_user_manual)
    LinearLayout mHomeLayoutUserManual;
    @BindView(R.id.home_layout_today_task)
    LinearLayout mHomeLayoutTodayTask;
    @BindView(R.id.home_layout_go_train)
    LinearLayout mHomeLayoutGoTrain;
    @BindView(R.id.home_chart)
    LineChart mChart;
    @BindView(R.id.home_tv_sportTime)
    TextView mTvSportTime;
    @BindView(R.id.home_tv_completion)
    TextView mTvCompletion;
    @BindView(R.id.home_layout_history)
    LinearLayout mHomeLayoutHistory;
    @BindView(R.id.home_tv_target_value)
    TextView mTvTargetValue;
    @BindView(R.id.tv_today_calorie)
    TextView tvTodayCalorie;
    @BindView(R.id.circle_progress_bar)
    CircleProgress circleProgressBar;

    /**
     * Pattern "##0" prints whole numbers with at least one digit and no decimal part, so 0.4 shows
     * "0" and 123.6 shows "124".
     */
    private DecimalFormat mFormats = new DecimalFormat("##0");
    /**
     * Y values for the chart, filled by index in sorted-key order and handed to mChart together
     * with mXDate.
     */
    private float[] mYCalorie = new float[7];
    /**
     * X labels, each the last two characters of a date key; a key ending in "07" yields "07".
     */
    private String[] mXDate = new String[7];
    /**
     * Host activity captured in onAttach and used for navigation, toasts, the news refresh and the
     * refresh listener.
     */
    private MainActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mActivity = (MainActivity) context;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on each view creation and undone in onDestroyView, so the registration
        // follows the view's lifetime rather than the fragment's.
        EventBus.register(this);
        // attachToRoot is false: the container only supplies layout params, and the caller adds
        // the returned view.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        //绑定ButterKnife
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // Both requests are asynchronous and update different views, so either callback may finish
        // first regardless of this call order.
        initTodayData();
        initChartData();
        //刷新数据
        mActivity.requestNewData(mHomeIvNews, getContext());
    }

    /**
     * Handing the listener over on every resume lets MainActivity call RefreshData, which repeats
     * the two loads done in initData.
     */
    @Override
    public void onResume() {
        super.onResume();
        //设置监听
        mActivity.setClickHomeRefreshData(mNetworkRefreshData);
    }

    /**
     * 实现监听接口
     */
    private MainActivity.OnClickHomeRefreshData mNetworkRefreshData = new MainActivity.OnClickHomeRefreshData() {
        @Override
        public void RefreshData() {
            initTodayData();
            initChartData();
        }
    };

    /**
     * 请求网络数据,今日数据
     */
    private void initTodayData() {
        // Fetches today's totals for the stored user id with scene 1. The response's "data" object
        // is read for todayCalorie, targetCalorie and todaySportTime.
        OkGo.<String>get(Constant.TODAY_MOTION_DATA)
                .tag(this)// 可以根据tag取消请求任务
                .params("userId", AppPreference.getUserId("user_id"))//用户ID
                .params("scene", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A response without a "data" object leaves every home view unchanged.
                        JSONObject data = JSON.parseObject(response.body()).getJSONObject("data");
                        if (data != null) {
                            //今日热量
                            float todayCalorie = data.getFloat("todayCalorie");
                            //目标
                            float targetCalorie = data.getFloat("targetCalorie");
                            //运动时长
                            mTvSportTime.setText(data.getString("todaySportTime"));
                            // The ring's maximum comes from the target and its value from today's
                            // calorie, and both are reset on every load.
                            circleProgressBar.setMaxValue(targetCalorie);
                            circleProgressBar.setValue(todayCalorie);
                            tvTodayCalorie.setText(mFormats.format(todayCalorie));

                            // The target label uses the same whole-number format as today's
                            // calorie.
                            mTvTargetValue.setText("目标 " + mFormats.format(targetCalorie));
                            //进度; with no target set (0) it is 0
                            int completion = targetCalorie > 0 ? (int) (todayCalorie / targetCalorie * 100) : 0;
                            // With todayCalorie 150 and targetCalorie 400, 150 / 400 * 100 = 37.5,
                            // which the int cast truncates to 37, shown as "37%". Going past the
                            // target gives values above 100.
                            mTvCompletion.setText(completion + "%");
                        }

                    }
                });

    }

    /**
     * 折线图
     */
    private void initChartData() {
        // Today's date string, sent as "time" and later cut to its last two characters to pick the
        // chart's selected point.
        String date = AppPreference.getFormatCurrentDates();
        //普通get请求
        OkGo.<String>get(Constant.CALORIE_TO_WEEK)
                .tag(this)// 可以根据tag取消请求任务
                .params("userId", AppPreference.getUserId("user_id"))//用户ID
                .params("time", date)                // 当前日期
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The "data" object maps date keys to calorie values. Its map order is not
                        // relied on, so the entries are sorted below.
                        JSONObject json = JSONObject.parseObject(response.body());
                        JSONObject jb = json.getJSONObject("data");
                        Map<String, Object> map = jb.getInnerMap();
                        List<Map.Entry<String, Object>> list =
                                new ArrayList<Map.Entry<String, Object>>(map.entrySet());  //转换为list
                        //泛型是Map.Entry<Key,Value>
                        Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
                            //按日期升序排序
                            @Override
                            public int compare(Map.Entry<String, Object> o1,
                                               Map.Entry<String, Object> o2) {
                                // Plain string comparison, so keys sort chronologically only when
                                // they share one fixed-width, zero-padded format.
                                return o1.getKey().compareTo(o2.getKey());
                            }
                        });

                        // Each sorted entry writes the slot at its index in mXDate and mYCalorie.
                        for (int i = 0; i < list.size(); i++) {
                            Map.Entry<String, Object> entry = list.get(i);
                            String key = entry.getKey();
                            String value = entry.getValue().toString();
                            mXDate[i] = key.substring((key.length() - 2), key.length());
                            // The value is parsed from its string form, so both numbers and
                            // numeric strings are accepted.
                            mYCalorie[i] = Float.valueOf(value);
                        }
                        //当前日期 今天
                        String selectDate = date.substring((date.length() - 2), date.length());
                        // Passes today's last two characters as the selected value, in the same
                        // form as the x labels built above.
                        mChart.setSelectValue(selectDate);
                        mChart.setScore(mXDate, mYCalorie);
                    }
                });

    }

    /**
     * 点击事件
     */
    //ButterKnife点击事件
    @OnClick(R.id.home_iv_news)
    void onClickNews() {
        mActivity.startActivity(NewsActivity.class);
    }

    /**
     * Request code for the camera permission dialog, matched in onRequestPermissionsResult.
     */
    public final static int CAMERA_CODE = 1;
    /**
     * Request code for ScanningActivity, matched in onActivityResult.
     */
    public final static int REQUEST_CODE = 2;

    @OnClick(R.id.home_iv_scan)
    void onClickScan() {
        if (ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Uses the fragment's own requestPermissions so the answer arrives in this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_CODE);
        } else {
            startScanning();
        }
    }

    private void startScanning() {
        Intent intent = new Intent();
        intent.setClass(mActivity, ScanningActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_CODE) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanning();
            } else {
                mActivity.showToast("没有相机权限无法扫一扫");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only the returned extras decide the outcome.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                // 获取扫码结果
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // result_type 1 carries the decoded text in result_string and sends it on, and
                    // 2 means decoding failed. Any other value, or a missing bundle, does nothing.
                    if (bundle.getInt("result_type") == 1) {
                        goGymnasiums(bundle.getString("result_string"));
                    } else if (bundle.getInt("result_type") == 2) {
                        mActivity.showToast("解析二维码失败");
                    }
                }
            }
        }
    }

    private void goGymnasiums(String result) {
        // Sends the scanned text as "url" with the user id. A response "code" of 1 shows success,
        // and any other code shows failure.
        OkGo.<String>get(Constant.SCAN_CODE)
                .tag(this)// 可以根据tag取消请求任务
                .params("userId", AppPreference.getUserId("user_id"))
                .params("url", result)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        int code = jsonObject.getInteger("code");
                        if (code == 1) {
                            mActivity.showToast("扫码成功");
                        } else {
                            mActivity.showToast("扫码失败");
                        }
                    }
                });
    }

    @OnClick(R.id.home_layout_user_manual)
    void onClickUserBook() {
        //打开用户手册
        mActivity.startActivity(UserHandbookActivity.class);
    }

    /**
     * Records an analytics event keyed "um_trainHistory" before opening the history screen.
     */
    @OnClick(R.id.home_layout_history)
    public void onClickHistory() {
        //使用统计 （统计进入历史页面的次数）
        MobclickAgent.onEvent(ExampleApplication.getApplication(), "um_trainHistory", "进入训练历史页面");
        //打开历史页面
        mActivity.startActivity(HistoryTrainActivity.class);
    }

    /**
     * Records an analytics event keyed "um_trainTask" before opening the task screen.
     */
    @OnClick(R.id.home_layout_today_task)
    void onClickTodayTask() {
        //使用统计 （统计进入任务页面的次数）
        MobclickAgent.onEvent(ExampleApplication.getApplication(), "um_trainTask", "进入任务页面");
        //打开任务页面
        mActivity.startActivity(TodayTaskActivity.class);
    }

    @OnClick(R.id.home_layout_go_train)
    void onClickTrain() {
        // Forwards the train button to the listener set by setClickTabIndexOne; when none is set,
        // the click does nothing.
        if (mClickTabIndexOne != null) {
            mClickTabIndexOne.onClickTab();
        }
    }

    /**
     * Holds a single listener, so a later setClickTabIndexOne call replaces the earlier one.
     */
    private OnClickTabIndexOne mClickTabIndexOne;


    public void setClickTabIndexOne(OnClickTabIndexOne clickTabIndexOne) {
        this.mClickTabIndexOne = clickTabIndexOne;
    }


    /**
     * 点击首页康复按钮
     */
    public interface OnClickTabIndexOne {
        void onClickTab();
    }

    @Override
    public void onEvent(EventData eventData) {
        int action = eventData.getAction();
        switch (action) {
            // Only NEWS_READ is handled. It re-requests news for mHomeIvNews, and all other
            // actions are ignored.
            case EventAction.NEWS_READ:
                //刷新新闻数据
                mActivity.requestNewData(mHomeIvNews, getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView, so this fragment is unregistered whenever its
        // view is destroyed.
        super.onDestroyView();
        //解绑事件
        EventBus.unRegister(this);
    }
}
