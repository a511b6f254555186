/*
 * Asks the user to pick a sex from two images before moving on. Tapping an image swaps both
 * drawables to show the choice and sets mSex to "1" or "2". The bottom button refuses while mSex
 * is still "0"; otherwise it sends userId and the code in a GET request and, on success, starts
 * PerfectStatureActivity. Errors show the response message.
 */
package com.norrinia.sdxpro.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppPreference;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class PerfectSexActivity extends ProxyActivity {

	@BindView(R.id.sex_iv_man)
	ImageView mIvMan;
	@BindView(R.id.sex_iv_woman)
	ImageView mIvWoman;
	@BindView(R.id.sex_tv_bottom)
	TextView mBottom;
	@BindView(R.id.sex_iv_back)
	ImageView mIvBack;

	/**
	 * "0" means nothing chosen yet, and OnClickBottom blocks submission on it.
	 */
	private String mSex = "0";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_sex_selector_image);
	}

	@Override
	public boolean translucentStatusBar() {
		return true;
	}

	@OnClick(R.id.sex_iv_man)
	void onClickMan() {
		// Both images are reset on every tap, so exactly one shows as selected after any sequence
		// of taps.
		mIvMan.setImageResource(R.drawable.man_selected);
		mIvWoman.setImageResource(R.drawable.woman_unselected);
		mSex = "1";
	}

	@OnClick(R.id.sex_iv_woman)
	void onClickWoman() {
		mIvMan.setImageResource(R.drawable.man_unselected);
		mIvWoman.setImageResource(R.drawable.woman_selected);
		mSex = "2";
	}

	@OnClick(R.id.sex_iv_back)
	void onClickBack() {
		finish();
	}

	@OnClick(R.id.sex_tv_bottom)
	void OnClickBottom() {
		// A toast replaces the request until one of the images has been tapped.
		if ("0".equals(mSex)) {
			showToast("请选择您的性别");
		} else {
			OkGo.<String>get("http://fitness.example/userApi/updateName")
					.tag(this)
					.params("userId", AppPreference.getUserId("user_id"))
					.params("userSex", mSex)
					.execute(new StringCallback() {
						@Override
						public void onSuccess(Response<String> response) {
							// Only a successful update moves on to the stature step; on failure
							// the user stays here.
							startActivity(PerfectStatureActivity.class);
						}

						@Override
						public void onError(Response<String> response) {
							super.onError(response);
							showToast(response.message());
						}
					});
		}
	}
}
