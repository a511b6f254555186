/*
 * Shows the user's body measurement records as a paged list with pull-to-refresh and load-more,
 * and opens a detail screen when a row is tapped. onCreate sets the fat rounding mode and calls
 * initData, which sets up the RecyclerView, the adapter, the refresh listener and the load-more
 * listener, then starts the first refresh. requestRefreshData and requestLoadMoreData both GET the
 * same list endpoint with the stored user id, pageNumber and pageSize, and both pass the body to
 * setData. setData advances pageNumber, turns each item into a MeasureDetailsBean through
 * parseData, and either replaces or appends the adapter data. pageNumber is the shared state: a
 * refresh resets it to 1 and every successful response moves it on by one, so load-more asks for
 * the page after the last one received.
 */
package com.norrinia.sdxpro.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.adapter.MeasureAdapter;
import com.norrinia.sdxpro.bean.MeasureDetailsBean;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 作用:体侧数据
 */

public class MeasureActivity extends BaseActivity {

    @BindView(R.id.measure_topBar)
    TopBar mTopBar;
    @BindView(R.id.measure_swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.measure_rl)
    RecyclerView mRecyclerView;

    /**
     * Created once in initData; a refresh replaces its data and load-more appends to it.
     */
    private MeasureAdapter mAdapter;
    /**
     * One-decimal format for fat. onCreate switches it to HALF_UP, so 18.25 becomes "18.3", where
     * the default HALF_EVEN would give "18.2". It always writes a dot, whatever the device locale,
     * since Float.valueOf reads the text back.
     */
    private DecimalFormat mFormats = new DecimalFormat("##0.0", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Sent to the server as the page size and also used as the threshold in setData: a load-more
     * page shorter than this ends paging.
     */
    private int pageSize = 10;
    /**
     * Next page to request. A refresh resets it to 1, and setData increments it after each
     * successful response, whether from a refresh or from load-more.
     */
    private int pageNumber = 1;

    /**
     * Reused for every row tap and cleared first, so a detail screen gets only the bean of the row
     * that was tapped.
     */
    Bundle bundle = new Bundle();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_measure);
        super.setTopBarCenterTitle(mTopBar, "体测数据");
        super.setTopBarOnClickListener(mTopBar);
        // Runs before initData starts any request, so parseData always rounds fat with HALF_UP.
        mFormats.setRoundingMode(RoundingMode.HALF_UP);
        initData();
    }

    /**
     * Builds the list and registers both listeners before the first request. isFirstOnly(false)
     * makes the slide-in animation play each time a row appears, not only the first time.
     */
    private void initData() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MeasureAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        initRefreshLayout();
        initLoadMoreListener();
        // Setting the spinner from code does not call the refresh listener, so the first load
        // calls requestRefreshData directly.
        mSwipeRefreshLayout.setRefreshing(true);
        requestRefreshData();
    }

    /**
     * 刷新数据
     */
    private void requestRefreshData() {
        // Restarts paging at page 1; setData moves it to 2 once this page arrives.
        pageNumber = 1;
        // Load-more stays off while the refresh is in flight, so no load-more request can run
        // while the page counter is being reset. Both callbacks turn it back on.
        mAdapter.setEnableLoadMore(false);
        OkGo.<String>get(Constant.MEASURE_LIST_DATA).tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("pageNumber", pageNumber)
                .params("pageSize", pageSize).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // setData runs before load-more is re-enabled, so pageNumber already
                        // points at the next page when the adapter can ask for it.
                        setData(true, response);
                        mAdapter.setEnableLoadMore(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // pageNumber stays at 1 here because only setData advances it.
                        mAdapter.setEnableLoadMore(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        showToast("网络异常，请检查网络！");
                    }
                });
        // Each refresh sets the adapter again and replaces the row click listener. The listener
        // reads rows from the adapter it is passed, so it sees the current list.
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                bundle.clear();
                List<MeasureDetailsBean> data = adapter.getData();
                // position indexes the adapter's data list, which holds the beans built by
                // parseData.
                MeasureDetailsBean measureDetailsBean = data.get(position);
                if (measureDetailsBean != null) {
                    // "detailsBean" is the key MeasureDetailsActivity reads back in onCreate.
                    bundle.putParcelable("detailsBean", measureDetailsBean);
                    startActivity(MeasureDetailsActivity.class, bundle);
                }
            }
        });
    }

    /**
     * LoadMore
     */
    private void requestLoadMoreData() {
        // Asks for the page in pageNumber, which setData advanced after the previous response.
        // Unlike a refresh, it leaves load-more enabled and reports failure through loadMoreFail,
        // which puts the adapter into its failed load-more state.
        OkGo.<String>get(Constant.MEASURE_LIST_DATA).tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("pageNumber", pageNumber)
                .params("pageSize", pageSize).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        setData(false, response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mAdapter.loadMoreFail();
                        showToast("网络异常，请检查网络！");
                    }
                });
    }

    /**
     * Parses a list response and updates the adapter, with isRefresh choosing between replacing
     * and appending rows. The body must be a JSON object whose "data" object holds a "list" array;
     * a missing "list" counts as zero items. pageNumber is advanced first, on every call.
     */
    private void setData(boolean isRefresh, Response<String> response) {
        pageNumber++;
        JSONObject jsonObject = JSON.parseObject(response.body());
        JSONObject data = jsonObject.getJSONObject("data");
        JSONArray jsonArray = data.getJSONArray("list");
        int size = jsonArray == null ? 0 : jsonArray.size();
        if (isRefresh) {
            if (size == 0) {
                // An empty first page drops the old items and shows the empty layout.
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(R.layout.item_empty_measure, (ViewGroup) mRecyclerView.getParent());
            } else {
                List<MeasureDetailsBean> listBeanList = parseData(jsonArray);
                // Replaces all rows. The refresh branch leaves the load-more end state alone, and
                // the next load-more response sets it.
                mAdapter.setNewData(listBeanList);
            }
        } else {
            if (size > 0) {
                List<MeasureDetailsBean> listBeanList = parseData(jsonArray);
                mAdapter.addData(listBeanList);
            }
            // A short page means the server has no more rows: with pageSize 10, a page of 7 ends
            // paging. A full page of 10 only completes this load, so one more request follows, and
            // an empty reply to it then ends paging.
            if (size < pageSize) {
                // isRefresh is always false in this branch, so the adapter keeps its end-of-list
                // footer visible.
                mAdapter.loadMoreEnd(isRefresh);
            } else {
                mAdapter.loadMoreComplete();
            }
        }

    }

    /**
     * Builds one MeasureDetailsBean per array element, in server order. Numbers read with
     * getFloatValue become 0 when their key is missing, while healthIndex, subfat and visfat are
     * read as boxed values with getFloat. Each section also gets a fixed title string, which the
     * detail screen shows as that row's label.
     */
    private List<MeasureDetailsBean> parseData(JSONArray jsonArray) {
        List<MeasureDetailsBean> detailsBeans = new ArrayList<>();
        int size = jsonArray.size();
        int i = 0;
        if (jsonArray != null) {
            for (; i < size; i++) {
                MeasureDetailsBean detailsBean = new MeasureDetailsBean();
                JSONObject item = jsonArray.getJSONObject(i);
                Long createTime = item.getLong("createTime");
                float weight = item.getFloatValue("weight");
                detailsBean.setHealthIndex(item.getFloat("healthIndex"));
                detailsBean.setCreateTime(createTime);
                detailsBean.setWeight(weight);
                detailsBean.setWeightStatus(item.getString("weightStatus"));
                detailsBean.setWater(item.getFloatValue("water"));
                detailsBean.setWaterStatus(item.getString("waterStatus"));
                // Fat is rounded to one decimal through mFormats and parsed back, so 22.46 is
                // stored as 22.5. The detail screen then prints the stored float as it is.
                String fat = mFormats.format(item.getFloatValue("fat"));
                detailsBean.setFat(Float.valueOf(fat));
                detailsBean.setFatStatus(item.getString("fatStatus"));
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
                // The server key here is "bodyage", all in lowercase.
                detailsBean.setBodyAge(item.getFloatValue("bodyage"));
                detailsBeans.add(detailsBean);
            }
        }
        return detailsBeans;
    }


    /**
     * A pull gesture runs the same refresh as the first load and goes back to page 1.
     */
    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRefreshData();
            }
        });
    }

    private void initLoadMoreListener() {
        // The adapter calls this when the last rows come into view while load-more is enabled.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The 500 ms delay runs on the application handler, posted with this activity as its
                // token. onDestroy clears it so the load cannot fire after the activity is gone.
                ExampleApplication.getHandler().postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        requestLoadMoreData();
                    }
                }, MeasureActivity.this, SystemClock.uptimeMillis() + 500);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes only this activity's load-more post; other callbacks on the shared handler stay.
        ExampleApplication.getHandler().removeCallbacksAndMessages(this);
    }
}
