/*
 * Walks the head-photo screen through permission denial, the chooser, the camera, cropping and
 * upload. A listener on the event bus collects the data of every HEAD_PATH event. Because no
 * camera app runs here, takePhoto writes the picture file itself before the camera result is
 * delivered. Each result is fed back with receiveResult in the order the screen asks for it, and
 * the collected event is finally compared with the head path the server stores for the user.
 */
package com.norrinia.sdxpro.activity.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.norrinia.sdxpro.AppTestBase;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.camera.CameraImageBean;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventCallBack;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonHeadActivityTest extends AppTestBase {
    /**
     * These are the three permissions the replace button needs. Their order matches the grant
     * array passed to onRequestPermissionsResult, where only the camera is denied.
     */
    private static final String[] CAMERA_AND_FILES = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void photoFromTheCameraIsCroppedUploadedAndBecomesTheHead() throws Exception {
        long id = signIn();
        List<Object> heads = new ArrayList<>();
        // Collects the data of each HEAD_PATH event. The test expects exactly one event, holding
        // the full URL of the uploaded head.
        EventCallBack listener = e -> {
            if (e.getAction() == EventAction.HEAD_PATH) {
                heads.add(e.getData());
            }
        };
        EventBus.register(listener);
        // An empty headPath extra means the screen starts with no existing head image.
        PersonHeadActivity head = launch(PersonHeadActivity.class, new Intent().putExtra("headPath", ""));
        ShadowActivity shadow = shadowOf(head);

        tap(head.findViewById(R.id.personal_tv_replace));
        // Answers request code 0 with the camera denied and both storage permissions granted (0 is
        // PERMISSION_GRANTED). One denial is enough to produce the no-permission toast.
        head.onRequestPermissionsResult(0, CAMERA_AND_FILES, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals("没有权限法无法使用该功能", latestToast());

        // Once the shadow application holds the permissions, the next tap goes straight to the
        // chooser dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA_AND_FILES);
        tap(head.findViewById(R.id.personal_tv_replace));
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser.getListView()).performItemClick(0);

        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // This must run after the camera intent has been started, because takePhoto reads the
        // target path from CameraImageBean.
        takePhoto();
        shadow.receiveResult(camera, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // An error result is delivered first to check the crop-error toast. The same crop request
        // is then answered with success, so the screen must still handle a result after a failed
        // one.
        shadow.receiveResult(crop.intent, UCrop.RESULT_ERROR, new Intent());
        assertEquals("剪裁出错", latestToast());
        // The output Uri is taken from the request the screen sent to UCrop and handed back in the
        // result, as UCrop itself would.
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));

        waitFor("head saved", () -> heads.size() == 1);
        EventBus.unRegister(listener);
        // Reads the stored headImg path from the server. The event must carry that path prefixed
        // with the backend URL, and fetching the path must return content, which shows the file
        // was really uploaded.
        String path = JSON.parseObject(serverGet("userApi/userDetail?userId=" + id)).getJSONObject("data").getString("headImg");
        assertEquals(backend.url() + path, heads.get(0));
        assertTrue(serverGet(path).length() > 0);
    }

    /** The camera app: writes a photo to the file behind the Uri the app passed as EXTRA_OUTPUT. */
    private static void takePhoto() throws Exception {
        // A small solid-colour bitmap is enough to produce a valid JPEG for the crop step.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(47, 223, 189));
        try (FileOutputStream out = new FileOutputStream(CameraImageBean.getInstance().getPath().getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
