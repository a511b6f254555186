/*
 * Fetches the user's recommended training tasks for today and lists them. onCreate sets up the
 * title bar and then sends one tagged request. Its success callback turns each entry of the JSON
 * "data" array into a Tasklist and hands the list to a new TodayRecommendAdapter, which shows an
 * empty layout when the list has no entries. onDestroy cancels the request by its tag and then
 * drops the list.
 */
package com.norrinia.sdxpro.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.adapter.TodayRecommendAdapter;
import com.norrinia.sdxpro.bean.TodayTask.Tasklist;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppLogger;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类为:今日推荐训练
 */
public class TodayTaskActivity extends ProxyActivity {
    private TodayRecommendAdapter mAdapter;
    @BindView(R.id.today_rl)  RecyclerView mRecyclerView;
    @BindView(R.id.today_topBar) TopBar mTopBar;

    /**
     * Created anew in each success callback; it stays empty when the response has no entries.
     */
    private List<Tasklist> mTodayTaskBeanList;

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_today_recommend);
        initTop();
        // The request is sent only from onCreate, so the list is not refreshed when the screen
        // resumes.
        initData();
    }


    private void initTop() {
        mTopBar.setTitleText("今日推荐训练");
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

    private void initData() {
        OkGo.<String>get("http://api.company.example/taskApi/latest")
                .tag(this)
                .params("userId",AppPreference.getUserId("user_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AppLogger.d("TodayTaskActivity",response.body());
                        mTodayTaskBeanList = new ArrayList<>();
                        // Only the "data" array of the response object is read.
                        JSONArray data = JSON.parseObject(response.body()).getJSONArray("data");
                        // A missing or empty array skips parsing, but the adapter below is still
                        // attached with the empty list, so the empty view appears.
                        if (data != null && data.size() != 0) {
                            for(int i = 0; i< data.size();i++){
                                JSONObject jb = data.getJSONObject(i);
                                Tasklist bean = new Tasklist();
                                // getFloatValue and getIntValue give 0 for a missing key, so
                                // absent numbers show up as zero instead of null.
                                bean.setaGroupOrDistance(jb.getFloatValue("aGroupOrDistance"));
                                bean.setBodyPartsName(jb.getString("bodyPartsName"));
                                bean.setEquipmentTypeName(jb.getString("equipmentTypeName"));
                                // id and task_id are read as strings, whatever JSON type they
                                // have.
                                bean.setId(jb.getString("id"));
                                bean.settGroupOrDistance(jb.getFloatValue("tGroupOrDistance"));
                                bean.settNumberOrTime(jb.getFloatValue("tNumberOrTime"));
                                bean.settWeightOrRate(jb.getFloatValue("tWeightOrRate"));
                                bean.setTask_id(jb.getString("task_id"));
                                bean.setType(jb.getIntValue("type"));
                                mTodayTaskBeanList.add(bean);
                            }
                        }
                            // This setup sits outside the if above, so it runs whether or not any
                            // entries were parsed.
                            mRecyclerView.setHasFixedSize(true);
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(TodayTaskActivity.this));
                            // The adapter takes the activity in its constructor and receives the
                            // list through setNewData instead.
                            mAdapter = new TodayRecommendAdapter(TodayTaskActivity.this);
                            mAdapter.setNewData(mTodayTaskBeanList);
                            mRecyclerView.setAdapter(mAdapter);
                            // The empty layout goes into the RecyclerView's parent, as on the
                            // other list screens.
                            mAdapter.setEmptyView(R.layout.item_empty_view, (ViewGroup) mRecyclerView.getParent());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On error no adapter is attached, so the list area stays blank without
                        // the empty layout.
                        showToast(response.message());
                    }
                });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request first, then empties and drops the list.
        OkGo.getInstance().cancelTag(this);
        if (mTodayTaskBeanList != null) {
            mTodayTaskBeanList.clear();
        }
        mTodayTaskBeanList = null;
    }

}
