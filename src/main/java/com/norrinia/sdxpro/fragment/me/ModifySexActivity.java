/*
 * Lets the user choose a sex with two check boxes that act as a pair. onCreate reads "sex" and
 * "name" from the extras, then initTopBar wires the buttons and initSex ticks the box matching the
 * stored code. Tapping a box forces the pair into the right state and sets mSex to "1" or "2".
 * Save sends userId, the name from the extras and mSex in a GET request. Success posts the code
 * under SEX_RESULT_DATA and finishes, and onDestroy cancels requests tagged with this activity.
 */
package com.norrinia.sdxpro.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class ModifySexActivity extends ProxyActivity {

	@BindView(R.id.modify_name_boy_selected)
	CheckBox mCheckBoxBoy;
	@BindView(R.id.modify_name_girl_selected)
	CheckBox mCheckBoxGirl;
	@BindView(R.id.modify_sex_top)
	TopBar mTopBar;
	@BindView(R.id.modify_name_girl)
	TextView mTvGirl;
	@BindView(R.id.modify_name_boy)
	TextView mTvBoy;
	/**
	 * Sex code as a string. The selectors set "1" or "2", and initSex also accepts "0".
	 */
	private String mSex;
	private String mName;
	private int sexCount = 0;

	@Override
	public boolean translucentStatusBar() {
		return true;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_sex);
		Bundle arguments = getIntent().getExtras();
		if (arguments != null) {
			mSex = arguments.getString("sex");
			mName = arguments.getString("name");
		}
		initTopBar();
		initSex();
	}

	private void initSex() {
		// Code "0" is shown like "1", with the boy box ticked. Any other code leaves both boxes as
		// the layout defines them.
		switch (mSex) {
			case "1":
				mCheckBoxBoy.setChecked(true);
				mCheckBoxGirl.setChecked(false);
				break;
			case "2":
				mCheckBoxGirl.setChecked(true);
				mCheckBoxBoy.setChecked(false);
				break;
			case "0":
				mCheckBoxBoy.setChecked(true);
				mCheckBoxGirl.setChecked(false);
				break;
		}
	}

	private void initTopBar() {
		mTopBar.setTitleText("性别");
		mTopBar.setRightTextVisibility(true, "保存");
		mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
			@Override
			public void OnLeftButtonClick() {
				finish();
			}

			@Override
			public void OnRightButtonClick() {
				if (mCheckBoxBoy.isChecked()) {
					upDateSex();
				} else {
					upDateSex();
				}
			}
		});
	}

	/**
	 * mName goes out unchanged from the extras, so the request carries the name this screen was
	 * launched with together with the chosen code.
	 */
	private void upDateSex() {
		OkGo.<String>get("http://fitness.example/userApi/updateName")
				.tag(this)
				.params("userId", AppPreference.getUserId("user_id"))
				.params("userName", mName)
				.params("userSex", mSex)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						showToast("修改性别成功");
						// Listeners receive the code as it stands when the response arrives.
						EventBus.post(new EventData<>(EventAction.SEX_RESULT_DATA, mSex));
						finish();
					}

					@Override
					public void onError(Response<String> response) {
						showToast("修改性别失败");
					}
				});
	}

	/**
	 * A CheckBox toggles itself before its click listener runs. Forcing it back to checked means
	 * tapping the already-selected box does not clear it, and the other box is unticked by hand.
	 */
	@OnClick(R.id.modify_name_boy_selected)
	void onClickBoySelector() {
		mCheckBoxBoy.setChecked(true);
		mCheckBoxGirl.setChecked(false);
		mSex = "1";
	}

	@OnClick(R.id.modify_name_girl_selected)
	void onClickGirlSelector() {
		mCheckBoxGirl.setChecked(true);
		mCheckBoxBoy.setChecked(false);
		mSex = "2";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending upDateSex request so its callbacks do not run on a destroyed activity.
		OkGo.getInstance().cancelTag(this);
	}
}
