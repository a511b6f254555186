/*
 * Collects a feedback message and submits it. A text watcher enables the submit button only once
 * more than 10 characters are entered, cuts the text at 200 characters and shows a running count.
 * Submitting sends the current text with the user id. A successful reply replaces the form with
 * the layout from the view stub, and an error shows a network toast.
 */
package com.norrinia.sdxpro.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class OpinionActivity extends BaseActivity {
    @BindView(R.id.opinion_top)
    TopBar mTopBar;
    @BindView(R.id.ll_content_ok)
    RelativeLayout mLContent;
    @BindView(R.id.opinion_et)
    EditText mOpinionEt;
    @BindView(R.id.opinion_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_input_count)
    TextView mTvInputCount;
    @BindView(R.id.opinion_view_stub)
    ViewStub mViewStub;

    /**
     * Serves as the hard character limit and as the denominator of the counter text.
     */
    private static final int MAX_NUM = 200;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_opinion);
        setTopBarCenterTitle(mTopBar, "意见反馈");
        setTopBarOnClickListener(mTopBar);
        // Focus is given to the submit button rather than the text field when the screen opens.
        mTvSubmit.requestFocus();
        mOpinionEt.addTextChangedListener(watcher);
    }

    /**
     * As a field initializer, the watcher already exists when onCreate attaches it.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The threshold is strict: 10 characters keep submit disabled and 11 enable it. Until
            // the first edit, the button's state comes from the layout.
            if (s.length() > 10) {
                mTvSubmit.setEnabled(true);
            } else {
                mTvSubmit.setEnabled(false);
            }

            if (s.length() > MAX_NUM) {
                // Pasting to 230 characters deletes indices 200 to 230, leaving 200. The deletion
                // calls afterTextChanged again, and that second pass sees 200 and trims nothing.
                s.delete(MAX_NUM, s.length());
            }
            int num = s.length();
            // The counter shows the length after trimming, for example "57/200" or at most
            // "200/200".
            mTvInputCount.setText(String.valueOf(num) + "/" + MAX_NUM);
        }
    };

    @OnClick(R.id.opinion_submit)
    void onClickSubmit() {
        // The text is read when the button is clicked, so it already respects the 200-character
        // cap.
        String content = mOpinionEt.getText().toString();
        OkGo.<String>get(Constant.UPLOAD_OPINION)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("content", content)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Inflates the stub on the first success; a later success (a second
                        // tap before the first reply) only shows it again.
                        mViewStub.setVisibility(View.VISIBLE);
                        // The form is hidden so that only the stub's layout remains visible.
                        mLContent.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast("网络异常，请检查网络！");
                    }
                });
    }
}
