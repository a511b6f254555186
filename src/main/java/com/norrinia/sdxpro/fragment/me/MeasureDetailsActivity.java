/*
 * Shows every value of one measurement record that MeasureActivity passes as a Parcelable under
 * the "detailsBean" extra. onCreate reads that bean before initTop and initData run, and initData
 * fills the views from it. Each row takes its title from the bean, a value formatted with one
 * decimal or none, a unit suffix where one applies, and the bean's range text. Body type and body
 * age are shown without a range. If the extra holds no bean, every view keeps its layout content.
 */
package com.norrinia.sdxpro.fragment.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.bean.MeasureDetailsBean;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.LinearLayoutView;
import com.norrinia.sdxpro.widget.SawtoothView;
import com.norrinia.sdxpro.widget.TopBar;

import java.text.DecimalFormat;

public class MeasureDetailsActivity extends ProxyActivity {
    @BindView(R.id.sawtoothView)
    SawtoothView mSawtoothView;
    @BindView(R.id.measure_details_weight)
    TextView mTvWeight;
    @BindView(R.id.measure_details_topBar)
    TopBar mTopBar;

    @BindView(R.id.measure_details_weightStatus)
    TextView mTvWeightStatus;
    @BindView(R.id.measure_details_water)
    TextView mTvWater;
    @BindView(R.id.measure_details_waterStatus)
    TextView mTvWaterStatus;
    @BindView(R.id.measure_details_fat)
    TextView mTvFat;
    @BindView(R.id.measure_details_fatStatus)
    TextView mTvFatStatus;
    @BindView(R.id.measure_details_bodyType)
    LinearLayoutView mMeasureDetailsBodyType;
    @BindView(R.id.measure_details_bmi)
    LinearLayoutView mMeasureDetailsBmi;
    @BindView(R.id.measure_details_protein)
    LinearLayoutView mMeasureDetailsProtein;
    @BindView(R.id.measure_details_skeletalMuscle)
    LinearLayoutView mMeasureDetailsSkeletalMuscle;
    @BindView(R.id.measure_details_subfat)
    LinearLayoutView mMeasureDetailsSubfat;
    @BindView(R.id.measure_details_visfat)
    LinearLayoutView mMeasureDetailsVisfat;
    @BindView(R.id.measure_details_fatFreeWeight)
    LinearLayoutView mMeasureDetailsFatFreeWeight;
    @BindView(R.id.measure_details_bone)
    LinearLayoutView mMeasureDetailsBone;
    @BindView(R.id.measure_details_bmr)
    LinearLayoutView mMeasureDetailsBmr;
    @BindView(R.id.measure_details_bodyage)
    LinearLayoutView mMeasureDetailsBodyage;
    private MeasureDetailsBean mDetailsBean;
    /**
     * Must match the key MeasureActivity uses when it puts the record into the bundle.
     */
    private static final String DETAILS_BEAN = "detailsBean";
    /**
     * One decimal for most values, e.g. a BMI of 21.94 shows as "21.9".
     */
    private DecimalFormat fnum = new DecimalFormat("##0.0");
    /**
     * No decimals; used only for body age, so 27.6 shows as "28".
     */
    private DecimalFormat fnumWhole = new DecimalFormat("##0");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_measure_details);
        // Read before initData, which depends on mDetailsBean being set.
        mDetailsBean = getIntent().getExtras().getParcelable(DETAILS_BEAN);
        initTop();
        initData();
    }


    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    private void initTop() {
        mTopBar.setBackgroundColor(Color.TRANSPARENT);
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
     * Does nothing when no bean arrived; otherwise it fills the top section first and then each
     * labelled row.
     */
    private void initData() {
        if (mDetailsBean != null) {
            mTopBar.setBackgroundColor(Color.TRANSPARENT);
            // The health index sets the progress of the sawtooth gauge.
            mSawtoothView.changeProgress(mDetailsBean.getHealthIndex());
            // The record's createTime, formatted by AppPreference, becomes the screen title.
            mTopBar.setTitleText(AppPreference.getFormatterDates(mDetailsBean.getCreateTime()));
            mTvWeight.setText(fnum.format(mDetailsBean.getWeight()) + "kg");
            mTvWeightStatus.setText("/" + mDetailsBean.getWeightStatus());
            // Water and fat are joined to "%" as raw float text, without the one-decimal format,
            // e.g. 55.3f shows as "55.3%".
            mTvWater.setText(mDetailsBean.getWater() + "%");
            mTvWaterStatus.setText("/" + mDetailsBean.getWaterStatus());
            mTvFat.setText(mDetailsBean.getFat() + "%");
            mTvFatStatus.setText("/" + mDetailsBean.getFatStatus());

            mMeasureDetailsBodyType.setTitle(mDetailsBean.getBodyTypetitle());
            mMeasureDetailsBodyType.setValue(mDetailsBean.getBodyType());
            mMeasureDetailsBodyType.showRang(false);
            mMeasureDetailsBmi.setTitle(mDetailsBean.getBmiTitle());
            mMeasureDetailsBmi.setValue(fnum.format(mDetailsBean.getBmi()));
            mMeasureDetailsBmi.setRang(mDetailsBean.getBmiRange());
            mMeasureDetailsProtein.setTitle(mDetailsBean.getProteinTitle());
            mMeasureDetailsProtein.setValue(fnum.format(mDetailsBean.getProtein()) + "%");
            mMeasureDetailsProtein.setRang(mDetailsBean.getProteinRange());
            mMeasureDetailsSkeletalMuscle.setTitle(mDetailsBean.getSkeletalMuscleTitle());
            mMeasureDetailsSkeletalMuscle.setValue(fnum.format(mDetailsBean.getSkeletalMuscle()) + "%");
            mMeasureDetailsSkeletalMuscle.setRang(mDetailsBean.getSkeletalMuscleRange());
            mMeasureDetailsSubfat.setTitle(mDetailsBean.getSubfatTitle());
            mMeasureDetailsSubfat.setValue(fnum.format(mDetailsBean.getSubfat()) + "%");
            mMeasureDetailsSubfat.setRang(mDetailsBean.getSubfatRange());
            mMeasureDetailsVisfat.setTitle(mDetailsBean.getVisfaTitle());
            // The cast drops the fraction, so 9.8 shows as "9".
            int visfat = (int) mDetailsBean.getVisfat();
            mMeasureDetailsVisfat.setValue(visfat+"");
            mMeasureDetailsVisfat.setRang(mDetailsBean.getVisfatRange());
            mMeasureDetailsFatFreeWeight.setTitle(mDetailsBean.getFatFreeWeightTitle());
            mMeasureDetailsFatFreeWeight.setValue(fnum.format(mDetailsBean.getFatFreeWeight()) + "kg");
            mMeasureDetailsFatFreeWeight.setRang(mDetailsBean.getFatFreeWeightRange());
            mMeasureDetailsBone.setTitle(mDetailsBean.getBoneTitle());
            mMeasureDetailsBone.setValue(fnum.format(mDetailsBean.getBone()) + "kg");
            mMeasureDetailsBone.setRang(mDetailsBean.getBoneRange());
            mMeasureDetailsBmr.setTitle(mDetailsBean.getBmrTitle());
            mMeasureDetailsBmr.setValue(fnum.format(mDetailsBean.getBmr()) + "kcal");
            mMeasureDetailsBmr.setRang(mDetailsBean.getBmrRange());
            mMeasureDetailsBodyage.setTitle(mDetailsBean.getBodyAgeTitle());
            mMeasureDetailsBodyage.setValue(fnumWhole.format(mDetailsBean.getBodyAge()));
            // Body age has no range text, so its range part is hidden, as it is for body type.
            mMeasureDetailsBodyage.showRang(false);
        }
    }


}
