/*
 * Base screen that inflates the layout from getLayoutId, binds its views, and offers shared
 * helpers for the title, the loading dialog, the empty view and multipart form parts. It also sets
 * up the pens. seleSmartPen records the chosen index in smartFlag, and smartSeleInit then prepares
 * either PenCommAgent with a bound PenService or the TDN adapter and listener. startScan and
 * connect drive the TDN pen through that same listener. The pen state lives in protected fields
 * that subclasses read.
 */
package com.valbeto.gougou.base;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.orhanobut.hawk.Hawk;
import com.tqltech.tqlpencomm.PenCommAgent;
import com.tstudy.blepenlib.BlePenStreamManager;
import com.tstudy.blepenlib.data.BleDevice;
import com.valbeto.gougou.R;
import com.valbeto.gougou.activity.SelectDeviceActivity;
import com.valbeto.gougou.model.EventMessage;
import com.valbeto.gougou.service.PenService;
import com.valbeto.gougou.utils.EmptyViewUtil;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Nullable because a layout may lack R.id.title; the binding leaves it null then, and setTitle
     * checks for that.
     */
    @Nullable
    @BindView(R.id.title)
    TextView titleTV;

    /**
     * Built on the first showLoading call and reused after; until then dismissLoading does
     * nothing.
     */
    private ZLoadingDialog loadingDialog;

    // Pen kind: 0 the TQL pen (PenCommAgent through PenService), 1 the TDN pen (BlePenStreamManager), -1 none chosen.
    protected int smartFlag = -1;
    /**
     * Set only by smartSeleInit for index 0. While it is non-null, the PenCommAgent init and the
     * service bind are not repeated.
     */
    protected PenCommAgent bleManager;
    /**
     * Null until the service connects and again after it disconnects, so callers must check it
     * before use.
     */
    protected PenService mService;
    protected BroadcastReceiver mPenStatuUpdateReceiver;
    protected BroadcastReceiver mGattUpdateReceiver;
    protected BluetoothAdapter bluetoothAdapter;
    protected BleDevice mBleDevice;
    /**
     * Made once by tdn and handed to both scan and connect, so every TDN callback goes through the
     * same EventMessage mapping.
     */
    private TdnPenListener tdnListener;

    // Once bound, event 10017 asks the screen to connect the saved pen.
    protected ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to PenService.LocalBinder to reach the service object directly.
            mService = ((PenService.LocalBinder) service).getService();
            EventBus.getDefault().post(new EventMessage(10017));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    /**
     * Layout resource inflated in onCreate.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView, because the bindings look up views in the layout that was
        // just inflated.
        ButterKnife.bind(this);
    }

    @Optional
    @OnClick(R.id.iv_back)
    public void onBack() {
        finish();
    }

    /**
     * Overload taking a String: it sets the window title and, when the layout has one, the custom
     * title view too.
     */
    public void setTitle(String title) {
        super.setTitle(title);
        if (titleTV != null) {
            titleTV.setText(title);
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            // Not cancelable, so only dismissLoading hides it.
            loadingDialog = new ZLoadingDialog(this).setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE).setCancelable(false);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // Shows the layout's empty_view, or lays an empty view over the screen.
    public void setEmptyView() {
        View empty = findViewById(R.id.empty_view);
        if (empty == null) {
            empty = EmptyViewUtil.getEmptyView(this, 0, null);
            addContentView(empty, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        empty.setVisibility(View.VISIBLE);
    }

    public static MultipartBody.Part toRequestBodyOfText(String key, String value) {
        return MultipartBody.Part.createFormData(key, value);
    }

    public static MultipartBody.Part toRequestBodyOfImage(String key, File file) {
        // The part's filename is the file's name, and the content type is always image/jpg.
        return MultipartBody.Part.createFormData(key, file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
    }

    // The pen menu: each stored pen opens SelectDeviceActivity with its index as "flag"; the TQL pen (0) returns its address for request 2.
    public void seleSmartPen(final Activity activity) {
        BottomMenu.show((AppCompatActivity) activity, (List<String>) Hawk.get("smartPen"), new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                // smartFlag is set before smartSeleInit so that the matching pen setup runs before
                // SelectDeviceActivity opens.
                smartFlag = index;
                smartSeleInit();
                Intent intent = new Intent(activity, SelectDeviceActivity.class);
                intent.putExtra("flag", index);
                if (index == 0) {
                    String address = Hawk.get("address");
                    // The saved address is sent only when it is non-empty.
                    if (!TextUtils.isEmpty(address)) {
                        intent.putExtra("address", address);
                    }
                    activity.startActivityForResult(intent, 2);
                } else {
                    activity.startActivity(intent);
                }
            }
        });
    }

    public void smartSeleInit() {
        if (smartFlag == 0) {
            // This guard keeps a repeated pick of the TQL pen from creating and binding a second
            // time.
            if (bleManager == null) {
                bleManager = PenCommAgent.GetInstance(getApplication());
                bleManager.init();
                bindService(new Intent(this, PenService.class), mServiceConnection, BIND_AUTO_CREATE);
            }
        } else {
            // Every other value of smartFlag takes the TDN path.
            tdn();
        }
    }

    public void tdn() {
        if (bluetoothAdapter == null) {
            // On a device without Bluetooth, getDefaultAdapter returns null.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (tdnListener == null) {
            tdnListener = new TdnPenListener();
        }
    }

    public void startScan() {
        // tdn runs first so the listener is non-null even if no pen was picked through the menu.
        tdn();
        BlePenStreamManager.getInstance().scan(tdnListener);
    }

    public void connect(BleDevice bleDevice) {
        tdn();
        BlePenStreamManager.getInstance().connect(bleDevice, tdnListener);
    }
}
