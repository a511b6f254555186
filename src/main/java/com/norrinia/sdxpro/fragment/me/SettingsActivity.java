/*
 * Shows the settings screen: a cache-size readout, a clear-cache dialog, links to feedback and
 * about screens, and a sign-out action offered only to signed-in users. onCreate sets the layout,
 * configures the top bar and sign-out visibility, then totals the internal cache directory and,
 * when storage is mounted, the external one through getFolderSize, and formats the sum with
 * getFormatSize. Tapping the clear row opens a dialog whose two buttons report to this activity's
 * onClick, which deletes both cache directories and resets the readout. Sign-out sends a request
 * and, only on success, clears the local sign-in flag, posts an event and closes the screen.
 */
package com.norrinia.sdxpro.fragment.me;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.fragment.account.AccountManager;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppLogger;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.math.BigDecimal;

public class SettingsActivity extends ProxyActivity implements View.OnClickListener {

    @BindView(R.id.settings_top)
    TopBar mTopBar;
    //意见反馈
    @BindView(R.id.settings_feedback)
    RelativeLayout mSettingsFeedback;
    //清除缓存
    @BindView(R.id.settings_tv_countM)
    TextView mSettingsTvCountM;
    @BindView(R.id.settings_clear)
    RelativeLayout mSettingsClear;
    //关于我们
    @BindView(R.id.settings_about)
    RelativeLayout mSettingsAbout;
    @BindView(R.id.tv_settings_quit)
    TextView mTvQuit;
    /**
     * A new dialog is built on every tap of the clear row, and onClick cancels whichever instance
     * is current, so this must be assigned before its buttons can fire.
     */
    private AlertDialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settings);
        initTop();
        cacheSize();
    }

    private void cacheSize() {
        File file = new File(getCacheDir().getPath());
        long cacheSize = getFolderSize(file);

        // The external cache counts only while storage is mounted; if getExternalCacheDir still
        // returns null, getFolderSize catches the resulting exception and adds 0.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(getExternalCacheDir());
        }
        mSettingsTvCountM.setText(getFormatSize(cacheSize));
    }

    private void initTop() {
        mTopBar.setTitleText("设置");
        mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                SettingsActivity.this.finish();
            }

            @Override
            public void OnRightButtonClick() {

            }
        });
        // Visibility is decided once at creation, so a sign-in change while this screen stays open
        // is not reflected.
        if (AccountManager.isSignIn()) {
            mTvQuit.setVisibility(View.VISIBLE);
        } else {
            mTvQuit.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.settings_feedback)
    void onClickFeedBack() {
        startActivity(OpinionActivity.class);
    }

    @OnClick(R.id.settings_clear)
    void onClickClearCache() {
        // The custom layout is applied after show(), because an AlertDialog builds its default
        // content when first shown and would replace a layout set earlier.
        mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_clear_cache);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning flags replaces every existing window flag with dim-behind alone; dimAmount
            // 0.5 darkens whatever lies behind the dialog by half.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            window.findViewById(R.id.cache_cancel).setOnClickListener(this);
            window.findViewById(R.id.cache_ok).setOnClickListener(this);
        }
    }

    @OnClick(R.id.settings_about)
    void onClickAbout() {
        startActivity(AboutWeFragment.class);
    }

    @OnClick(R.id.tv_settings_quit)
    void onClickQuit() {
        OkGo.<String>get("http://api.service.example/memberApi/offLogin")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only a successful response clears the sign-in flag and posts
                        // OUT_LOGIN_ACTION with payload 1 to EventBus subscribers, after which the
                        // screen closes.
                        showToast("退出登录");
                        AccountManager.setSignState(false);
                        EventBus.post(new EventData<>(EventAction.OUT_LOGIN_ACTION, 1));
                        SettingsActivity.this.finish();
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

    /**
     * Divides by 1024 step by step and returns the first unit whose next-larger value is below 1,
     * rounded half-up to one decimal; e.g. 1,572,864 bytes gives 1536 KB, then 1.5 MB, and 0.0015
     * GB is below 1, so "1.5MB"; 512 bytes gives "0.5KB" and 0 gives "0.0KB".
     */
    private String getFormatSize(double size) {
        double kiloByte = size / 1024;

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal kb = new BigDecimal(Double.toString(kiloByte));
            return kb.setScale(1, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal mb = new BigDecimal(Double.toString(megaByte));
            return mb.setScale(1, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal gb = new BigDecimal(Double.toString(gigaByte));
            return gb.setScale(1, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal tb = new BigDecimal(teraBytes);
        return tb.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    // 取得文件夹大小
    private long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * Removes the internal cache directory and, when storage is mounted, the external one, using
     * FileUtils.deleteDir.
     */
    private void clearAllCache(Context context) {
        FileUtils.deleteDir(context.getCacheDir());
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            FileUtils.deleteDir(context.getExternalCacheDir());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cache_cancel:
                AppLogger.d("onClick", "取消");
                mDialog.cancel();
                break;
            case R.id.cache_ok:
                AppLogger.d("onClick", "确定");
                clearAllCache(this);
                // "0.0KB" is exactly what getFormatSize(0) returns, so the readout is reset
                // without recounting the directories.
                mSettingsTvCountM.setText("0.0KB");
                mDialog.cancel();
                break;
        }
    }
}
