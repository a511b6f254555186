/*
 * Shows one paged ranking list chosen by an integer type: types 1 to 3 rank calories by day, month
 * and year, and types 4 to 6 rank scores by the same periods. A refresh, on start or on a swipe,
 * posts page 1 to the ranking endpoint and replaces the list with the user's own row, a separator
 * row and the ranked rows. Scrolling to the end posts the next page after a delay and appends it.
 * Both paths share pageNumber, which setData advances on each successful answer. Delayed posts and
 * requests are keyed to this fragment so a refresh or view teardown can drop them.
 */
package com.norrinia.sdxpro.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.GlideUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class RankingListFragment extends MyBaseFragment {
    @BindView(R.id.ranking_refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ranking_list_recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in initData. It holds own, separator and ranked rows as one list, told apart by item
     * type.
     */
    private RankingListAdapter mAdapter;

    /**
     * Read from the "type" argument. It stays 0 without arguments, and 0 matches no switch case,
     * so no request is sent.
     */
    private int mType;
    /**
     * Appended after every displayed value by the adapter.
     */
    private String mUnitString;

    /**
     * Sent as the page size. setData treats an answer with fewer rows than this as the last page.
     */
    private int pageSize = 10;
    /**
     * Page the next request asks for. A refresh resets it to 1, and each successful answer adds
     * one. setData turns load-more off once it reaches 11, so at most ten pages are fetched.
     */
    private int pageNumber = 1;

    public static RankingListFragment newInstance(int type) {
        RankingListFragment fragment = new RankingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 参数获取
            mType = bundle.getInt("type");
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking_list, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void initData() {
        // Tints the refresh spinner.
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Types 4 to 6 are score rankings and get the score unit. Every other type gets the
        // calorie unit.
        boolean isScoreType = mType == 4 | mType == 5 | mType == 6;
        mUnitString = isScoreType ? "分" : "千卡";

        mAdapter = new RankingListAdapter(mUnitString);
        mRecyclerView.setAdapter(mAdapter);

        // Both listeners are set before the first refresh, so the first answer can already enable
        // load-more.
        initRefreshLayoutListener();
        initLoadMoreListener();

        // setRefreshing does not call the refresh listener, so the spinner is shown by hand and
        // the first request is issued directly.
        mSwipeRefreshLayout.setRefreshing(true);
        requestRefreshDataType();
    }

    /**
     * Posts the request for page pageNumber, tagged with this fragment. On success, setData
     * replaces the whole list, and then load-more is re-enabled and the spinner stops. On error
     * the list is left unchanged, and load-more and the spinner are restored the same way before a
     * toast is shown.
     */
    private void requestRefreshData(String dataType, String timeType) {
        OkGo.<String>post(Constant.RANKING)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("Type", dataType)
                .params("time", timeType)
                .params("pageNumber", pageNumber)
                .params("pageSize", pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        setData(true, response);
                        mAdapter.setEnableLoadMore(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mAdapter.setEnableLoadMore(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getContext(), "网络异常！！！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void requestRefreshDataType() {
        // A refresh restarts at page 1. Load-more stays off until the refresh answers, so a scroll
        // cannot fetch a later page while the first is loading; a load-more already posted or in
        // flight is dropped.
        pageNumber = 1;
        mAdapter.setEnableLoadMore(false);
        ExampleApplication.getHandler().removeCallbacksAndMessages(this);
        OkGo.getInstance().cancelTag(this);

        // Maps the type to the server's data kind and period. Any other value sends nothing, which
        // leaves the spinner showing and load-more off.
        switch (mType) {
            case 1:
                requestRefreshData("calorie", "day");
                break;
            case 2:
                requestRefreshData("calorie", "month");
                break;
            case 3:
                requestRefreshData("calorie", "year");
                break;
            case 4:
                requestRefreshData("score", "day");
                break;
            case 5:
                requestRefreshData("score", "month");
                break;
            case 6:
                requestRefreshData("score", "year");
                break;
        }
    }

    /**
     * Runs after 500 ms on the application handler, posted with this fragment as its token. The
     * request is tagged with the fragment too. pageNumber is read when the request runs, not when
     * it is posted.
     */
    private void requestLoadMoreData(String dataType, String timeType) {
        // postAtTime is given this fragment as its token, so removeCallbacksAndMessages(this) in a
        // refresh or in onDestroyView can drop the post before it runs.
        ExampleApplication.getHandler().postAtTime(new Runnable() {
            @Override
            public void run() {
                OkGo.<String>post(Constant.RANKING)
                        .tag(RankingListFragment.this)
                        .params("userId", AppPreference.getUserId("user_id"))
                        .params("Type", dataType)
                        .params("time", timeType)
                        .params("pageNumber", pageNumber)
                        .params("pageSize", pageSize)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Only setData runs here. Load-more state is settled inside it,
                                // and the refresh spinner is not involved.
                                setData(false, response);
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // Marks the load-more footer as failed. pageNumber was not
                                // advanced, so the next load-more asks for the same page again.
                                mAdapter.loadMoreFail();
                                Toast.makeText(getContext(), "网络异常！！！", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }, this, SystemClock.uptimeMillis() + 500L);
    }

    /**
     * Same type-to-parameters mapping as a refresh. The adapter's load-more listener calls it when
     * the list end is reached.
     */
    private void requestLoadMoreDataType() {
        switch (mType) {
            case 1:
                requestLoadMoreData("calorie", "day");
                break;
            case 2:
                requestLoadMoreData("calorie", "month");
                break;
            case 3:
                requestLoadMoreData("calorie", "year");
                break;
            case 4:
                requestLoadMoreData("score", "day");
                break;
            case 5:
                requestLoadMoreData("score", "month");
                break;
            case 6:
                requestLoadMoreData("score", "year");
                break;
        }
    }

    /**
     * On a refresh, the ranked rows are built first. The user's own row, type 1, is then inserted
     * at index 0 from dcData, and an empty separator, type 2, at index 1. For example, 10 server
     * rows become 12 list items. dcData is read only on a refresh, so a load-more passes null.
     */
    private List<RankingListBean> parseData(JSONObject dcData, boolean isRefresh, JSONArray dcList) {
        List<RankingListBean> listBeanList;
        if (isRefresh) {
            listBeanList = parseListData(dcList);

            boolean isScoreType = mType == 4 | mType == 5 | mType == 6;
            if (isScoreType) {
                // Score rankings read the "score" field for the own row's value. The calorie
                // branch below reads "calorie" instead.
                RankingListBean ownRow = new RankingListBean(dcData.getString("ranking"), dcData.getString("name"),
                        dcData.getString("headImg"), dcData.getString("score"), 1);

                listBeanList.add(0, ownRow);
                listBeanList.add(1, new RankingListBean("", "", "", "", 2));
            } else {
                RankingListBean ownRow = new RankingListBean(dcData.getString("ranking"), dcData.getString("name"),
                        dcData.getString("headImg"), dcData.getString("calorie"), 1);

                listBeanList.add(0, ownRow);
                listBeanList.add(1, new RankingListBean("", "", "", "", 2));
            }
        } else {
            listBeanList = parseListData(dcList);
        }
        return listBeanList;
    }

    /**
     * Turns each dcList entry into a type 3 row, taking its value from "score" for types 4 to 6
     * and from "calorie" otherwise. A null or empty array gives an empty list.
     */
    private List<RankingListBean> parseListData(JSONArray dcList) {
        List<RankingListBean> listBeanList = new ArrayList<>();
        if (dcList != null && dcList.size() != 0) {
            for (int j = 0; j < dcList.size(); j++) {
                JSONObject jb = dcList.getJSONObject(j);
                boolean isScoreType = mType == 4 | mType == 5 | mType == 6;
                if (isScoreType) {
                    listBeanList.add(new RankingListBean(jb.getString("ranking"), jb.getString("name"),
                            jb.getString("headImg"), jb.getString("score"), 3));
                } else {
                    listBeanList.add(new RankingListBean(jb.getString("ranking"), jb.getString("name"),
                            jb.getString("headImg"), jb.getString("calorie"), 3));
                }
            }
        }
        return listBeanList;
    }

    /**
     * Handles a successful answer, whose body holds data.dcList and, on a refresh, data.dcData.
     * Example: a refresh with 10 rows moves pageNumber from 1 to 2, sets 12 items, and calls
     * loadMoreComplete because 10 is not less than 10. A later load-more with 4 rows appends them
     * and ends loading.
     */
    private void setData(boolean isRefresh, Response<String> response) {
        // Incremented before parsing, so even an answer with no rows moves to the next page.
        pageNumber++;
        // Reaches 11 only after the tenth page answers, which caps the list at ten pages.
        if (pageNumber >= 11) {
            mAdapter.setEnableLoadMore(false);
        }
        JSONObject jsonObject = JSON.parseObject(response.body());
        JSONObject data = jsonObject.getJSONObject("data");
        JSONArray dcList = data.getJSONArray("dcList");
        // A missing dcList counts as zero rows, which ends loading below.
        int size = dcList == null ? 0 : dcList.size();
        if (isRefresh) {
            JSONObject dcData = data.getJSONObject("dcData");
            List<RankingListBean> listBeanList = parseData(dcData, true, dcList);
            mAdapter.setNewData(listBeanList);
        } else {
            // An empty load-more page adds nothing, but it still reaches the end check below.
            if (size > 0) {
                List<RankingListBean> listBeanList = parseData(null, false, dcList);
                mAdapter.addData(listBeanList);
            }
        }
        if (size < pageSize) {
            // Fewer rows than pageSize means no more pages. isRefresh is passed as the library's
            // flag for hiding the end footer.
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void initRefreshLayoutListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRefreshDataType();
            }
        });
    }

    private void initLoadMoreListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestLoadMoreDataType();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes this fragment's delayed load-more from the shared handler and cancels its
        // requests, so neither can run after the views are gone.
        ExampleApplication.getHandler().removeCallbacksAndMessages(this);
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Maps item type 1 to the own-row layout, 2 to the separator layout and 3 to the ranked-row
     * layout.
     */
    private static class RankingListAdapter extends BaseMultiItemQuickAdapter<RankingListBean, BaseViewHolder> {

        private String unitString;

        public RankingListAdapter(String unitString) {
            // Starts with no data. The list is filled by setNewData on the first successful
            // refresh.
            super(null);
            this.unitString = unitString;
            addItemType(1, R.layout.ranking_item1);
            addItemType(2, R.layout.ranking_item2);
            addItemType(3, R.layout.ranking_item3);
        }

        @Override
        protected void convert(BaseViewHolder helper, RankingListBean item) {
            // Type 2 has no case, so the separator shows its layout unchanged.
            switch (helper.getItemViewType()) {
                case 1:
                    GlideImageUrl(helper.getView(R.id.ranking_item1_iv_head), item);

                    helper.setText(R.id.ranking_item1_tv_grade, item.getRanking())
                            .setText(R.id.ranking_item1_tv_name, item.getName())
                            .setText(R.id.ranking_item1_tv_calorie, item.getIntegrationOrCalorie() + unitString);
                    break;
                case 3:
                    GlideImageUrl(helper.getView(R.id.ranking_item3_iv_head), item);

                    TextView tv_grade = helper.getView(R.id.ranking_item3_tv_grade);
                    // Cleared because recycled views may still hold a rank number from an earlier
                    // row.
                    tv_grade.setText("");

                    String ranking = item.getRanking();
                    // Ranks "1" to "3", compared as strings, show a medal drawable instead of a
                    // number.
                    if ("1".equals(ranking)) {
                        tv_grade.setBackground(ContextCompat.getDrawable(mContext, R.drawable.number_1));
                        helper.setText(R.id.ranking_item3_tv_name, item.getName())
                                .setText(R.id.ranking_item3_tv_calorie, item.getIntegrationOrCalorie() + unitString);
                    } else if ("2".equals(ranking)) {
                        tv_grade.setBackground(ContextCompat.getDrawable(mContext, R.drawable.number_2));
                        helper.setText(R.id.ranking_item3_tv_name, item.getName())
                                .setText(R.id.ranking_item3_tv_calorie, item.getIntegrationOrCalorie() + unitString);
                    } else if ("3".equals(ranking)) {
                        tv_grade.setBackground(ContextCompat.getDrawable(mContext, R.drawable.number_3));
                        helper.setText(R.id.ranking_item3_tv_name, item.getName())
                                .setText(R.id.ranking_item3_tv_calorie, item.getIntegrationOrCalorie() + unitString);
                    } else {
                        // The background is removed so a recycled medal row does not keep its
                        // drawable. The rank is then shown as text.
                        tv_grade.setBackground(null);
                        helper.setText(R.id.ranking_item3_tv_grade, item.getRanking())
                                .setText(R.id.ranking_item3_tv_name, item.getName())
                                .setText(R.id.ranking_item3_tv_calorie, item.getIntegrationOrCalorie() + unitString);
                    }
                    break;
            }
        }

        private void GlideImageUrl(ImageView iv, RankingListBean item) {
            GlideUtils.loadCircleUrlImage(mContext, item.getHeadImg(), iv);
        }
    }

    /**
     * One list row. type selects the layout: 1 for the user's own row, 2 for the separator, 3 for
     * a ranked row. The separator carries empty strings.
     */
    private static class RankingListBean implements MultiItemEntity {
        private String ranking;
        private String name;
        private String headImg;
        /**
         * Holds either the score or the calorie value, depending on the fragment's type. It is
         * shown with the unit appended.
         */
        private String integrationOrCalorie;
        private int type;

        public RankingListBean(String ranking, String name, String headImg, String integrationOrCalorie, int type) {
            this.ranking = ranking;
            this.headImg = headImg;
            this.name = name;
            this.integrationOrCalorie = integrationOrCalorie;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getRanking() {
            return ranking;
        }

        public String getIntegrationOrCalorie() {
            return integrationOrCalorie;
        }

        public String getHeadImg() {
            return headImg;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
}
