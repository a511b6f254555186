/*
 * Stand-in for the Bluetooth LE training machine (a device; Robolectric is the host), played through
 * Robolectric's Bluetooth LE shadows. Its nodes advertise in turn, one every 70 ms, to the active LE
 * scans whose filters match: flags, the 16-bit service UUID 0x1023 and the 18-byte manufacturer data
 * the app parses (bytes 3-6 store, 7 group, 8 place, 9 node type, 10 parameter, 11-12 instrument: the
 * fields of the device id). A strength machine of type 1 is one node; an aerobic machine (type 2) adds
 * a counter node (type 3); a weight-stack machine (type 4) adds a counter node (type 5) and a weight
 * node (type 6: byte 8 pin row, 10 kg per step, 14 half row). The counter node accepts the GATT
 * connection and offers the service with the count characteristic 0x1029 (read and notify, 4 bytes
 * big-endian). A type-1 machine counts from 0 on each connection; the counter node of an aerobic or
 * weight-stack machine keeps its running total, already above 0 when the app connects, so the app's
 * first read is its baseline. Adverts and notifications come on the main thread.
 */
package devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.norrinia.sdxpro.ItemType;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public final class TrainingMachine {
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int KG_PER_STEP = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** What an aerobic or weight-stack counter node has counted before anyone connects. */
    private static final int EARLIER_TOTAL = 1000;

    private final byte[] frame = new byte[18];
    private final int type;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic count;
    private boolean on, counterNode = true;
    private int rssi = -50, counter, weightSteps = 2, next;
    private final List<Integer> nodes = new ArrayList<>();
    private BluetoothGatt gatt;

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (on) {
                advertise(nodes.get(next++ % nodes.size()));
                handler.postDelayed(this, 70);
            }
        }
    };

    /**
     * A machine with the 15-digit device id of the backend's equipment: store 5, group 2, place 2,
     * type 1, parameter 3 and instrument digits.
     */
    public TrainingMachine(String deviceId) {
        int store = Integer.parseInt(deviceId.substring(0, 5));
        frame[3] = (byte) (store >> 24);
        frame[4] = (byte) (store >> 16);
        frame[5] = (byte) (store >> 8);
        frame[6] = (byte) store;
        frame[7] = (byte) Integer.parseInt(deviceId.substring(5, 7));
        frame[8] = (byte) Integer.parseInt(deviceId.substring(7, 9));
        type = deviceId.charAt(9) - '0';
        frame[9] = (byte) type;
        counter = type == 1 ? 0 : EARLIER_TOTAL;
        frame[10] = (byte) Integer.parseInt(deviceId.substring(10, 13));
        int instrument = Integer.parseInt(deviceId.substring(13));
        frame[11] = (byte) (instrument >> 8);
        frame[12] = (byte) instrument;
        count = new BluetoothGattCharacteristic(UUID.fromString(ItemType.UUID_COUNT),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        count.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service = new BluetoothGattService(UUID.fromString(ItemType.UUID_SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(count);
    }

    /**
     * Powers the machine: its nodes start advertising and the counter node takes connections.
     */
    public void switchOn() {
        on = true;
        nodes.clear();
        nodes.add(type);
        if (type != 1 && counterNode) {
            nodes.add(type + 1);
        }
        if (type == 4) {
            nodes.add(6);
        }
        shadowOf(device(type == 1 ? 1 : type + 1)).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(final BluetoothGatt newGatt) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        accept(newGatt);
                    }
                });
            }
        });
        handler.post(advertise);
    }

    /**
     * Powers it off: the adverts stop and an open connection drops.
     */
    public void switchOff() {
        on = false;
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(gatt.getDevice().getAddress());
            gatt = null;
        }
    }

    /**
     * The counter node is broken (call before switchOn): it neither advertises nor answers.
     */
    public void breakCounterNode() {
        counterNode = false;
    }

    /**
     * Signal strength of the next adverts in dBm (about -50 next to the machine, -80 a room away).
     */
    public void setRssi(int dbm) {
        rssi = dbm;
    }

    /**
     * Moves the pin on the weight stack: weight = steps × kg per step (weight-stack machines).
     */
    public void selectWeight(int steps) {
        weightSteps = steps;
    }

    /**
     * Counts n more: reps of a strength machine, belt turns of an aerobic one; notifies the connection.
     */
    public void count(int n) {
        counter += n;
        count.setValue(new byte[]{(byte) (counter >> 24), (byte) (counter >> 16), (byte) (counter >> 8), (byte) counter});
        BluetoothGattDescriptor ccc = count.getDescriptor(CCC);
        if (gatt != null && Arrays.equals(ccc.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, count, count.getValue());
        }
    }

    private void accept(BluetoothGatt newGatt) {
        if (!on || !counterNode) {
            return;
        }
        gatt = newGatt;
        if (type == 1) {
            counter = 0;
        }
        count(0);
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).allowCharacteristicNotification(count);
        shadowOf(newGatt).notifyConnection(newGatt.getDevice().getAddress());
    }

    private void advertise(int node) {
        byte[] data = frame.clone();
        data[9] = (byte) node;
        if (node == 6) {
            data[8] = (byte) ((weightSteps + 1) / 2);
            data[10] = (byte) KG_PER_STEP;
            data[14] = (byte) (weightSteps % 2 == 0 ? 2 : 1);
        }
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[]{2, 0x01, 0x06, 3, 0x03, 0x23, 0x10, 19, (byte) 0xFF}, 0, 9);
        record.write(data, 0, data.length);
        ScanResult result = new ScanResult(device(node), ScanRecord.parseFromBytes(record.toByteArray()), rssi,
                SystemClock.elapsedRealtimeNanos());
        BluetoothLeScanner scanner = adapter().getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        for (ShadowBluetoothLeScanner.ScanParams scan : shadowOf(scanner).getActiveScans()) {
            if (scan.scanCallback() != null && matches(scan, result)) {
                scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
    }

    private static boolean matches(ShadowBluetoothLeScanner.ScanParams scan, ScanResult result) {
        if (scan.scanFilters() == null || scan.scanFilters().isEmpty()) {
            return true;
        }
        for (ScanFilter filter : scan.scanFilters()) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }

    private BluetoothDevice device(int node) {
        return adapter().getRemoteDevice(String.format("5D:C0:00:%02X:%02X:%02X", frame[7] & 0xff, frame[8] & 0xff, node));
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }
}
