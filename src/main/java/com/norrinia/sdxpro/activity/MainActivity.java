/*
 * Hosts the three bottom-tab screens (home, training, me) and gates every tab switch on a
 * server-side session check. A tab click stops Bluetooth scanning and sends signed-out users to
 * LoginActivity. Otherwise it asks the server whether the session is valid: a valid one switches
 * tabs, with training first needing fine location, Bluetooth and location services, and an invalid
 * one opens a blocking logout dialog. Bottom-bar child position, view tag, mFragmentList position
 * and icon-array position must all agree as the tab index.
 */
package com.norrinia.sdxpro.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.norrinia.sdxpro.ActivityManager;
import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.ExampleApplication;
import com.norrinia.sdxpro.ItemType;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.account.AccountManager;
import com.norrinia.sdxpro.account.LoginActivity;
import com.norrinia.sdxpro.bluetoot.BluetoothLUtils;
import com.norrinia.sdxpro.fragment.MyBaseFragment;
import com.norrinia.sdxpro.fragment.bottomtabFragment.HomeFragment;
import com.norrinia.sdxpro.fragment.bottomtabFragment.MeFragment;
import com.norrinia.sdxpro.fragment.bottomtabFragment.TrainingFragment;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.BaiduMapUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends BaseActivity implements View.OnClickListener, HomeFragment.OnClickTabIndexOne {

    @BindView(R.id.main_frame_layout)
    FrameLayout mFrameLayout;

    @BindView(R.id.main_bottom_layout)
    LinearLayout mBottomLayout;

    private HomeFragment mHomeFragment;
    private TrainingFragment mTrainingFragment;
    private MeFragment mMeFragment;

    /**
     * Tab last clicked. toFragment reads this field rather than an argument, so deferred paths
     * (permission grant, Bluetooth or settings result) switch to whichever tab was clicked last.
     */
    private int mTabIndex;
    /**
     * Tab currently shown. It changes only inside toFragment after the switch, so until then it
     * names the fragment being hidden.
     */
    private int mCurrentIndex = 0;//当前的索引
    /**
     * Order fixed by addFragment: 0 home, 1 training, 2 me, matching the bottom-bar child order.
     */
    private List<MyBaseFragment> mFragmentList = new ArrayList<>();

    /**
     * Indexed by tab. Both arrays need an entry for every bottom-bar child, or
     * resetTextColorAndIcon runs past their end.
     */
    private int[] tabSelectId = new int[]{R.drawable.homepage_selected, R.drawable.training_selected, R.drawable.myself_selected};
    private int[] tabUnSelectId = new int[]{R.drawable.homepage_unselected, R.drawable.training_unselected, R.drawable.myself_unselected};

    private static final long WAIT_TIME = 2000L;

    /**
     * True after the login check answers with code 1, false after that request fails.
     */
    public boolean networkFlag = false;
    Drawable defaultHead;
    private static final int GPS_REQUEST_CODE = 2;
    private AlertDialog mDialog;

    private QBadgeView badgeView;
    /**
     * Reused for LoginActivity extras and cleared before each use, so an earlier start type does
     * not carry over.
     */
    Bundle bundle = new Bundle();
    /**
     * Set only when the upload succeeds, so a failed upload is tried again on the next
     * uploadLocation call.
     */
    private boolean isUploadLocationSucc = false;
    /**
     * Zero until the first back press, so the first press always falls outside WAIT_TIME and only
     * arms the exit.
     */
    private long mLastBackTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The Bluetooth service bound here is unbound in onDestroy.
        BluetoothLUtils.getInstance().initBluetoothAdapter(this);
        BluetoothLUtils.getInstance().bindService(this);
        int childCount = mBottomLayout.getChildCount();
        LinearLayout childAt;
        // Each bottom child's position becomes its tag, and onClick reads it back as the tab
        // index. The cast requires every child to be a LinearLayout.
        for (int i = 0; i < childCount; i++) {
            childAt = (LinearLayout) mBottomLayout.getChildAt(i);
            childAt.setTag(i);
            childAt.setOnClickListener(this);
        }
        addFragment();
    }

    private void addFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        mHomeFragment = new HomeFragment();
        mTrainingFragment = new TrainingFragment();
        mMeFragment = new MeFragment();
        mFragmentList.add(mHomeFragment);
        mFragmentList.add(mTrainingFragment);
        mFragmentList.add(mMeFragment);


        mHomeFragment.setClickTabIndexOne(this);
        // Only home is added at startup; the other two are added the first time switchContent
        // targets them. Hiding and then showing the same fragment in one transaction leaves it
        // visible.
        ft.add(R.id.main_frame_layout, mHomeFragment).hide(mHomeFragment).show(mHomeFragment).commit();
        checkAppUpdate(false);
        uploadLocation();
        // Created once and reused; requestNewData binds it to whichever ImageView it is given.
        badgeView = new QBadgeView(this);
    }


    private void resetTextColorAndIcon() {
        int childCount = mBottomLayout.getChildCount();
        LinearLayout childAt;
        //重置颜色
        ImageView imageView;
        TextView textView;
        for (int i = 0; i < childCount; i++) {
            childAt = (LinearLayout) mBottomLayout.getChildAt(i);
            // Every tab item must hold its icon at child 0 and its title at child 1.
            imageView = (ImageView) childAt.getChildAt(0);
            textView = (TextView) childAt.getChildAt(1);
            imageView.setImageResource(tabUnSelectId[i]);
            textView.setTextColor(ContextCompat.getColor(this, R.color.text_color_999999));
        }
    }

    public void changeColor(int index) {
        // Resetting all tabs first leaves exactly one tab with the selected icon and colour.
        resetTextColorAndIcon();
        LinearLayout item = (LinearLayout) mBottomLayout.getChildAt(index);
        ImageView itemIcon = (ImageView) item.getChildAt(0);
        TextView itemTitle = (TextView) item.getChildAt(1);
        itemIcon.setImageResource(tabSelectId[index]);
        itemTitle.setTextColor(ContextCompat.getColor(this, R.color.tab_bg));
    }

    public void switchContent(Fragment from, Fragment to) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) {    // 先判断是否被add过
            // A newly added fragment is hidden and then shown in one transaction, which leaves it
            // shown. commitAllowingStateLoss lets this run from network and activity-result
            // callbacks after the state has been saved, but the change can be lost if the system
            // restores state.
            fragmentTransaction.add(R.id.main_frame_layout, to).hide(from).hide(to).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            fragmentTransaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        BluetoothLUtils.getInstance().registerReceiver(this);
    }

    @Override
    public void onClick(View v) {
        mTabIndex = (int) v.getTag();
        // Tapping the tab already shown sends no request. Every case makes the same call; only
        // training also logs an analytics event.
        if (mTabIndex != mCurrentIndex) {
            BluetoothLUtils instance = BluetoothLUtils.getInstance();
            switch (v.getId()) {
                case R.id.home_layout:
                    switchTabIfSignedIn(instance, mTabIndex);
                    break;
                case R.id.train_layout_center:
                    switchTabIfSignedIn(instance, mTabIndex);
                    MobclickAgent.onEvent(this, "um_trainHistory", "进入训练历史页面");
                    break;
                case R.id.me_layout_right:
                    switchTabIfSignedIn(instance, mTabIndex);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Scanning is stopped whatever tab is chosen. If the user is not signed in, the tab does not
     * change and LoginActivity opens with start type NORMAL_LOGIN.
     */
    private void switchTabIfSignedIn(BluetoothLUtils instance, int tabIndex) {
        instance.stopScan();
        if (AccountManager.isSignIn()) {
            // Being signed in locally still needs the server's confirmation before the tab
            // changes.
            requestIfLogin(tabIndex);
        } else {
            bundle.clear();
            bundle.putInt("login_start_type", ItemType.NORMAL_LOGIN);
            startActivity(LoginActivity.class, bundle);
        }
    }

    /**
     * Order matters: colours follow mTabIndex, the switch hides the mCurrentIndex fragment, and
     * only then does mCurrentIndex move. Example: on home (0), clicking me (2) hides fragment 0,
     * shows fragment 2, and sets mCurrentIndex to 2.
     */
    private void toFragment() {
        changeColor(mTabIndex);
        switchContent(mFragmentList.get(mCurrentIndex), mFragmentList.get(mTabIndex));
        mCurrentIndex = mTabIndex;
    }

    public void requestIfLogin(final int tabIndex) {
        // Asks the server whether the stored cid and userId still form a valid session; the
        // request is tagged with this activity.
        OkGo.<String>get(Constant.IF_LOGIN).tag(this)
                .params("cid", AppPreference.getCid("c_id"))
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        JSONObject object = JSON.parseObject(body);
                        int code = object.getIntValue("code");
                        // Only code 1 counts as valid. Any other code opens the blocking logout
                        // dialog, and the tab does not change.
                        if (code == 1) {
                            networkFlag = true;
                            if (tabIndex == 1) {
                                // Training needs fine location for scanning. Without it,
                                // startLoactionWithCheck runs instead, and the training refresh
                                // callback is skipped on that path.
                                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    startLoactionWithCheck();
                                } else {
                                    // startScanning switches tabs only when Bluetooth and location
                                    // services are both on. Otherwise it prompts, and the switch
                                    // happens later in onActivityResult; the refresh below runs in
                                    // either case.
                                    startScanning();
                                    if (mOnClickTrainRefreshData != null) {
                                        mOnClickTrainRefreshData.RefreshData();
                                    }
                                }
                            } else if (tabIndex == 0) {
                                toFragment();
                                // Refresh callbacks stay null until a fragment registers through
                                // the matching setter.
                                if (mHomeOnClickRefreshData != null) {
                                    mHomeOnClickRefreshData.RefreshData();
                                }
                            } else {
                                toFragment();
                                if (mClickMeRefreshData != null) {
                                    mClickMeRefreshData.RefreshData();
                                }
                            }
                        } else {
                            openDialog(MainActivity.this);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed check still switches tabs, even to training without the
                        // permission or Bluetooth checks, and marks the network as down.
                        showToast("网络异常，请检查网络！");
                        networkFlag = false;
                        toFragment();
                    }
                });
    }

    public void uploadLocation() {
        // Stops uploading once one upload succeeds. onReceiveLocation is empty; the coordinates
        // come from ExampleApplication's static latitude and longitude at the moment
        // getLocationSucc fires.
        if (!isUploadLocationSucc) {
            BaiduMapUtils.getInstance().startLocation(new BaiduMapUtils.OnLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                }

                @Override
                public void getLocationSucc() {
                    OkGo.<String>get(Constant.OPEN_APP_LOCATION)
                            .params("userId", AppPreference.getUserId("user_id"))
                            .params("lat", ExampleApplication.latitude)
                            .params("lng", ExampleApplication.longitude)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    isUploadLocationSucc = true;
                                }
                            });
                }
            });
        }
    }

    @Override
    protected void locationPermission() {
        startScanning();
    }

    @Override
    protected void locationDenied() {
        showToast("没有定位权限无法使用蓝牙扫描");
    }

    private void startScanning() {
        BluetoothLUtils instance = BluetoothLUtils.getInstance();
        // Both on switches the tab. Bluetooth off is handled first: request code 1 asks to enable
        // it, and onActivityResult then checks location. Location off alone opens the settings
        // dialog.
        if (instance.isOpenBluetooth() && instance.isOpenGPS(this)) {
            toFragment();
        } else if (!instance.isOpenBluetooth()) {//蓝牙没开
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, 1);
        } else if (!instance.isOpenGPS(this)) { //位置信息没开
            openGpsDialog();
        } else {//都开了
            toFragment();
        }
    }

    private void openGpsDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The custom layout is set on the window after show(), replacing the dialog's default
        // content. The transparent background and 0.5 dim show only that layout over a darkened
        // screen.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_setting);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(0x0000));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            window.findViewById(R.id.open_location).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Settings returns through onActivityResult with GPS_REQUEST_CODE; the dialog
                    // is cancelled right after the launch.
                    startActivityForResult(intent, GPS_REQUEST_CODE);
                    dialog.cancel();
                }
            });
        }
    }

    public void openDialog(final MainActivity activity) {
        // Kept in mDialog so that outLogin's callbacks can cancel it.
        mDialog = new AlertDialog.Builder(activity).create();
        mDialog.show();
        // Neither back nor an outside touch closes it; the only way out is the button, which logs
        // out.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_if_login);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(0x0000));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            window.findViewById(R.id.iflogin_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    outLogin();
                }
            });
        }
    }

    private void outLogin() {
        OkGo.<String>get(Constant.QUIT_LOGIN).tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Local sign-in state is cleared only after the server confirms the
                        // logout.
                        AccountManager.setSignState(false);
                        mDialog.cancel();
                        bundle.clear();
                        bundle.putInt("login_start_type", ItemType.IF_LOGIN);
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, LoginActivity.class);
                        // Clearing the task ends MainActivity and the rest of the back stack, so
                        // the user returns only through login. Start type is IF_LOGIN.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the dialog closes and the user stays on the current tab,
                        // still signed in locally.
                        mDialog.cancel();
                        showToast("网络异常，请检查网络！");
                    }
                });
    }

    public Drawable getDefaultHeadDrawable() {
        // While defaultHead is null, every call loads a fresh default_head drawable.
        return defaultHead == null ? ContextCompat.getDrawable(this, R.drawable.default_head) : defaultHead;
    }

    /**
     * Fetches the user's unread count from the server and shows it as a badge on the given
     * imageView.
     */
    public void requestNewData(final ImageView imageView, final Context context) {
        OkGo.<String>get(Constant.UNREAD_COUNT)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject object = JSON.parseObject(response.body());
                        int newsCount = object.getIntValue("data");
                        // Zero hides the badge; any other count binds it to imageView at the
                        // top-end corner on a red background.
                        if (newsCount == 0) {
                            badgeView.hide(true);
                        } else {
                            badgeView
                                    .bindTarget(imageView)
                                    .setBadgeTextColor(ContextCompat.getColor(context, R.color.text_color_000000))
                                    .setBadgeBackgroundColor(0xFFFF0000)
                                    .setBadgeNumber(newsCount)
                                    .setBadgeTextSize(9f, true)
                                    .setShowShadow(false)
                                    .setBadgePadding(5, true)
                                    .setGravityOffset(5, 5, true)
                                    .setBadgeTextColor(0xFFFFFFFF)
                                    .setBadgeGravity(Gravity.END | Gravity.TOP);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast("网络异常，检查网络！！");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result of the Bluetooth enable request made in startScanning. Location services are
            // still checked after enabling, as in startScanning.
            case 1:
                if (resultCode == RESULT_OK) {
                    BluetoothLUtils instance = BluetoothLUtils.getInstance();
                    if (!instance.isOpenGPS(this)) {
                        openGpsDialog();
                    } else {
                        toFragment();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    showToast("不打开蓝牙无法开启训练");
                }
                break;
            case GPS_REQUEST_CODE:
                BluetoothLUtils instance = BluetoothLUtils.getInstance();
                // The settings screen's result code is not used; location state is read again
                // instead.
                if (instance.isOpenGPS(this)) {
                    toFragment();
                } else {
                    showToast("不开启定位无法使用蓝牙扫描");
                }
                break;
        }
    }

    @Override
    public void onClickTab() {
        View childAt = mBottomLayout.getChildAt(1);
        onClick(childAt);
    }

    /**
     * Called after a successful session check switches to tab 0.
     */
    public interface OnClickHomeRefreshData {
        void RefreshData();
    }

    private OnClickHomeRefreshData mHomeOnClickRefreshData;

    public void setClickHomeRefreshData(OnClickHomeRefreshData clickHomeRefreshData) {
        this.mHomeOnClickRefreshData = clickHomeRefreshData;
    }

    /**
     * Called when training is chosen with fine location already granted.
     */
    public interface OnClickTrainRefreshData {
        void RefreshData();
    }

    private OnClickTrainRefreshData mOnClickTrainRefreshData;

    public void setClickTrainRefreshData(OnClickTrainRefreshData clickTrainRefreshData) {
        this.mOnClickTrainRefreshData = clickTrainRefreshData;
    }

    /**
     * Called after a successful session check switches to tab 2.
     */
    public interface OnClickMeRefreshData {
        void RefreshData();
    }

    private OnClickMeRefreshData mClickMeRefreshData;

    public void setClickMeRefreshData(OnClickMeRefreshData clickMeRefreshData) {
        this.mClickMeRefreshData = clickMeRefreshData;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always stops scanning and is consumed. Two presses less than WAIT_TIME apart shut
        // Bluetooth down and close every activity through ActivityManager. Example: presses at
        // 10000 and 11500 ms exit (1500 < 2000); at 10000 and 12500 the second press only re-arms
        // the exit and shows the toast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BluetoothLUtils.getInstance().stopScan();
            if (System.currentTimeMillis() - mLastBackTime < WAIT_TIME) {
                BluetoothLUtils.getInstance().shutdown();
                ActivityManager.getInstance().removeAll();
            } else {
                mLastBackTime = System.currentTimeMillis();
                showToast("再点击一次退出");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BluetoothLUtils.getInstance().uBindService(this);
        // Undoes the receiver registration made in onResume.
        BluetoothLUtils.getInstance().unregisterReceiver(this);
    }
}
