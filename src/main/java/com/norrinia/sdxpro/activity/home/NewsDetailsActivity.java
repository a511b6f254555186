/*
 * Shows one message's title and body from the launching extras and tells the server the message
 * was read. After the IS_READ request succeeds, it sets result code 3 with extras "id" = 1 and the
 * row's "position", so the list screen can mark that row read. The result only reaches the list if
 * it is set before this screen finishes. Leaving before the request succeeds returns no data.
 */
package com.norrinia.sdxpro.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class NewsDetailsActivity extends BaseActivity {

    @BindView(R.id.news_details)
    TopBar mTopBar;
    @BindView(R.id.news_details_tv_content)
    TextView mTvContent;
    private String mTitle;
    private String mContent;
    /**
     * Built fresh for each read request and carried as the result's extras.
     */
    private Bundle mBundle;
    private int mId;
    private int mPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_news_details);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTitle = bundle.getString("title");
            mContent = bundle.getString("content");
            // Defaults to 0 when the extra is absent, and that value is sent as userMsgId.
            mId=bundle.getInt("id");
            mPosition=bundle.getInt("position");
            // Four leading spaces give the body a first-line indent.
            mTvContent.setText("    "+mContent);
            setTopBarCenterTitle(mTopBar, mTitle);
            setTopBarOnClickListener(mTopBar);
        }
        // Runs even when no extras were passed, in which case mId and mPosition are both 0.
        requestReadNews();
    }

    private void requestReadNews() {
        mBundle=new Bundle();
        OkGo.<String>get(Constant.IS_READ)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("userMsgId",mId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The flag 1 is what the list screen tests for before marking the row
                        // read.
                        mBundle.putInt("id",1);
                        mBundle.putInt("position",mPosition);
                        Intent intent=new Intent();
                        intent.putExtras(mBundle);
                        setResult(3,intent);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showToast("网络异常，请检查网络！");
                    }
                });
    }
}
