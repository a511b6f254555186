/*
 * Runs the training screen: a radar animation and a status title that follow Bluetooth scan and
 * connection events from the app's event bus. On the connection-success event it bundles the
 * device id with the user's weight, name and head image and opens ApparatusDetailsActivity; those
 * user values come from the user detail request made on every resume. The right-hand text stops
 * scanning and opens the store list. A tap on the title restarts scanning only after POP_FRAGMENT
 * has cleared mScanning and only while Bluetooth and GPS are both on. The fragment registers with
 * the event bus in initView and unregisters in onDestroyView, which also cancels requests, stops
 * scanning and resets ItemType's static fields.
 */
package com.norrinia.sdxpro.fragment.training;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norrinia.sdxpro.ItemType;
import com.norrinia.sdxpro.MainActivity;
import com.norrinia.sdxpro.fragment.MyBaseFragment;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.bluetoot.BluetoothLUtils;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventCallBack;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.util.AppLogger;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.widget.RadarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 【训练Fragment】
 */
public class TrainingFragment extends MyBaseFragment implements EventCallBack, BluetoothLUtils.OnBluetoothDisconnectedListener {

    /**
     * Shared by every head image load: it shows default_head until the image loads, crops to a
     * circle, caches both the source and the transformed image on disk, and skips the fade
     * animation.
     */
    private static final RequestOptions RECYCLER_OPTIONS = new RequestOptions()
            .placeholder(R.drawable.default_head)
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate();
    @BindView(R.id.train_scan_head)
    ImageView mIvScanHead;
    @BindView(R.id.train_tv_radar_title)
    TextView mTvRadarTitle;
    @BindView(R.id.train_radar)
    RadarView mRadarView;
    @BindView(R.id.train_tv_right)
    TextView mTvRight;
    /**
     * Set in onAttach and used to show toasts and start activities.
     */
    private MainActivity mActivity;
    /**
     * mName, mHeadImg and mWeight come from the user detail response and are passed on when a
     * device connects. Until that request succeeds, they are null, null and 0.
     */
    private String mHeadImg;
    private String mName;
    /**
     * Holds the last connected device id, taken from the connection-success event's data.
     */
    private String mDeviceId;
    /**
     * Starts true, so tapping the radar title does nothing until EventAction.POP_FRAGMENT arrives;
     * NearbyStoreActivity posts that event when it is destroyed.
     */
    private boolean mScanning = true;
    private float mWeight;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a MainActivity, and every use of mActivity
        // relies on this cast.
        mActivity = (MainActivity) context;
    }

    /**
     * Reused for each connection; onEvent clears it and then fills four keys.
     */
    Bundle bundle = new Bundle();
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBus.register(this);
        View view = inflater.inflate(R.layout.fragment_center, container, false);
        ButterKnife.bind(this, view);
        AppLogger.d("TrainingFragment", "initView");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the user details on every resume, so the values sent with a connection come
        // from the latest response.
        initHeadUrl();
        AppLogger.e("用户id", "" + AppPreference.getUserId("user_id"));
    }

    /**
     * 开启扫描动画
     */
    @Override
    protected void initData() {
        mRadarView.start();
        mTvRadarTitle.setText("正在扫描周边器械");
    }

    private void initHeadUrl() {
        // Tagged with the fragment so that onDestroyView can cancel it. The user id is read from
        // preferences.
        OkGo.<String>get("http://api.example/userApi/userDetail")
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        AppLogger.json("initUserData", response.body());
                        JSONObject object = JSON.parseObject(response.body());

                        // Assumes the response has a data object. head and mHeadImg both read the
                        // same headImg field.
                        JSONObject data = object.getJSONObject("data");
                        String head = data.getString("headImg");
                        mWeight = data.getFloatValue("weight");
                        mName = data.getString("name");
                        mHeadImg = data.getString("headImg");

                        // An empty or missing headImg leaves the image view unchanged. Otherwise
                        // the relative path is appended to the server base URL.
                        if (!TextUtils.isEmpty(head)) {
                            Glide.with(getContext())
                                    .load("http://api.example/" + head)
                                    .apply(RECYCLER_OPTIONS)
                                    .into(mIvScanHead);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The response's error message is shown as a toast through the host
                        // activity.
                        mActivity.showToast(response.message());
                    }
                });
    }


    /**
     * 附近门店
     */
    @OnClick(R.id.train_tv_right)
    void onClickRight() {
        // Scanning stops before leaving; coming back from the store list brings
        // EventAction.POP_FRAGMENT, after which a tap on the title can restart it.
        mTvRadarTitle.setText("扫描停止");
        mRadarView.stop();
        // Stops the Bluetooth scan as well as the animation, so no scan runs while the store list
        // is open.
        BluetoothLUtils.getInstance().stopScan();
        mActivity.startActivity(NearbyStoreActivity.class);
    }

    /**
     * 开始连接器械扫描
     */
    @OnClick(R.id.train_tv_radar_title)
    void onClickScanning() {
        BluetoothLUtils instance = BluetoothLUtils.getInstance();

        // Only when all three conditions hold does a tap start a scan: mScanning is cleared only
        // by POP_FRAGMENT, and Bluetooth and GPS must both be on. Otherwise the tap does nothing.
        if (!mScanning && instance.isOpenBluetooth() && instance.isOpenGPS(getActivity())) {
            instance.startScan();
            mTvRadarTitle.setText("正在扫描周边设备");
            mRadarView.start();
        }


    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Only the animation stops here; this method leaves the Bluetooth scan as it is.
        mRadarView.stop();
        AppLogger.d("TrainingFragment", "onInvisible");
    }

    @Override
    public void onEvent(EventData res) {
        // Compares the action with EventAction constants and two literal values; any other action
        // is ignored.
        int action = res.getAction();
        switch (action) {
            case 18:          // 连接成功
                mTvRadarTitle.setText("连接器械成功");
                mRadarView.stop();
                // The event's data must be a String here, or the cast throws.
                mDeviceId = (String) res.getData();
                AppLogger.d("TrainingFragment", "mDeviceId:" + mDeviceId);
                // Clearing first means that only the four keys put below reach
                // ApparatusDetailsActivity.
                bundle.clear();
                bundle.putString("deviceId", mDeviceId);
                bundle.putFloat("mWeight",mWeight);
                bundle.putString("mName",mName);
                bundle.putString("mHeadImg",mHeadImg);
                mActivity.startActivity(ApparatusDetailsActivity.class,bundle);
                break;
            case EventAction.BLUETOOTH_CLOSE:          // 断开连接
                AppLogger.d("TrainingFragment", "断开链接");
                mRadarView.stop();
                mTvRadarTitle.setText("设备断开连接");
                break;
            case EventAction.BLUETOOTH_CONNECTING:                 // 连接中
                mTvRadarTitle.setText("连接中");

                break;
            case EventAction.START_SCAN_ANIMATION:           // 开启扫描动画
                AppLogger.d("TrainingFragment", "开启扫描动画");
                mRadarView.start();
                mTvRadarTitle.setText("正在扫描周边器械");
                break;
            case EventAction.STOP_SCAN_ANIMATION:               //手动结束扫描
                mRadarView.stop();
                mTvRadarTitle.setText("扫描停止");
                break;
            case 20:             //周围不是智能器械
                mRadarView.stop();
                mTvRadarTitle.setText("周边无智能器械");
                break;
            case EventAction.POP_FRAGMENT:                //点击开始扫描了
                mTvRadarTitle.setText("点击开始扫描器械");
                // From here on, a tap on the title can start a scan.
                mScanning = false;
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The user detail request starts again in onResume.
        OkGo.getInstance().cancelTag(this);
        // Stops any Bluetooth scan still running when the view goes away.
        BluetoothLUtils.getInstance().stopScan();

        // Resets the static fields on ItemType, so the next view starts with ready false and all
        // three values at 0.
        ItemType.ready = false;
        ItemType.tCount = 0;
        ItemType.nCount = 0;
        ItemType.nValue = 0;

        EventBus.unRegister(this);
    }

    public void onWeight(int weight) {

    }

    public void onMain_Type(int main_type) {

    }

    public void onSignal_close() {

    }

    @Override
    public void onBluetoothDisconnected() {
        // Stops the animation and the scan, and reports the failure in the title.
        mRadarView.stop();
        mTvRadarTitle.setText("连接失败");
        BluetoothLUtils.getInstance().stopScan();
    }
}
