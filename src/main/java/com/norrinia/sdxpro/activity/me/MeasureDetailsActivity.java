/*
 * Shows one body measurement record that the list screen passes in. The top bar title is the
 * record's formatted creation time, a sawtooth view shows the health index, and text and row views
 * show each value with its status or range. onCreate reads the MeasureDetailsBean from the intent
 * extras, initTop makes the top bar transparent and wires its clicks, and initData fills the
 * header values before capacity fills the labelled rows. If the extras hold no bean, nothing is
 * filled and the views keep their layout contents.
 */
package com.norrinia.sdxpro.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.bean.MeasureDetailsBean;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.LinearLayoutView;
import com.norrinia.sdxpro.widget.SawtoothView;
import com.norrinia.sdxpro.widget.TopBar;

import java.text.DecimalFormat;

/**
 * 作用:体侧详情数据
 */

public class MeasureDetailsActivity extends BaseActivity {

    @BindView(R.id.measure_details_topBar)
    TopBar mTopBar;
    @BindView(R.id.measure_details_weight)
    TextView mTvWeight;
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
    @BindView(R.id.sawtoothView)
    SawtoothView mSawtoothView;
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

    /**
     * Must match the key MeasureActivity uses when it puts the bean into the bundle.
     */
    private static final String DETAILS_BEAN = "detailsBean";
    /**
     * One-decimal format using the default locale and DecimalFormat's default HALF_EVEN rounding,
     * so 22.25 shows as "22.2". Some locales print a comma instead of a dot.
     */
    private DecimalFormat fnum = new DecimalFormat("##0.0");
    /**
     * Whole-number format, used only for body age; 31.6 shows as "32".
     */
    private DecimalFormat fnumWhole = new DecimalFormat("##0");
    private MeasureDetailsBean mDetailsBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_measure_details);
        // getExtras is null when the activity starts without extras, which leaves mDetailsBean
        // null and skips initData's filling.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDetailsBean = bundle.getParcelable(DETAILS_BEAN);
        }
        initTop();
        initData();
    }

    private void initTop() {
        mTopBar.setBackgroundColor(Color.TRANSPARENT);
        setTopBarOnClickListener(mTopBar);
    }


    private void initData() {
        if (mDetailsBean != null) {
            mTopBar.setBackgroundColor(Color.TRANSPARENT);
            mSawtoothView.changeProgress(mDetailsBean.getHealthIndex());
            setTopBarCenterTitle(mTopBar, AppPreference.getFormatterDates(mDetailsBean.getCreateTime()));
            mTvWeight.setText(fnum.format(mDetailsBean.getWeight()) + "kg");
            mTvWeightStatus.setText("/" + mDetailsBean.getWeightStatus());
            // Water and fat are printed with plain float-to-string, not fnum. Fat already arrives
            // rounded to one decimal by the list screen, so 22.5f shows as "22.5%".
            mTvWater.setText(mDetailsBean.getWater() + "%");
            mTvWaterStatus.setText("/" + mDetailsBean.getWaterStatus());
            mTvFat.setText(mDetailsBean.getFat() + "%");
            mTvFatStatus.setText("/" + mDetailsBean.getFatStatus());
            capacity();
        }
    }

    /**
     * Called only from initData after its null check, since it reads mDetailsBean without
     * checking. Each row gets the title stored in the bean, a formatted value with its unit and
     * its range text. Body type and body age have no range, so their range part is hidden.
     */
    private void capacity() {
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
        // The cast truncates rather than rounds, so 9.8 shows as "9".
        int visfat = (int) mDetailsBean.getVisfat();
        mMeasureDetailsVisfat.setValue( visfat+"");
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
        mMeasureDetailsBodyage.showRang(false);
    }

}
