// Stand-in for the TQL smart pen SDK (not served here): only the members this app calls; no radio, pens come from addPen.
package com.tqltech.tqlpencomm;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class PenCommAgent {
    private static PenCommAgent instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> pens = new LinkedHashMap<>();
    private boolean ready;
    private String connected;
    private TQLPenSignal listener;
    private Runnable scanJob;

    public static synchronized PenCommAgent GetInstance(Application app) {
        if (instance == null) {
            instance = new PenCommAgent();
        }
        return instance;
    }

    // Makes a pen visible to scans and connectable.
    public synchronized void addPen(String address, String name) {
        pens.put(address, name);
    }

    public synchronized void init() {
        ready = true;
    }

    public synchronized void setTQLPenSignalListener(TQLPenSignal listener) {
        this.listener = listener;
    }

    // Reports each known pen, or a failure when there is none.
    public synchronized void FindAllDevices(final BLEScanner.OnBLEScanListener scanListener) {
        stopFindAllDevices();
        final Map<String, String> found = new LinkedHashMap<>(pens);
        // The ready flag and the pen list are copied now, so a later addPen or init does not
        // change this scan.
        final boolean ok = ready;
        scanJob = new Runnable() {
            @Override
            public void run() {
                if (!ok || found.isEmpty()) {
                    scanListener.onScanFailed(new BLEException(ok ? "no pen found" : "not initialised"));
                    return;
                }
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                for (Map.Entry<String, String> pen : found.entrySet()) {
                    byte[] name = pen.getValue().getBytes(StandardCharsets.UTF_8);
                    byte[] record = new byte[name.length + 2];
                    record[0] = (byte) (name.length + 1);
                    record[1] = 0x09;
                    System.arraycopy(name, 0, record, 2, name.length);
                    // Each result carries the fixed strength -60 and a record holding only the
                    // pen's name. The scan ends after this one pass, unlike a radio scan, which
                    // keeps reporting until it is stopped.
                    scanListener.onScanResult(adapter.getRemoteDevice(pen.getKey()), -60, record);
                }
            }
        };
        handler.post(scanJob);
    }

    public synchronized void stopFindAllDevices() {
        if (scanJob != null) {
            handler.removeCallbacks(scanJob);
            scanJob = null;
        }
    }

    public synchronized void connect(final String address) {
        // Connecting succeeds only for addresses registered through addPen. A failed attempt keeps
        // any earlier connection, and with no listener set no result is reported.
        final boolean ok = pens.containsKey(address);
        if (ok) {
            connected = address;
        }
        final TQLPenSignal l = listener;
        if (l == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    l.onConnected(address);
                } else {
                    l.onConnectFailed(address);
                }
            }
        });
    }

    public synchronized boolean isConnect() {
        return connected != null;
    }

    public synchronized boolean isConnect(String address) {
        return connected != null && connected.equals(address);
    }

    public synchronized void disconnect(final String address) {
        // Any address other than the connected one returns silently, with no callback.
        if (!isConnect(address)) {
            return;
        }
        connected = null;
        final TQLPenSignal l = listener;
        if (l != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onDisconnected(address);
                }
            });
        }
    }

    // Plays dots written on the connected pen to the listener.
    public synchronized void replayDots(Dot... dots) {
        final TQLPenSignal l = listener;
        if (connected == null || l == null) {
            return;
        }
        for (final Dot dot : dots) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onReceiveDot(dot);
                }
            });
        }
    }
}
