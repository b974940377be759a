/*
 * Lets the user pick a smart pen over Bluetooth LE in one of two modes chosen by the intent's
 * "flag" extra. With 0 it scans through PenCommAgent, lists device addresses and returns the
 * tapped one to the caller as the activity result. Otherwise it works with BleDevice objects,
 * connects or disconnects them through BlePenStreamManager, and follows progress through EventBus
 * messages handled in reciveData. Both modes start scanning only through checkPermissions, which
 * is re-entered from onResume, the refresh button, the Bluetooth-enable result and the permission
 * result. The connected pen is kept in Hawk under tdn_address, tdn_mac and tdn_name so onResume
 * can reconnect to it or show it later.
 */
package com.valbeto.gougou.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.R;
import com.valbeto.gougou.adapter.DeviceAdapter;
import com.valbeto.gougou.adapter.DeviceTDNAdapter;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.utils.EmptyViewUtil;
import com.valbeto.gougou.utils.ToastUtil;
import com.tqltech.tqlpencomm.BLEException;
import com.tqltech.tqlpencomm.BLEScanner;
import com.tqltech.tqlpencomm.PenCommAgent;
import com.tstudy.blepenlib.BlePenStreamManager;
import com.tstudy.blepenlib.data.BleDevice;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectDeviceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "USB_HOST";

    private final static int REQUEST_ENABLE_BT = 1;
    /**
     * Request code matched in onRequestPermissionsResult; the next one is matched in
     * onActivityResult, so the two must stay distinct.
     */
    private final static int REQUEST_CODE_PERMISSION_LOCATION = 2;
    private final static int REQUEST_OPEN_BT_CODE = 3;

    @BindView(R.id.rv_device)
    RecyclerView deviceRV;

    /**
     * Address passed in by the caller in mode 0 and handed to DeviceAdapter.setDefaultName; it
     * stays null when the intent has no "address" extra.
     */
    private String address;

    /* 上次点击事件的时间 */
    private long lastTime = 0;

    // device connection manager.
    private PenCommAgent bleManager;

    private DeviceAdapter deviceAdapter;

    /**
     * Adapter for the non-zero mode, created only in initView's else branch, so it stays null
     * while smartFlag is 0.
     */
    private DeviceTDNAdapter mDeviceAdapter;

    /**
     * Addresses found in mode 0, handed to DeviceAdapter at construction; the scan callback
     * appends to it and calls notifyDataSetChanged, and onItemClick indexes it by row position.
     */
    List<String> devices = new ArrayList<>();

    /**
     * 0 selects the PenCommAgent path with address strings; any other value selects the
     * BlePenStreamManager path with BleDevice rows.
     */
    private int smartFlag = 0;

    /**
     * Backing list handed to DeviceTDNAdapter; reciveData changes it only through the adapter's
     * add, remove and clear methods.
     */
    private List<BleDevice> tdnList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered only in onDestroy, so pen events keep arriving while
        // the activity is paused.
        EventBus.getDefault().register(this);
        smartFlag = getIntent().getIntExtra("flag", 0);
        Hawk.put("smart_flag", smartFlag);
        setTitle("智能笔连接");
        initView();
    }

    private void initView() {
        // getDefaultAdapter returns null on hardware without Bluetooth; checkPermissions tests for
        // that before any scan.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (smartFlag == 0) {
            address = getIntent().getStringExtra("address");
            bleManager = PenCommAgent.GetInstance(getApplication());
            deviceAdapter = new DeviceAdapter(R.layout.item_device, devices);
            deviceRV.setLayoutManager(new LinearLayoutManager(this));
            deviceRV.setAdapter(deviceAdapter);
            deviceAdapter.setOnItemClickListener(this);
            if (address != null) {
                deviceAdapter.setDefaultName(address);
            }
        } else {
            tdn();
            mDeviceAdapter = new DeviceTDNAdapter(R.layout.item_tdn_device, tdnList);
            deviceRV.setLayoutManager(new LinearLayoutManager(this));
            deviceRV.setAdapter(mDeviceAdapter);
            mDeviceAdapter.setOnDeviceClickListener(new DeviceTDNAdapter.OnDeviceClickListener() {
                @Override
                public void onConnect(BleDevice bleDevice) {
                    if (!BlePenStreamManager.getInstance().isConnected(bleDevice)) {
                        //停止扫描
                        BlePenStreamManager.getInstance().cancelScan();
                        // Stores the name before connecting; when the later connect message
                        // carries a null name, this value is the one left in Hawk.
                        Hawk.put("tdn_name", bleDevice.getName());
                        SelectDeviceActivity.this.connect(bleDevice);
                    }
                }

                @Override
                public void onDisConnect(BleDevice bleDevice) {
                    if (BlePenStreamManager.getInstance().isConnected(bleDevice)) {
                        BlePenStreamManager.getInstance().disconnect(bleDevice);
                        // After a manual disconnect scanning restarts so the list fills again.
                        startScan();
                    }
                }

                @Override
                public void onDetail(BleDevice bleDevice) {

                }
            });
        }
    }

    /**
     * Dispatches pen events by their numeric type; every branch except 10010 uses mDeviceAdapter
     * directly, and that adapter exists only when smartFlag is non-zero.
     */
    @Subscribe
    public void reciveData(EventMessage event) {
        switch (event.getType()) {
            case 10005:
                dismissLoading();
                BlePenStreamManager.getInstance().setRealtimeMode();
                // The device is saved as JSON plus its MAC and name; onResume reads these three
                // keys back to reconnect.
                mBleDevice = event.getBleDevice();
                Hawk.put("tdn_address", new Gson().toJson(mBleDevice));
                if (mBleDevice.getName() != null) {
                    Hawk.put("tdn_name", mBleDevice.getName());
                }
                Hawk.put("tdn_mac", mBleDevice.getMac());
                // Inserted at index 0 so the connected pen heads the list ahead of scanned
                // entries.
                mDeviceAdapter.addDevice(0, event.getBleDevice());
                mDeviceAdapter.notifyDataSetChanged();
                break;
            case 10004:
                dismissLoading();
                // Dropping tdn_address makes the next onResume scan through checkPermissions
                // instead of reconnecting.
                Hawk.delete("tdn_address");
                ToastUtil.showTextShort(event.getBleDevice().getName() + "智能笔连接失败");
                break;
            case 10009:
                dismissLoading();
                mDeviceAdapter.addDevice(event.getBleDevice());
                mDeviceAdapter.notifyDataSetChanged();
                break;
            case 10006:
                dismissLoading();
                Hawk.delete("tdn_address");
                mDeviceAdapter.removeDevice(event.getBleDevice());
                mDeviceAdapter.notifyDataSetChanged();
                // The device is removed first and then the whole list is cleared, so no rows
                // remain.
                mDeviceAdapter.clear();
                mDeviceAdapter.notifyDataSetChanged();
                break;
            case 10007:
                showLoading();
                // Scanned entries are cleared while a loading indicator is shown.
                mDeviceAdapter.clearScanDevice();
                mDeviceAdapter.notifyDataSetChanged();
                break;
            case 10010:
                dismissLoading();
                // The only branch that tolerates a missing adapter; it replaces the empty list
                // with a "no pen found" view.
                if (mDeviceAdapter != null) {
                    mDeviceAdapter.setEmptyView(EmptyViewUtil.getEmptyView(this, 0, "未发现可连接智能笔"));
                }
                break;
            case 10003:
                showLoading();
                break;

        }
    }

    /**
     * 扫描设备
     */
    private void scanLeDevice(final boolean enable) {
        // Any exception from starting or stopping the scan is logged and swallowed, so a failed
        // scan leaves the list unchanged.
        try {
            if (enable) {
                this.showLoading();
                // 开始扫描设备
                bleManager.FindAllDevices(
                        new BLEScanner.OnBLEScanListener() {

                            @Override
                            public void onScanResult(BluetoothDevice device, int rssi,
                                                     byte[] scanRecord) {

                                // The first result hides the loading indicator shown when the scan
                                // started.
                                dismissLoading();

                                Log.i(TAG,
                                        "onScanResult: name = " + parseDeviceName(scanRecord) + ",addr="
                                                + device.getAddress());

                                // 当该设备不在当前的会话记录中的时候，
                                //添加设备会话
                                if (!devices.contains(device.getAddress())) {
                                    // Pens advertise repeatedly; the contains check keeps one row
                                    // per address, so three adverts from the same MAC still give a
                                    // single entry.
                                    devices.add(device.getAddress());
                                }
                                //更新UI
                                deviceAdapter.notifyDataSetChanged();
                                if (devices.size() == 0) {
                                    deviceAdapter.setEmptyView(EmptyViewUtil.getEmptyView(
                                            SelectDeviceActivity.this, 0, "未发现可连接智能笔"));
                                }
                            }

                            @Override
                            public void onScanFailed(BLEException ex) {
                                dismissLoading();
                                // A failed scan shows the empty view only when nothing was found
                                // earlier in this session.
                                if (devices.size() == 0) {
                                    deviceAdapter.setEmptyView(EmptyViewUtil.getEmptyView(
                                            SelectDeviceActivity.this, 0, "未发现可连接智能笔"));
                                }
                            }
                        });
            } else {
                // 停止扫描
                bleManager.stopFindAllDevices();
            }
            // Refreshes the options menu after both starting and stopping.
            invalidateOptionsMenu();
        } catch (Exception ex) {
            Log.e("异常", ex + "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mode 0 stops scanning and empties the list here; onResume re-inits bleManager and
        // rescans, so each return to the screen starts a fresh list.
        if (smartFlag == 0) {
            scanLeDevice(false);
            // 首先清空数据
            devices.clear();
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (smartFlag == 0) {
            if (bleManager != null) {
                Log.e("USB_HOST", "select devices resume");
                // Re-initialises the agent before checkPermissions can start a new scan with it.
                bleManager.init();
            }
            try {
                checkPermissions();
            } catch (Exception ex) {
                Log.i(TAG, "onResume scan----" + ex.toString());
            }
        } else {
            // tdn_address exists only after a successful connect message and is deleted on failure
            // or disconnect.
            if (Hawk.contains("tdn_address")) {
                mBleDevice = new Gson().fromJson(Hawk.get("tdn_address").toString(), BleDevice.class);
                String mac = Hawk.get("tdn_mac");
                String name = Hawk.get("tdn_name");
                // The restored object gets a BluetoothDevice looked up by the saved MAC before the
                // connection check and connect call use it.
                mBleDevice.setDevice(bluetoothAdapter.getRemoteDevice(mac));
                if (!BlePenStreamManager.getInstance().isConnected(mBleDevice)) {
                    connect(mBleDevice);
                } else {
                    // Clears then adds so the already connected pen is the only row shown.
                    mDeviceAdapter.clear();
                    mDeviceAdapter.notifyDataSetChanged();
                    mDeviceAdapter.addDevice(mBleDevice);
                    mDeviceAdapter.notifyDataSetChanged();
                }
            } else {
                checkPermissions();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 两次点击间隔不能少于3000ms
        long currentTime = System.currentTimeMillis();
        // Taps closer than 3000 ms to the last accepted one are ignored; with lastTime 10000, a
        // tap at 12500 is dropped and one at 13000 is accepted. lastTime starts at 0, so the first
        // tap always passes.
        if ((currentTime - lastTime) < 3000) {
            return;
        }
        lastTime = currentTime;
        try {
            if (smartFlag == 0) {
                // Only mode 0 has a PenCommAgent scan to stop; this listener is registered only on
                // the mode 0 adapter.
                bleManager.stopFindAllDevices();
            }
            Bundle b = new Bundle();
            // The selected address string goes back under the key BluetoothDevice.EXTRA_DEVICE.
            b.putString(BluetoothDevice.EXTRA_DEVICE, devices.get(position));
            Intent result = new Intent();
            result.putExtras(b);
            // -1 is Activity.RESULT_OK.
            setResult(-1, result);
            finish();
        } catch (Exception ex) {
            Log.i(TAG, "---scan finish---" + ex.toString());
        }
    }

    @OnClick(R.id.btn_update)
    public void onClick() {
        if (smartFlag == 0) {
            // Clearing before rescanning removes pens that are no longer advertising; mode 1
            // leaves its list to the adapter.
            devices.clear();
        }
        checkPermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OPEN_BT_CODE) {
            // A refusal only shows a toast; any other result re-runs the checks, which now find
            // Bluetooth enabled.
            if (resultCode == RESULT_CANCELED) {
                ToastUtil.makeNewToastText("拒绝蓝牙权限", Toast.LENGTH_SHORT).show();
            } else {
                checkPermissions();
            }
        }
    }

    private void checkPermissions() {
        // Ensures Bluetooth is available on the device and it is enabled. If not,
        // displays a dialog requesting user permission to enable Bluetooth.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "检查设备是否支持蓝牙BLE", Toast.LENGTH_LONG).show();
            return;
        }

        // Bluetooth must be on before scanning; the system dialog's answer returns through
        // onActivityResult with REQUEST_OPEN_BT_CODE.
        if (!bluetoothAdapter.isEnabled()) {
            Intent openOnIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(openOnIntent, REQUEST_OPEN_BT_CODE);
            return;
        }

        // From API 26 fine location is requested, on API 23 to 25 coarse location; below 23
        // nothing is requested at runtime and scanning starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Toast.makeText(this, "需要打开位置权限才可以搜索到Ble设备", Toast.LENGTH_LONG).show();
                }
                // The answer arrives in onRequestPermissionsResult, which starts the scan itself
                // when granted.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_CODE_PERMISSION_LOCATION);
            } else {
                if (smartFlag == 0) {
                    scanLeDevice(true);
                } else {
                    startScan();
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Toast.makeText(this, "需要打开位置权限才可以搜索到Ble设备", Toast.LENGTH_LONG).show();
                }
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_CODE_PERMISSION_LOCATION);
            } else {
                if (smartFlag == 0) {
                    scanLeDevice(true);
                } else {
                    startScan();
                }
            }
        } else {
            if (smartFlag == 0) {
                scanLeDevice(true);
            } else {
                startScan();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            // An empty grantResults array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (smartFlag == 0) {
                    scanLeDevice(true);
                } else {
                    startScan();
                }
            } else {

                // On denial no scan starts; the explanation toast appears only when the system
                // still allows asking again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        Toast.makeText(this, "需要打开位置权限才可以搜索到Ble设备", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        Toast.makeText(this, "需要打开位置权限才可以搜索到Ble设备", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Walks the advertising record as length, type, data fields and returns the first local name
     * found, or null. Example: bytes 02 01 06 05 09 'P' 'e' 'n' '1' read flags (length 2, one data
     * byte), then a field of length 5 whose type 0x09 leaves 4 bytes, returning "Pen1".
     */
    public static String parseDeviceName(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }

        ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);
        //字节数据结构：长度+类型+内容
        while (buffer.remaining() > 2) {
            byte length = buffer.get();
            // A zero length marks the padding after the last field, so parsing stops.
            if (length == 0)
                break;
            byte type = buffer.get();
            // The length byte counts the type byte, so it is subtracted to leave only the data
            // size.
            length -= 1;
            switch (type) {
                case 0x1:   // Flags
                    buffer.get();
                    length -= 1;
                    break;
                case 0x2:   // Partial list of 16-bit UUIDs
                case 0x3:   // Complete list of 16-bit UUIDs
                case 0x14:  // List of 16-bit service solicitation UUIDs
                    while (length >= 2) {
                        buffer.getShort();
                        length -= 2;
                    }
                    break;
                case 0x4:
                case 0x5:   // Lists of 32-bit UUIDs
                    while (length >= 4) {
                        buffer.getInt();
                        length -= 4;
                    }
                    break;
                case 0x6:   // Partial list of 128-bit UUIDs
                case 0x7:   // Complete list of 128-bit UUIDs
                case 0x15:  // List of 128-bit service solicitation UUIDs
                    while (length >= 16) {
                        buffer.getLong();
                        buffer.getLong();
                        length -= 16;
                    }
                    break;
                case 0x08:  // Shortened local name
                case 0x09:  // Complete local name
                    byte[] bytes = new byte[length];
                    buffer.get(bytes, 0, length);
                    // Decoded with the platform default charset and trimmed of surrounding
                    // whitespace.
                    return new String(bytes).trim();
                case (byte) 0xFF:  // Manufacturer Specific Data
                    // Reads only the 2-byte company identifier; the rest of the manufacturer data
                    // is skipped below.
                    buffer.getShort();
                    length -= 2;
                    break;
            }
            // Skips whatever data the switch did not consume, including all of an unhandled type,
            // so the next read starts at the next field's length byte.
            if (length > 0) {
                ((Buffer) buffer).position(buffer.position() + length);
            }
        }
        return null;
    }
}
