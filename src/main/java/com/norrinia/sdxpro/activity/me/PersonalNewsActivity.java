/*
 * Shows the signed-in user's profile as a seven-row list and lets the user edit it. On create it
 * fetches the user detail, builds the rows, fills the height and weight option lists and their
 * start positions, then creates the three pickers and wires the row clicks. The avatar, nickname
 * and sex rows open other screens, whose results arrive through onEvent and update the matching
 * row in place. Birth month, height and weight are picked here and posted straight to the server,
 * and the row text changes only on success. initDialogData must run before initPersonalNewsData,
 * since the pickers read the lists and indexes it sets.
 */
package com.norrinia.sdxpro.activity.me;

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
import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.adapter.PersonalNewsAdapter;
import com.norrinia.sdxpro.bean.ListBean;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventCallBack;
import com.norrinia.sdxpro.event.EventData;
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
 * 个人信息界面
 */
public class PersonalNewsActivity extends BaseActivity implements EventCallBack{

    /**
     * These three fields are assigned by PersonalNewsActivity_ViewBinding from the ids of the
     * layout set in onCreate.
     */
    @BindView(R.id.personal_news_top)
    TopBar mTopBar;

    @BindView(R.id.personal_news_rl)
    RecyclerView mRecyclerView;

    @BindView(R.id.personal_root)
    LinearLayout mllRoot;

    /**
     * Row models in display order; the notifyItemChanged positions 0, 1 and 3 in onEvent depend on
     * the avatar, nickname and sex rows staying at those indexes.
     */
    private List<ListBean> mData = new ArrayList<>();
    /**
     * Kept as fields so onEvent and the click handler can read and change these rows without
     * searching mData.
     */
    private ListBean mHeadBean, mNameBean, mPhoneBean, mSexBean;
    private OptionsPickerView mHeightPickerView, mWeightPickerView;
    private TimePickerView mTimePickerView;

    /**
     * One-based positions into the picker lists, which the picker builders convert by subtracting
     * one; heightIndex and weightIndex default to 1, the first entry, when the server value is not
     * in range.
     */
    private int heightIndex=1, weightIndex=1, weightFloatIndex=0;

    /**
     * Display strings for the pickers: heights like "170cm", weight whole parts like "65." and
     * tenths like "5kg", so a chosen pair joins to "65.5kg".
     */
    private ArrayList<String> mHeightList = new ArrayList<>();
    private ArrayList<String> mListWeightInt = new ArrayList<>();
    private ArrayList<String> mListWeightFloat = new ArrayList<>();

    /**
     * Shared by every screen launch and cleared before each use, so keys from an earlier launch
     * are not passed along.
     */
    private Bundle mBundle = new Bundle();
    private PersonalNewsAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_personal_news);
        // Paired with the unregister in onDestroy; results from the edit screens arrive in
        // onEvent.
        EventBus.register(this);

        setTopBarCenterTitle(mTopBar, "个人信息");
        //设置返回点击事件
        setTopBarOnClickListener(mTopBar);
        initUserData();
    }

    private void initUserData() {
        // Tagged with the activity, so the cancelTag call in onDestroy drops this request if the
        // screen closes first.
        OkGo.<String>get(Constant.USER_DETAIL)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        JSONObject data = jsonObject.getJSONObject("data");
                        String name = data.getString("name");
                        String mobile = data.getString("mobile");
                        String birthday = data.getString("birthdayStr");
                        String weight = data.getString("weight");
                        String headImg = data.getString("headImg");
                        int height = data.getInteger("height");
                        String sex = data.getString("sex");

                        // A blank nickname falls back to a fixed prefix followed by the stored
                        // user id.
                        if (TextUtils.isEmpty(name)) {
                            name = "游客" + AppPreference.getUserId("user_id");
                        }
                        // A missing birthday defaults to "1991-07"; otherwise the first seven
                        // characters are kept, e.g. "1991-07-15" becomes "1991-07", the yyyy-MM
                        // form that initPersonalNewsData splits.
                        if (TextUtils.isEmpty(birthday)) {
                            birthday = "1991-07";
                        } else {
                            birthday = birthday.substring(0, 7);//截取年月
                        }

                        // Expects exactly one digit after the decimal point: "65.5" gives the
                        // whole part "65" by dropping the last two characters and the tenth "5"
                        // from the last character.
                        String weightInt = weight.substring(0, weight.length() - 2);
                        String weightFloat = weight.substring(weight.length() - 1, weight.length());

                        // Must run before the rows and pickers are built, because it fills the
                        // picker lists and sets the selected indexes.
                        initDialogData(height, Integer.valueOf(weightInt),Integer.valueOf(weightFloat));

                        // The ids 1 to 7 are what the click handler switches on; item type 5 is
                        // used only for the avatar row and 4 for the text rows.
                        mHeadBean = new ListBean.Builder().setItemType(5).setId(1).setText("头像").setImageResUrl(headImg).build();
                        mNameBean = new ListBean.Builder().setItemType(4).setId(2).setText("昵称").setDataText(name).build();
                        mPhoneBean = new ListBean.Builder().setItemType(4).setId(3).setText("手机号码").setDataText(mobile).build();
                        mSexBean = new ListBean.Builder().setItemType(4).setId(4).setText("性别").setDataText(sex).build();
                        ListBean birthBean = new ListBean.Builder().setItemType(4).setId(5).setText("出生年月").setDataText(birthday).build();
                        ListBean heightBean = new ListBean.Builder().setItemType(4).setId(6).setText("身高").setDataText(height + "cm").build();
                        ListBean weightBean = new ListBean.Builder().setItemType(4).setId(7).setText("体重").setDataText(weight + "kg").build();

                        mData.add(mHeadBean);
                        mData.add(mNameBean);
                        mData.add(mPhoneBean);
                        mData.add(mSexBean);
                        mData.add(birthBean);
                        mData.add(heightBean);
                        mData.add(weightBean);

                        LinearLayoutManager manager = new LinearLayoutManager(PersonalNewsActivity.this);
                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setLayoutManager(manager);
                        mRecyclerView.setNestedScrollingEnabled(false);
                        mAdapter = new PersonalNewsAdapter(mData);
                        mRecyclerView.setAdapter(mAdapter);
                        // Called only after mAdapter exists, because it attaches the row click
                        // listener to it.
                        initPersonalNewsData(birthday);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure no rows, adapter or pickers are created, so the list stays
                        // empty.
                        showToast("网络异常，请检查网络！");
                    }
                });
    }

    /**
     * 初始化身高、体重选择器的数据及当前选中位置
     * @param height 身高
     * @param weight 体重整数部分
     * @param weightFloat 体重小数部分
     */
    private void initDialogData(int height, int weight,int weightFloat) {
        int heightCount = 0, weightCount = 0,weightFloatCount=0;
        // heightIndex is 1-based. For 170 the loop sets heightCount to 41, and the picker subtracts
        // one to select list entry 40, "170cm". A height outside 130 to 220 leaves heightIndex at 1,
        // the first entry.
        for (int i = 130; i <= 220; i++) {
            mHeightList.add(i + "cm");
            heightCount++;
            if (i == height) {
                heightIndex = heightCount;
            }
        }

        // The same one-based scheme covers 30 to 200 kg: 65 is the 36th entry, so weightIndex
        // becomes 36 and the picker selects index 35, "65.".
        for (int i = 30; i <= 200; i++) {
            mListWeightInt.add(i + ".");
            weightCount++;
            if (i == weight) {
                weightIndex = weightCount;
            }
        }

        // Tenths 0 to 9: a tenth of 5 gives weightFloatIndex 6, selecting "5kg"; a tenth of 0
        // gives 1, selecting "0kg".
        for (int i = 0; i < 10; i++) {
            mListWeightFloat.add(i + "kg");
            weightFloatCount++;
            if (i == weightFloat) {
                weightFloatIndex = weightFloatCount;
            }
            if (weightFloat==0){
                weightFloatIndex=1;
            }
        }
    }

    private void initPersonalNewsData(String birth) {

        // Each picker is built only when its lists are non-empty; the weight picker needs both
        // columns.
        if (mHeightList.size() != 0) {
            mHeightPickerView = initOptionPicker(this, mHeightList);
        }

        if (mListWeightInt.size() != 0 && mListWeightFloat.size() != 0) {
            mWeightPickerView = initWeightPickerView(this, weightIndex, mListWeightInt, mListWeightFloat);
        }

        // birth is in yyyy-MM form here, so the year is the first four characters and the month is
        // everything after the dash: "1991-07" gives "1991" and "07".
        String year = birth.substring(0, 4);
        String month = birth.substring(5, birth.length());
        mTimePickerView = initTimePickerYearMonth(this,year, month);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the row's id rather than its position; id 3, the phone row, has no
                // case, so tapping it does nothing.
                ListBean bean = mData.get(position);
                int id = bean.getId();
                switch (id) {
                    case 1:
                        // Avatar, nickname and sex open separate screens with the current value;
                        // their changes come back through onEvent.
                        mBundle.clear();
                        mBundle.putString("headPath",mHeadBean.getImageResUrl());
                        startActivity(PersonHeadActivity.class, mBundle);
                        break;

                    case 2:
                        mBundle.clear();
                        mBundle.putString("name",mNameBean.getDataText());
                        startActivity(ModifyNameActivity.class, mBundle);
                        break;

                    case 4:
                        mBundle.clear();
                        mBundle.putString("sex",mSexBean.getDataText());
                        startActivity(ModifySexActivity.class, mBundle);
                        break;

                    case 5://出生年月
                        // The row's item_right view is passed to show, so the selection callback
                        // receives it and can set its text after a successful update.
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

    /**
     * 出生年月选择器
     *
     * @param context
     * @param year
     * @param month
     * @return
     */
    private TimePickerView initTimePickerYearMonth(Context context, String year, String month) {
        // 因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份记得减1
        int y;
        int m;
        Calendar selectedDate = Calendar.getInstance();
        // An empty year falls back to January 1991; otherwise "1991" and "07" select the first of
        // July 1991, which is month index 6.
        if (TextUtils.isEmpty(year)) {
             y=1991;
             m=1;
            selectedDate.set(y, m-1, 1);
        } else {
             y = Integer.valueOf(year);
             m = Integer.valueOf(month);
            selectedDate.set(y, m - 1, 1);
        }

        Calendar startDate = Calendar.getInstance();
        // Lower bound of the selectable range; Calendar months are zero-based, so 0 is January.
        startDate.set(1960, 0, 23);
        Calendar endDate = Calendar.getInstance();
        // The upper bound comes from the stored current year-month string: its first four
        // characters are taken as the year and its last two as the month, and the first of that
        // month is the latest selectable point.
        String currentYearMonthDates = AppPreference.getFormat_CurrentYearMonthDates();
        String currentYear = currentYearMonthDates.substring(0, 4);//截取字符串
        String currentMonth = currentYearMonthDates.substring(currentYearMonthDates.length() - 2, currentYearMonthDates.length());

        endDate.set(Integer.parseInt(currentYear), Integer.parseInt(currentMonth) - 1, 1);


        // On confirm, the chosen month is formatted as yyyy-MM and sent with "-01" appended, e.g.
        // "1991-07-01"; the row shows "1991-07" only after the server replies successfully.
        return new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //修改为后台接受的时间格式yyyy-MM-dd
               final String birthday = getTime(date);
                // This is the same update endpoint the height and weight pickers post to, each
                // with a different parameter name.
                OkGo.<String>post(Constant.UPDATE_NAME)
                        .tag(this)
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
                                showToast("修改年月失败");
                            }
                        });
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH)//显示类型
                .setCancelColor(ContextCompat.getColor(context, R.color.text_color_999999))//取消按钮文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.tab_bg))// 确定按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(context, R.color.split_line))//标题背景颜色
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)// 设置选择器显示的时间
                .setRangDate(startDate, endDate)// 设置时间的限制范围,,设置起始和结束时间
                .build();
    }

    /**
     * 身高选择器
     *
     * @param context
     * @param heightList
     * @return （选项选择器）
     */
    private OptionsPickerView initOptionPicker(Context context, final List<String> heightList) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                final String height = heightList.get(options1);
                // Strips the two-character unit, so picking "170cm" posts "170".
                String heightNumber = height.substring(0, height.length() - 2);
                //修改身高的请求
                OkGo.<String>post(Constant.UPDATE_NAME)
                        .tag(this)
                        .params("userId",AppPreference.getUserId("user_id"))
                        .params("userHeight", heightNumber)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                ((TextView) v).setText(height);
                                showToast("修改身高成功");
                            }

                            @Override
                            public void onError(Response<String> response) {
                                showToast("修改身高失败");
                            }
                        });
            }
        })

                .setTitleText("选择身高")
                .setContentTextSize(20)
                .setSelectOptions(heightIndex-1)
                .setTitleBgColor(ContextCompat.getColor(context, R.color.color_theme))
                .setTitleColor(ContextCompat.getColor(context, R.color.text_color_333333))
                .setCancelColor(ContextCompat.getColor(context, R.color.text_color_999999))
                .setSubmitColor(ContextCompat.getColor(context, R.color.tab_bg))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.text_color_333333))
                .isCenterLabel(true)
                .setOutSideCancelable(true)
                .build();

        // Sets the single column of heights; the initial selection heightIndex - 1 was already
        // given to the builder.
        pvOptions.setPicker(heightList);//添加数据
        return pvOptions;
    }

    /**
     * 体重选择器
     * 一级列表数据：listWeightInt（整数部分）
     * 二级列表数据：listWeightFloat（小数部分）
     * 三级列表数据为null
     */
    private OptionsPickerView initWeightPickerView(Context context, int weightIndex, final List<String> listWeightInt, final List<String> listWeightFloat) {
        OptionsPickerView weightPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Joins the two columns: "65." and "5kg" make "65.5kg", and dropping the
                // two-character unit gives "65.5" for the request.
                final String weight = listWeightInt.get(options1) + listWeightFloat.get(option2);
                String weightNumber = weight.substring(0, weight.length() - 2);
                OkGo.<String>post(Constant.UPDATE_NAME)
                        .tag(this)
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
                                showToast("修改体重失败");
                            }
                        });
            }
        })
                .setTitleText("选择体重")
                .setSubCalSize(14)
                .setTitleSize(18)
                .setSelectOptions(weightIndex - 1, weightFloatIndex-1)
                .setTitleColor(ContextCompat.getColor(context, R.color.text_color_333333))
                .setSubmitColor(ContextCompat.getColor(context, R.color.tab_bg))
                .setCancelColor(ContextCompat.getColor(context, R.color.text_color_999999))
                .setTitleBgColor(ContextCompat.getColor(context, R.color.color_theme))
                .setContentTextSize(18)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.text_color_333333))
                .setLineSpacingMultiplier(2)
                .isCenterLabel(false)
                .setOutSideCancelable(true)
                .build();

        // Two columns with no third level; the lists are not linked, so every whole part pairs
        // with every tenth.
        weightPickerView.setNPicker(listWeightInt, listWeightFloat, null);
        return weightPickerView;
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Only the year and month are kept, matching the birth row text; the day is appended
        // separately when posting.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * 接收修改昵称、性别、头像事件
     * @param eventData
     */
    @Override
    public void onEvent(EventData eventData) {
        // Each event carries the new value as a String; the matching bean is updated and only its
        // row is redrawn, at the fixed index it was added at in initUserData.
        int action = eventData.getAction();
        switch (action) {
            case EventAction.USER_NAME:
                String name = (String)eventData.getData();
                mNameBean.setDataText(name);
                mAdapter.notifyItemChanged(1);
                break;

            case EventAction.SEX_RESULT_DATA:
                String sex = (String)eventData.getData();
                mSexBean.setDataText(sex);
                mAdapter.notifyItemChanged(3);
                break;

            case EventAction.HEAD_PATH:
                String headPath = (String)eventData.getData();
                mHeadBean.setImageResUrl(headPath);
                mAdapter.notifyItemChanged(0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.unRegister(this);

        // Cancels requests tagged with this activity, such as the user-detail fetch.
        OkGo.getInstance().cancelTag(this);

        // Clears and drops the row list; the picker lists are cleared the same way below.
        mData.clear();
        mData=null;

        // A picker is null when the user-detail request never succeeded, hence each null check.
        if (mTimePickerView != null) {
            mTimePickerView.dismiss();
        }

        if (mHeightPickerView != null) {
            mHeightPickerView.dismiss();
        }

        if (mWeightPickerView != null) {
            mWeightPickerView.dismiss();
        }

        mHeightList.clear();
        mHeightList = null;

        mListWeightInt.clear();
        mListWeightInt=null;

        mListWeightFloat.clear();
        mListWeightFloat=null;

    }
}
