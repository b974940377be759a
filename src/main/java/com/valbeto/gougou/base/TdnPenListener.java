/*
 * Each callback maps to a fixed EventMessage type code through post. The device and coordinate
 * fields are filled only when the callback has them. Subscribers on the default EventBus tell the
 * events apart by that code alone.
 */
package com.valbeto.gougou.base;

import com.tstudy.blepenlib.callback.BlePenStreamCallback;
import com.tstudy.blepenlib.callback.BleScanCallback;
import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.data.CoordinateInfo;
import com.tstudy.blepenlib.exception.BleException;
import com.valbeto.gougou.listener.OnTDNStatusListener;
import com.valbeto.gougou.model.EventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

// Turns the TDN pen's scan and stream callbacks into the EventMessages the pen screens receive.
class TdnPenListener implements OnTDNStatusListener, BleScanCallback, BlePenStreamCallback {

    /**
     * Fields the callback has no value for are set to null, so subscribers must check them.
     */
    private static void post(int type, BleDevice device, CoordinateInfo info) {
        EventMessage message = new EventMessage(type);
        message.setBleDevice(device);
        message.setCoordinateInfo(info);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onScanStarted(boolean success) {
        // A failed start shares code 10010 with a scan that finished empty.
        post(success ? 10007 : 10010, null, null);
    }

    @Override
    public void onScanning(BleDevice result) {
        // onScanning and onLeScan both post 10009, so subscribers need not know which one fired.
        post(10009, result, null);
    }

    @Override
    public void onLeScan(BleDevice result) {
        post(10009, result, null);
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList) {
        // A non-empty result posts nothing, because each device was already reported through
        // 10009.
        if (scanResultList.isEmpty()) {
            post(10010, null, null);
        }
    }

    @Override
    public void onStartConnect() {
        post(10003, null, null);
    }

    @Override
    public void onConnectFail(BleDevice bleDevice, BleException exception) {
        post(10004, bleDevice, null);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice) {
        post(10005, bleDevice, null);
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, BleDevice device) {
        post(10006, device, null);
    }

    @Override
    public void onCoordDraw(CoordinateInfo coordinateInfo) {
        post(10001, null, coordinateInfo);
    }

    /**
     * The session, battery, time and warning callbacks post no event.
     */
    @Override
    public void onNewSession(String sessionID, String productId, String devicesId) {
    }

    @Override
    public void onRemainBatteryAndMemory(int percent, int usedMemory, int allMemory) {
    }

    @Override
    public void onPenTimeOrPenOffTime(int tag, long system) {
    }

    @Override
    public void onWarnActiveReport(int warnType) {
    }
}
