/*
 * Shows the user's current avatar and lets them replace it. A click on the replace text calls
 * startCameraAndFileWithCheck and registers an ON_CROP callback; the cameraAndFilePermission
 * override then starts AppCamera. onActivityResult sends a taken or picked photo through a square
 * UCrop of at most 400x400 and hands the crop output to that callback. The callback posts the
 * image as a string to the upload endpoint, and upDateHead saves the returned path to the profile,
 * reloads the view and posts the full URL on the event bus. Both requests are tagged with this
 * activity so onDestroy can cancel them.
 */
package com.norrinia.sdxpro.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.GlideApp;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.camera.AppCamera;
import com.norrinia.sdxpro.camera.CameraImageBean;
import com.norrinia.sdxpro.camera.RequestCodes;
import com.norrinia.sdxpro.camera.callback.CallbackManager;
import com.norrinia.sdxpro.camera.callback.CallbackType;
import com.norrinia.sdxpro.camera.callback.IGlobalCallback;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.FileUtil;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.yalantis.ucrop.UCrop;

/**
 *	个人头像
 */
public class PersonHeadActivity extends BaseActivity {

	/**
	 * Filled in by PersonHeadActivity_ViewBinding and set back to null when it unbinds.
	 */
	@BindView(R.id.personal_head_top)
	TopBar mTopBar;
	@BindView(R.id.personal_head_iv)
	ImageView mIvHead;
	@BindView(R.id.personal_tv_replace)
	TextView mTvReplace;

	/**
	 * 头像路径
	 */
	private String mHeadPath;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_personal_head);
		// With no extras, mHeadPath stays null and initImageView loads nothing.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mHeadPath = bundle.getString("headPath");
		}
		initTop();
		initImageView();
	}

	private void initTop() {
		setTopBarCenterTitle(mTopBar,"个人头像");
		setTopBarOnClickListener(mTopBar);
	}

	private void initImageView() {
		// A path containing "http" anywhere is loaded as-is; any other is treated as relative, so
		// "/img/a.png" becomes HOST_URL + "/img/a.png".
		if (!TextUtils.isEmpty(mHeadPath)) {
			// The memory cache is bypassed and only the decoded resource is kept on disk.
			GlideApp.with(this)
					.load(mHeadPath.contains("http") ? mHeadPath : ExampleApplication.HOST_URL + mHeadPath)
					.centerCrop()
					.dontAnimate()
					.skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
					.into(mIvHead);
		}
	}

	@OnClick(R.id.personal_tv_replace)
	void onClickReplace(){
		startCameraAndFileWithCheck();
		// onActivityResult looks this callback up under ON_CROP once a crop finishes, so it must
		// be registered before any crop result can arrive.
		CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
			@Override
			public void executeCallback(final Uri args) {
				// The crop output URI is resolved to a file path, which also replaces the path the
				// screen was opened with.
				mHeadPath = FileUtil.getRealFilePath(PersonHeadActivity.this, args);
				Bitmap bitmap= BitmapFactory.decodeFile(mHeadPath);
				// The image goes up as a string in the "filestr" form field, with its extension
				// sent separately in "exname".
				String imageString= FileUtil.bitmapToString(bitmap);
				bitmap.recycle();
				OkGo.<String>post(Constant.UPLOAD_FILES).tag(PersonHeadActivity.this)
					.params("filestr",imageString)
					.params("exname",".PNG")
					.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						showToast("头像上传成功");
						// Expects a body shaped like {"data":{"path":...}}; that server path, not
						// the local file, is what upDateHead stores.
						JSONObject object=JSON.parseObject(response.body());
						JSONObject data=object.getJSONObject("data");
						upDateHead(data.getString("path"));
					}

					@Override
					public void onError(Response<String> response) {
						showToast("头像上传失败");
					}
				});
			}
		});
	}

	@Override
	protected void cameraAndFilePermission() {
		// Results of the capture or pick return to onActivityResult under TAKE_PHOTO or
		// PICK_PHOTO.
		AppCamera.start(this);
	}
	@Override
	protected void cameraAndFileDenied() {
		showToast("没有权限法无法使用该功能");
	}

	/**
	 * 修改数据库中信息
	 * @param newHeadPath 新头像的路径
	 */
	private void upDateHead(final String newHeadPath) {
		// The view is reloaded and the event posted only after the server accepts the new path for
		// the stored user id.
		OkGo.<String>post(Constant.UPDATE_NAME).tag(this)
				.params("userId",AppPreference.getUserId("user_id"))
				.params("userHeadImg",newHeadPath)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						GlideApp.with(PersonHeadActivity.this)
								.load(newHeadPath.contains("http") ? newHeadPath : ExampleApplication.HOST_URL + newHeadPath)
								.centerCrop()
								.dontAnimate()
								.skipMemoryCache(true)
								.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
								.into(mIvHead);
						// Listeners always receive an absolute URL, built by the same "http" rule
						// used for loading.
						if (newHeadPath.contains("http")) {
							EventBus.post(new EventData<>(EventAction.HEAD_PATH,newHeadPath));
						} else {
							EventBus.post(new EventData<>(EventAction.HEAD_PATH,ExampleApplication.HOST_URL + newHeadPath));
						}
					}
					@Override
					public void onError(Response<String> response) {
						showToast("网络异常，请检查网络！");
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A failed crop is reported; cancelled results are ignored.
		if (resultCode == UCrop.RESULT_ERROR)
			showToast("剪裁出错");
		// Cancelled results stop here, and so does the crop error case after its toast.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
			case RequestCodes.TAKE_PHOTO:
				// A camera photo is cropped in place: source and destination are the same URI held
				// by CameraImageBean.
				Uri resultUri = CameraImageBean.getInstance().getPath();
				UCrop.of(resultUri, resultUri)
						.withAspectRatio(1, 1)
						.withMaxResultSize(400, 400)
						.withOptions(setOpOptionsConfig())
						.start(PersonHeadActivity.this);
				break;
			case RequestCodes.PICK_PHOTO:
				if (data == null) {
					return;
				}
				Uri pickPath = data.getData();
				// A picked image is cropped into a new file from AppCamera.createCropFile, so the
				// picked source is left as it was.
				String pickCropPath = AppCamera.createCropFile().getPath();
				if (pickPath == null) {
					return;
				}
				UCrop.of(pickPath, Uri.parse(pickCropPath))
						.withAspectRatio(1, 1)
						.withMaxResultSize(400, 400)
						.withOptions(setOpOptionsConfig())
						.start(PersonHeadActivity.this);
				break;
			case UCrop.REQUEST_CROP:
				// The output URI goes to the callback registered by onClickReplace; with none
				// registered the crop is dropped.
				final Uri output = UCrop.getOutput(data);
				IGlobalCallback<Uri> callback = CallbackManager
						.getInstance()
						.getCallback(CallbackType.ON_CROP);
				if (callback != null) {
					callback.executeCallback(output);
				}
				break;
			default:break;
		}
	}

	/**
	 *	配置设置
	 */
	private UCrop.Options setOpOptionsConfig() {
		// Used by both crop starts: JPEG at quality 100, a fixed frame with no free-style
		// dragging, hidden bottom controls and tab_bg bar colours.
		UCrop.Options options = new UCrop.Options();
		//设置图片输出格式 支持JPEG/PNG
		options.setCompressionQuality(100);
		options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
		options.setToolbarColor(ContextCompat.getColor(this, R.color.tab_bg));
		options.setStatusBarColor(ContextCompat.getColor(this, R.color.tab_bg));
		options.setFreeStyleCropEnabled(false);//设置剪切框是否可以拖动
		options.setHideBottomControls(true);//隐藏底部控制栏
		options.setShowCropFrame(true);
		return options;
	}

	@Override
	protected void onDestroy() {
		// Both the upload and the profile update requests carry this tag, so whichever is still
		// running is cancelled.
		super.onDestroy();
		// 取消网络请求
		OkGo.getInstance().cancelTag(this);
		// Drops the crop callback, which holds this activity.
		CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, null);
	}
}
