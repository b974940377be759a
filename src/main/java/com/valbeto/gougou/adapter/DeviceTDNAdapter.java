/*
 * Shows scanned BLE pen devices with name, MAC and signal strength, styling each row by whether
 * BlePenStreamManager reports it connected. The connect and disconnect buttons in each row forward
 * the bound device to the one listener set through setOnDeviceClickListener. The add, remove and
 * clear helpers edit the base adapter's data list directly and never notify, so the caller must
 * refresh the list after using them.
 */
package com.valbeto.gougou.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbeto.gougou.R;
import com.tstudy.blepenlib.BlePenStreamManager;
import com.tstudy.blepenlib.data.BleDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceTDNAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {

    public DeviceTDNAdapter(int layoutResId,List<BleDevice> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BleDevice item) {
        // Connection state is read fresh on every bind, so rebinding after a connect or disconnect
        // updates the row's styling.
        boolean connected = BlePenStreamManager.getInstance().isConnected(item);

        String name = item.getName();
        String mac = item.getMac();
        int rssi = item.getRssi();

        helper.setText(R.id.txt_name, name);
        helper.setText(R.id.txt_mac, mac);
        helper.setText(R.id.txt_rssi, String.valueOf(rssi));
        if (connected) {
            helper.setImageResource(R.id.img_blue, R.drawable.link_pen__on);
            helper.setTextColor(R.id.txt_name, 0xFF57B3FF);
            helper.setTextColor(R.id.txt_mac, 0xFF57B3FF);
            // The idle and connected layouts are toggled as a pair in both branches, so exactly
            // one button group is visible and a recycled row never shows both.
            helper.itemView.findViewById(R.id.layout_idle).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.layout_connected).setVisibility(View.VISIBLE);
        } else {
            helper.setImageResource(R.id.img_blue, R.drawable.link_pen_off);
            helper.setTextColor(R.id.txt_name, 0xFF000000);
            helper.setTextColor(R.id.txt_mac, 0xFF000000);
            helper.itemView.findViewById(R.id.layout_idle).setVisibility(View.VISIBLE);
            helper.itemView.findViewById(R.id.layout_connected).setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind and capture the current item, so a recycled row
        // reports the device it now shows; clicks do nothing while no listener is set.
        helper.itemView.findViewById(R.id.btn_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConnect(item);
                }
            }
        });

        helper.itemView.findViewById(R.id.btn_disconnect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDisConnect(item);
                }
            }
        });
    }

    /**
     * A device already in the list by equals is ignored; otherwise it is appended and the list is
     * re-sorted by the device type's natural ordering.
     */
    public void addDevice(BleDevice device) {
        if (!getData().contains(device)) {
            getData().add(device);
            Collections.sort(getData());
        }
    }

    /**
     * Any entry with the same key is dropped first, so the device appears once. Index 0 pins it to
     * the top without sorting; any other index value is not used, and the device is appended and
     * the list re-sorted.
     */
    public void addDevice(int index, BleDevice device) {
        removeDevice(device);
        if (index == 0) {
            getData().add(index, device);
        } else {
            getData().add(device);
            Collections.sort(getData());
        }
    }

    /**
     * Appends the whole list with no duplicate check and no sorting.
     */
    public void addDevice(List<BleDevice> list) {
        getData().addAll(list);
    }

    public void removeDevice(BleDevice device) {
        // Walks backwards so that removing an element does not shift the indices still to be
        // visited; every entry with a matching key is removed, not only the first.
        for (int i = getData().size() - 1; i >= 0; i--) {
            BleDevice item = getData().get(i);
            if (device.getKey().equals(item.getKey())) {
                getData().remove(i);
            }
        }
    }

    public void clearConnectedDevice() {
        // Connected devices are collected first and removed afterwards, so the list is not changed
        // while it is being indexed.
        List<BleDevice> removeList = new ArrayList<>();
        int len = getData().size();
        for (int i = 0; i < len; i++) {
            BleDevice device = getData().get(i);
            if (BlePenStreamManager.getInstance().isConnected(device)) {
                removeList.add(device);
            }
        }
        getData().removeAll(removeList);
    }

    public void clearScanDevice() {
        List<BleDevice> removeList = new ArrayList<>();
        int len = getData().size();
        if (len < 0) {
            return;
        }
        for (int i = 0; i < len; i++) {
            BleDevice device = getData().get(i);
            if (!BlePenStreamManager.getInstance().isConnected(device)) {
                removeList.add(device);
            }
        }
        getData().removeAll(removeList);
    }

    /**
     * The two passes together remove connected and unconnected devices, which leaves the list
     * empty.
     */
    public void clear() {
        clearConnectedDevice();
        clearScanDevice();
    }

    public interface OnDeviceClickListener {
        void onConnect(BleDevice bleDevice);

        void onDisConnect(BleDevice bleDevice);

        void onDetail(BleDevice bleDevice);
    }

    private OnDeviceClickListener mListener;

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.mListener = listener;
    }
}
