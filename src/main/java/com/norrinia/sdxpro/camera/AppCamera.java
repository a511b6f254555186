package com.norrinia.sdxpro.camera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.norrinia.sdxpro.ExampleApplication;

import java.io.File;

/**
 * Takes a photo or picks one from the gallery. Results come back to the activity's
 * onActivityResult with RequestCodes.TAKE_PHOTO (the photo is at CameraImageBean's Uri) or
 * RequestCodes.PICK_PHOTO (the picked Uri is the result's data).
 */
public class AppCamera {

    /**
     * Authority of appupdate.UpdateFileProvider in the manifest.
     */
    private static final String FILE_PROVIDER_AUTHORITY_SUFFIX = ".fileProvider";

    public static void start(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            takePhoto(activity);
                        } else {
                            pickPhoto(activity);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * A new, not yet existing file in the app's cache folder, for a crop result.
     */
    public static File createCropFile() {
        return newCacheFile("crop_");
    }

    private static void takePhoto(Activity activity) {
        File photo = newCacheFile("photo_");
        Uri fileUri = Uri.fromFile(photo);
        // The crop step reads and writes this file through its file Uri.
        CameraImageBean.getInstance().setPath(fileUri);
        Uri outputUri = fileUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Other apps may not be handed a file Uri from Android 7.0 on.
            try {
                outputUri = FileProvider.getUriForFile(activity,
                        activity.getPackageName() + FILE_PROVIDER_AUTHORITY_SUFFIX, photo);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IllegalArgumentException e) {
                outputUri = fileUri;
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        activity.startActivityForResult(intent, RequestCodes.TAKE_PHOTO);
    }

    private static void pickPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, RequestCodes.PICK_PHOTO);
    }

    private static File newCacheFile(String prefix) {
        File dir = new File(ExampleApplication.getApplication().getCacheDir(), "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }
}
