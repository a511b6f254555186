/*
 * Turns live camera frames into one scan result. CameraFrames is opened in onResume and closed in
 * onPause, and each frame it delivers to onFrame is shown in a preview and passed to a QR reader.
 * The first frame that yields a code, whether readable or damaged, goes to sendResult, which
 * raises isFinished, closes the camera, sets the result and finishes. The flashlight state lives
 * in isFlashlightOpen, and onDestroy switches the torch off again.
 */
package com.norrinia.sdxpro.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.widget.TopBar;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import devices.CameraFrames;

/**
 * Scans a QR code from the camera frames and returns it to the caller (HomeFragment):
 * result_type 1 with the text in result_string, or result_type 2 when a code was found but could
 * not be read. Frames without a code are skipped; Back returns no result.
 */
public class ScanningActivity extends BaseActivity implements CameraFrames.FrameListener {

    @BindView(R.id.today_topBar)
    TopBar mTopBar;
    @BindView(R.id.open_flashlight)
    LinearLayout mOpenFlashlight;
    @BindView(R.id.tv_open)
    TextView mTvOpen;

    private ImageView mPreview;
    private final QRCodeReader mReader = new QRCodeReader();
    /**
     * Only QR codes are tried, and TRY_HARDER makes the reader search each frame more thoroughly
     * at the cost of time per frame.
     */
    private final Map<DecodeHintType, Object> mHints = new EnumMap<>(DecodeHintType.class);
    private boolean isFlashlightOpen = false;
    private boolean isFinished = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning);
        setTopBarCenterTitle(mTopBar, "扫一扫");
        setTopBarOnClickListener(mTopBar);
        mPreview = new ImageView(this);
        mPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((FrameLayout) findViewById(R.id.scan_preview)).addView(mPreview,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mHints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        mHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opening the camera in onResume and closing it in onPause hold it only while the screen
        // is in front; returning to the screen opens it again.
        CameraFrames.open(this);
    }

    @Override
    protected void onPause() {
        CameraFrames.close();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A torch left on is switched off so it does not stay lit after the screen is gone.
        if (isFlashlightOpen) {
            setTorch(false);
        }
        super.onDestroy();
    }

    @Override
    public void onFrame(Bitmap frame) {
        // Frames that still arrive after sendResult are dropped, so the result is set and finish
        // is called only once.
        if (isFinished || frame == null) {
            return;
        }
        mPreview.setImageBitmap(frame);
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One ARGB int per pixel, with rows width long: a 640 by 480 frame needs 307200 ints,
        // allocated anew for each frame.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            Result result = mReader.decode(bitmap, mHints);
            sendResult(1, result.getText());
        } catch (NotFoundException e) {
            // No code in this frame: wait for the next one.
        } catch (ChecksumException | FormatException e) {
            // A code was found but its data are damaged.
            sendResult(2, null);
        } finally {
            // The reader is reused for every frame, so its state is reset whatever the outcome.
            mReader.reset();
        }
    }

    private void sendResult(int type, String text) {
        isFinished = true;
        CameraFrames.close();
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", type);
        // A damaged code carries no result_string, so the caller has to check result_type before
        // reading the text.
        if (text != null) {
            bundle.putString("result_string", text);
        }
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Flashlight button: switches the torch and the button text.
     */
    void onClickOpen() {
        // The flag flips first, and the text follows it even when setTorch changes nothing.
        isFlashlightOpen = !isFlashlightOpen;
        setTorch(isFlashlightOpen);
        mTvOpen.setText(isFlashlightOpen ? "关闭手电筒" : "打开手电筒");
    }

    private void setTorch(boolean on) {
        // setTorchMode exists only from API 23; below that only the flag and the text change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            String[] ids = manager.getCameraIdList();
            if (ids.length > 0) {
                manager.setTorchMode(ids[0], on);
            }
        } catch (Exception e) {
            // No camera or torch on this device: only the button state changes.
        }
    }
}
