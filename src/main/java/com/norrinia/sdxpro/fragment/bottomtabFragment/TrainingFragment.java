/*
 * Runs the training tab's nearby-device scan. initData fetches the user's details and stores the
 * name, weight and avatar URL; only a successful response starts the Bluetooth scan and the radar
 * animation. BluetoothLUtils reports connection progress through this fragment's listener methods,
 * which update the title. On success with a device id and a non-zero user id, the stored fields
 * are passed to BluetoothMovementActivity. onDestroyView stops the scan, resets the static
 * ItemType state and detaches both listeners. The host must be a MainActivity.
 */
package com.norrinia.sdxpro.fragment.bottomtabFragment;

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

import com.norrinia.sdxpro.Constant;
import com.norrinia.sdxpro.ItemType;
import com.norrinia.sdxpro.R;
import com.norrinia.sdxpro.activity.MainActivity;
import com.norrinia.sdxpro.activity.training.BluetoothMovementActivity;
import com.norrinia.sdxpro.activity.training.NearbyStoreActivity;
import com.norrinia.sdxpro.bean.ResponseBean;
import com.norrinia.sdxpro.bean.UserDetailedBean;
import com.norrinia.sdxpro.bluetoot.BluetoothLUtils;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventCallBack;
import com.norrinia.sdxpro.event.EventData;
import com.norrinia.sdxpro.fragment.MyBaseFragment;
import com.norrinia.sdxpro.http.JsonCallback;
import com.norrinia.sdxpro.util.AppPreference;
import com.norrinia.sdxpro.util.GlideUtils;
import com.norrinia.sdxpro.widget.RadarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

/**
 * Describe:训练界面
 */
public class TrainingFragment extends MyBaseFragment implements EventCallBack, BluetoothLUtils.OnBluetoothStateListener {

    @BindView(R.id.train_tv_right)
    TextView mTvRight;
    @BindView(R.id.train_tv_radar_title)
    TextView mTvRadarTitle;
    @BindView(R.id.train_scan_head)
    ImageView mIvScanHead;
    @BindView(R.id.train_radar)
    RadarView mRadarView;


    private Bundle bundle = new Bundle();

    private MainActivity mActivity;

    /**
     * Filled by initHeadUrl's success callback and read by success() when the movement screen
     * starts. Before any response they are 0, null and null.
     */
    private double mWeight;
    private String mName;
    private String mHeadImg;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MainActivity) context;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_center, container, false);
        ButterKnife.bind(this, view);
        // Both the event and Bluetooth listeners are set per view. onDestroyView undoes both and
        // stops the scan.
        EventBus.register(this);
        BluetoothLUtils.getInstance().setStateListener(this);
        return view;
    }

    @Override
    protected void initData() {
        // Only the detail request is started here; scanning waits for its response.
        initHeadUrl();
    }

    private void initHeadUrl() {

        // Uses the same user-detail endpoint and stored user id as the account tab.
        GetRequest<ResponseBean<UserDetailedBean>> request = OkGo.<ResponseBean<UserDetailedBean>>get(Constant.USER_DETAIL)
                .tag(this)
                .params("userId", AppPreference.getUserId("user_id"));
        request.execute(new JsonCallback<ResponseBean<UserDetailedBean>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UserDetailedBean>> response) {

                UserDetailedBean bean = response.body().data;
                mName = bean.getName();
                if (TextUtils.isEmpty(mName)) {
                    mName = "游客" + AppPreference.getUserId("user_id");
                }
                mWeight = bean.getWeight();
                mHeadImg = bean.getHeadImg();


                // A weight of exactly 0 is sent on as 50. For example, a server value of 0 gives
                // mWeight 50.
                if (mWeight == 0) {
                    mWeight = 50;
                }
                // An empty avatar URL leaves the scan head image unchanged.
                if (!TextUtils.isEmpty(mHeadImg)) {
                    GlideUtils.loadCircleUrlImage(getContext(), mHeadImg, mIvScanHead);
                }

                // Scanning starts only in this success path; onError never starts it.
                BluetoothLUtils.getInstance().startScan();//开始扫描
                mRadarView.start();
                mTvRadarTitle.setText("正在扫描身边器械中...");
            }

            @Override
            public void onError(Response<ResponseBean<UserDetailedBean>> response) {
                mIvScanHead.setImageDrawable(mActivity.getDefaultHeadDrawable());
                mTvRadarTitle.setText("请检查网络是否正常");
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Gives MainActivity the callback that runs initHeadUrl again on each resume.
        mActivity.setClickTrainRefreshData(mNetworkRefreshData);
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // When MainActivity's networkFlag is false, becoming visible only changes the title; the
        // scan and the radar are not touched.
        if (!mActivity.networkFlag) {
            mTvRadarTitle.setText("请检查网络是否正常");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Hiding the tab stops only the radar animation; the Bluetooth scan keeps running.
        mRadarView.stop();
    }

    @Override
    public void onEvent(EventData eventData) {

        int action = eventData.getAction();
        // 设备断开连接
        if (EventAction.BLUETOOTH_CLOSE == action) {
            mRadarView.stop();
            mTvRadarTitle.setText("设备断开连接");

        }
    }

    /**
     * 右上角进入器械列表
     */
    @OnClick(R.id.train_tv_right)
    void onClickRight() {
        mTvRadarTitle.setText("扫描停止");
        mRadarView.stop();
        // The scan is stopped before the store list opens, so the next scan needs a refresh or a
        // new view.
        BluetoothLUtils.getInstance().stopScan();//停止扫描
        mActivity.startActivity(NearbyStoreActivity.class);
    }

    @Override
    public void onBluetoothConnecting() {
        mTvRadarTitle.setText("连接中");
    }

    @Override
    public void success(String deviceId) {
        mTvRadarTitle.setText("连接器械成功");
        mRadarView.stop();
        // If the device id is empty, or the stored user id is 0, the screen only shows a toast
        // with the id. Otherwise it sends the id and the stored user fields under the keys below.
        if (TextUtils.isEmpty(deviceId) || 0 == AppPreference.getUserId("user_id")) {
            mActivity.showToast("器械设备号:" + deviceId);
        } else {
            // Cleared so that no values from an earlier connection go with this one.
            bundle.clear();
            bundle.putString("deviceId", deviceId);
            bundle.putDouble("mWeight", mWeight);
            bundle.putString("mName", mName);
            bundle.putString("mHeadImg", mHeadImg);
            mActivity.startActivity(BluetoothMovementActivity.class, bundle);
            MobclickAgent.onEvent(mActivity, "um_trainSuccess", "进入具体器械页面");
        }
    }

    @Override
    public void connectionFailure() {
        mRadarView.stop();
        mTvRadarTitle.setText("连接器械失败");
    }

    @Override
    public void scanning() {
        // Called when the scan ends; it stops the radar and shows that no devices are nearby.
        mRadarView.stop();
        mTvRadarTitle.setText("周边无智能器械");
    }


    /**
     * 网络状况刷新数据
     */
    private MainActivity.OnClickTrainRefreshData mNetworkRefreshData = new MainActivity.OnClickTrainRefreshData() {
        @Override
        public void RefreshData() {
            // Runs the detail request again, which restarts the scan and the radar if it succeeds.
            initHeadUrl();
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BluetoothLUtils.getInstance().stopScan();
        // These static flags and counters are shared outside this fragment, so they are set back
        // to false and zero for the next connection.
        ItemType.ready = false;//关闭发送数据
        ItemType.tCount = 0;
        ItemType.nCount = 0;
        ItemType.nValue = 0;
        ItemType.isConnection = false;
        EventBus.unRegister(this);
        // Clearing the listener stops BluetoothLUtils from calling back into views that are gone.
        BluetoothLUtils.getInstance().setStateListener(null);
    }


}
