// Stand-in for the TDN smart pen SDK (not served here): only the members this app calls; no radio, pens come from addPen.
package com.tstudy.blepenlib;

import android.os.Handler;
import android.os.Looper;

import com.tstudy.blepenlib.callback.BlePenStreamCallback;
import com.tstudy.blepenlib.callback.BleScanCallback;
import com.tstudy.blepenlib.data.BleDevice;
import com.tstudy.blepenlib.data.CoordinateInfo;
import com.tstudy.blepenlib.exception.BleException;

import java.util.ArrayList;
import java.util.List;

public class BlePenStreamManager {
    private static final BlePenStreamManager INSTANCE = new BlePenStreamManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BleDevice> pens = new ArrayList<>();
    private BleDevice connected;
    private BlePenStreamCallback callback;
    private boolean realtime;
    private Runnable scanJob;

    public static BlePenStreamManager getInstance() {
        return INSTANCE;
    }

    // Makes a pen visible to scans and connectable.
    public synchronized void addPen(BleDevice pen) {
        pens.remove(pen);
        pens.add(pen);
    }

    /**
     * A scan here reports only pens added before the call, all in one main-looper pass right
     * after, then finishes with that same list; nothing is heard over Bluetooth.
     */
    public synchronized void scan(final BleScanCallback scanCallback) {
        cancelScan();
        final List<BleDevice> found = new ArrayList<>(pens);
        scanCallback.onScanStarted(true);
        scanJob = new Runnable() {
            @Override
            public void run() {
                for (BleDevice pen : found) {
                    scanCallback.onScanning(pen);
                }
                scanCallback.onScanFinished(found);
            }
        };
        handler.post(scanJob);
    }

    public synchronized void cancelScan() {
        if (scanJob != null) {
            handler.removeCallbacks(scanJob);
            scanJob = null;
        }
    }

    /**
     * Connecting makes no radio link. Any pen added earlier succeeds on the next main-looper turn,
     * and any other pen fails with a BleException.
     */
    public synchronized void connect(final BleDevice device, final BlePenStreamCallback streamCallback) {
        streamCallback.onStartConnect();
        int i = pens.indexOf(device);
        if (i < 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    streamCallback.onConnectFail(device, new BleException("pen " + device.getMac() + " not found"));
                }
            });
            return;
        }
        final BleDevice pen = pens.get(i);
        connected = pen;
        callback = streamCallback;
        realtime = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                streamCallback.onConnectSuccess(pen);
            }
        });
    }

    public synchronized boolean isConnected(BleDevice device) {
        return connected != null && connected.equals(device);
    }

    public synchronized void disconnect(BleDevice device) {
        if (!isConnected(device)) {
            return;
        }
        final BleDevice pen = connected;
        final BlePenStreamCallback cb = callback;
        connected = null;
        callback = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                cb.onDisConnected(true, pen);
            }
        });
    }

    // Points written on the connected pen reach its callback only in realtime mode.
    public synchronized void setRealtimeMode() {
        realtime = connected != null;
    }

    // Plays strokes written on the connected pen to its callback.
    public synchronized void replayCoordinates(CoordinateInfo... points) {
        if (connected == null || !realtime) {
            return;
        }
        final BlePenStreamCallback cb = callback;
        for (final CoordinateInfo p : points) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onCoordDraw(p);
                }
            });
        }
    }
}
