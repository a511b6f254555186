/*
 * Wraps one BluetoothGatt at a time. initialize must succeed before connect; connect opens or
 * reuses the link, and the GATT callback turns each state change, read and notification into a
 * broadcast within this app. After services are found, it asks the device to notify on the count
 * characteristic. Callers reach it through LocalBinder, and when the last client unbinds, the
 * connection is closed.
 */
package com.norrinia.sdxpro.bluetoot;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.norrinia.sdxpro.ItemType;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Bound service that holds the GATT connection to the training machine. BluetoothLUtils binds it,
 * calls connect/readCharacteristic/disconnect, and receives the results as broadcasts
 * (ACTION_GATT_CONNECTED, _DISCONNECTED, _SERVICES_DISCOVERED, ACTION_DATA_AVAILABLE with
 * EXTRA_DATA and CHARACTERISTIC_UUID).
 */
public class BluetoothLeService extends Service {
    private static final String TAG = "BluetoothLeService";

    /**
     * Action and extra keys shared with the receivers; broadcastUpdate limits delivery to this
     * app's own package.
     */
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    public static final String CHARACTERISTIC_UUID = "com.example.bluetooth.le.CHARACTERISTIC_UUID";

    /**
     * Standard Client Characteristic Configuration descriptor (0x2902); writing
     * ENABLE_NOTIFICATION_VALUE to it makes the device start sending notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Kept together with mBluetoothDeviceAddress so that connect to the same address can reuse
     * this object instead of building a new one.
     */
    private BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Service discovery starts as soon as the link is up; ACTION_GATT_CONNECTED therefore
            // comes before services are usable.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The GATT object is not closed here, so connect to the same address can reconnect
                // it; only close releases it.
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On failure only a log line is written and no broadcast is sent, so listeners keep
            // waiting for ACTION_GATT_SERVICES_DISCOVERED.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The notification request is issued before the broadcast, but writeDescriptor
                // completes asynchronously, so notifications may start after listeners hear of the
                // services.
                enableCountNotification(gatt);
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                Log.w(TAG, "onServicesDiscovered status: " + status);
            }
        }

        // Before Android 13 only this form is called; from 13 on the form with the value is.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(characteristic, characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(characteristic, value);
            }
        }

        // The same split as for reads: this form takes the value from the characteristic, the next
        // gets it passed in; both end in one broadcast.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcastUpdate(characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            broadcastUpdate(characteristic, value);
        }
    };

    private void broadcastUpdate(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void broadcastUpdate(BluetoothGattCharacteristic characteristic, byte[] value) {
        // A read or notification without a value sends nothing.
        if (value == null) {
            return;
        }
        Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_DATA, value);
        // The UUID goes along as a String so one receiver can tell which characteristic the bytes
        // came from.
        intent.putExtra(CHARACTERISTIC_UUID, characteristic.getUuid().toString());
        sendBroadcast(intent);
    }

    /**
     * The machine pushes its count on the count characteristic: ask for notifications on it.
     */
    private void enableCountNotification(BluetoothGatt gatt) {
        // If the device lacks the service or the count characteristic, this returns quietly and no
        // notifications arrive; a malformed UUID string in ItemType throws
        // IllegalArgumentException here.
        BluetoothGattService service = gatt.getService(UUID.fromString(ItemType.UUID_SERVICE));
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic count = service.getCharacteristic(UUID.fromString(ItemType.UUID_COUNT));
        if (count == null) {
            return;
        }
        // This only enables local delivery; the descriptor write below is what tells the device to
        // send.
        gatt.setCharacteristicNotification(count, true);
        BluetoothGattDescriptor descriptor = count.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // onUnbind runs once all clients have unbound, so the GATT connection ends with the last
        // client.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Safe to call repeatedly: the adapter is fetched once and reused, and false means connect
     * will also refuse.
     */
    public boolean initialize() {
        if (mBluetoothAdapter == null) {
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // The same device again: reuse the existing GATT object.
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            // True here means only that the reconnect request was accepted; the result arrives
            // later as ACTION_GATT_CONNECTED.
            return mBluetoothGatt.connect();
        }
        if (mBluetoothGatt != null) {
            // A different address: the old GATT object is closed first, so only one connection is
            // ever held.
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w(TAG, "Device not found. Unable to connect.");
            return false;
        }
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        // The address is stored even if connectGatt returned null; mBluetoothGatt is then null, so
        // the next connect builds a new object.
        mBluetoothDeviceAddress = address;
        return mBluetoothGatt != null;
    }

    public void disconnect() {
        if (mBluetoothGatt != null) {
            // Keeps the GATT object and address, so a later connect to the same address reuses
            // them; ACTION_GATT_DISCONNECTED follows through the callback.
            mBluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        // Clearing the address makes the next connect build a fresh GATT object even for the same
        // device.
        mBluetoothDeviceAddress = null;
    }

    /**
     * The result arrives as ACTION_DATA_AVAILABLE. BluetoothLUtils polls this from a worker
     * thread, also after a disconnect, so a missing connection or characteristic is ignored.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        // The field is read once into a local, so a close on another thread between the check and
        // the call cannot cause a NullPointerException.
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt == null || characteristic == null) {
            return;
        }
        gatt.readCharacteristic(characteristic);
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // Empty before connect; the list is only complete after ACTION_GATT_SERVICES_DISCOVERED.
        if (mBluetoothGatt == null) {
            return Collections.emptyList();
        }
        return mBluetoothGatt.getServices();
    }
}
