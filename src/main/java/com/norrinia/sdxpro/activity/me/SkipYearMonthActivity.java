/*
 * Asks for the user's gender and birth month, posts them to the server and then opens
 * SkipHeightActivity with the gender in the "sex" extra. The gender buttons set mSex to "1" or "2"
 * and toggle their selected state. Tapping the month text opens a year-month picker that writes
 * "yyyy-MM" back into that text and sets a flag. The bottom button requires both values, appends
 * "-00" and uploads, while the skip button moves on directly. The activity stays open after moving
 * on and closes only when a FINISH_SKIP_ACTIVITY event arrives.
 */
package com.norrinia.sdxpro.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventCallBack;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.StatusBarUtil;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择性别和出生年月
 */
public class SkipYearMonthActivity extends BaseActivity implements EventCallBack {

    /**
     * Empty until a gender button is tapped; onClickBottom treats the empty value as "not chosen".
     */
    private String mSex = "";


    @BindView(R.id.skip_tv_man)
    TextView mTvMan;
    @BindView(R.id.skip_tv_girl)
    TextView mTvGirl;
    @BindView(R.id.skip_year_month_tv_bottom)
    TextView mTvBottom;
    @BindView(R.id.tv_year_month_content)
    TextView mTvYearMonthContent;
    @BindView(R.id.skip_year_month_top)
    TopBar mTopBar;
    private TimePickerView mYearMonthPickerView;
    /**
     * Reused for every navigation, so it is cleared before each put.
     */
    Bundle mBundle = new Bundle();
    /**
     * Set when the picker is opened, so a cancelled picker still satisfies onClickBottom.
     */
    private boolean mYearMonthFlag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen finishes on FINISH_SKIP_ACTIVITY and is unregistered in onDestroy.
        EventBus.register(this);
        setContentView(R.layout.fragment_skip_year_month);
        StatusBarUtil.setStatusBarLightMode(this);
        //初始化 top
        initTop();
        //初始化 timer
        String yearMonth = mTvYearMonthContent.getText().toString();
        // The layout's default text must be "yyyy-MM", so "1990-01" gives year "1990" and month
        // "01". Shorter text makes substring throw.
        String year = yearMonth.substring(0, 4);
        String month = yearMonth.substring(5, yearMonth.length());
        mYearMonthPickerView = initTimePicker(SkipYearMonthActivity.this, year, month);
    }

    /**
     * 初始化 top
     */
    private void initTop() {
        mTopBar.setBackgroundColor(Color.TRANSPARENT);
        mTopBar.setLeftButtonVisibility(true, R.drawable.personal_profile_back);
        mTopBar.setRightTextVisibility(true, "跳过");
        mTopBar.setRightTitleTextColor(ContextCompat.getColor(this, R.color.text_color_999999));
        mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {
                // Skip passes mSex on as it stands: "" if no gender was chosen. This screen stays
                // open.
                mBundle.clear();
                mBundle.putString("sex", mSex);
                startActivity(SkipHeightActivity.class, mBundle);
            }
        });
    }


    //点击操作年月的回调
    @OnClick(R.id.tv_year_month_content)
    void onClickYearMonth() {
        // No null check is needed because the picker is always built in onCreate.
        mYearMonthPickerView.show(mTvYearMonthContent);
        mYearMonthFlag = true;
    }

    //点击男的回调
    @OnClick(R.id.skip_tv_man)
    void onClickMan() {
        // Sets both selected and pressed and clears the other button, so after a tap only one
        // button shows as chosen.
        mTvMan.setSelected(true);
        mTvMan.setPressed(true);
        mTvGirl.setSelected(false);
        mTvGirl.setPressed(false);
        mSex = "1";

    }

    //点击女的回调
    @OnClick(R.id.skip_tv_girl)
    void onClickGirl() {

        mTvGirl.setSelected(true);
        mTvGirl.setPressed(true);
        mTvMan.setSelected(false);
        mTvMan.setPressed(false);
        mSex = "2";
    }


    //点击底部栏按钮的回调
    @OnClick(R.id.skip_year_month_tv_bottom)
    void onClickBottom() {
        if (TextUtils.isEmpty(mSex)) {
            showToast("请选择您的性别");
            return;
        }
        if (!mYearMonthFlag) {
            showToast("请修改您的出生年月");
            return;
        }
        // The picker holds only year and month, so day "00" is appended: "1990-05" is sent as
        // "1990-05-00".
        String birthday = mTvYearMonthContent.getText().toString() + "-00";

        //上传性别和年月日
        upLoadSexAndBirthday(mSex, birthday);
    }


    /**
     * 请求修改性别和出生年月
     *
     * @param userSex          性别
     * @param birthday         年月
     */
    private void upLoadSexAndBirthday(final String userSex, String birthday) {
        // The same user id lookup that SkipHeightActivity uses for its upload.
        final long userId = AppPreference.getUserId("user_id");

        OkGo.<String>post(Constant.UPDATE_NAME).tag(this)
                .params("userId", userId)
                .params("userSex", userSex)
                .params("userBirthday", birthday)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        showToast("上传性别和年月");
                        // Does not finish, because this screen waits for FINISH_SKIP_ACTIVITY.
                        mBundle.clear();
                        mBundle.putString("sex", mSex);
                        startActivity(SkipHeightActivity.class, mBundle);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // mSex keeps the chosen gender, so a second press or skip sends it again.
                        showToast("网络异常，请检查网络！");
                    }
                });

    }

    /**
     * Time picker
     *
     * @param year  默认选中的年
     * @param month 默认选中的月
     */
    private TimePickerView initTimePicker(Context context, String year, String month) {
        //设置默认选中的日期
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so "01" becomes 0; the day is fixed at 1.
        selectedDate.set(Integer.valueOf(year), Integer.valueOf(month) - 1, 1);
        //处理日期区间问题
        //startDate表示起始日期,endDate表示终止日期。
        Calendar startDate = Calendar.getInstance();
        // Fixed lower bound of the selectable range; month 0 is the first month in Calendar.
        startDate.set(1960, 0, 23);
        //设置终止时间
        Calendar endDate = Calendar.getInstance();
        //获取当前的年月 字符串
        String currentYearMonthDate = AppPreference.getFormat_CurrentYearMonthDates();
        // Takes the year from the first four characters and the month from the last two of the
        // stored string. With the day set to 1, the range ends at the first of that month.
        String currentYear = currentYearMonthDate.substring(0, 4);
        String currentMonth = currentYearMonthDate.substring(currentYearMonthDate.length() - 2, currentYearMonthDate.length());
        endDate.set(Integer.parseInt(currentYear), Integer.parseInt(currentMonth) - 1, 1);
        // The listener formats the chosen date with getTime and writes it into the view handed to
        // show(), here mTvYearMonthContent.
        return new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                String birthday = getTime(date);
                TextView textView = (TextView) v;
                textView.setText(birthday);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH)
                .setCancelColor(ContextCompat.getColor(context, R.color.text_color_999999))
                .setSubmitColor(ContextCompat.getColor(context, R.color.tab_bg))
                .setTitleBgColor(ContextCompat.getColor(context, R.color.split_line))
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    /**
     * 获取时间的年月
     *
     * @param date 传入的时间
     * @return 各个分隔符拼接好的时间
     */
    private String getTime(Date date) {

        // The "yyyy-MM" pattern matches what onCreate parses and what onClickBottom extends with
        // "-00".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, then drops the event-bus registration made
        // in onCreate.
        OkGo.getInstance().cancelTag(this);
        EventBus.unRegister(this);
    }

    @Override
    public void onEvent(EventData eventData) {
        // FINISH_SKIP_ACTIVITY closes this screen, and every other action is ignored.
        if (eventData.getAction() == EventAction.FINISH_SKIP_ACTIVITY) {
            finish();
        }
    }
}
