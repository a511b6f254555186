/*
 * Shows the user's message list and marks a message as read once its detail screen reports back.
 * onCreate sets up the title bar once, and every onResume requests the list again. Each entry of
 * the JSON "data" array becomes a NewsBean, and a fresh adapter is built from them. A row click
 * stores the clicked bean in mNewsBean and opens NewsDetailsActivity with request code 3.
 * onActivityResult then changes that same bean's read flag and redraws its row. Requests are
 * tagged with the activity and cancelled in onDestroy.
 */
package com.norrinia.sdxpro.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.adapter.NewsAdapter;
import com.norrinia.sdxpro.bean.NewsBean;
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
 * 此类:消息中心
 */
public class NewsActivity extends ProxyActivity {

    /**
     * Replaced on every successful load; onActivityResult asks whichever adapter is current at
     * that moment to redraw one row.
     */
    private NewsAdapter mAdapter;
    @BindView(R.id.news_rl)
    RecyclerView mRecyclerView;
    @BindView(R.id.news_topBar)
    TopBar mTopBar;
    /**
     * A new list is built for every response, so rows never pile up across reloads.
     */
    private List<NewsBean> mNewsBeanList;
    /**
     * Written by the parsing loop, the click handler and onActivityResult, so what it holds
     * depends on which of them ran last.
     */
    private  NewsBean mNewsBean;
    /**
     * One Bundle shared by every row click instead of a new one per click.
     */
    Bundle bundle = new Bundle();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_news);
        intiTop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the list is fetched again after returning
        // from the details screen; Android calls onActivityResult before this in that case.
        initNewsData();
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    //加载消息列表数据
    private void initNewsData() {
        OkGo.<String>get("http://api.company.example/msgApi/myList")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AppLogger.d("initNewData", response);
                        mNewsBeanList = new ArrayList<>();
                        // Only the "data" array of the response object is read; when it is absent,
                        // nothing below runs and the screen keeps whatever adapter it already had.
                        JSONArray data = JSON.parseObject(response.body()).getJSONArray("data");
                        if (data != null) {
                            int size = data.size();
                            for (int i = 0; i < size; i++) {
                                JSONObject jb = data.getJSONObject(i);
                                mNewsBean = new NewsBean();
                                mNewsBean.setContent(jb.getString("content"));
                                mNewsBean.setNewsId(jb.getInteger("id"));
                                mNewsBean.setCreate_time(jb.getString("create_time"));
                                mNewsBean.setTitle(jb.getString("title"));
                                mNewsBean.setIsRead(jb.getInteger("isread"));
                                mNewsBeanList.add(mNewsBean);
                            }
                            // The layout manager, adapter, empty view and click listener are all
                            // set up again on every successful load, replacing the previous ones.
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(NewsActivity.this));
                            mAdapter = new NewsAdapter(mNewsBeanList);
                            mRecyclerView.setAdapter(mAdapter);
                            // The empty layout goes into the RecyclerView's parent and is shown
                            // when the parsed array has no entries.
                            mAdapter.setEmptyView(R.layout.item_empty_news, (ViewGroup) mRecyclerView.getParent());
                            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Clearing first keeps extras left from an earlier click out
                                    // of this one.
                                    bundle.clear();
                                    // mNewsBean now points at the clicked item, and
                                    // onActivityResult below updates that same object.
                                    mNewsBean = (NewsBean) adapter.getItem(position);
                                    String title = mNewsBean.getTitle();
                                    String content = mNewsBean.getContent();
                                    int id = mNewsBean.getNewsId();
                                    // id is the message id that the details screen sends to the
                                    // server; position comes back in the result so that only this
                                    // row is redrawn.
                                    bundle.putInt("id", id);
                                    bundle.putInt("position", position);
                                    bundle.putString("title", title);
                                    bundle.putString("content", content);
                                    // Request code 3 matches the result code the details screen
                                    // sets, although onActivityResult below checks neither code.
                                    startActivityForResult(NewsDetailsActivity.class, bundle, 3);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only a toast is shown; the list already on screen stays as it was.
                        showToast(response.message());
                    }
                });
    }




    /**
     * Sets the fixed title; the left button closes the screen and the right button does nothing.
     */
    private void intiTop() {
        mTopBar.setTitleText("消息中心");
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity, so no list response arrives for a
        // screen that is gone.
        OkGo.getInstance().cancelTag(this);
    }
/*
 bundle 中 id 为 1 时将当前消息标记为已读并刷新对应 item
 */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The details screen answers with "id" 1 (read) and the row's "position" once the server
        // has marked the message read.
        super.onActivityResult(requestCode, resultCode, data);
        // If the user leaves the details screen before its read request succeeds, no Intent comes
        // back, data is null, and nothing changes.
        Bundle bundle = data == null ? null : data.getExtras();
        if(bundle != null){
            int id = bundle.getInt("id");
            // Here id is the read flag 1, not a message id, and that same 1 is stored as the
            // bean's read value.
            if(id == 1){
                final int position = bundle.getInt("position");
                mNewsBean.setIsRead(id);
                // Example: a click on row 2 sends position 2, the details screen returns 2, and
                // only row 2 is rebound.
                mAdapter.notifyItemChanged(position);
            }
        }
    }
}
