/*
 * Collects feedback text. A TextWatcher enables the submit button only above ten characters, trims
 * input to MAX_NUM and displays the current length. Submitting hides the keyboard and uploads the
 * text with a GET request tagged with this activity. On success it inflates the ViewStub and hides
 * the input area; on error it shows the response message.
 */
package com.norrinia.sdxpro.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class OpinionActivity extends ProxyActivity {

	/**
	 * Longest feedback kept; afterTextChanged deletes anything beyond it.
	 */
	private static final int MAX_NUM = 200;

	@BindView(R.id.opinion_top)
	TopBar mTopBar;
	@BindView(R.id.ll_content_ok)
	LinearLayout mLContent;
	@BindView(R.id.opinion_et)
	EditText mOpinionEt;
	@BindView(R.id.opinion_submit)
	TextView mTvSubmit;
	@BindView(R.id.tv_input_count)
	TextView mTvInputCount;
	@BindView(R.id.opinion_view_stub)
	ViewStub mViewStub;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_opinion);
		initTop();
		// Attached once at creation, so the counter and button state follow every later edit.
		mOpinionEt.addTextChangedListener(watcher);
	}

	private void initTop() {
		mTopBar.setTitleText("意见反馈");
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

	@OnClick(R.id.opinion_submit)
	void onClickSubmit() {
		hideKeyBoard();
		String content = mOpinionEt.getText().toString();
		// The whole text goes as a query parameter. Its length is at most MAX_NUM because the
		// watcher trims it.
		OkGo.<String>get("http://fitness.example/userOpinionApi/uploadOpinion")
				.tag(this)
				.params("userId", AppPreference.getUserId("user_id"))
				.params("content", content)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						// ViewStub.inflate replaces the stub in its parent, so it can succeed only
						// once per stub.
						mViewStub.inflate();
						mLContent.setVisibility(View.GONE);
					}

					@Override
					public void onError(Response<String> response) {
						super.onError(response);
						showToast(response.message());
					}
				});
	}

	@Override
	public boolean translucentStatusBar() {
		return true;
	}

	//监听edit字数变化；
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
		                              int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// A length of 10 leaves submit disabled, while 11 enables it.
			if (s.length() > 10) {
				mTvSubmit.setEnabled(true);
			} else {
				mTvSubmit.setEnabled(false);
			}
			// Pasting 250 characters deletes positions 200 to 250. That edit calls
			// afterTextChanged again, so the counter ends at 200.
			if (s.length() > MAX_NUM) {
				s.delete(MAX_NUM, s.length());
			}
			mTvInputCount.setText(String.valueOf(s.length()));
		}
	};

	private void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// The soft keyboard is hidden only when the input method reports itself active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(mOpinionEt.getWindowToken(), 0);
		}
	}
}
