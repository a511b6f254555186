/*
 * Shows a user's training history: overall totals, a seven-day calorie line chart, and the figures
 * and records for one selected day. onCreate loads the totals and the week around the stored
 * current date. Each chart answer fills the three parallel arrays mDate, mDateSubString and
 * mYCalorie, redraws the chart and then calls selectIndex. selectIndex fetches that day's summary
 * and record list. The arrow buttons page the chart one week back or forward from mDate's first or
 * last entry, and every request is tagged with the activity so onDestroy can cancel them together.
 */
package com.norrinia.sdxpro.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.adapter.HistoryAdapter;
import com.norrinia.sdxpro.bean.HistoryTrainBean;
import com.norrinia.sdxpro.bean.HistoryTrainTopBean;
import com.norrinia.sdxpro.bean.ResponseBean;
import com.norrinia.sdxpro.http.JsonCallback;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.DateUtil;
import com.norrinia.sdxpro.util.StringUtils;
import com.norrinia.sdxpro.widget.LineChart;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 训练记录
 */
public class HistoryTrainActivity extends BaseActivity implements LineChart.OnClickSelectListener{

    /**
     * Views for the selected day's figures, the chart, its paging arrows and the toolbar, bound by
     * the generated _ViewBinding class.
     */
    @BindView(R.id.history_recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.history_tv_day_time) TextView mTvDurationTime;
    @BindView(R.id.history_tv_day_calorie) TextView mTvConsumeCal;
    @BindView(R.id.history_day_score) TextView mTvScore;
    @BindView(R.id.history_tv_levelMsg) TextView mTvLevelMsg;
    @BindView(R.id.history_chart) LineChart mLineChart;
    @BindView(R.id.history_iv_left) ImageView mIvLeft;
    @BindView(R.id.history_iv_right) ImageView mIvRight;
    @BindView(R.id.tool_bar) TopBar mTopBar;
    @BindView(R.id.history_tv_lineChat_date) TextView mTvLineCharDate;

    /**
     * Views for the overall totals and their ratio texts, filled only by requestTotalTopData.
     */
    @BindView(R.id.history_tv_total_time) TextView mTvTotalTime;
    @BindView(R.id.history_tv_total_calorie) TextView mTvTotalCalorie;
    @BindView(R.id.history_tv_total_score) TextView mTvTotalScore;
    @BindView(R.id.history_tv_fitness_days) TextView mTvFitnessDays;
    @BindView(R.id.history_top_time_ratio) TextView mTvTopTimeRatio;
    @BindView(R.id.history_top_consume_ratio) TextView mTvTopConsumeRatio;
    @BindView(R.id.history_top_score_ratio) TextView mTvTopScoreRatio;

    /**
     * Created in initRecyclerViewData and used by getSampleData's callback to swap in the current
     * day's records.
     */
    private HistoryAdapter mAdapter;
    /**
     * Header row inflated on the first non-empty answer and kept for reuse, so repeated answers do
     * not inflate it again.
     */
    private View mHeadView;
    /**
     * Records of the selected day; getSampleData rebuilds it on each answer and passes it to the
     * adapter.
     */
    private List<HistoryTrainBean> mRecordList = new ArrayList<>();

    /**
     * Full date keys of the week shown, oldest at index 0; until the first chart answer every slot
     * is null.
     */
    private String[] mDate = new String[7];
    /**
     * Last two characters of each key in mDate, used as the chart's x labels.
     */
    private String[] mDateSubString = new String[7];
    /**
     * Calorie values parsed from the chart answer, index-aligned with mDate.
     */
    private float[] mYCalorie = new float[7];
    /**
     * Chart position of the selected day; it starts at 6, the newest day, and is kept when paging,
     * so the same weekday slot stays selected in the new week.
     */
    private int currentIndex = 6;
    /**
     * Upper bound for paging right: onClickRight stops once the week's last date equals this
     * value.
     */
    private String mCurrentDate;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_history_train);
        changeFonts();
        // Read once; both the first chart request and onClickRight's limit use this value.
        mCurrentDate = AppPreference.getCurrentDate();
        requestTotalTopData();
        // The "default" type also marks this date on the chart before drawing.
        requestChartData(mCurrentDate,"default");
        // The requests above answer asynchronously, after onCreate returns, so mAdapter exists by
        // the time getSampleData's callback uses it.
        initRecyclerViewData();

        setTopBarOnClickListener(mTopBar);
        setTopBarCenterTitle(mTopBar,"训练记录");
        mLineChart.setOnClickSelectListener(this);
    }

    private void changeFonts() {
        mTvFitnessDays.setTypeface(StringUtils.get_pf_Text_Typeface());
        mTvTotalTime.setTypeface(StringUtils.get_pf_Text_Typeface());
        mTvTotalCalorie.setTypeface(StringUtils.get_pf_Text_Typeface());
        mTvTotalScore.setTypeface(StringUtils.get_pf_Text_Typeface());
        mTvDurationTime.setTypeface(StringUtils.get_pf_Text_Typeface());
        mTvConsumeCal.setTypeface(StringUtils.get_pf_Text_Typeface());
        mTvScore.setTypeface(StringUtils.get_pf_Text_Typeface());
    }



    /**
     * Fetches the all-time totals once; numeric totals are shown via String.valueOf, and the ratio
     * fields are shown as given.
     */
    private void requestTotalTopData(){
        OkGo.<ResponseBean<HistoryTrainTopBean>>get(Constant.TOP_HISTORY_DATA)
            .tag(this)
            .params("userId", AppPreference.getUserId("user_id"))
            .execute(new JsonCallback<ResponseBean<HistoryTrainTopBean>>() {
                @Override
                public void onSuccess(Response<ResponseBean<HistoryTrainTopBean>> response) {
                    HistoryTrainTopBean bean = response.body().data;
                    mTvTotalTime.setText(String.valueOf(bean.getTotalSportTime()));
                    mTvTotalCalorie.setText(String.valueOf(bean.getTotalCalorie()));
                    mTvTotalScore.setText(String.valueOf(bean.getTotalIntegral()));
                    mTvFitnessDays.setText(String.valueOf(bean.getFitnessDays()));
                    mTvTopTimeRatio.setText(bean.getSportTimeText());
                    mTvTopConsumeRatio.setText(bean.getCalorieText());
                    mTvTopScoreRatio.setText(bean.getIntegralText());
                }
        });
    }

    /**
     * Loads the week's calorie values for the given date; type only decides whether that date is
     * also highlighted ("default"), while "start" and "end" just redraw.
     */
    private void requestChartData(final String date,final String type){
        OkGo.<String>get(Constant.CALORIE_TO_WEEK)
            .tag(this)
            .params("userId",AppPreference.getUserId("user_id"))
            .params("time",date)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // The "data" object maps each date key to its calorie value; its inner map
                    // order is not relied on, so the entries are sorted next.
                    JSONObject jb = JSONObject.parseObject(response.body()).getJSONObject("data");
                    final Map<String, Object> map = jb.getInnerMap();
                    List<Map.Entry<String, Object>> list =
                            new ArrayList<Map.Entry<String, Object>>(map.entrySet());
                    //然后通过比较器来实现排序
                    Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
                        //升序排序
                        @Override
                        public int compare(Map.Entry<String, Object> o1,
                                           Map.Entry<String, Object> o2) {
                            // Plain string order; keys of equal width with the year first sort
                            // oldest to newest, which puts the week's first day at index 0.
                            return o1.getKey().compareTo(o2.getKey());
                        }

                    });
                    switch (type){
                        case "start":
                            addDateAndValueData(list);
                            mLineChart.setScore(mDateSubString,mYCalorie);
                            break;
                        case "end":
                            addDateAndValueData(list);
                            mLineChart.setScore(mDateSubString,mYCalorie);
                            break;
                        case "default":
                            // Takes the date's last two characters so it matches the labels built
                            // in addDateAndValueData; a date ending in "15" highlights the label
                            // "15".
                            String xDate = date.substring(date.length() - 2,date.length());
                            mLineChart.setSelectValue(xDate);
                            addDateAndValueData(list);
                            mLineChart.setScore(mDateSubString,mYCalorie);
                            break;
                    }

                    // Runs after the arrays are refilled so the range text shows the new week.
                    showStartAndEndDate(mDate);
                    // Re-selects the kept slot, which loads that day's summary and records for the
                    // new week.
                    selectIndex(currentIndex);

                }

                @Override
                public void onError(Response<String> response) {
                    showToast("网络异常，检查网络状态");
                }
            });

    }


    /**
     * Fetches one day's summary and writes each field as the string the server sends.
     */
    private void requestTodayData(String dateTime){
        OkGo.<String>get(Constant.TODAY_MOTION_DATA)
            .tag(this)
            .params("userId", AppPreference.getUserId("user_id"))
            .params("countDate",dateTime)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // The same date key from mDate is sent as countDate.
                    JSONObject data = JSON.parseObject(response.body()).getJSONObject("data");
                    mTvLevelMsg.setText(data.getString("levelMsg"));
                    mTvDurationTime.setText(data.getString("todaySportTime"));
                    mTvConsumeCal.setText(data.getString("todayCalorie"));
                    mTvScore.setText(data.getString("todayScore"));
                }

                @Override
                public void onError(Response<String> response) {
                    showToast("网络异常，请检查网络！");

                }
            });
    }


    /**
     * The shared list is cleared when an answer arrives, so each answer replaces the records
     * shown and two quick taps never mix two days.
     */
    private void getSampleData(String formatDates) {
        // The selected date key is sent as the motionId parameter.
        OkGo.<String>get(Constant.HISTORY_MOTION_DATA)
            .tag(this)
            .params("userId", AppPreference.getUserId("user_id"))
            .params("motionId",formatDates)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    mRecordList.clear();
                    JSONArray data = JSON.parseObject(response.body()).getJSONArray("data");
                    // A null or empty array means the day has no records; the else branch removes
                    // the header and shows the emptied list.
                    if(data != null && data.size() != 0){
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
                        // Inflated with the RecyclerView's parent for layout params but not
                        // attached there; the adapter attaches it as a header.
                        if (mHeadView == null) {
                            mHeadView = getLayoutInflater().inflate(R.layout.history_recy_itme,
                                    (ViewGroup) mRecyclerView.getParent(), false);
                        }
                        // Only one header is added, however many non-empty answers arrive.
                        if (mAdapter.getHeaderLayoutCount() == 0) {
                            mAdapter.addHeaderView(mHeadView);
                        }
                        mAdapter.setNewData(mRecordList);
                    }else{
                        if (mHeadView != null ) {
                            mAdapter.removeHeaderView(mHeadView);
                        }
                        mAdapter.setNewData(mRecordList);
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    showToast("网络异常，请检查网络！");

                }
            });
    }

    /**
     * Builds the vertical record list with its adapter; nested scrolling is turned off on the
     * RecyclerView.
     */
    private void initRecyclerViewData(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new HistoryAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Pages one week back: asks for the week ending the day before the current first date.
     */
    @OnClick(R.id.history_iv_left)
    void onClickLeft(){
        String startDate = getStartDate();
        // mDate[0] is null before the first chart answer, so taps before then do nothing.
        if(!TextUtils.isEmpty(startDate)){
            //加载折线数据
            String specifiedDayBefore = DateUtil.getSpecifiedDayBefore(startDate);
            requestChartData(specifiedDayBefore,"start");
        }
    }

    @OnClick(R.id.history_iv_right)
    void onClickRight(){
        String endDate = getEndDate();
        // The week ending on the stored current date is the newest one, so no request is made and
        // a toast is shown.
        if(TextUtils.equals(endDate, mCurrentDate)){
            showToast("已经没有数据了");
        }else {
            // Also guards against taps before the first chart answer, when the last slot is still
            // null.
            if(!TextUtils.isEmpty(endDate)){
                String specifiedDayAfter = DateUtil.getSpecifiedDayAfter(endDate);
                requestChartData(specifiedDayAfter,"end");
            }
        }
    }


    /**
     * Copies the first seven sorted entries into the three parallel arrays; subList(0, 7) requires
     * the answer to hold at least seven dates.
     */
    private void addDateAndValueData(List<Map.Entry<String, Object>> list){
        List<Map.Entry<String, Object>> entries = list.subList(0, 7);
        for (int i = 0; i < entries.size(); i++) {
            // Reading from list at i is the same as entries at i, because entries is a view of
            // list's first seven elements.
            Map.Entry<String, Object> entry = list.get(i);
            String key = entry.getKey();
            String value = entry.getValue().toString();
            mDate[i] = key;
            // Keeps the last two characters as the label; a key ending in "07" becomes "07".
            mDateSubString[i] = key.substring(key.length()-2,key.length());
            // The value's toString must parse as a float.
            mYCalorie[i] = Float.valueOf(value);
        }
    }

    /**
     * Builds the range text under the chart from the first and last dates, leaving out the year
     * for dates in the current calendar year.
     */
    private void showStartAndEndDate(String[] date){
        // The year is compared as a substring of the key, so a key containing the current year's
        // digits gets the shorter month-and-day format.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        String startDate;
        long startLong = DateUtil.parse_yyyyMMdd_DateToLong(date[0]);
        if(date[0].contains(year)){
            startDate = DateUtil.formatMMddChinese(startLong);
        }else{
            startDate = DateUtil.formatyyyyMMddChinese(startLong);
        }

        String endDate;
        long endLong = DateUtil.parse_yyyyMMdd_DateToLong(date[date.length - 1]);
        if(date[date.length - 1].contains(year)){
            endDate = DateUtil.formatMMddChinese(endLong);
        }else{
            endDate = DateUtil.formatyyyyMMddChinese(endLong);
        }

        mTvLineCharDate.setText(startDate + "－" + endDate);

    }

    /**
     * First date of the week shown, or null before any chart data.
     */
    private String getStartDate(){
        return mDate[0];
    }

    /**
     * Last date of the week shown, or null before any chart data.
     */
    private String getEndDate(){
        return mDate[mDate.length - 1];
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests tagged with this activity are cancelled before the list and arrays
        // their callbacks use are released.
        OkGo.getInstance().cancelTag(this);
        mRecordList.clear();
        mRecordList = null;
        mDateSubString = null;
        mDate = null;
    }

    /**
     * Called by the chart when a point is tapped and by requestChartData after each load; index
     * must be 0 to 6.
     */
    @Override
    public void selectIndex(int index) {
        // Stored so a later page change keeps this slot selected.
        currentIndex = index;
        String dateTime = mDate[index];
        requestTodayData(dateTime);
        getSampleData(dateTime);
    }
}
