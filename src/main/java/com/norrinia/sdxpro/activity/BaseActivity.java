/*
 * Gives every screen a common lifecycle and toolbox. Creating and destroying a screen keep
 * ActivityManager's list of open screens current, and each setContentView variant binds the
 * annotated views once the layout exists. The update check sends an asynchronous request; its
 * success handler parses the reply, compares versions with isNewerVersion, and then opens the
 * update dialog or shows a toast. Permission requests go through
 * BaseActivityPermissionsDispatcher. The system's answer arrives in onRequestPermissionsResult and
 * is handed on, and the package-private callbacks forward to empty protected hooks that a screen
 * overrides.
 */
package com.norrinia.sdxpro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norrinia.sdxpro.ActivityManager;
import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.util.DialogUtils;
import com.norrinia.sdxpro.widget.TopBar;

/**
 * Base of the program's activities: registers with ActivityManager, binds ButterKnife after
 * setContentView, and holds the shared helpers (toasts, starting screens, the top bar, runtime
 * permissions and the update check).
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and removing in onDestroy limit ActivityManager's list to screens that
        // still exist, so its removeAll only has live activities to finish.
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * Binding again (some screens also call ButterKnife.bind) only assigns the same views and
     * listeners once more.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView because the annotated views exist only after
        // the layout is inflated; binding first would not find them.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
    }

    public void showToast(final String msg) {
        // On the main thread the toast is shown directly; from any other thread it is posted to
        // the main-thread handler, because a Toast needs a thread with a Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            ExampleApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void setTopBarCenterTitle(TopBar topBar, String title) {
        topBar.setTitleText(title);
    }

    /**
     * The left button closes the screen; the right one does nothing.
     */
    public void setTopBarOnClickListener(TopBar topBar) {
        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {
            }
        });
    }

    public int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel instead of cutting off: at
        // density 2.75, 10dp is 27.5, plus 0.5 gives 28, where a plain cast would give 27.
        return (int) (dip * density + 0.5f);
    }

    /**
     * Full screen: status and navigation bars hidden until the user swipes them in.
     */
    public void setHideView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Asks versionApi/maxVersion for the newest version,
     * {"code":"1","msg":"","data":{"version":"1.1","description":"…"}}. A newer version than this
     * app's versionName opens the update dialog with its description; otherwise, when
     * showNoUpdateToast is set, a toast says the app is up to date.
     */
    public void checkAppUpdate(final boolean showNoUpdateToast) {
        OkGo.<String>get(Constant.UPDATE_URL).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The reply may arrive after the screen has started closing; returning
                        // then keeps a dialog or toast from being raised on a finishing activity.
                        if (isFinishing()) {
                            return;
                        }
                        JSONObject data = null;
                        // A body that is not JSON, or a data value that is not an object, throws a
                        // RuntimeException here; it is treated like a missing version and falls
                        // through to the optional toast.
                        try {
                            JSONObject object = JSON.parseObject(response.body());
                            data = object == null ? null : object.getJSONObject("data");
                        } catch (RuntimeException e) {
                            data = null;
                        }
                        String version = data == null ? null : data.getString("version");
                        // Example: server 1.10 against local 1.9 opens the dialog; an empty,
                        // missing, equal or older version leads only to the toast, and only when
                        // showNoUpdateToast is set.
                        if (!TextUtils.isEmpty(version) && isNewerVersion(version, AppUtils.getAppVersionName())) {
                            String description = data.getString("description");
                            DialogUtils.createHomeDialogUpDate(BaseActivity.this, description == null ? "" : description);
                        } else if (showNoUpdateToast) {
                            showToast("已是最新版本");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network failures stay silent unless the caller asked for feedback, so a
                        // check with the flag off shows nothing either way.
                        if (showNoUpdateToast && !isFinishing()) {
                            showToast("网络异常，请检查网络！");
                        }
                    }
                });
    }

    /**
     * Compares dotted versions number by number, e.g. "1.10" is newer than "1.9"; a missing part
     * counts as 0.
     */
    private static boolean isNewerVersion(String server, String local) {
        // Trace: server 2.0.1 against local 2.0 gives n = 3; parts 2 and 0 match, then 1 against
        // the missing local part, counted as 0, returns true. Equal versions run through the loop
        // and return false, and a null local becomes a single empty part worth 0.
        String[] s = server.trim().split("\\.");
        String[] l = (local == null ? "" : local.trim()).split("\\.");
        int n = Math.max(s.length, l.length);
        for (int i = 0; i < n; i++) {
            int a = i < s.length ? leadingNumber(s[i]) : 0;
            int b = i < l.length ? leadingNumber(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    /**
     * Reads the digits at the start of a part and ignores the rest: 12a gives 12, while a1 or an
     * empty part gives 0. The loop stops once the value reaches 100000000, so at most nine digits
     * are read and the value cannot overflow an int.
     */
    private static int leadingNumber(String part) {
        int value = 0;
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)) && value < 100000000; i++) {
            value = value * 10 + (part.charAt(i) - '0');
        }
        return value;
    }

    // Runtime permissions, through BaseActivityPermissionsDispatcher.

    /**
     * Fine location, then locationPermission() or locationDenied().
     */
    public void startLoactionWithCheck() {
        BaseActivityPermissionsDispatcher.startLocationPermissionWithPermissionCheck(this);
    }

    /**
     * Camera and storage, then cameraAndFilePermission() or cameraAndFileDenied().
     */
    public void startCameraAndFileWithCheck() {
        BaseActivityPermissionsDispatcher.startCameraAndFileWithPermissionCheck(this);
    }

    /**
     * Storage, then confirmStorageFile().
     */
    public void startFilePermission() {
        BaseActivityPermissionsDispatcher.startStorageFileWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handing the system's answer to the dispatcher lets it reach the grant or denial
        // callbacks below; a subclass that overrides this method must still call super.
        BaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Each package-private callback forwards to a protected hook, so a screen overrides the hook
     * rather than these methods.
     */
    void startStorageFile() {
        confirmStorageFile();
    }

    void startStorageFileDenied() {
        // Storage denial is answered here with a toast, while camera and location denials go to
        // the screen's own hooks.
        showToast("没有存储权限，无法使用该功能");
    }

    void startCameraAndFile() {
        cameraAndFilePermission();
    }

    void startCameraAndFileDenied() {
        cameraAndFileDenied();
    }

    /**
     * No screen asks for this set; granting it needs nothing further.
     */
    void startFileAndPhone() {
    }

    void startFileAndPhoneDenied() {
    }

    void startLocationPermission() {
        locationPermission();
    }

    void startLocationDenied() {
        locationDenied();
    }

    // Hooks for the screens that ask for a permission.

    protected void locationPermission() {
    }

    /**
     * The hooks are empty by default, so a screen overrides only the ones for the permissions it
     * asks for.
     */
    protected void locationDenied() {
    }

    protected void cameraAndFilePermission() {
    }

    protected void cameraAndFileDenied() {
    }

    protected void confirmStorageFile() {
    }
}
