/*
 * Mutable holder for one scan sighting: a BluetoothDevice, its RSSI, the raw scan record bytes, a
 * ParsedAd and a long time value. The constructor sets all five fields, and each field has a
 * getter and a setter.
 */
package com.norrinia.sdxpro.bluetoot.bean;

import android.bluetooth.BluetoothDevice;

public class Result {
    private ParsedAd mParsedAd;
    private BluetoothDevice mDevice;
    private int mRssi;
    private byte[] mScanRecord;
    private long mTime;

    public Result(BluetoothDevice device, int rssi, byte[] scanRecord, ParsedAd parsedAd, long time) {
        mDevice = device;
        mRssi = rssi;
        // The array reference is stored as given, so later writes to the caller's array show
        // through here.
        mScanRecord = scanRecord;
        mParsedAd = parsedAd;
        mTime = time;
    }

    public void setDevice(BluetoothDevice device) {
        mDevice = device;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public void setRssi(int rssi) {
        mRssi = rssi;
    }

    public int getRssi() {
        return mRssi;
    }

    public void setScanRecord(byte[] scanRecord) {
        mScanRecord = scanRecord;
    }

    /**
     * Returns the stored array itself, so writes by the receiver change this Result's data.
     */
    public byte[] getScanRecord() {
        return mScanRecord;
    }

    public void setParsedAd(ParsedAd parsedAd) {
        mParsedAd = parsedAd;
    }

    public ParsedAd getParsedAd() {
        return mParsedAd;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public long getTime() {
        return mTime;
    }
}
