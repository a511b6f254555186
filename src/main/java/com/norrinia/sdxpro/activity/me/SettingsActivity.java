/*
 * Settings screen that shows and clears the app cache, opens the about screen, and logs out.
 * onCreate sets the layout, configures the top bar, and shows the combined size of the internal
 * cache and, when external storage is mounted, the external cache. The clear-cache row opens a
 * dialog whose buttons come back through onClick; confirming deletes both directories and resets
 * the size label. The logout link appears only when signed in; tapping it calls the logout
 * endpoint with the stored user id, and on success marks the account signed out, posts an event
 * and closes the screen.
 */
package com.norrinia.sdxpro.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.account.AccountManager;
import com.norrinia.sdxpro.activity.BaseActivity;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.TopBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.math.BigDecimal;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.settings_top)
    TopBar mTopBar;
    @BindView(R.id.settings_tv_countM)
    TextView mSettingsTvCountM;
    @BindView(R.id.settings_clear)
    RelativeLayout mSettingsClear;
    @BindView(R.id.settings_about)
    RelativeLayout mSettingsAbout;
    @BindView(R.id.tv_settings_quit)
    TextView mTvQuit;
    /**
     * Created on the first clear-cache tap and set so back and outside touches do not close it;
     * one of its two buttons must be used.
     */
    private AlertDialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settings);
        initTop();
        cacheSize();
    }

    /**
     * The external cache is added only when storage is mounted, the same test clearAllCache uses,
     * so the size shown covers what a clear removes.
     */
    private void cacheSize() {
        File file = new File(this.getCacheDir().getPath());
        long folderSize = getFolderSize(file);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            folderSize += getFolderSize(this.getExternalCacheDir());
        }
        mSettingsTvCountM.setText(getFormatSize(folderSize));
    }

    private void initTop() {
        mTopBar.setTitleText("设置");
        mTopBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {

            }
        });
        // Visibility is set once at creation, so a change in sign-in state while this screen is
        // open does not update the link.
        if (AccountManager.isSignIn()) {
            mTvQuit.setVisibility(View.VISIBLE);
        } else {
            mTvQuit.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.settings_clear)
    void onClickClearCache() {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this).create();
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }
        // Styling follows show() so the custom layout replaces the dialog's own content; the
        // listeners are reattached on each show because the content view is set again.
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window == null) return;
        window.setContentView(R.layout.dialog_clear_cache);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attributes.dimAmount = 0.5f;
        window.setAttributes(attributes);
        window.findViewById(R.id.cache_cancel).setOnClickListener(this);
        window.findViewById(R.id.cache_ok).setOnClickListener(this);
    }

    @OnClick(R.id.settings_about)
    void onClickAbout() {
        startActivity(AboutWeActivity.class);
    }

    @OnClick(R.id.tv_settings_quit)
    void onClickQuit() {
        // Tagged with this activity so requests can be matched by tag with OkGo.
        OkGo.<String>get(Constant.QUIT_LOGIN)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        showToast("退出登录");
                        AccountManager.setSignState(false);
                        // Posts the logout action with payload 1 to EventBus subscribers before
                        // the screen closes.
                        EventBus.post(new EventData<>(EventAction.OUT_LOGIN_ACTION, 1));
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast("网络异常，请检查网络！");
                    }
                });
    }

    /**
     * Divides by 1024 at each step and returns the first unit below 1, rounded half up to one
     * decimal. For example, 1536 bytes gives kiloByte 1.5 and megaByte about 0.0015, so it returns
     * 1.5KB; 3145728 bytes gives megaByte 3.0 and returns 3.0MB; zero returns 0.0KB.
     */
    private String getFormatSize(double size) {
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal kb = new BigDecimal(Double.toString(kiloByte));
            return kb.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal mb = new BigDecimal(Double.toString(megaByte));
            return mb.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal gb = new BigDecimal(Double.toString(gigaByte));
            return gb.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }

        BigDecimal tb = new BigDecimal(teraBytes);
        return tb.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * Recursively sums file lengths, with each directory adding the total of its contents. A
     * folder holding a 10-byte file and a subfolder with a 5-byte file returns 15. If listFiles
     * returns null, the exception is caught and the sum so far is returned.
     */
    private long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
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
     * Deletes the same two directories that cacheSize measures.
     */
    private void clearAllCache(Context context) {
        FileUtils.deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileUtils.deleteDir(context.getExternalCacheDir());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cache_cancel:
                mDialog.cancel();
                break;
            case R.id.cache_ok:
                clearAllCache(this);
                // Set to 0.0KB, the text getFormatSize gives for zero bytes, without measuring
                // again.
                mSettingsTvCountM.setText("0.0KB");
                mDialog.cancel();
                break;
        }
    }
}
