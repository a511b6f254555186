/*
 * Lets the user view and replace their profile head image. onCreate reads "headPath" and "name"
 * from the intent extras and shows the current image with Glide. Tapping the replace text starts
 * camera or file selection and registers an ON_CROP callback. onActivityResult sends a taken or
 * picked photo into a square UCrop and hands the crop output to that callback, which uploads the
 * file. upDateHead then saves the returned path for the user, reloads the image and posts a
 * HEAD_PATH event; every request is tagged with the activity and cancelled in onDestroy.
 */
package com.norrinia.sdxpro.fragment.me;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.camera.AppCamera;
import com.norrinia.sdxpro.camera.CameraImageBean;
import com.norrinia.sdxpro.camera.RequestCodes;
import com.norrinia.sdxpro.camera.callback.CallbackManager;
import com.norrinia.sdxpro.camera.callback.CallbackType;
import com.norrinia.sdxpro.camera.callback.IGlobalCallback;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.FileUtil;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yalantis.ucrop.UCrop;

public class PersonHeadActivity extends ProxyActivity {

    /**
     * Shared Glide options, center-crop without animation, used for both the initial load and the
     * reload after an update.
     */
    private static final RequestOptions RECYCLER_OPTIONS = new RequestOptions().centerCrop().dontAnimate();
    @BindView(R.id.personal_head_top)
    TopBar mTopBar;
    @BindView(R.id.personal_head_iv)
    ImageView mIvHead;
    @BindView(R.id.personal_tv_replace)
    TextView mTvReplace;
    /**
     * Starts as the path from the extras, which may be null; after a crop it is overwritten with
     * the local path of the cropped file.
     */
    private String mHeadPath;
    /**
     * Sent unchanged as userName in upDateHead, so it is null there when the extra was absent.
     */
    private String mName;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_personal_head);
        Bundle extras = getIntent().getExtras();
        // Without extras both fields stay null, so initImageView loads nothing.
        if(extras!=null){
            mHeadPath = extras.getString("headPath");
            mName = extras.getString("name");
        }
        initTop();
        initImageView();
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    private void initTop() {
        mTopBar.setTitleText("个人头像");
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

    private void initImageView() {
        // Glide is skipped for a null or empty path, so the view keeps whatever image the layout
        // gives it.
        if (!TextUtils.isEmpty(mHeadPath)) {
            Glide.with(this).load(mHeadPath)
                    .apply(RECYCLER_OPTIONS)
                    .into(mIvHead);
        }
    }

    @OnClick(R.id.personal_tv_replace)
    void onClickReplace() {
        startCameraAndFileWithCheck();
        // once cropped, upload the image and then save it as the user's head image
        CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
            @Override
            public void executeCallback(Uri args) {
                // The crop Uri is turned into a filesystem path so BitmapFactory can read the file
                // directly.
                mHeadPath = FileUtil.getRealFilePath(PersonHeadActivity.this, args);
                Bitmap bitmap = BitmapFactory.decodeFile(mHeadPath);
                // decodeFile returns null when the file is missing or cannot be decoded; the
                // upload is then abandoned with a toast.
                if (bitmap == null) {
                    showToast("头像上传失败");
                    return;
                }
                String imgString = FileUtil.bitmapToString(bitmap);
                // Only the encoded string is needed from here on, so the bitmap's pixel memory is
                // released at once.
                bitmap.recycle();
                OkGo.<String>post("http://api.example/upload/files")
                        .tag(PersonHeadActivity.this)
                        .params("filestr",imgString)
                        .params("exname",".PNG")
                        .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        showToast("头像上传成功");
                        // The response body must hold a data object with a path field; that value
                        // goes on to upDateHead.
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        String newHeadPath = dataJson.getString("path");
                        upDateHead(newHeadPath);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showToast("头像上传失败");
                    }
                });
            }
        });
    }

    @Override
    protected void cameraAndFilePermission() {
        AppCamera.start(this);
    }

    private void upDateHead(String newHeadPath){
        // Sends the stored user id read with key "user_id", the unchanged name and the uploaded
        // image path.
        OkGo.<String>post("http://api.example/userApi/updateName")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("userName", mName)
                .params("userHeadImg", newHeadPath)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The server returns a relative path, so the server base address is
                        // prefixed before it is loaded and broadcast.
                        Glide.with(PersonHeadActivity.this).load("http://api.example/"+newHeadPath)
                                .apply(RECYCLER_OPTIONS)
                                .into(mIvHead);
                        // Lets other screens that subscribe to HEAD_PATH show the new image.
                        EventBus.post(new EventData<String>(EventAction.HEAD_PATH,"http://api.example/"+newHeadPath));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showToast(response.message());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked apart from the request code; an error result is not RESULT_OK, so the switch
        // below is skipped.
        if (resultCode == UCrop.RESULT_ERROR) {
            showToast("剪裁出错");
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCodes.TAKE_PHOTO:
                    // The photo Uri is kept by CameraImageBean; cropping writes back to the same
                    // Uri, replacing the photo with its crop.
                    Uri resultUri = CameraImageBean.getInstance().getPath();
                    // Forces a 1:1 crop of at most 500 by 500 pixels.
                    UCrop.of(resultUri, resultUri)
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(500, 500)
                            .withOptions(setOpOptionsConfig())
                            .start(PersonHeadActivity.this);
                    break;

                case RequestCodes.PICK_PHOTO:
                    if (data != null) {
                        Uri uri = data.getData();
                        // A picked image gets a fresh crop file as output, so the chosen source
                        // file is not overwritten.
                        String cropPath = AppCamera.createCropFile().getPath();
                        if (uri != null) {
                            UCrop.of(uri, Uri.parse(cropPath))
                                    .withAspectRatio(1, 1)
                                    .withMaxResultSize(500, 500)
                                    .withOptions(setOpOptionsConfig())
                                    .start(PersonHeadActivity.this);
                        }
                    }
                    break;

                case UCrop.REQUEST_CROP:
                    // getOutput reads the crop Uri from the result intent; the callback is null if
                    // onClickReplace never registered one.
                    final Uri cropResultUri = UCrop.getOutput(data);
                    IGlobalCallback<Uri> callback = CallbackManager.getInstance().getCallback(CallbackType.ON_CROP);
                    if (callback != null) {
                        callback.executeCallback(cropResultUri);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the crop screen settings: JPEG at quality 100, a fixed crop frame and hidden bottom
     * controls, so the 1:1 ratio cannot be changed.
     */
    private UCrop.Options setOpOptionsConfig() {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(100);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.tab_bg));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.tab_bg));
        options.setFreeStyleCropEnabled(false);
        options.setHideBottomControls(true);
        options.setShowCropFrame(true);
        return options;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels uploads and updates still running for this activity, so their callbacks do not
        // touch views of a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
