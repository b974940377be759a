package zzbase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.orhanobut.hawk.Hawk;
import com.tqltech.tqlpencomm.PenCommAgent;
import com.tstudy.blepenlib.BlePenStreamManager;
import com.tstudy.blepenlib.data.BleDevice;
import com.valbeto.gougou.CustomApplication;
import com.valbeto.gougou.R;
import com.valbeto.gougou.base.BaseActivity;
import com.valbeto.gougou.base.BaseFragment;
import com.valbeto.gougou.model.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class BaseProbeTest {
    public static class A extends BaseActivity {
        @Override protected int getLayoutId() { return R.layout.activity_feedback; }
        @Override protected void onCreate(Bundle b) { super.onCreate(b); setTitle("T1"); }
    }
    public static class F extends BaseFragment {
        int lazy;
        @Override protected Object getContentLayout() { return R.layout.activity_feedback; }
        @Override protected void lazyInit() { lazy++; }
    }
    List<Integer> got = new ArrayList<>();
    @Subscribe public void on(EventMessage m) { got.add(m.getType()); }

    @Test
    public void all() throws Exception {
        assertNotNull(CustomApplication.application);
        CustomApplication.application.intSdk();
        A a = Robolectric.buildActivity(A.class).setup().get();
        assertEquals("T1", ((TextView) a.findViewById(R.id.title)).getText().toString());
        a.showLoading(); a.dismissLoading();
        a.setEmptyView();
        F f1 = new F(), f2 = new F();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f1).add(android.R.id.content, f2).hide(f2).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, f1.lazy); assertEquals(0, f2.lazy);
        a.getSupportFragmentManager().beginTransaction().hide(f1).show(f2).commitNow();
        assertEquals(1, f2.lazy);
        assertSame(a, f2.getAppActivity());
        EventBus.getDefault().register(this);
        // TDN
        BleDevice pen = new BleDevice("P1", "AA:BB:CC:DD:EE:FF", -50);
        BlePenStreamManager.getInstance().addPen(pen);
        a.startScan(); shadowOf(Looper.getMainLooper()).idle();
        a.connect(pen); shadowOf(Looper.getMainLooper()).idle();
        System.out.println("TDN events " + got);
        got.clear();
        // TQL
        PenCommAgent.GetInstance(a.getApplication()).addPen("11:22:33:44:55:66", "T");
        Hawk.put("smartPen", java.util.Arrays.asList("a", "b"));
        a.seleSmartPen(a);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("next " + shadowOf(a).getNextStartedActivity());
        java.lang.reflect.Method m = BaseActivity.class.getDeclaredMethod("smartSeleInit");
        java.lang.reflect.Field ff = BaseActivity.class.getDeclaredField("smartFlag"); ff.setAccessible(true); ff.setInt(a, 0);
        a.smartSeleInit();
        shadowOf(Looper.getMainLooper()).idle();
        java.lang.reflect.Field sf = BaseActivity.class.getDeclaredField("mService"); sf.setAccessible(true);
        Object svc = sf.get(a);
        System.out.println("svc " + svc + " events " + got);
        svc.getClass().getMethod("connect", String.class).invoke(svc, "11:22:33:44:55:66");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("TQL events " + got);
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
