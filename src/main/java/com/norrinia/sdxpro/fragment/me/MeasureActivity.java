/*
 * Shows one month of body-measurement records for the user id stored in preferences, and opens a
 * detail screen for a tapped record. On create it reads the month from the date label, builds the
 * month picker and requests that month's records. The string response is parsed into two parallel
 * lists, and mDetailsBeen becomes the adapter's data. Picking another month arrives as an EventBus
 * event with action 6 and starts a new request. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy, so it gets events only between those two calls.
 */
package com.norrinia.sdxpro.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.adapter.MeasureAdapter;
import com.norrinia.sdxpro.bean.MeasureBean;
import com.norrinia.sdxpro.bean.MeasureDetailsBean;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventCallBack;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppLogger;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.DialogUtils;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MeasureActivity extends ProxyActivity implements EventCallBack {


    @BindView(R.id.measure_topBar)
    TopBar mTopBar;
    @BindView(R.id.measure_rl)
    RecyclerView mRecyclerView;
    @BindView(R.id.measure_tv_date)
    TextView mTvDate;
    @BindView(R.id.measure_iv_date)
    ImageView mIvDate;
    /**
     * Summary rows, one per record, with weight already formatted as text; rebuilt on every parse.
     */
    private List<MeasureBean> listBeen;
    private MeasureAdapter mAdapter;
    private TimePickerView mTimePickerView;
    /**
     * Full records in the same order as listBeen; this list is the adapter's data, so an adapter
     * position is also an index into it.
     */
    private List<MeasureDetailsBean> mDetailsBeen;
    /**
     * At least one integer digit and exactly one decimal, e.g. 72.46 becomes "72.5" and 5 becomes
     * "5.0".
     */
    private DecimalFormat fnum = new DecimalFormat("##0.0");
    private String mDate;
    /**
     * One Bundle shared by every item click, so it is cleared before each use.
     */
    Bundle bundle = new Bundle();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_measure);
        EventBus.register(this);
        initTop();
        // The label text is taken as four year digits, one separator character, the month, then
        // one trailing character.
        mDate = mTvDate.getText().toString();
        // For "2017年06月" (length 8), substring(0, 4) gives "2017" and substring(5, 7) gives "06",
        // skipping index 4 and the last character.
        String years = mDate.substring(0, 4);
        String months = mDate.substring(5, mDate.length() - 1);
        mTimePickerView = DialogUtils.initTimePickerPost(this, years, months);
        // "2017年06月" is requested as "2017-06", the form the picker posts with action 6.
        mDate = years + "-" + months;
        initData();
    }

    private void initTop() {
        mTopBar.setTitleText("体测数据");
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
     * The request starts before mAdapter is assigned below, and the success callback calls
     * mAdapter, so this depends on the response arriving after initData has returned.
     */
    private void initData() {
        requestData(mDate);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MeasureAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The empty layout is inflated against the RecyclerView's parent and is shown while the
        // adapter has no items, including after a response with no list.
        mAdapter.setEmptyView(R.layout.item_empty_measure, (ViewGroup) mRecyclerView.getParent());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing first leaves only the tapped record in the shared bundle; the key must
                // match DETAILS_BEAN in MeasureDetailsActivity.
                bundle.clear();
                bundle.putParcelable("detailsBean", mDetailsBeen.get(position));
                startActivity(MeasureDetailsActivity.class, bundle);
            }
        });

    }


    /**
     * Sends a GET with the stored user id, the date as motionId and a fixed pageSize of 10; no
     * page number is sent, and the request is tagged with this activity.
     */
    private void requestData(String date) {
        OkGo.<String>get("https://api.health.example/healthTest/getHealthDataList")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("pageSize", 10)
                .params("motionId", date)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AppLogger.d("requestData", response.body());
                        // Takes the "data" object from the body; parseData reads its "list" array.
                        JSONObject data = JSON.parseObject(response.body())
                                .getJSONObject("data");
                        // parseData builds new lists, so the list object the adapter held before
                        // stays unchanged until setNewData swaps in mDetailsBeen.
                        listBeen = parseData(data);
                        mAdapter.setNewData(mDetailsBeen);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On failure the list keeps its previous data and only the response
                        // message is shown.
                        showToast(response.message());
                    }
                });
    }

    @OnClick(R.id.measure_iv_date)
    void onClickDateDialog() {
        mTimePickerView.show(mTvDate);

    }


    /**
     * Builds both lists from jsonObject's "list" array, one summary bean and one detail bean per
     * element, and returns the summary list; mDetailsBeen is replaced as a side effect.
     */
    private List<MeasureBean> parseData(JSONObject jsonObject) {
        listBeen = new ArrayList<>();
        mDetailsBeen = new ArrayList<>();
        MeasureBean bean;
        String weightText;
        MeasureDetailsBean detailsBean;
        listBeen.clear();
        mDetailsBeen.clear();
        JSONArray array = jsonObject.getJSONArray("list");
        // A missing "list" gives size 0, so both lists come back empty.
        int size = array == null ? 0 : array.size();
        if (array != null) {
            for (int i = 0; i < size; i++) {
                bean = new MeasureBean();
                JSONObject item = array.getJSONObject(i);
                bean.setId(item.getString("id"));
                bean.setCreateTime(item.getLong("createTime"));
                // getFloatValue yields 0 for a missing field, while the getFloat calls for
                // healthIndex, subfat and visfat keep a missing value as null.
                float weight = item.getFloatValue("weight");
                weightText = fnum.format(weight);
                bean.setWeight(weightText);
                listBeen.add(bean);
                detailsBean = new MeasureDetailsBean();
                detailsBean.setCreateTime(item.getLong("createTime"));
                detailsBean.setHealthIndex(item.getFloat("healthIndex"));
                detailsBean.setWeight(item.getFloatValue("weight"));
                detailsBean.setWeightStatus(item.getString("weightStatus"));
                detailsBean.setWater(item.getFloatValue("water"));
                detailsBean.setWaterStatus(item.getString("waterStatus"));
                detailsBean.setFat(item.getFloatValue("fat"));
                detailsBean.setFatStatus(item.getString("fatStatus"));
                // The title fields are fixed labels set here and read back by the detail screen.
                detailsBean.setBodyTypetitle("体型");
                detailsBean.setBodyType(item.getString("bodyType"));
                detailsBean.setBmiTitle("BMI");
                detailsBean.setBmi(item.getFloatValue("bmi"));
                detailsBean.setBmiRange(item.getString("bmiRange"));
                detailsBean.setProteinTitle("蛋白质");
                detailsBean.setProtein(item.getFloatValue("protein"));
                detailsBean.setProteinRange(item.getString("proteinRange"));
                detailsBean.setSkeletalMuscleTitle("骨骼肌率");
                detailsBean.setSkeletalMuscle(item.getFloatValue("skeletalMuscle"));
                detailsBean.setSkeletalMuscleRange(item.getString("skeletalMuscleRange"));
                detailsBean.setSubfatTitle("皮下脂肪率");
                detailsBean.setSubfat(item.getFloat("subfat"));
                detailsBean.setSubfatRange(item.getString("subfatRange"));
                detailsBean.setVisfatTitle("内脏脂肪等级");
                detailsBean.setVisfat(item.getFloat("visfat"));
                detailsBean.setVisfatRange(item.getString("visfatRange"));
                detailsBean.setFatFreeWeightTitle("去脂体重");
                detailsBean.setFatFreeWeight(item.getFloatValue("fatFreeWeight"));
                detailsBean.setFatFreeWeightRange(item.getString("fatFreeWeightRange"));
                detailsBean.setBoneTitle("骨量");
                detailsBean.setBone(item.getFloatValue("bone"));
                detailsBean.setBoneRange(item.getString("boneRange"));
                detailsBean.setBmrTitle("基础代谢");
                detailsBean.setBmr(item.getFloatValue("bmr"));
                detailsBean.setBmrRange(item.getString("bmrRange"));
                detailsBean.setBodyAgeTitle("体年龄");
                detailsBean.setBodyAge(item.getFloatValue("bodyage"));
                mDetailsBeen.add(detailsBean);
            }
        }
        return listBeen;
    }


    @Override
    public boolean translucentStatusBar() {
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The record lists are dropped when the activity is destroyed.
        listBeen = null;
        mDetailsBeen = null;
        EventBus.unRegister(this);
    }

    @Override
    public void onEvent(EventData eventData) {
        if (eventData == null) return;
        // action 6 carries a newly picked date to reload the list for
        if (eventData.getAction() == 6) {
            String date = (String) eventData.getData();
            requestData(date);
        }
    }


}
