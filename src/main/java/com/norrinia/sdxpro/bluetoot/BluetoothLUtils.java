/*
 * Runs one BLE session: it scans for filtered adverts, picks a device from its manufacturer data,
 * connects through a bound BluetoothLeService, and turns adverts and polled reads into listener
 * callbacks. Scan results arrive on the scanner callback, which records devices and hands each
 * advert to a two-thread pool. There, workers claim the session and ask the service to connect.
 * GATT events return through the broadcast receiver, which starts the read loop and decodes
 * counts. Worker results reach listeners through one Handler, and session state lives in static
 * ItemType fields. Setup order is initBluetoothAdapter, registerReceiver and bindService, then
 * startScan.
 */
package com.norrinia.sdxpro.bluetoot;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.norrinia.sdxpro.ItemType;
import com.norrinia.sdxpro.bluetoot.bean.ParsedAd;
import com.norrinia.sdxpro.bluetoot.bean.Result;
import com.norrinia.sdxpro.event.EventAction;
import com.norrinia.sdxpro.event.EventBus;
import com.norrinia.sdxpro.event.EventData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class  BluetoothLUtils {

    private  BluetoothAdapter mBluetoothAdapter;
    private ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    // Only devices advertising the service UUID 00001023-0000-1000-8000-00805f9b34fb are scanned
    private ScanFilter filter = new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(ItemType.UUID_DEVICE)).build();
    private List<ScanFilter> filters = new ArrayList<>();
    private  BluetoothLeScanner mBluetoothLeScanner;
    /**
     * Holds devices whose manufacturer type byte is 1, 3 or 5, with one entry per device. The scan
     * callback fills it and ConnectDevice searches it. Nothing in this class ever clears it.
     */
    private List< Result> mDeviceList = new ArrayList<>();
    private byte[] mBytes;
    private String mDeviceId;
    /**
     * mBluetoothClose is true while the adapter is usable: it is set at init and on STATE_ON, and
     * cleared on STATE_OFF. mBluetoothScan is true between startScan and stopScan. stopScan acts
     * only when both are true.
     */
    private boolean mBluetoothClose = false;
    private boolean mBluetoothScan = false;
    private  ParsedAd mParsedAd;
    /**
     * Holds the absolute RSSI of the latest advert, so a larger number means a weaker signal. For
     * example, an RSSI of -70 is stored as 70.
     */
    private int signal;
    /**
     * INSTANCE is built on the first getInstance call. mHandler uses the no-argument Handler
     * constructor, so that first call must run on a thread with a Looper, normally the main
     * thread.
     */
    private static class Holder {
        private static final BluetoothLUtils INSTANCE = new BluetoothLUtils();
    }

    private  OnBluetoothDisconnectedListener mDisconnectedListener;
    private  OnBluetoothStateListener mStateListener;
    private  OnBluetoothWeightAndCountListener mWeightAndCountListener;
    private  OnBluetoothSignalListener mSignalListener;
    /**
     * Counts consecutive weak adverts from the connected group. Both pool threads share it.
     */
    private  int mSignalCount = 0;
    /**
     * 蓝牙断开监听器
     */
    public interface OnBluetoothDisconnectedListener{
        void onBluetoothDisconnected();
    }
    public  void setDisconnectedListener(OnBluetoothDisconnectedListener disconnectedListener) {
        mDisconnectedListener = disconnectedListener;
    }

    /**
     * 扫描状态监听器
     */
    public interface OnBluetoothStateListener{
        void success(String deviceId);
        void scanning();
        void onBluetoothConnecting();
        void connectionFailure();
    }
    public  void setStateListener(OnBluetoothStateListener stateListener) {
        mStateListener = stateListener;
    }

    /**
     * 蓝牙读数据监听器
     */
    public interface OnBluetoothWeightAndCountListener{
        void onWeight(int weight);
        void onCount();
    }
    public  void setWeightAndCountListener(OnBluetoothWeightAndCountListener weightAndCountListener) {
        mWeightAndCountListener = weightAndCountListener;
    }

    /**
     * 蓝牙信号强度以及
     */
    public interface OnBluetoothSignalListener{
        void signalDisconnect();
    }
    public  void setSignalListener(OnBluetoothSignalListener signalListener) {
        mSignalListener = signalListener;
    }

    public static  BluetoothLUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Must run before startScan and before any advert arrives, because the scan callback submits
     * work to the pool created here. startScan does nothing while the adapter is null. Without BLE
     * support this method only shows a toast and leaves every field unset.
     */
    public void initBluetoothAdapter(Activity context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(context, "设备无法使用蓝牙", Toast.LENGTH_SHORT).show();
            return;
        }else {
            mExecutorService = Executors.newFixedThreadPool(2);
            filters.add(filter);
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
            mBluetoothClose = true;
        }
    }

    public  BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    /**
     * Needs initBluetoothAdapter to have found an adapter; otherwise mBluetoothAdapter is null
     * here.
     */
    public boolean isOpenBluetooth(){
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * Uses the bound service, so onServiceConnected must already have run. Both stopScan and
     * uBindService go through here.
     */
    public void disconnect(){
        mBluetoothLeService.disconnect();
        mBluetoothLeService.close();
    }

    public  boolean isOpenGPS(Activity context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Binding is asynchronous. The service field is filled only when onServiceConnected runs, and
     * ConnectDevice, ReadData and disconnect all depend on it.
     */
    public  void bindService(Activity context){
        if (null != mServiceConnection){
            Intent gattServiceIntent = new Intent(context, BluetoothLeService.class);
            context.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }else new Exception("ServiceConnection null");

    }

    /**
     * Disconnects before unbinding. The field is cleared by hand because Android does not call
     * onServiceDisconnected for a normal unbind.
     */
    public void uBindService(Activity context){
        disconnect();
        context.unbindService(mServiceConnection);
        mBluetoothLeService = null;
    }

    private BluetoothLeService mBluetoothLeService;

    private  final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            mBluetoothLeService.initialize();
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };

    private  ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult( int callbackType,  ScanResult result) {
            super.onScanResult(callbackType, result);
            mBytes = result.getScanRecord().getBytes();
            mParsedAd = Utils.parseData(mBytes);
            signal = Math.abs(result.getRssi());
            Log.d("BluetoothLUtils","设备："+result.getDevice()+"|信号："+signal);
            // A device joins the list only if byte 9 is 1, 3 or 5. Once the list holds any device,
            // though, every advert with 18 bytes of manufacturer data goes to a worker, whatever
            // its type.
            if (mParsedAd.manufacturer != null && mParsedAd.manufacturer.length == 18) {
                if((mParsedAd.manufacturer[9]==1)||(mParsedAd.manufacturer[9]==3)||(mParsedAd.manufacturer[9]==5)){
                    boolean known = false;
                    for (Result rs : mDeviceList) {
                        // BluetoothDevice.equals compares addresses, so repeat adverts from a
                        // device keep its first record.
                        if (rs.getDevice().equals(result.getDevice())) {
                            known = true;
                            break;
                        }
                    }
                    if (!known) {
                        mDeviceList.add(new Result(result.getDevice(), result.getRssi(), mBytes, mParsedAd, System.currentTimeMillis()));
                    }
                }
                if (mDeviceList.size() != 0) {
                    mExecutorService.execute(new DataDealThread().setData(mParsedAd.manufacturer,signal));
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.d("BluetoothLUtils", "onScanFailed");
            stopScan();
        }
    };

    /**
     * Builds the device id from the manufacturer data, each part zero-padded on its own.
     */
    private String readDeviceId(byte[] bytes) {
        // Worked example: bytes 3..6 = 0,0,0,42 give storeId "00042". Group 3 gives "03", place 7
        // gives "07", type 1 stays "1", parameter 5 gives "005" and instrument bytes 0,1 give
        // "01". The id is then "000420307100501". Padding only adds digits, so a longer part makes
        // a longer id.
        String storeId = "" + (((bytes[3] & 0xff) << 24) | ((bytes[4] & 0xff) << 16) | ((bytes[5] & 0xff) << 8) | (bytes[6] & 0xff));
        while (storeId.length() < 5) {
            storeId = "0" + storeId;
        }
        String groupId = "" + (bytes[7] & 0xff);
        while (groupId.length() < 2) {
            groupId = "0" + groupId;
        }
        String placeId = "" + (bytes[8] & 0xff);
        while (placeId.length() < 2) {
            placeId = "0" + placeId;
        }
        String typeId = "" + (bytes[9] & 0xff);
        String parameterId = "" + (bytes[10] & 0xff);
        while (parameterId.length() < 3) {
            parameterId = "0" + parameterId;
        }
        String instrumentId = "" + (((bytes[11] & 0xff) << 8) | (bytes[12] & 0xff));
        while (instrumentId.length() < 2) {
            instrumentId = "0" + instrumentId;
        }
        return storeId + groupId + placeId + typeId + parameterId + instrumentId;
    }

    /**
     * Connects to the scanned device of the given group; retries every 500 ms
     * and gives up after five retries.
     */
    private void ConnectDevice(int gpNumber, int retryCount) {
        // Runs on a pool worker and blocks it. Each pass looks for a device whose manufacturer
        // byte 7 matches the group and connects to the first one found.
        for (int i = 0; i < mDeviceList.size(); i++) {
            Result result = mDeviceList.get(i);
            int groupNumber = result.getParsedAd().manufacturer[7] & 0xff;
            if (groupNumber == gpNumber) {
                mBluetoothLeService.connect(result.getDevice().getAddress());
                return;
            }
        }

        // There are six passes in all (retryCount 0 to 5), with a 500 ms sleep after each miss, so
        // failure is reported about three seconds after the first miss. An interrupt ends the
        // search with no failure message.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }

        if (retryCount < 5) {
            retryCount++;
            ConnectDevice(gpNumber, retryCount);
        }else {
            // Failure is posted to the Handler, so the reset and the listener call run on its
            // thread.
            mHandler.sendEmptyMessage(EventAction.HANDLER_CONNECT_FAILED);
        }
    }

    /**
     * Only the first service whose upper-cased UUID equals ItemType.UUID_SERVICE is used, so that
     * constant must be upper case to match. The shared mReadThread gets its count characteristic
     * and is submitted to the pool. It then holds one of the two threads while ItemType.ready
     * stays true.
     */
    private void ReadData(List<BluetoothGattService> gattServices) {
        for (BluetoothGattService service : gattServices) {
            String type = service.getUuid().toString().toUpperCase();
            if (type.equals(ItemType.UUID_SERVICE)) {
                BluetoothGattCharacteristic countCharacteristic = service.getCharacteristic(UUID.fromString(ItemType.UUID_COUNT));
                mExecutorService.execute(mReadThread.setCountCharacteristic(countCharacteristic));
                break;
            }
        }
    }

    /**
     * Each call fetches the scanner again and schedules a new 20 s timeout. The flag is set only
     * after the scan starts, so stopScan tears down only when a scan was requested.
     */
    public  void startScan() {
        if (null != mBluetoothAdapter) {
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            // Scanning is stopped after 20 seconds if no connection has been made
            mHandler.postDelayed(mScanningRunnable, 20000);
            mBluetoothLeScanner.startScan(filters, settings, mScanCallback);
            mBluetoothScan = true;
        }
    }

    private  ScanningRunnable mScanningRunnable = new ScanningRunnable();
    private class ScanningRunnable implements Runnable {
        @Override
        public void run() {
            // After a connection the scan keeps running, because DataDealThread gets its weight
            // values and signal checks from adverts.
            if (!ItemType.isConnection) {
                mBluetoothLeScanner.stopScan(mScanCallback);
                if (mStateListener != null) {
                    mStateListener.scanning();
                }
            }
            // Also removes any other pending post of this runnable, such as one queued by an
            // earlier startScan.
            mHandler.removeCallbacks(this);
        }
    }
    /**
     * Does nothing unless the adapter exists, is enabled, was not reported off, and a scan was
     * started. When it does run, it drops the GATT link and resets the shared session fields so
     * claimReady can succeed again. Clearing ready also ends the read loop. Finally it cancels the
     * 20 s timeout.
     */
    public  void stopScan () {
        if (null != mBluetoothAdapter && isOpenBluetooth()) {
            if(mBluetoothClose){
                if (mBluetoothScan) {
                    disconnect();
                    ItemType.ready = false;
                    ItemType.isConnection = false;
                    ItemType.tCount = 0;
                    ItemType.nCount = 0;
                    ItemType.nValue = 0;
                    mBluetoothScan = false;
                    mBluetoothLeScanner.stopScan(mScanCallback);
                    mHandler.removeCallbacks(mScanningRunnable);
                }
            }
        }
    }


    /**
     * One worker per advert: the pool runs two at once, so each keeps its own data.
     */
    private class DataDealThread extends Thread {
        private byte[] buf;
        private int mSignal;
        public DataDealThread setData(byte[] data,int rssi){
            buf = data;
            mSignal = rssi;
            return this;
        }

        @Override
        public void run() {
            super.run();

            // Indices refer to the 18-byte manufacturer array: byte 7 is the group and byte 9 the
            // type.
            int packageNumber = buf[7] & 0xff;
            int type = buf[9] & 0xff;

            // Starting a session needs a signal stronger than the limit (a smaller absolute RSSI),
            // type 1, 2 or 4, and a successful claimReady. claimReady is checked last, so a weak
            // or wrong-type advert never takes the claim.
            if (mSignal < ItemType.SIGNAL_LIMIT && (buf[9] == 1 || buf[9] == 2 || buf[9] == 4) && claimReady()) {
                Log.d("BluetoothLUtils","DataDealThread组节点信号:"+mSignal);
                ItemType.group_number = packageNumber;
                ItemType.main_type = buf[9] & 0xff;

                Message msg = new Message();
                mDeviceId = readDeviceId(buf);
                // Types 1 and 2 take their value from byte 10 at once. Type 4 starts at 0 and gets
                // its value later from type-6 adverts.
                if ((ItemType.main_type == 1) || (ItemType.main_type == 2)) {
                    ItemType.nValue = buf[10] & 0xff;
                } else {
                    ItemType.nValue = 0;
                }
                msg.what = EventAction.HANDLER_CONNECTING;
                mHandler.sendMessage(msg);
                // Connects on this worker thread, so while the search sleeps only the other pool
                // thread handles adverts.
                ConnectDevice(packageNumber, 0);
            }

            // Once connected, only adverts from the claimed group are used.
            if (ItemType.isConnection) {
                if (ItemType.ready && packageNumber == ItemType.group_number) {
                    if (type == ItemType.main_type){
                        // More than two weak signals in a row report a signal loss
                        if(mSignal>=ItemType.SIGNAL_CLOSE){
                            mSignalCount++;
                        }else {
                            if(mSignalCount!=0)
                            mSignalCount = 0;
                        }
                        // The counter is not reset after a report, so every further weak advert
                        // posts RSSI_CLOSE again until a stronger one arrives.
                        if(mSignalCount>2){
                            Message msg = new Message();
                            msg.what = EventAction.RSSI_CLOSE;
                            mHandler.sendMessage(msg);
                        }
                    }

                    // In a type-4 session, type-6 adverts from the same group carry the value in
                    // byte 10. They also carry bytes 8 and 14, which the Handler turns into a
                    // weight.
                    if (ItemType.main_type == 4) {
                        if ((buf[9] & 0xff) == 6) {
                            ItemType.nValue = buf[10] & 0xff;
                            Message msg = new Message();
                            msg.what = EventAction.HANDLER_SET_VALUE;
                            msg.arg1 = buf[8] & 0xff;
                            msg.arg2 = buf[14] & 0xff;
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets ItemType.ready if it is not set yet, so only one of the workers starts a connection.
     */
    private synchronized boolean claimReady() {
        // Synchronized on the singleton, so the check and the set cannot interleave between the
        // two pool threads. Only stopScan or a connection failure clears ready again.
        if (ItemType.ready) {
            return false;
        }
        ItemType.ready = true;
        return true;
    }

    private ExecutorService mExecutorService;
    /**
     * One shared instance: each ReadData call replaces its characteristic before submitting it
     * again.
     */
    private ReadThread mReadThread = new ReadThread();
    private class ReadThread extends Thread {

        BluetoothGattCharacteristic countCharacteristic;

        private ReadThread setCountCharacteristic(BluetoothGattCharacteristic characteristic) {
            countCharacteristic = characteristic;
            return this;
        }

        @Override
        public void run() {
            // Reads the count characteristic every 50 ms. When ready is cleared the loop ends and
            // frees its pool thread.
            while (ItemType.ready) {
                mBluetoothLeService.readCharacteristic(countCharacteristic);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * shutdownNow interrupts running workers, and both ReadThread and ConnectDevice return on
     * interrupt. After this the pool rejects new work, so initBluetoothAdapter must run again
     * before the next scan.
     */
    public  void shutdown(){
        mExecutorService.shutdown();
        mExecutorService.shutdownNow();
    }

    /**
     * Bound to the Looper of the thread that created the singleton. It moves worker results onto
     * that thread before any listener is called.
     */
    private  Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EventAction.HANDLER_CONNECTING:
                    if (mStateListener != null) {
                        mStateListener.onBluetoothConnecting();
                    }
                    break;
                case EventAction.HANDLER_SET_VALUE:
                    if (ItemType.main_type == 4) {
                        if (mWeightAndCountListener != null) {
                            int value = ItemType.nValue;
                            // Worked example: arg1 3 and arg2 1 give 3*2-(2-1) = 5 steps, so a
                            // value of 10 reports a weight of 50.
                            int steps = (msg.arg1 * 2) - (2 - msg.arg2);
                            mWeightAndCountListener.onWeight(value * steps);
                        }
                    }
                    break;
                case EventAction.HANDLER_SET_COUNT:
                    if (mWeightAndCountListener != null) {
                        mWeightAndCountListener.onCount();
                    }
                    break;
                case EventAction.HANDLER_CONNECT_FAILED:
                    // stopScan may skip its reset when Bluetooth is off or no scan is running, so
                    // the session fields are cleared here again in every case.
                    BluetoothLUtils.this.stopScan();
                    ItemType.tCount = 0;
                    ItemType.nCount = 0;
                    ItemType.nValue = 0;
                    ItemType.ready = false;
                    ItemType.isConnection = false;
                    if (mStateListener != null) {
                        mStateListener.connectionFailure();
                    }
                    break;
                case EventAction.RSSI_CLOSE:
                    if(mSignalListener!=null){
                        mSignalListener.signalDisconnect();
                    }
            }
        }
    };

    /**
     * Only 4-byte payloads are read, as a big-endian count; for example, bytes 00 00 01 02 give
     * 258. A reading not above the last count, tCount, is ignored.
     */
    private void displayData(byte[] data, String uuid) {
        if (data.length == 4) {
            int count = data[3] & 0xff | ((data[2] & 0xff) << 8) | ((data[1] & 0xff) << 16) | ((data[0] & 0xff) << 24);
            if (count > ItemType.tCount) {
                // On the first reading, type 1 accepts only a count of exactly 1, which becomes
                // nCount 1. Any other count returns without storing tCount, so the next reading
                // counts as the first again. Other types take the first count as a baseline with
                // nCount 0.
                if (ItemType.tCount == 0) {
                    if (ItemType.main_type == 1) {
                        if (count == 1) {
                            ItemType.nCount = 1;
                        } else {
                            return;
                        }
                    } else {
                        ItemType.nCount = 0;
                    }
                } else if (ItemType.nCount == 0 && (count - ItemType.tCount) > 5) {
                    ItemType.nCount = 1;
                } else {
                    ItemType.nCount += (count - ItemType.tCount);
                }
                mHandler.sendEmptyMessage(EventAction.HANDLER_SET_COUNT);
                ItemType.tCount = count;
            }
        }
    }

    public  final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(BluetoothLeService.ACTION_GATT_CONNECTED)) {
                ItemType.isConnection = true;
                // success is reported only once DataDealThread has built a device id.
                if (!TextUtils.isEmpty(mDeviceId)) {
                    if (mStateListener != null) {
                        mStateListener.success(mDeviceId);
                    }
                }
            } else if (action.equals(BluetoothLeService.ACTION_GATT_DISCONNECTED)) {
                if (mDisconnectedListener != null) {
                    mDisconnectedListener.onBluetoothDisconnected();
                }
            } else if (action.equals(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED)) {
                // Service discovery starts the polling loop through ReadData.
                ReadData(mBluetoothLeService.getSupportedGattServices());
            } else if (action.equals(BluetoothLeService.ACTION_DATA_AVAILABLE)) {
                byte[] data = intent.getByteArrayExtra(BluetoothLeService.EXTRA_DATA);
                String uuid = intent.getStringExtra(BluetoothLeService.CHARACTERISTIC_UUID);
                displayData(data, uuid);
            }else if(action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)){
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_OFF:
                        // Clearing both flags makes stopScan do nothing until STATE_ON sets
                        // mBluetoothClose again. mBluetoothScan stays false until the next
                        // startScan.
                        EventBus.post(new EventData(EventAction.STOP_SCAN_ANIMATION,0));
                        mBluetoothClose = false;
                        mBluetoothScan = false;
                        break;
                    case BluetoothAdapter.STATE_ON:
                        mBluetoothClose = true;
                        break;
                }
            }
        }
    };

    /**
     * Must be registered before connecting, because connection, discovery and read results reach
     * this class only through this receiver.
     */
    public  void registerReceiver(Activity context){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(mGattUpdateReceiver, intentFilter);
    }

    public void unregisterReceiver(Activity context){
        context.unregisterReceiver(mGattUpdateReceiver);
    }
}
