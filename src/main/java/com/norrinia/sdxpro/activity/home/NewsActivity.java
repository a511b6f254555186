/*
 * Shows the signed-in user's message list and marks a message read after its details screen
 * reports back. Each time the screen resumes, the list is fetched from NEWS_LIST, parsed with
 * fastjson into NewsBean objects, and bound to a new NewsAdapter. Tapping a row packs its id,
 * position, title and content into the shared bundle and starts NewsDetailsActivity with request
 * code 3. The field mNewsBean is shared by the parsing loop, the click handler and
 * onActivityResult. onActivityResult relies on it still holding the tapped row, and Android calls
 * onActivityResult before onResume reloads the list.
 */
package com.norrinia.sdxpro.activity.home;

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
import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.adapter.NewsAdapter;
import com.norrinia.sdxpro.bean.NewsBean;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity {

    @BindView(R.id.news_topBar)
    TopBar mTopBar;
    @BindView(R.id.news_rl)
    RecyclerView mRecyclerView;
    /**
     * Rebuilt from scratch on every successful fetch; each rebuild is handed to a new adapter, so
     * it is never appended to.
     */
    private List<NewsBean> mNewsBeanList;
    private NewsAdapter mAdapter;
    /**
     * While loading, holds the most recently parsed row; after a tap, holds the tapped row.
     * onActivityResult changes this object, so it must still be the tapped row when the result
     * arrives.
     */
    private NewsBean mNewsBean;
    /**
     * Reused for every tap and cleared first, so no key from an earlier tap is sent with the next
     * one.
     */
    Bundle bundle=new Bundle();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_news);
        intiTop();
    }

    private void intiTop() {
        mTopBar.setTitleText("消息中心");
        mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                // The left button closes the screen. The right button has no action.
                NewsActivity.this.finish();
            }

            @Override
            public void OnRightButtonClick() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate re-fetches the list every time the screen comes
        // back, including after the details screen closes. Read flags saved on the server then
        // replace the locally patched ones.
        initNewsData();
    }

    private void initNewsData() {
        // Tagged with the activity so the request can be cancelled by tag. The user id comes from
        // stored preferences.
        OkGo.<String>get(Constant.NEWS_LIST)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        mNewsBeanList = new ArrayList<NewsBean>();
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        // A response without a "data" array leaves the list empty, so the adapter
                        // shows the empty layout set below.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray != null) {
                            int size = jsonArray.size();
                            for (int i = 0; i < size; i++) {
                                JSONObject jb = jsonArray.getJSONObject(i);
                                mNewsBean = new NewsBean();
                                mNewsBean.setContent(jb.getString("content"));
                                mNewsBean.setNewsId(jb.getInteger("id"));
                                mNewsBean.setCreate_time(jb.getString("create_time"));
                                mNewsBean.setTitle(jb.getString("title"));
                                mNewsBean.setIsRead(jb.getInteger("isread"));
                                mNewsBeanList.add(mNewsBean);
                            }
                        }
                        // The layout manager, adapter, empty view and click listener are all
                        // installed again on every success, replacing the previous adapter.
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(NewsActivity.this));
                        mAdapter = new NewsAdapter(mNewsBeanList);
                        mRecyclerView.setAdapter(mAdapter);
                        // The empty layout is inflated into the RecyclerView's parent container.
                        mAdapter.setEmptyView(R.layout.item_empty_news, (ViewGroup) mRecyclerView.getParent());

                        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                bundle.clear();
                                // Reassigns the shared field so onActivityResult can flip this
                                // exact object to read.
                                mNewsBean = (NewsBean) adapter.getItem(position);
                                String title = mNewsBean.getTitle();
                                String content = mNewsBean.getContent();
                                int id=mNewsBean.getNewsId();
                                bundle.putInt("id",id);
                                bundle.putInt("position",position);
                                bundle.putString("title", title);
                                bundle.putString("content", content);
                                // The details screen sets result code 3 as well, but
                                // onActivityResult does not check either code.
                                startActivityForResult(NewsDetailsActivity.class,bundle,3);
                            }
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the list and adapter from the last successful load stay on
                        // screen.
                        showToast("网络异常，请检查网络！");
                    }

                });
    }

    /**
     * The details screen answers with "id" 1 (read) and the row's "position": the tapped row
     * (mNewsBean) is marked read, and if it was unread, Home and Me re-request the unread count.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the details screen closed before its read request succeeded, because
        // only that success calls setResult. In that case nothing changes.
        Bundle bundle = data == null ? null : data.getExtras();
        if (bundle!=null){
            // Here "id" is the read flag 1 that the details screen sends, not the message id the
            // list sent out.
            int read=bundle.getInt("id");
            if (read==1){
                int position=bundle.getInt("position");
                // The event is posted only on an unread-to-read change. If isRead is 0 it posts;
                // if it is already 1 nothing is posted, so the unread count is not refreshed twice
                // for one message.
                if (mNewsBean.getIsRead()==0){
                    EventBus.post(new EventData<>(EventAction.NEWS_READ, 0));
                }
                mNewsBean.setIsRead(read);
                // The position is the adapter position captured at tap time and echoed back by the
                // details screen.
                mAdapter.notifyItemChanged(position);
            }
        }
    }
}
