/*
 * Shows the profile of the user whose id is stored in AppPreference as a seven-row list and lets
 * the user edit it. onCreate registers for events and starts initUserData. That request's success
 * callback parses the profile, fills the picker option lists through initDialogData, builds the
 * rows and adapter, and only then calls initPersonalNewsData to build the birthday, height and
 * weight pickers and the row click handler. A picker choice is sent to the server and written into
 * the tapped row's right-hand view on success. Name, sex and avatar edits made in other screens
 * come back through onEvent, which patches rows at fixed positions.
 */
package com.norrinia.sdxpro.fragment.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.adapter.PersonalNewsAdapter;
import com.norrinia.sdxpro.bean.ListBean;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventCallBack;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppLogger;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 个人信息类
 */

public class PersonalNewsActivity extends ProxyActivity implements
        EventCallBack {

    @BindView(R.id.personal_news_top)
    TopBar mTopBar;

    @BindView(R.id.personal_news_rl)
    RecyclerView mRecyclerView;

    @BindView(R.id.personal_root)
    LinearLayout mllRoot;

    /**
     * Rows in display order: avatar, nickname, phone, sex, birthday, height and weight; onEvent
     * relies on this order when it refreshes positions 0, 1 and 3.
     */
    private List<ListBean> mData = new ArrayList<>();
    private PersonalNewsAdapter mAdapter;
    private TimePickerView mTimePickerView;
    private OptionsPickerView mHeightPickerView, mWeightPickerView;
    /**
     * 1-based positions set by initDialogData; the pickers subtract 1 before preselecting, so a
     * value of 0 means the stored value was not found in its list.
     */
    private int heightIndex = 0;
    private int weightIndex = 0;
    private int weightFloatIndex = 0;
    /**
     * Picker option labels such as "175cm", "65." and "5kg"; the select callbacks cut the last two
     * characters off a choice to get the number sent to the server.
     */
    private ArrayList<String> mHeightList = new ArrayList<>();
    private ArrayList<String> mListWeightInt = new ArrayList<>();
    private ArrayList<String> mListWeightFloat = new ArrayList<>();
    /**
     * Kept as fields because the click handler and onEvent read or change these rows after the
     * list is built.
     */
    private ListBean mHeadBean, mNameBean, mPhoneBean, mSexBean;
    /**
     * Shared by every launch from the list; each click case clears it before adding its extras, so
     * no extras leak from one screen to the next.
     */
    private Bundle mBundle = new Bundle();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_personal_news);
        // Registered before any data loads so changes made in the edit screens reach onEvent;
        // onDestroy unregisters.
        EventBus.register(this);
        initTopBar();
        // The list, adapter, pickers and click handler exist only after this request succeeds;
        // until then the list is empty.
        initUserData();
    }

    /**
     * Needs mTopBar already bound; the left button closes the screen and the right button does
     * nothing.
     */
    private void initTopBar() {
        mTopBar.setTitleText("个人信息");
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

    private void initUserData() {
        // Tagged with this activity so the cancelTag call in onDestroy stops it if the screen
        // closes first.
        OkGo.<String>get("http://fitness.example/userApi/userDetail")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AppLogger.json("PersonalNewsActivity", response.body());

                        // All parsing and view setup happen inside this callback, so nothing
                        // appears until the response arrives.
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        JSONObject data = jsonObject.getJSONObject("data");
                        String name = data.getString("name");
                        String mobile = data.getString("mobile");
                        String birthdayStr = data.getString("birthdayStr");
                        String weight = data.getString("weight");
                        String headImg = data.getString("headImg");
                        int height = data.getInteger("height");
                        String sex = data.getString("sex");

                        // Keeps only the "yyyy-MM" prefix, e.g. "1990-05-12" becomes "1990-05"; an
                        // empty birthday leaves an empty label and makes the time picker open on
                        // its default date.
                        String yearMonth = "";
                        if (TextUtils.isEmpty(birthdayStr)) {

                        } else {
                            yearMonth = birthdayStr.substring(0, 7);
                        }


                        // Splits the weight around one trailing decimal digit: "65.5" gives "65"
                        // (all but the last two characters) and "5" (the last character); any
                        // other shape fails in Integer.valueOf below.
                        String weightInt = weight.substring(0, weight.length() - 2);
                        String weightFloat = weight.substring(weight.length() - 1, weight.length());

                        // Must run before initPersonalNewsData, which builds the pickers from
                        // these lists and the indices set here.
                        initDialogData(height, Integer.valueOf(weightInt), Integer.valueOf(weightFloat));
                        // Ids 1 to 7 are what the click handler switches on; item type 5 marks the
                        // avatar row and 4 the text rows.
                        mHeadBean = new ListBean.Builder()
                                .setItemType(5)
                                .setId(1)
                                .setText("头像")
                                .setImageResUrl("http://fitness.example/" + headImg)
                                .build();
                        mNameBean = new ListBean.Builder()
                                .setItemType(4)
                                .setId(2)
                                .setText("昵称")
                                .setDataText(name)
                                .build();

                        mPhoneBean = new ListBean.Builder()
                                .setItemType(4)
                                .setId(3)
                                .setText("手机号码")
                                .setDataText(mobile)
                                .build();
                        mSexBean = new ListBean.Builder()
                                .setItemType(4)
                                .setId(4)
                                .setText("性别")
                                .setDataText(sex)
                                .build();

                        ListBean birthBean = new ListBean.Builder()
                                .setItemType(4)
                                .setId(5)
                                .setText("出生年月")
                                .setDataText(yearMonth)
                                .build();
                        ListBean heightBean = new ListBean.Builder()
                                .setItemType(4)
                                .setId(6)
                                .setText("身高")
                                .setDataText(height + "cm")
                                .build();
                        ListBean weightBean = new ListBean.Builder()
                                .setItemType(4)
                                .setId(7)
                                .setText("体重")
                                .setDataText(weight + "kg")
                                .build();

                        // This order fixes adapter positions; the notifyItemChanged positions 0, 1
                        // and 3 in onEvent depend on it.
                        mData.add(mHeadBean);
                        mData.add(mNameBean);
                        mData.add(mPhoneBean);
                        mData.add(mSexBean);
                        mData.add(birthBean);
                        mData.add(heightBean);
                        mData.add(weightBean);

                        // The layout manager and adapter are attached only here, so a failed
                        // request leaves the list without an adapter.
                        LinearLayoutManager manager = new LinearLayoutManager(PersonalNewsActivity.this);
                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setLayoutManager(manager);
                        mRecyclerView.setNestedScrollingEnabled(false);
                        mAdapter = new PersonalNewsAdapter(mData);
                        mRecyclerView.setAdapter(mAdapter);

                        // Called after mAdapter exists, because it attaches the click listener to
                        // that adapter.
                        initPersonalNewsData(yearMonth);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On failure, only a toast with the response message appears; no rows or
                        // pickers are built.
                        showToast(response.message());
                    }
                });
    }

    /**
     * 初始化数据
     */
    private void initDialogData(int height, int weight, int weightFloat) {
        // Each counter is incremented before the comparison, so each index is 1-based: height 175
        // is the 46th entry counting from 130, giving heightIndex 46 and picker position 45;
        // weight 65 gives weightIndex 36. A value outside the range leaves that index unchanged.
        int heightCount = 0, weightCount = 0, weightFloatCount = 0;
        // Heights from 130 to 220 cm, 91 entries.
        for (int i = 130; i <= 220; i++) {
            mHeightList.add(i + "cm");
            heightCount = heightCount + 1;
            if (i == height) {
                heightIndex = heightCount;
            }
        }
        // Whole kilograms from 30 to 200; each label ends in "." so that joining it with a tenths
        // label gives text such as "65.5kg".
        for (int i = 30; i <= 200; i++) {
            mListWeightInt.add(i + ".");
            weightCount = weightCount + 1;
            if (i == weight) {
                weightIndex = weightCount;
            }
        }
        // Tenths 0 to 9, each carrying the "kg" unit.
        for (int i = 0; i < 10; i++) {
            mListWeightFloat.add(i + "kg");
            weightFloatCount = weightFloatCount + 1;
            if (i == weightFloat) {
                weightFloatIndex = weightFloatCount;
            }
            if (weightFloat == 0)
                weightFloatIndex = 1;
        }
    }


    private void initPersonalNewsData(String birthdayString) {

        // Builds each picker only if its lists have entries.
        if (mHeightList.size() != 0) {
            mHeightPickerView = initOptionPicker(this, mHeightList);
        }

        if (mListWeightInt.size() != 0 && mListWeightFloat.size() != 0) {
            mWeightPickerView = initWeightPickerView(this, weightIndex, mListWeightInt, mListWeightFloat);
        }

        // birthdayString is "yyyy-MM": "1990-05" yields year "1990" and month "05"; an empty
        // string leaves both empty, which makes the time picker use its default date.
        String year = "";
        String month = "";
        if (TextUtils.isEmpty(birthdayString)) {
            year = "";
        } else {
            year = birthdayString.substring(0, 4);
            month = birthdayString.substring(5, birthdayString.length());
        }
        mTimePickerView = initTimePickerYearMonth(this, year, month);

        // Dispatches on the row's id, not its position; id 3 (phone) has no case, so tapping it
        // does nothing.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ListBean listBean = mData.get(position);
                switch (listBean.getId()) {
                    case 1:

                        // The avatar screen receives the current avatar URL and nickname.
                        mBundle.clear();
                        mBundle.putString("headPath", mHeadBean.getImageResUrl());
                        mBundle.putString("name", mNameBean.getDataText());
                        startActivity(PersonHeadActivity.class, mBundle);
                        break;
                    case 2:

                        // The nickname and sex screens both receive the current name and sex.
                        mBundle.clear();
                        mBundle.putString("name", mNameBean.getDataText());
                        mBundle.putString("sex", mSexBean.getDataText());
                        startActivity(ModifyNameActivity.class, mBundle);
                        break;
                    case 4:

                        mBundle.clear();
                        mBundle.putString("sex", mSexBean.getDataText());
                        mBundle.putString("name", mNameBean.getDataText());
                        startActivity(ModifySexActivity.class, mBundle);
                        break;
                    case 5:

                        // Each picker gets the row's item_right view; its select callback receives
                        // that view as v and writes the new value into it after the server accepts
                        // the change.
                        mTimePickerView.show(view.findViewById(R.id.item_right));
                        break;
                    case 6:

                        mHeightPickerView.show(view.findViewById(R.id.item_right));
                        break;
                    case 7:

                        mWeightPickerView.show(view.findViewById(R.id.item_right));
                        break;
                }
            }
        });
    }

    private TimePickerView initTimePickerYearMonth(Context context, String year, String month) {

        // Calendar months are 0-based, so 00 is January; with no stored year the picker opens on
        // 1991-01-01.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        if (TextUtils.isEmpty(year)) {
            selectedDate.set(1991, 00, 01);
        } else {
            int years = Integer.valueOf(year);
            int months = Integer.valueOf(month);
            // Converts the 1-based month text to Calendar's 0-based month: "05" becomes 4, which
            // is May.
            int calendarMonth = months - 1;
            AppLogger.d("initTimePickerYearMonth", years + "-" + calendarMonth);
            selectedDate.set(years, calendarMonth,1);// 设置初始化系统时间
        }

        Calendar startDate = Calendar.getInstance();
        // The earliest selectable date is 1960-01-23.
        startDate.set(1960, 00, 23);//设置开始时间

        Calendar endDate = Calendar.getInstance();
        // Takes the first four characters of the AppPreference string as the year and the last two
        // as the month, and ends the range on the first day of that month.
        String currentYearMonth = AppPreference.getFormat_CurrentYearMonthDates();
        String currentYear = currentYearMonth.substring(0, 4);
        String currentMonth = currentYearMonth.substring(currentYearMonth.length() - 2, currentYearMonth.length());

        endDate.set(Integer.parseInt(currentYear), Integer.parseInt(currentMonth) - 1, 1);//结束日期

        return new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // Formats the choice as "yyyy-MM" and sends it with "-01" appended, so the server
                // gets a full date such as "1990-05-01" while the row shows only "1990-05".
                String birthday = getTime(date);

                // Birthday, height and weight changes all go to this same updateName endpoint;
                // only the parameter sent differs.
                OkGo.<String>get("http://fitness.example/userApi/updateName")
                        .tag(PersonalNewsActivity.this)
                        .params("userId", AppPreference.getUserId("user_id"))
                        .params("userBirthday", birthday+"-01")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                showToast("修改年月成功");
                                ((TextView) v).setText(birthday);
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                showToast("修改年月失败");
                            }
                        });

            }
        }).setType(TimePickerView.Type.YEAR_MONTH)//年月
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


    private OptionsPickerView initOptionPicker(Context context, List<String> heightList) {
        // The builder preselects heightIndex - 1, turning the 1-based index from initDialogData
        // into a list position, so initDialogData must have run before this picker is built.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes heightList directly; dropping the "cm" suffix turns "175cm"
                // into "175" for the request.
                final String height = heightList.get(options1);

                AppLogger.d("initOptionPicker", height);
                String heightNumber = height.substring(0, height.length() - 2);
                AppLogger.d("initOptionPicker", heightNumber);

                OkGo.<String>get("http://fitness.example/userApi/updateName")
                        .tag(PersonalNewsActivity.this)
                        .params("userId", AppPreference.getUserId("user_id"))
                        .params("userHeight", heightNumber)
                        .execute(new StringCallback() {
                            // The row text changes only when the update succeeds, so a failed
                            // request leaves the old value shown.
                            @Override
                            public void onSuccess(Response<String> response) {

                                ((TextView) v).setText(height);
                                showToast("修改身高成功");
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                showToast("修改身高失败");
                            }
                        });
            }
        }).setTitleText("选择身高")
                .setContentTextSize(20)
                .setSelectOptions(heightIndex - 1)
                .setTitleBgColor(ContextCompat.getColor(context, R.color.color_theme))
                .setTitleColor(ContextCompat.getColor(context, R.color.text_color_333333))
                .setCancelColor(ContextCompat.getColor(context, R.color.text_color_999999))
                .setSubmitColor(ContextCompat.getColor(context, R.color.tab_bg))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.text_color_333333))
                .isCenterLabel(true)
                .setOutSideCancelable(true)//取消点击外部
                .build();

        // Attaches the single-wheel data after the picker is built.
        pvOptions.setPicker(heightList);//添加数据源

        return pvOptions;
    }


    private OptionsPickerView initWeightPickerView(Context context, int weightIndex, List<String> listWeightInt, List<String> listWeightFloat) {

        // Preselects the parameter weightIndex - 1 and the field weightFloatIndex - 1; both are
        // 1-based positions from initDialogData.
        AppLogger.d("onOptionsSelect", "weightIndex:" + weightIndex + "---weightFloatIndex:" + weightFloatIndex);
        OptionsPickerView weightPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {


            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                final String weight = listWeightInt.get(options1) + listWeightFloat.get(option2);
                // Joining "65." and "5kg" gives "65.5kg"; cutting the last two characters leaves
                // "65.5" as the userWeight value.
                AppLogger.d("onOptionsSelect", weight);
                String weightNumber = weight.substring(0, weight.length() - 2);
                AppLogger.d("onOptionsSelect", weightNumber);

                OkGo.<String>get("http://fitness.example/userApi/updateName")
                        .tag(PersonalNewsActivity.this)
                        .params("userId", AppPreference.getUserId("user_id"))
                        .params("userWeight", weightNumber)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                                ((TextView) v).setText(weight);
                                showToast("修改体重成功");
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                showToast("修改体重失败");
                            }
                        });

            }
        })
                .setTitleText("选择体重")
                .setSubCalSize(14)
                .setTitleSize(18)
                .setSelectOptions(weightIndex - 1, weightFloatIndex - 1)//设置默认选中项
                .setTitleColor(ContextCompat.getColor(context, R.color.text_color_333333))
                .setSubmitColor(ContextCompat.getColor(context, R.color.tab_bg))
                .setCancelColor(ContextCompat.getColor(context, R.color.text_color_999999))
                .setTitleBgColor(ContextCompat.getColor(context, R.color.color_theme))
                .setContentTextSize(18)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.text_color_333333))
                .setLineSpacingMultiplier(2.0f)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideCancelable(true)//取消点击外部
                .build();


        // Two independent wheels, whole kilograms and tenths; the null third list leaves out a
        // third wheel.
        weightPickerView.setNPicker(listWeightInt, listWeightFloat, null);

        return weightPickerView;
    }

    private String getTime(Date date) {
        // Uses the default locale and time zone; a date in May 1990 gives "1990-05".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    @Override
    public void onEvent(EventData eventData) {
        // Handles updates posted by the edit screens; each handled action carries a String, and
        // positions 0, 1 and 3 match the avatar, nickname and sex rows in mData. Other actions are
        // ignored.
        int action = eventData.getAction();
        switch (action) {
            case EventAction.HEAD_PATH:

                String headPath = (String) eventData.getData();
                mHeadBean.setImageResUrl(headPath);
                mAdapter.notifyItemChanged(0);
                break;
            case EventAction.USER_NAME:

                String name = (String) eventData.getData();
                mNameBean.setDataText(name);
                mAdapter.notifyItemChanged(1);
                break;
            case EventAction.SEX_RESULT_DATA:

                String sex = (String) eventData.getData();
                mSexBean.setDataText(sex);
                mAdapter.notifyItemChanged(3);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unRegister(this);
        // Cancels every request tagged with this activity, including picker updates, before their
        // callbacks can touch the lists cleared below.
        OkGo.getInstance().cancelTag(this);

        mData.clear();
        mData = null;

        // Dismisses any picker that may still be open as the activity ends.
        if (mTimePickerView != null) mTimePickerView.dismiss();
        if (mHeightPickerView != null) mHeightPickerView.dismiss();
        if (mWeightPickerView != null) mWeightPickerView.dismiss();

        mHeightList.clear();
        mHeightList = null;
        mListWeightInt.clear();
        mListWeightInt = null;
        mListWeightFloat.clear();
        mListWeightFloat = null;
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
