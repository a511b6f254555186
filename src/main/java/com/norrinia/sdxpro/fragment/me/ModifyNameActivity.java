/*
 * Lets the user edit their nickname. onCreate reads the current "name" (and "sex") from the intent
 * extras, and initTop puts the name in the edit field and wires the top bar. The bar's right "保存"
 * button checks the text before upDateName sends it in a GET request tagged with this activity. On
 * success the new name is posted on the app's EventBus under USER_NAME and the screen closes, and
 * onDestroy cancels any request still carrying the tag.
 */
package com.norrinia.sdxpro.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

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

public class ModifyNameActivity extends ProxyActivity {

	@BindView(R.id.modify_name_et)
	EditText mModifyNameEt;
	@BindView(R.id.modify_name_delete)
	ImageView mModifyNameDelete;
	@BindView(R.id.modify_name_top)
	TopBar mTopBar;
	/**
	 * Starts as the name from the extras and is overwritten with the edited text each time save is
	 * pressed.
	 */
	private String mName;
	private String mSex;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_name);
		// Extras can be absent, in which case mName and mSex stay null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mName = bundle.getString("name");
			mSex = bundle.getString("sex");
		}
		initTop();
	}

	@Override
	public boolean translucentStatusBar() {
		return true;
	}

	@OnClick(R.id.modify_name_delete)
	void onClickDelete() {
		mModifyNameEt.setText("");
	}

	private void initTop() {
		mModifyNameEt.setText(mName);
		mTopBar.setTitleText("昵称");
		mTopBar.setRightTextVisibility(true, "保存");
		mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
			@Override
			public void OnLeftButtonClick() {
				finish();
			}

			@Override
			public void OnRightButtonClick() {
				// Only a non-empty entry of at most five characters is sent. For example, "abcdef"
				// has length 6, so it shows the length toast and returns without a request.
				mName = mModifyNameEt.getText().toString();
				if (TextUtils.isEmpty(mName)) {
					showToast("昵称不能空");
					return;
				} else if (mName.length() > 5) {
					showToast("长度字数不能超过5");
					return;
				}
				upDateName(mName);
			}
		});
	}

	/**
	 * name is final so the success callback posts exactly the value that was sent.
	 */
	private void upDateName(final String name) {
		OkGo.<String>get("http://fitness.example/userApi/updateName")
				.tag(this)
				.params("userId", AppPreference.getUserId("user_id"))
				.params("userName", name)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						showToast("修改姓名成功");
						EventBus.post(new EventData<>(EventAction.USER_NAME, name));
						finish();
					}

					@Override
					public void onError(Response<String> response) {
						showToast("修改姓名失败");
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling by tag drops the upDateName request, so its callbacks do not toast or finish
		// after the activity is destroyed.
		OkGo.getInstance().cancelTag(this);
	}
}
