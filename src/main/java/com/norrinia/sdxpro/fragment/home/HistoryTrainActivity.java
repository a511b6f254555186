/*
 * Shows a week of calorie values as a line chart, plus one day's totals and training records, all
 * fetched over HTTP. onCreate reads the current date from preferences and starts three requests:
 * the week's chart values, that day's summary totals and that day's records. It then sets up the
 * list and the chart. Each chart response fills the parallel arrays mDate and mDateSubString and
 * the entry list, which the axis formatter, title, arrow handlers and point taps all read. Arrow
 * clicks load an adjacent week, and tapping a point reloads the totals and records for that
 * point's date key.
 */
package com.norrinia.sdxpro.fragment.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.adapter.HistoryAdapter;
import com.norrinia.sdxpro.bean.HistoryTrainBean;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppLogger;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.ClickUtil;
import com.norrinia.sdxpro.util.DateUtil;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class HistoryTrainActivity extends ProxyActivity implements OnChartValueSelectedListener {
    @BindView(R.id.history_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.history_tv_timeLength)
    TextView mTvDurationTime;
    @BindView(R.id.history_tv_center_cal)
    TextView mTvConsumeCal;
    @BindView(R.id.history_tv_score)
    TextView mTvScore;
    @BindView(R.id.history_chart)
    LineChart mLineChart;
    @BindView(R.id.history_iv_left)
    ImageView mIvLeft;
    @BindView(R.id.history_iv_right)
    ImageView mIvRight;
    @BindView(R.id.tool_bar)
    TopBar mTopBar;

    /**
     * Records shown by the adapter; each record response clears and refills it, and this same list
     * instance is handed to the adapter.
     */
    private List<HistoryTrainBean> mRecordList = new ArrayList<>();
    private HistoryAdapter mAdapter;
    /**
     * Chart points whose x is the 0 to 6 position in the sorted week; setLinChartData gives this
     * list to the chart's data set.
     */
    private List<Entry> mEntryList = new ArrayList<>();
    /**
     * Full keys of the shown week in sorted order, with each index matching a point's x, so taps
     * and arrow clicks read dates from here. Elements stay null until the first chart response
     * arrives.
     */
    private String[] mDate = new String[7];
    private MyXFormatter mMyXFormatter;
    /**
     * Last two characters of each key in mDate, used as the x-axis labels.
     */
    private String[] mDateSubString = new String[7];
    /**
     * Date read from preferences at creation; the right arrow compares the week's last key with it
     * to stop at the current week.
     */
    private String mCurrentDate;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_history_train);
        initTop();
        mCurrentDate = AppPreference.getCurrentDate();
        // The chart callback uses mMyXFormatter, which only initChartConfig creates, so that call
        // must have run before the response is handled. The default type appends without clearing,
        // which relies on the entry list still being empty here.
        requestChartData(mCurrentDate, "default");
        requestTodayData(mCurrentDate);
        initRecyclerViewData();
        getSampleData(mCurrentDate);
        initChartConfig();
    }

    private void initTop() {
        mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {

            }
        });
    }

    /**
     * Fetches a week of values for date and rebuilds the chart from them. Types start and end
     * clear the old points before adding the new ones; default does not, so it only suits the
     * first load. Every branch then passes the label array to the formatter, sets the title from
     * the first and last keys and pushes the points into the chart.
     */
    private void requestChartData(String date, String type) {
        AppLogger.d("requestChartData", "当前日期:" + date);
        OkGo.<String>get("http://api.fitness.example/motiondata/api/getCalorieToWeek")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("time", date)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AppLogger.d("requestChartData", response.body());
                        JSONObject jb = JSONObject.parseObject(response.body()).getJSONObject("data");
                        Map<String, Object> map = jb.getInnerMap();
                        List<Map.Entry<String, Object>> list = new ArrayList<>(map.entrySet());
                        // Sorting the keys as strings fixes each day's x position, so the order
                        // follows the keys rather than the map's iteration order.
                        Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
                            @Override
                            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                                return o1.getKey().compareTo(o2.getKey());
                            }
                        });
                        switch (type) {
                            case "start":
                                mEntryList.clear();
                                addDateAndValueData(list);
                                mMyXFormatter.setKeyDate(mDateSubString);
                                break;
                            case "end":
                                mEntryList.clear();
                                addDateAndValueData(list);
                                mMyXFormatter.setKeyDate(mDateSubString);
                                break;
                            case "default":
                                addDateAndValueData(list);
                                mMyXFormatter.setKeyDate(mDateSubString);
                                break;
                        }
                        mTopBar.setTitleText(getStartAndEndDate(mDate));
                        setLinChartData();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast(response.message() + "获取数据异常");
                    }
                });
    }

    /**
     * Fetches the summary for one date and writes its sport time, calories and score straight into
     * the three header text views.
     */
    private void requestTodayData(String dateTime) {
        OkGo.<String>get("http://api.fitness.example/motiondata/api/getTodayMotionData")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("countDate", dateTime)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AppLogger.d("getTodayMotionData", response.body());
                        JSONObject data = JSON.parseObject(response.body())
                                .getJSONObject("data");
                        mTvDurationTime.setText(data.getString("todaySportTime"));
                        mTvConsumeCal.setText(data.getString("todayCalorie"));
                        mTvScore.setText(data.getString("todayScore"));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast(response.message());
                    }
                });
    }

    /**
     * Loads the training records for one date, sending the date as motionId, and rebuilds
     * mRecordList from the data array. setNewData is called even when the array is missing or
     * empty, so the adapter then shows its empty view instead of the previous day's records.
     */
    private void getSampleData(String formatDates) {
        OkGo.<String>get("http://api.fitness.example/motapi/motiondata")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("motionId", formatDates)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mRecordList.clear();
                        AppLogger.json("initRecyclerViewData", response.body());
                        JSONArray data = JSON.parseObject(response.body()).getJSONArray("data");
                        if (data != null && data.size() != 0) {
                            int size = data.size();
                            for (int i = 0; i < size; i++) {
                                HistoryTrainBean bean = new HistoryTrainBean();
                                JSONObject jb = data.getJSONObject(i);
                                bean.setCal(jb.getString("cal"));
                                bean.setEquipment(jb.getString("equipment"));
                                bean.setwOrs(jb.getString("wOrs"));
                                bean.settOrd(jb.getString("tOrd"));
                                bean.setgOrd(jb.getString("gOrd"));
                                mRecordList.add(bean);
                            }
                            mAdapter.setNewData(mRecordList);
                        } else {
                            mAdapter.setNewData(mRecordList);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast(response.message());
                    }
                });
    }

    /**
     * Makes the chart fixed, with no dragging or zooming; only value taps stay active and reach
     * onValueSelected. The left axis is pinned to the range 0 to 800, and its labels are blanked.
     * The x axis uses the shared formatter that each chart response feeds with labels.
     */
    private void initChartConfig() {
        mLineChart.setOnChartValueSelectedListener(this);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(false);
        // no description text
        mLineChart.getDescription().setEnabled(false);
        // 触摸开启
        mLineChart.setTouchEnabled(true);
        // 取消拖拽
        mLineChart.setDragEnabled(false);
        // 取消缩放
        mLineChart.setScaleEnabled(false);
        // 如果 false，x轴和y轴可以单独放大。如果true，x轴和y轴同时放大
        mLineChart.setPinchZoom(false);
        // 取消双击缩放
        mLineChart.setDoubleTapToZoomEnabled(false);
        // 取消惯性拖拽
        mLineChart.setDragDecelerationEnabled(false);

        // The chart keeps this one instance, and every chart response updates its labels through
        // setKeyDate.
        mMyXFormatter = new MyXFormatter();

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(mMyXFormatter);

        //右Y轴隐藏
        YAxis axisRight = mLineChart.getAxisRight();
        axisRight.setEnabled(false);
        //左Y轴
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setValueFormatter(new MyHistoryYFormatter());
        leftAxis.setTextSize(12f);
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(800);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLimitLinesBehindData(true);

        //不显示图例
        Legend l = mLineChart.getLegend();
        l.setEnabled(false);
        mLineChart.animateX(100);
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    /**
     * Creates the adapter, so this must run before any record response calls setNewData. The
     * header and empty views are inflated against the list's parent without attaching them to it.
     */
    private void initRecyclerViewData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new HistoryAdapter();
        mRecyclerView.setAdapter(mAdapter);
        View headView = getLayoutInflater().inflate(
                R.layout.history_recy_itme, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.addHeaderView(headView);
        mAdapter.setEmptyView(R.layout.item_empty_history_train, (ViewGroup) mRecyclerView.getParent());
    }

    /**
     * The first call creates the single data set. Later calls reuse data set 0, replace its values
     * with mEntryList and notify both the data and the chart, so the new week is redrawn.
     */
    private void setLinChartData() {
        if (mLineChart.getData() != null && (mLineChart.getData()).getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) (mLineChart.getData()).getDataSetByIndex(0);
            set.setValues(mEntryList);
            (mLineChart.getData()).notifyDataChanged();
            mLineChart.notifyDataSetChanged();
            mLineChart.invalidate();
        } else {
            LineDataSet set;
            // 给定y值数据初始化LineDataSet
            set = new LineDataSet(mEntryList, null);
            // 不绘制图标
            set.setDrawIcons(false);
            // 设置表格高亮线为no color
            set.setDrawHighlightIndicators(false);
            // 设置高亮线的颜色
            set.setHighLightColor(Color.RED);
            // 设置折线颜色
            set.setColor(ContextCompat.getColor(this, R.color.tab_bg));
            // 设置点的颜色
            set.setCircleColor(ContextCompat.getColor(this, R.color.tab_bg));
            //点的半径
            set.setCircleRadius(4);
            //点不绘制空心
            set.setDrawCircleHole(false);
            //字体大小
            set.setValueTextSize(9f);
            // 显示或隐藏填充区域（表格图填充色）
            set.setDrawFilled(true);
            //图例线宽
            set.setFormLineWidth(1f);
            // 渐变色
            final Drawable drawable = ContextCompat.getDrawable(this, R.drawable.chart_fade_green);
            set.setFillDrawable(drawable);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            // 创建一个LineData对象
            LineData data = new LineData(dataSets);
            // 数字显示
            data.setDrawValues(true);
            // set data
            mLineChart.setData(data);
        }
    }

    /**
     * Expects at least seven sorted entries and uses only the first seven. For each index i it
     * stores the full key in mDate and the key's last two characters in mDateSubString. It also
     * adds a point at x = i whose y is the value's text parsed as a float. For example, a third
     * key ending in 14 with value 356 gives label 14 and point (2, 356).
     */
    private void addDateAndValueData(List<Map.Entry<String, Object>> list) {
        List<Map.Entry<String, Object>> entries = list.subList(0, 7);
        for (int i = 0; i < entries.size(); i++) {
            Map.Entry<String, Object> entry = list.get(i);
            String key = entry.getKey();
            String value = entry.getValue().toString();
            mDate[i] = key;
            mDateSubString[i] = key.substring(key.length() - 2, key.length());
            mEntryList.add(new Entry(i, Float.valueOf(value)));
        }
    }

    /**
     * Moves to the earlier week. Clicks within 1000 ms of the last left click are ignored. So are
     * clicks while mDate has no first key, as before the first chart response. Otherwise it
     * requests the week for the date DateUtil derives from the current first key, with type start,
     * so the old points are cleared.
     */
    @OnClick(R.id.history_iv_left)
    void onClickLeft() {
        //此处解决重复点击问题
        if (ClickUtil.isFastDoubleClick(R.id.history_iv_left, 1000)) {
            return;
        }
        String startDate = getStartDate();
        // The first week has not arrived yet.
        if (TextUtils.isEmpty(startDate)) {
            return;
        }
        String specifiedDayBefore = DateUtil.getSpecifiedDayBefore(startDate);
        requestChartData(specifiedDayBefore, "start");
    }

    /**
     * Moves to the later week, with the same 1000 ms guard. If the last key equals the date read
     * at creation, it only shows a toast, and with no key yet it does nothing. Otherwise it
     * requests the week for the date DateUtil derives from the last key, with type end.
     */
    @OnClick(R.id.history_iv_right)
    void onClickRight() {
        //此处解决重复点击问题
        if (ClickUtil.isFastDoubleClick(R.id.history_iv_right, 1000)) {
            return;
        }
        String endDate = getEndDate();
        if (TextUtils.equals(endDate, mCurrentDate)) {
            showToast("已经没有数据了");
        } else if (!TextUtils.isEmpty(endDate)) {
            String specifiedDayAfter = DateUtil.getSpecifiedDayAfter(endDate);
            AppLogger.d("onClickRight", "endDate:" + endDate + "---" + "specifiedDayAfter:" + specifiedDayAfter);
            requestChartData(specifiedDayAfter, "end");
        }
    }

    /**
     * A tapped point's x is its index in mDate, so tapping point 4 loads the totals and records
     * for the fifth sorted key.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        int x = (int) e.getX();
        String dateTime = mDate[x];
        requestTodayData(dateTime);
        getSampleData(dateTime);
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Title text built from the first key, a dash and the last key.
     */
    private String getStartAndEndDate(String[] date) {
        String startDate = date[0];
        String endDate = date[date.length - 1];
        return startDate + "-" + endDate;
    }

    private String getStartDate() {
        return mDate[0];
    }

    private String getEndDate() {
        return mDate[mDate.length - 1];
    }

    /**
     * Cancels every request tagged with this activity before dropping the lists, chart and arrays,
     * so pending callbacks are cancelled instead of running against the nulled fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        mRecordList = null;
        mEntryList = null;
        mLineChart = null;
        mDateSubString = null;
        mDate = null;
    }

    /**
     * Labels the x axis from the array set through setKeyDate. The index wraps by the label count,
     * so with seven labels a value of 8 shows label 1.
     */
    static class MyXFormatter implements IAxisValueFormatter {
        private String[] mValues;

        public void setKeyDate(String[] date) {
            this.mValues = date;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            int index = (int) value;
            return mValues[index % mValues.length];
        }
    }

    /**
     * Returns an empty string for every value, which leaves the left axis without labels.
     */
    static class MyHistoryYFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return "";
        }
    }
}
