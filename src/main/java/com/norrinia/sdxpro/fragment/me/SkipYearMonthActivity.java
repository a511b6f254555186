/*
 * Asks for gender and birth year-month on a setup screen, uploads them, then passes the gender on
 * to SkipStatureActivity. onCreate reads the year-month text the layout shows and builds a
 * year-month picker that starts there. The picker's range runs from 1960-01-23 to the current
 * month read from AppPreference. The gender views set mSex, the picker writes "yyyy-MM" back into
 * its text view, and the bottom button uploads only after a gender is chosen and the picker has
 * been opened. Both the upload's success path and the top bar's right button start
 * SkipStatureActivity with mSex as the "sex" extra.
 */
package com.norrinia.sdxpro.fragment.me;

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
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择性别和年月
 */
public class SkipYearMonthActivity extends ProxyActivity {

    @BindView(R.id.skip_tv_man)
    TextView mTvMan;
    @BindView(R.id.skip_tv_girl)
    TextView mTvGirl;
    @BindView(R.id.tv_year_month_content)
    TextView mTvYearMonthContent;
    @BindView(R.id.skip_year_month_tv_bottom)
    TextView mTvBottom;

    /**
     * Built in onCreate; onClickYearMonth uses it without a null check, so it must exist before
     * the first click.
     */
    private TimePickerView mYearMonthPickerView;
    /**
     * Empty until a gender is picked. It becomes "1" for skip_tv_man and "2" for skip_tv_girl, and
     * keeps that choice after a failed upload. The value is forwarded to SkipStatureActivity as the
     * "sex" extra.
     */
    private String mSex = "";
    /**
     * Set when the picker is opened, not when a date is confirmed.
     */
    private boolean mYearMonthFlag;
    @BindView(R.id.skip_year_month_top)
    TopBar mTopBar;
    /**
     * Reused for each navigation and cleared before "sex" is put, so it carries only that one key.
     */
    Bundle mBundle=new Bundle();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_skip_year_month);

        initTop();

        // Expects the shown text as "yyyy-MM": characters 0-3 are the year and everything from
        // index 5 is the month, so "1990-06" gives "1990" and "06".
        String birthday = mTvYearMonthContent.getText().toString();
        String year = birthday.substring(0, 4);
        String month = birthday.substring(5, birthday.length());
        mYearMonthPickerView = initTimePicker(SkipYearMonthActivity.this, year, month);
    }

    private void initTop() {
        mTopBar.setBackgroundColor(Color.TRANSPARENT);
        mTopBar.setLeftButtonVisibility(true, R.drawable.personal_profile_back);
        mTopBar.setRightTextVisibility(true,"跳过");
        mTopBar.setRightTitleTextColor(R.color.text_color_999999);

        mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {
                // Skipping carries the current gender, or the empty string if none was chosen, and
                // leaves this activity open.
                mBundle.clear();
                mBundle.putString("sex", mSex);
                startActivity(SkipStatureActivity.class,mBundle);
            }
        });
    }

    @OnClick(R.id.tv_year_month_content)
    void onClickYearMonth() {
        mYearMonthPickerView.show(mTvYearMonthContent);
        mYearMonthFlag = true;
    }

    @OnClick(R.id.skip_tv_man)
    void onClickMan() {
        // Selecting one gender view deselects the other, so exactly one is shown as chosen after
        // the first tap.
        mTvMan.setSelected(true);
        mTvMan.setPressed(true);
        mTvGirl.setSelected(false);
        mTvGirl.setPressed(false);
        mSex = "1";
    }

    @OnClick(R.id.skip_tv_girl)
    void onClickGirl() {
        mTvGirl.setSelected(true);
        mTvGirl.setPressed(true);
        mTvMan.setSelected(false);
        mTvMan.setPressed(false);
        mSex = "2";
    }

    @OnClick(R.id.skip_year_month_tv_bottom)
    void onClickBottom() {
        // Gender is checked first; the date check runs only once a gender is set.
        if (TextUtils.isEmpty(mSex)) {
            showToast("请选择您的性别");
        } else {
            if (!mYearMonthFlag) {
                showToast("请修改您的出生年月");
            } else {
                String birthday = mTvYearMonthContent.getText().toString();
                // Appends "-00" as the day, so "1990-06" is sent as "1990-06-00".
                upLoadSexAndBirthday(mSex, birthday + "-00");
            }
        }
    }

    /**
     * Posts the stored user id, the gender and the birthday, tagged with this activity so
     * onDestroy can cancel the request.
     */
    private void upLoadSexAndBirthday(String sex, String birthday) {
        // 上传成功后跳转填写身高和体重
        long userId = AppPreference.getUserId("user_id");
        OkGo.<String>post("http://app-server.example/userApi/updateName")
                .tag(this)
                .params("userId", userId)
                .params("userSex", sex)
                .params("userBirthday", birthday)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        showToast("上传性别和年月");
                        mBundle.clear();
                        mBundle.putString("sex", mSex);
                        startActivity(SkipStatureActivity.class,mBundle);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // mSex keeps the user's choice, so a retry or skip sends the gender still shown.
                        showToast(response.message());
                    }
                });
    }


    /**
     * Builds a year-month-only picker. The start selection is day 1 of the given month (Calendar
     * months are 0-based, so "06" becomes 5), the earliest date is 1960-01-23, and the latest is
     * day 1 of the current month.
     */
    private TimePickerView initTimePicker(Context context, String year, String month) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(Integer.valueOf(year), Integer.valueOf(month) - 1, 1);

        Calendar startDate = Calendar.getInstance();
        startDate.set(1960, 0, 23);
        Calendar endDate = Calendar.getInstance();

        // Reads the current year and month from a preference string, taking its first four
        // characters as the year and its last two as the month.
        String formatCurrentYearMonthDates = AppPreference.getFormat_CurrentYearMonthDates();
        String formatCurrentYear = formatCurrentYearMonthDates.substring(0, 4);
        String formatCurrentMonth = formatCurrentYearMonthDates.substring(formatCurrentYearMonthDates.length() - 2, formatCurrentYearMonthDates.length());

        int currentYear = Integer.parseInt(formatCurrentYear);
        int currentMonth = Integer.parseInt(formatCurrentMonth);

        // The end bound is day 1 of that month, with 1 subtracted because Calendar months are
        // 0-based.
        endDate.set(currentYear, (currentMonth - 1), 1);

        //时间选择器
        return new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                ((TextView) v).setText(getTime(date));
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
     * Formats a confirmed date as "yyyy-MM", the same shape onCreate parses and onClickBottom
     * extends with "-00".
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending update request tagged in upLoadSexAndBirthday.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
