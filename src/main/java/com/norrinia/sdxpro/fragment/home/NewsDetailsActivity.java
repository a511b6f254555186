/*
 * Shows one message from the extras that NewsActivity passes, and tells the server it was read as
 * soon as the screen opens. onCreate copies the title, content, id and position out of the extras
 * before initTop and the request use them. When the read request succeeds, the result Intent
 * carries id 1, the original position and result code 3, and NewsActivity reads these after this
 * screen finishes.
 */
package com.norrinia.sdxpro.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 此类是：消息中心详情页
 */

public class NewsDetailsActivity extends ProxyActivity {

    @BindView(R.id.news_details)
    TopBar mTopBar;
    @BindView(R.id.news_details_tv_content)
    TextView mTvContent;
    private String mTitle;
    private String mContent;
    private int mId;
    /**
     * Built anew for each read request, but filled and returned only in the success callback.
     */
    private Bundle mBundle;
    private int mPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_news_details);
        // Without extras, all four fields keep their defaults: null for the text and 0 for the id
        // and position.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTitle = bundle.getString("title");
            mContent = bundle.getString("content");
            mId = bundle.getInt("id");
            mPosition = bundle.getInt("position");
        }
        initTop();
        requestReadNews();
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    //显示标题和内容
    private void initTop() {
        mTopBar.setTitleText(mTitle);
        // Four leading spaces indent the first line of the content.
        mTvContent.setText("    " + mContent);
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


    //请求已读消息
    private void requestReadNews() {
        mBundle = new Bundle();
        // userMsgId carries the message id taken from the extras.
        OkGo.<String>get("http://api.company.example/msgApi/isRead")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("userMsgId", mId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The key "id" here carries the read flag 1, not the message id.
                        mBundle.putInt("id",1);
                        mBundle.putInt("position",mPosition);
                        Intent intent = new Intent();
                        intent.putExtras(mBundle);
                        // setResult only records the result; it is delivered when the screen
                        // finishes, so a response that arrives after the user has left changes
                        // nothing.
                        setResult(3,intent);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On error no result is set, so the row in NewsActivity stays as it was.
                        showToast(response.message());
                    }
                });
    }
}
