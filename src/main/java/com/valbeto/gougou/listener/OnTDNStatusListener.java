/*
 * Callback contract for a Bluetooth LE device. It covers scanning, connecting and disconnecting,
 * coordinate data, new sessions, battery and memory levels, pen timing and warning reports. None
 * of its 13 methods has a default body, so a concrete implementer must define every one, even
 * those it ignores.
 */
package com.valbeto.gougou.listener;

import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.data.CoordinateInfo;
import com.tstudy.blepenlib.exception.BleException;

import java.util.List;

public interface OnTDNStatusListener {
    void onScanning(BleDevice result);

    void onScanFinished(List<BleDevice> scanResultList);

    void onStartConnect();

    void onConnectFail(BleDevice bleDevice, BleException exception);

    void onConnectSuccess(BleDevice bleDevice);

    void onDisConnected(boolean isActiveDisConnected, BleDevice device);

    void onCoordDraw(CoordinateInfo coordinateInfo);

    void onNewSession(String sessionID,String productId, String devicesId);

    void onLeScan(BleDevice result);

    void onScanStarted(boolean success);

    void onRemainBatteryAndMemory(int percent,int usedMemory,int allMemory);

    void onPenTimeOrPenOffTime(int tag,long system);

    void onWarnActiveReport(int warnType);
}
