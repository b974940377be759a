// Stand-in for the TDN smart pen SDK's pen record (not served here); with no radio, the Bluetooth handle goes unused.
package com.tstudy.blepenlib.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice implements Comparable<BleDevice> {
    private String name;
    private String mac;
    private int rssi;

    public BleDevice(String name, String mac, int rssi) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public String getKey() {
        return mac;
    }

    public void setDevice(BluetoothDevice device) {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BleDevice && String.valueOf(mac).equalsIgnoreCase(((BleDevice) o).mac);
    }

    @Override
    public int hashCode() {
        return String.valueOf(mac).toUpperCase().hashCode();
    }

    @Override
    public int compareTo(BleDevice o) {
        return Integer.compare(o.rssi, rssi);
    }
}
