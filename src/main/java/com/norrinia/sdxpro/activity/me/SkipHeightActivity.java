/*
 * Collects the user's height and weight with two wheel pickers, posts them to the server, and then
 * moves on to MainActivity. onCreate strips the two-letter unit from the default texts and fills
 * the value lists and 1-based default indices in initWeightIntData. Only after that does it build
 * both pickers from those lists. Tapping a value text opens its picker and sets a flag, and the
 * bottom button refuses to upload until both flags are set. Each picker callback writes the chosen
 * text back into the tapped TextView, and onClickBottom later parses that same text.
 */
package com.norrinia.sdxpro.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.activity.MainActivity;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.StatusBarUtil;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置身高和体重
 */
public class SkipHeightActivity extends BaseActivity {
    @BindView(R.id.tv_bottom)
    TextView mTvBottom;
    @BindView(R.id.skip_stature_top)
    TopBar mTopBar;
    @BindView(R.id.tv_your_stature_content)
    TextView mTvHeightContent;
    @BindView(R.id.tv_your_weight_content)
    TextView mTvWeightContent;
    /**
     * Set when the height picker is opened, not when a value is confirmed; onClickBottom checks
     * this flag and mWeightFlag before uploading.
     */
    private boolean mStatureFlag;
    private boolean mWeightFlag;

    private OptionsPickerView mHeightPickerView, mWeightPickerView;
    /**
     * Integer part of the weight, "30." to "200." (171 entries), which pairs with
     * mListWeightFloat's "0kg" to "9kg" to form texts such as "60.5kg".
     */
    private ArrayList<String> mListWeightInt = new ArrayList<>();
    private ArrayList<String> mListWeightFloat = new ArrayList<>();
    /**
     * Heights "130cm" to "220cm", 91 entries.
     */
    private ArrayList<String> mListHeight = new ArrayList<>();

    /**
     * Read from the "sex" extra and stays null when the intent has no extras.
     */
    private String mSex;
    /**
     * 1-based positions of the default values in mListWeightInt and mListHeight, or 0 when the
     * default is not found; the pickers subtract 1.
     */
    private int weightIndex = 0;
    private int heightIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_skip_stature);
        StatusBarUtil.setStatusBarLightMode(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mSex = extras.getString("sex");
        }
        //默认的体重和身高
        String weightContent = mTvWeightContent.getText().toString();
        // Drops the last two characters (the unit), so "60kg" becomes "60". The layout text must
        // end in a two-letter unit after a number, or Float.valueOf throws.
        String weightNumber = weightContent.substring(0, weightContent.length() - 2);
        String heightContent = mTvHeightContent.getText().toString();
        String heightNumber = heightContent.substring(0, heightContent.length() - 2);
        initWeightIntData(Float.valueOf(weightNumber), Float.valueOf(heightNumber));
        initTop();
        // Both pickers read the lists and indices filled above, so they must be built after
        // initWeightIntData.
        mHeightPickerView = initHeightOptionPicker(SkipHeightActivity.this, heightIndex, mListHeight);
        mWeightPickerView = initWeightPickerView(this, weightIndex, mListWeightInt, mListWeightFloat);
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
                // Back only closes this screen, while the right "跳过" button also opens
                // MainActivity first.
                finish();
            }

            @Override
            public void OnRightButtonClick() {
                //点击直接跳转到主页
                startActivity(MainActivity.class);
                finish();
            }
        });
    }


    //初始化体重和身高
    private void initWeightIntData(float weightNumber, float heightNumber) {
        int heightConIndex = 0;
        int weightConIndex = 0;
        // The counter is incremented before the comparison, so the stored index is 1-based. A
        // default of 60 matches on the 31st pass, giving weightIndex 31 and picker position 30,
        // which is the entry "60.".
        for (int i = 30; i <= 200; i++) {
            mListWeightInt.add(i + ".");
            weightConIndex++;
            // An int is compared with a float here, so a default with a fraction such as 60.5
            // never matches and the index stays 0.
            if (i == weightNumber) {
                weightIndex = weightConIndex;
            }
        }
        // Decimal digit column: "0kg" to "9kg", 10 entries.
        for (int i = 0; i < 10; i++) {
            mListWeightFloat.add(i + "kg");
        }
        for (int i = 130; i <= 220; i++) {
            mListHeight.add(i + "cm");
            heightConIndex++;
            if (i == heightNumber) {
                heightIndex = heightConIndex;
            }
        }
    }


    //点击身高的回调
    @OnClick(R.id.tv_your_stature_content)
    void onClickStatureContent() {
        // The flag is set on opening, so a cancelled picker still counts as changed.
        mStatureFlag = true;
        if (mHeightPickerView != null)
            mHeightPickerView.show(mTvHeightContent);

    }

    // 点击体重的回调
    @OnClick(R.id.tv_your_weight_content)
    void onClickWeightContent() {
        mWeightFlag = true;
        if (mWeightPickerView != null)
            mWeightPickerView.show(mTvWeightContent);

    }


    //点击底部栏按钮的回调
    @OnClick(R.id.tv_bottom)
    void onClickBottom() {
        // Height is checked first, so when neither picker was opened only the height message
        // shows.
        if (!mStatureFlag) {
            showToast("请修改您的身高");
            return;
        }
        if (!mWeightFlag) {
            showToast("请修改您的体重");
            return;
        }
        String weightText = mTvWeightContent.getText().toString();
        String heightText = mTvHeightContent.getText().toString();
        // Strips "kg" and "cm", so "60.5kg" gives "60.5" and "170cm" gives "170".
        String weightNumber = weightText.substring(0, weightText.length() - 2);
        String heightNumber = heightText.substring(0, heightText.length() - 2);
        switch (mSex) {
            case "0":
                mSex = "0";
                break;
            case "1":
                mSex = "1";
                break;
            case "2":
                mSex = "2";
                break;
            default:
                break;
        }
        //上传体重和身高
        uploadPersonData(weightNumber, heightNumber);
    }


    /**
     * 初始化时选择身高Builder
     *
     * @param context  构造上下文
     * @param position 经过改变后的position
     * @param items    item内容
     * @return OptionsPickerView
     */
    public static OptionsPickerView initHeightOptionPicker(Context context,
                                                           int position, List<String> items) {
        // The listener casts the view handed to show() back to a TextView and writes the chosen
        // height into it; only the first level is used. The builder's setSelectOptions(position -
        // 1) turns the 1-based index into a list position, so 170 (index 41) opens at position 40.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                //返回的分别是三个级别的选中位置
                TextView textView = (TextView) view;
                textView.setText(items.get(options1));
            }
        })
                .setTitleText("选择身高")
                .setContentTextSize(20)
                .setSelectOptions(position - 1)
                .setTitleBgColor(ContextCompat.getColor(context, R.color.color_theme))
                .setTitleColor(ContextCompat.getColor(context, R.color.text_color_333333))
                .setCancelColor(ContextCompat.getColor(context, R.color.text_color_999999))
                .setSubmitColor(ContextCompat.getColor(context, R.color.tab_bg))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.text_color_333333))//设置选中项文字颜色
                .isCenterLabel(true)
                .setOutSideCancelable(true).build();//点击外部可取消
        // Single-level list; it is the same list the default index was computed from.
        pvOptions.setPicker(items);
        return pvOptions;
    }


    /**
     * Builds a two-column picker whose integer and decimal columns are independent lists
     * (setNPicker), and the result is their concatenation: "72." + "3kg" = "72.3kg". The
     * weightIndex parameter shadows the field, is 1-based like it, and the decimal column opens at
     * "0kg".
     */
    public OptionsPickerView initWeightPickerView(Context context, int weightIndex, final List<String> weightListInt, final List<String> weightListFloat) {
        OptionsPickerView weightPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View view) {
                //返回的分别是三个级别的选中位置
                String data = weightListInt.get(option1) + weightListFloat.get(option2);
                TextView textView = (TextView) view;
                textView.setText(data);
            }
        })
                .setTitleText("选择体重")
                .setSubCalSize(14)
                .setTitleSize(18)
                .setSelectOptions(weightIndex - 1, 0)
                .setTitleColor(ContextCompat.getColor(context, R.color.text_color_333333))
                .setSubmitColor(ContextCompat.getColor(context, R.color.tab_bg))
                .setCancelColor(ContextCompat.getColor(context, R.color.text_color_999999))
                .setTitleBgColor(ContextCompat.getColor(context, R.color.color_theme))
                .setContentTextSize(18)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.text_color_333333))//设置选中项文字颜色
                .setLineSpacingMultiplier(2.0f)
                .isCenterLabel(false)
                .setOutSideCancelable(true).build();

        weightPickerView.setNPicker(weightListInt, weightListFloat, null);
        return weightPickerView;
    }


    //上传体重和身高
    private void uploadPersonData(String weightNumber, String heightNumber) {
        // Tagged with this activity so onDestroy can cancel it. Success and error both open
        // MainActivity and finish; only the toast differs.
        OkGo.<String>post(Constant.UPDATE_NAME).tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("userWeight", weightNumber)
                .params("userHeight", heightNumber)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        showToast("上传身高和体重成功");
                        startActivity(MainActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast("网络异常，请检查网络！");
                        startActivity(MainActivity.class);
                        finish();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }


}
