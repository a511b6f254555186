/*
 * Collects the user's height and weight on a setup screen and uploads them before moving on to
 * MainActivity. onCreate reads the starting texts of the two value views, fills the weight and
 * height lists with initWeightIntData, then builds one picker for each. When a value is confirmed,
 * the picker writes it straight back into the tapped TextView. The bottom button uploads only
 * after both pickers have been opened: it strips the two-character unit from each text and posts
 * the numbers with uploadPersonData. The top bar's right button skips the upload and goes straight
 * to MainActivity.
 */
package com.norrinia.sdxpro.fragment.me;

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
import com.norrinia.sdxpro.MainActivity;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写身高和体重
 */
public class SkipStatureActivity extends ProxyActivity {

    @BindView(R.id.tv_bottom)
    TextView mTvBottom;
    @BindView(R.id.tv_your_stature_content)
    TextView mTvHeightContent;
    @BindView(R.id.tv_your_weight_content)
    TextView mTvWeightContent;

    /**
     * Built in onCreate only after initWeightIntData has filled the lists and indexes they
     * receive.
     */
    private OptionsPickerView mHeightPickerView, mWeightPickerView;

    /**
     * The "sex" extra from the previous screen; it stays null when the intent carries no extras.
     */
    private String mSex;
    /**
     * Set when the matching picker is opened, not when a value is confirmed, so just opening each
     * picker is enough to pass the checks in onClickBottom.
     */
    private boolean mStatureFlag, mWeightFlag;
    @BindView(R.id.skip_stature_top)
    TopBar mTopBar;

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mSex = extras.getString("sex");
        }
        setContentView(R.layout.fragment_skip_stature);

        // Drops the last two characters (the unit) of each shown text and parses the rest, e.g.
        // "170cm" gives 170.0, so the pickers open on the values the layout displays.
        String weightText = mTvWeightContent.getText().toString();
        String weight = weightText.substring(0, weightText.length() - 2);
        String heightText = mTvHeightContent.getText().toString();
        String height = heightText.substring(0, heightText.length() - 2);
        // Must run before the pickers are built, because it fills the lists and sets heightIndex
        // and weightIndex that they receive.
        initWeightIntData(Float.valueOf(weight), Float.valueOf(height));

        initTop();
        mHeightPickerView = initHeightOptionPicker(SkipStatureActivity.this, heightIndex, mListHeight);
        mWeightPickerView = initWeightPickerView(SkipStatureActivity.this, weightIndex, mListWeightInt, mListWeightFloat);
    }

    /**
     * Makes the bar transparent with a back button and a "跳过" text; back only closes this screen,
     * while the right text opens MainActivity without uploading and then closes this screen.
     */
    private void initTop() {
        mTopBar.setBackgroundColor(Color.TRANSPARENT);
        mTopBar.setLeftButtonVisibility(true, R.drawable.personal_profile_back);
        mTopBar.setRightTextVisibility(true, "跳过");
        mTopBar.setRightTitleTextColor(R.color.text_color_999999);

        mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {
                startActivity(MainActivity.class);
                finish();
            }
        });

    }

    /**
     * Wheel contents: whole kilos "30." to "200.", decimals "0kg" to "9kg", and heights "130cm" to
     * "220cm"; joining one entry from each weight list gives a value like "60.5kg".
     */
    private ArrayList<String> mListWeightInt = new ArrayList<>();
    private ArrayList<String> mListWeightFloat = new ArrayList<>();
    private ArrayList<String> mListHeight = new ArrayList<>();
    /**
     * 1-based positions of the starting values in the lists; 0 means the starting value was not
     * found.
     */
    private int weightIndex = 0;
    private int heightIndex = 0;

    /**
     * 初始化 体重整数和小数数值
     *
     * @param weight 体重
     * @param height 身高
     */
    private void initWeightIntData(float weight, float height) {
        // Counts entries as they are added, so each index is 1-based. Weight 60 is the 31st entry,
        // giving weightIndex 31, and the picker subtracts 1 to select list position 30, which is
        // "60.".
        int weightSize = 0;
        int heightSize = 0;
        for (int i = 30; i <= 200; i++) {
            mListWeightInt.add(i + ".");
            weightSize++;
            // Compares an int to a float exactly, so only a whole number from 30 to 200 sets the
            // index; 60.5 or 25 leave weightIndex at 0.
            if (i == weight) {
                weightIndex = weightSize;
            }
        }
        for (int i = 0; i < 10; i++) {
            mListWeightFloat.add(i + "kg");
        }

        // Same counting for height: 170 gives heightIndex 41, and the picker selects list position
        // 40, "170cm".
        for (int i = 130; i <= 220; i++) {
            mListHeight.add(i + "cm");
            heightSize++;
            if (i == height) {
                heightIndex = heightSize;
            }
        }
    }

    @OnClick(R.id.tv_your_stature_content)
    void onClickStatureContent() {
        mStatureFlag = true;
        if (mHeightPickerView != null) {
            mHeightPickerView.show(mTvHeightContent);
        }
    }

    @OnClick(R.id.tv_your_weight_content)
    void onClickWeightContent() {
        mWeightFlag = true;
        if (mWeightPickerView != null) {
            mWeightPickerView.show(mTvWeightContent);
        }
    }

    @OnClick(R.id.tv_bottom)
    void onClickBottom() {
        // Height is checked before weight, so only the first unopened picker is reported.
        if (!mStatureFlag) {
            showToast("请修改您的身高");
        } else if (!mWeightFlag) {
            showToast("请修改您的体重");
        } else {  // 跳转主页
            String weightText = mTvWeightContent.getText().toString();
            String heightText = mTvHeightContent.getText().toString();

            // Cuts the unit: "60.5kg" becomes "60.5" and "170cm" becomes "170", and these strings
            // are what gets posted.
            String weight = weightText.substring(0, weightText.length() - 2);
            String height = heightText.substring(0, heightText.length() - 2);

            // Only the strings "0", "1" and "2" map to a code; any other value leaves sexCode at
            // -1 and mSex as it was.
            int sexCode = -1;
            switch (mSex) {
                case "0":
                    sexCode = 0;
                    break;
                case "1":
                    sexCode = 1;
                    break;
                case "2":
                    sexCode = 2;
                    break;
            }
            switch (sexCode) {
                case 0:
                    mSex = "0";
                    break;
                case 1:
                    mSex = "1";
                    break;
                case 2:
                    mSex = "2";
                    break;
            }

            // Only the user id, weight and height are sent; whether MainActivity opens depends on
            // the request's result.
            uploadPersonData(weight, height);
        }
    }

    /**
     * Builds a single-wheel picker. On confirm, the listener writes the chosen entry into the view
     * passed to show(), here mTvHeightContent. heightIndex is 1-based, so 41 selects position 40.
     */
    public static OptionsPickerView initHeightOptionPicker(Context context, int heightIndex, final List<String> heightList) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            //返回的分别是三个级别的选中位置
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                ((TextView) v).setText(heightList.get(options1));
            }
        })
                .setTitleText("选择身高")
                .setContentTextSize(20)//设置滚轮文字大小
                .setSelectOptions(heightIndex - 1)//默认选中项 起始值为 1
                .setTitleBgColor(ContextCompat.getColor(context, R.color.color_theme))//标题背景颜色
                .setTitleColor(ContextCompat.getColor(context, R.color.text_color_333333))
                .setCancelColor(ContextCompat.getColor(context, R.color.text_color_999999))
                .setSubmitColor(ContextCompat.getColor(context, R.color.tab_bg))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.text_color_333333))
                .isCenterLabel(true)
                .setOutSideCancelable(true)
                .build();
        // The height list is the only wheel, so only options1 is meaningful in the listener.
        pvOptions.setPicker(heightList);//一级选择器
        return pvOptions;
    }

    /**
     * 体重的 数据选择器
     *
     * @param context         上下文环境
     * @param weightIndex     索引值
     * @param weightListInt   体重的整数部分
     * @param weightListFloat 体重的小数部分
     */
    public OptionsPickerView initWeightPickerView(Context context, final int weightIndex, final List<String> weightListInt, final List<String> weightListFloat) {
        // On confirm, the listener joins the chosen whole-kilo and decimal entries, e.g. positions
        // 30 and 5 give "60." + "5kg" = "60.5kg". The picker starts on weightIndex - 1 with
        // decimal 0.
        OptionsPickerView weightPickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String weight = weightListInt.get(options1) + weightListFloat.get(option2);  //单位用kg
                ((TextView) v).setText(weight);
            }
        })
                .setTitleText("选择体重")
                .setSubCalSize(14).setTitleSize(18)
                .setSelectOptions(weightIndex - 1, 0)  //默认选中项
                .setTitleColor(ContextCompat.getColor(context, R.color.text_color_333333))
                .setSubmitColor(ContextCompat.getColor(context, R.color.tab_bg))
                .setCancelColor(ContextCompat.getColor(context, R.color.text_color_999999))
                .setTitleBgColor(ContextCompat.getColor(context, R.color.color_theme))
                .setContentTextSize(18)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.text_color_333333))
                .setLineSpacingMultiplier(2.0F)
                .isCenterLabel(false) //是否只显示中间选中项的 label 文字, false则每项item全部都带有 label。
                .setOutSideCancelable(true)
                .build();
        // setNPicker keeps the two wheels independent, and null as the third list leaves only two
        // wheels.
        weightPickerView.setNPicker(weightListInt, weightListFloat, null);
        return weightPickerView;
    }

    /**
     * Posts the stored user id with the weight and height strings, tagged with this activity so
     * onDestroy can cancel it. On success it shows a toast and opens MainActivity; on failure it
     * shows the response message and stays on this screen.
     */
    private void uploadPersonData(String weight, String height) {
        OkGo.<String>post("http://app-server.example/userApi/updateName")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("userWeight", weight)
                .params("userHeight", height)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        showToast("上传身高和体重成功");
                        startActivity(MainActivity.class);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast(response.message());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any upload still tagged with this activity, so the request started by
        // uploadPersonData does not outlive the screen.
        OkGo.getInstance().cancelTag(this);
    }

}
