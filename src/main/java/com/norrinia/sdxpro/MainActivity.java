/*
 * Hosts three tab fragments (home, training, me) in one frame layout and switches between them
 * from a bottom bar, showing the chosen fragment and hiding the others. A tab click goes through
 * onClick, which checks conditions before toFragment does the switch. For a signed-in user, the
 * home and me tabs first ask the server whether the session is valid. The training tab needs
 * Bluetooth on, fine-location permission and GPS on. mCurrentIndex and mTabIndex hold the shown
 * and requested tab and are shared by these steps. The activity also binds the Bluetooth helper
 * singleton and handles QR scan results and the back key.
 */
package com.norrinia.sdxpro;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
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
import com.norrinia.sdxpro.bluetoot.BluetoothLUtils;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.fragment.account.AccountManager;
import com.norrinia.sdxpro.fragment.account.LoginActivity;
import com.norrinia.sdxpro.fragment.bottomtabFragment.HomeFragment;
import com.norrinia.sdxpro.fragment.MyBaseFragment;
import com.norrinia.sdxpro.activity.home.ScanningActivity;
import com.norrinia.sdxpro.fragment.me.MeFragment;
import com.norrinia.sdxpro.fragment.training.TrainingFragment;
import com.norrinia.sdxpro.proxy.ProxyActivity;
import com.norrinia.sdxpro.util.AppLogger;
import com.norrinia.sdxpro.util.AppPreference;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ProxyActivity implements View.OnClickListener {
    /**
     * Matched in onActivityResult so that returning from the location settings screen can continue
     * opening the training tab.
     */
    private static final int GPS_REQUEST_CODE = 10;
    /**
     * Request code for ScanningActivity, checked in onActivityResult to read the scan result
     * extras.
     */
    public static final int REQUEST_CODE = 0x6F;
    @BindView(R.id.main_frame_layout)
    FrameLayout mContentLayout;
    @BindView(R.id.main_bottom_layout)
    LinearLayout mBottomLayout;

    /**
     * Requested tab, taken from the clicked view's tag. toFragment reads it later, possibly from a
     * network callback after requestIfLogin answers.
     */
    private int mTabIndex;
    /**
     * Index into mFragmentList of the fragment now shown. It starts at 0, the home tab, which
     * addFragment shows.
     */
    private int mCurrentIndex = 0;
    /**
     * Order is home, training, me. It must match the order of the bottom bar's children, because
     * each child's tag is used as an index into this list.
     */
    private List<MyBaseFragment> mFragmentList = new ArrayList<>();
    private HomeFragment mHomeFragment;
    private TrainingFragment mTrainingFragment;
    private MeFragment mMeFragment;
    /**
     * Indexed by tab position, like tabUnSelectId, so the bar must not have more than three
     * children.
     */
    private int[] tabSelectId = {R.drawable.homepage_selected, R.drawable.training_selected, R.drawable.myself_selected};
    private int[] tabUnSelectId = {R.drawable.homepage_unselected, R.drawable.training_unselected, R.drawable.myself_unselected};
    /**
     * Two back presses less than this many milliseconds apart close the activity. For example,
     * presses at 10000 and 11500 differ by 1500, which is under 2000, so the activity finishes.
     */
    private static final long WAIT_TIME = 2000L;
    /**
     * Kept as a field so the outLogin callbacks can cancel the dialog that openDialog created.
     */
    private AlertDialog mDialog;
    /**
     * Reused by outLogin and cleared before each use.
     */
    Bundle bundle = new Bundle();
    /**
     * Starting at 0 makes the first back press always fall outside WAIT_TIME, so it only shows the
     * toast.
     */
    private long mLastBackTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The Bluetooth adapter is set up and the service bound before any tab can be clicked,
        // since the training tab relies on them.
        BluetoothLUtils.getInstance().initBluetoothAdapter(this);
        BluetoothLUtils.getInstance().bindService(this);
        int childCount = mBottomLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout childAt = (LinearLayout) mBottomLayout.getChildAt(i);
            // The child's position becomes its tag, which onClick uses as the tab index.
            childAt.setTag(i);
            childAt.setOnClickListener(this);
        }
        addFragment(savedInstanceState);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.d("MainActivity","onNewIntent");
    }

    /**
     * On a fresh start it creates all three fragments but adds only home. The others are added the
     * first time switchContent shows them, tagged with their simple class name, which matches the
     * tags looked up on restore. Both paths end with the list in home, training, me order.
     */
    private void addFragment(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (savedInstanceState == null) {
            mHomeFragment = new HomeFragment();
            mTrainingFragment = new TrainingFragment();
            mMeFragment = new MeFragment();
            mFragmentList.add(mHomeFragment);
            mFragmentList.add(mTrainingFragment);
            mFragmentList.add(mMeFragment);
            ft.add(R.id.main_frame_layout, mHomeFragment, "HomeFragment").hide(mHomeFragment).show(mHomeFragment)
                    .commitAllowingStateLoss();
        } else {
            mHomeFragment = (HomeFragment) fm.findFragmentByTag("HomeFragment");
            mTrainingFragment = (TrainingFragment) fm.findFragmentByTag("TrainingFragment");
            mMeFragment = (MeFragment) fm.findFragmentByTag("MeFragment");
            // tabs never opened were not saved
            if (mTrainingFragment == null) {
                mTrainingFragment = new TrainingFragment();
            }
            if (mMeFragment == null) {
                mMeFragment = new MeFragment();
            }
            mFragmentList.add(mHomeFragment);
            mFragmentList.add(mTrainingFragment);
            mFragmentList.add(mMeFragment);
            // the restored fragments are already added: show the home tab, as mCurrentIndex says
            for (MyBaseFragment fragment : mFragmentList) {
                // Only fragments already in the manager can be hidden. Ones newly created above
                // are not added yet.
                if (fragment.isAdded()) {
                    ft.hide(fragment);
                }
            }
            ft.show(mHomeFragment).commitAllowingStateLoss();
        }

        // Called on both the fresh and the restored path.
        checkAppUpdate(false);
    }

    /**
     * Expects each bar child to hold an ImageView at position 0 and a TextView at position 1.
     */
    private void resetTextColorAndIcon() {
        int childCount = mBottomLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout layout = (LinearLayout) mBottomLayout.getChildAt(i);
            ImageView imageView = (ImageView) layout.getChildAt(0);
            TextView textView = (TextView) layout.getChildAt(1);
            imageView.setImageResource(tabUnSelectId[i]);
            textView.setTextColor(ContextCompat.getColor(this, R.color.text_color_999999));
        }
    }

    /**
     * Resets every tab to the unselected look, then marks only tabIndex with its selected icon and
     * the tab_bg color.
     */
    public void changeColor(int tabIndex) {
        resetTextColorAndIcon();
        LinearLayout item = (LinearLayout) mBottomLayout.getChildAt(tabIndex);
        ImageView itemIcon = (ImageView) item.getChildAt(0);
        TextView itemTitle = (TextView) item.getChildAt(1);
        itemIcon.setImageResource(tabSelectId[tabIndex]);
        itemTitle.setTextColor(ContextCompat.getColor(this, R.color.tab_bg));
    }

    /**
     * 实现fragment的切换
     * 重新显示到FragmentTransaction
     * 隐藏当前的
     */
    public void switchContent(Fragment from, Fragment to) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) {
            fragmentTransaction.add(R.id.main_frame_layout, to, to.getClass().getSimpleName()).hide(from).hide(to).show(to).commitAllowingStateLoss();//隐藏当前的fragment，add下一个到Activity中
        } else {
            fragmentTransaction.hide(from).show(to).commitAllowingStateLoss();//隐藏当前的fragment，显示下一个
        }
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        BluetoothLUtils.getInstance().registerReceiver(this);
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab already shown does nothing.
        mTabIndex = (int) v.getTag();
        if (mTabIndex == mCurrentIndex) {
            return;
        }
        BluetoothLUtils instance = BluetoothLUtils.getInstance();
        // The home and me cases act the same way. A signed-in user has scanning stopped and the
        // switch waits for the server check. Otherwise toFragment runs at once.
        switch (v.getId()) {

            case R.id.home_layout:
                if (AccountManager.isSignIn()) {
                    instance.stopScan();
                    requestIfLogin();
                } else {
                    toFragment();
                }
                break;
            case R.id.me_layout_right:
                if (AccountManager.isSignIn()) {
                    instance.stopScan();
                    requestIfLogin();
                } else {
                    toFragment();
                }
                break;
            case R.id.train_layout_center:
                // Three checks run in order: Bluetooth, location permission, GPS. Each failed
                // check returns without switching.
                boolean openBLE = instance.isOpenBluetooth();
                if (!openBLE) {
                    // After turning Bluetooth on, the user has to tap the tab again, because
                    // nothing here resumes the switch.
                    startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                    return;
                }
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    this.startLocationWithCheck();
                    return;
                } else {
                    boolean openGPS = instance.isOpenGPS(MainActivity.this);
                    if (openGPS) {
                        // toFragment still decides whether the tab opens or the login screen
                        // starts.
                        instance.startScan();
                        toFragment();
                        EventBus.post(new EventData<>(EventAction.START_SCAN_ANIMATION, 0));
                    } else {
                        openGpsDialog();
                    }
                }


                break;
        }
    }

    /**
     * The button opens the system location settings for a result, so onActivityResult can check
     * GPS again and continue.
     */
    private void openGpsDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_setting);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning rather than OR-ing sets FLAG_DIM_BEHIND as the only flag. Together with
            // dimAmount 0.5, the screen behind is half dimmed.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            window.findViewById(R.id.open_location).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, GPS_REQUEST_CODE);
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * switchContent uses the old mCurrentIndex as the fragment to hide, so mCurrentIndex is
     * updated only after it. A user who is not signed in and picks tab 1 gets the login screen
     * with login_start_type 4, and the bar and mCurrentIndex stay as they were.
     */
    private void toFragment() {
        if (AccountManager.isSignIn()) {
            changeColor(mTabIndex);
            switchContent(mFragmentList.get(mCurrentIndex), mFragmentList.get(mTabIndex));
            mCurrentIndex = mTabIndex;
        } else {
            if (mTabIndex == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("login_start_type", 4);
                startActivity(LoginActivity.class, bundle);
            } else {
                changeColor(mTabIndex);
                switchContent(mFragmentList.get(mCurrentIndex), mFragmentList.get(mTabIndex));
                mCurrentIndex = mTabIndex;
            }

        }

    }


    /**
     * Sends the stored cid and userId. A response code of 1 lets the switch go ahead, and any
     * other code opens the blocking dialog. On error, the body is logged and the message shown,
     * and no tab changes.
     */
    public void requestIfLogin() {
        OkGo.<String>get("http://backend.example/memberApi/ifLogin")
                .tag(this)
                .params("cid", AppPreference.getCid("c_id"))
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        // With fastjson, a missing "code" reads as 0, which leads to the dialog.
                        int code = jsonObject.getIntValue("code");
                        if (code == 1) {
                            toFragment();
                        } else {
                            openDialog(MainActivity.this);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        AppLogger.d("MainActivity", response.body());
                        showToast(response.message());
                    }
                });
    }

    /**
     * The dialog cannot be cancelled by the back key or by touching outside it, so the only way
     * out is the button, which calls outLogin.
     */
    public void openDialog(final MainActivity activity) {
        mDialog = new AlertDialog.Builder(activity).create();
        mDialog.show();
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_if_login);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            window.findViewById(R.id.iflogin_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    outLogin(activity);
                }
            });
        }
    }

    /**
     * On success, the local sign state is cleared before the dialog closes and the login screen
     * opens with login_start_type 4. On error, the dialog closes and the sign state is left as it
     * was.
     */
    private void outLogin(final ProxyActivity activity) {
        OkGo.<String>get("http://backend.example/memberApi/offLogin")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AccountManager.setSignState(false);
                        mDialog.cancel();
                        bundle.clear();
                        bundle.putInt("login_start_type", 4);
                        activity.startActivity(LoginActivity.class, bundle);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mDialog.cancel();
                        showToast(response.message());
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, and scanning stops on every press.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                BluetoothLUtils.getInstance().stopScan();
                if (System.currentTimeMillis() - mLastBackTime < WAIT_TIME) {
                    // Shuts down the Bluetooth helper before the activity finishes.
                    BluetoothLUtils.getInstance().shutdown();
                    finish();
                    return true;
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
        BluetoothLUtils.getInstance().unregisterReceiver(this);
    }

    /**
     * Overrides a base-class hook and opens ScanningActivity, whose result comes back under
     * REQUEST_CODE.
     */
    @Override
    protected void cameraPermission() {
        startActivityForResult(ScanningActivity.class,null,REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. The real GPS state decides, and if GPS is still off, nothing
        // happens.
        if (requestCode == GPS_REQUEST_CODE) {
            boolean openGPS = BluetoothLUtils.getInstance().isOpenGPS(this);
            if (openGPS) {
                toFragment();
                EventBus.post(new EventData<>(EventAction.START_SCAN_ANIMATION, 0));
            }
        }
        if (requestCode == REQUEST_CODE) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries the scanned text in result_string, and 2 means decoding
            // failed. A missing key reads as 0, so neither branch runs.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                showToast("扫码成功");
                goGymnasiums(result);
            } else if (bundle.getInt("result_type") == 2) {
                showToast("解析二维码失败");

            }
        }
    }

    /**
     * Sends the scanned text as the url parameter along with the userId. The returned data.qrType
     * is stored under "qrType_id".
     */
    private void goGymnasiums(final String result) {
        AppLogger.d("goGymnasiums",result);
        OkGo.<String>get("http://backend.example/QRapi/process")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .params("url",result)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = JSONObject.parseObject(response.body());
                        JSONObject data = jsonObject.getJSONObject("data");
                        int qrType = data.getIntValue("qrType");
                        AppPreference.setQrTypeId("qrType_id",qrType);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        showToast(response.message());
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only delegates to the base class, with no handling of its own.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Opens the training tab directly, with no sign-in, Bluetooth or GPS checks. It does not
     * change mTabIndex.
     */
    public void startTraing() {
        changeColor(1);
        switchContent(mFragmentList.get(mCurrentIndex), mFragmentList.get(1));
        mCurrentIndex = 1;
        EventBus.post(new EventData<>(EventAction.START_SCAN_ANIMATION, 0));
    }
}
