/*
 * Bound service that wraps the TQL PenCommAgent. onCreate takes the agent and registers the
 * service as its listener; clients bind, get the service through LocalBinder and call connect; the
 * agent's callbacks come back as EventBus posts. onDestroy removes the listener, and connect works
 * only after onCreate has set the agent.
 */
package com.valbeto.gougou.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.tqltech.tqlpencomm.Dot;
import com.tqltech.tqlpencomm.PenCommAgent;
import com.tqltech.tqlpencomm.TQLPenSignal;
import com.valbeto.gougou.model.EventMessage;

import org.greenrobot.eventbus.EventBus;

// Holds the TQL pen connection for the pen screens and posts its events: 10015 connected, 10016 failed, 10014 a dot.
public class PenService extends Service implements TQLPenSignal {
    private final IBinder binder = new LocalBinder();
    private PenCommAgent agent;

    /**
     * Hands bound clients the running service itself, so they call its methods directly within the
     * same process.
     */
    public class LocalBinder extends Binder {
        public PenService getService() {
            return PenService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        agent = PenCommAgent.GetInstance(getApplication());
        agent.setTQLPenSignalListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // The listener is cleared before teardown so the agent stops calling into the destroyed
        // service.
        agent.setTQLPenSignalListener(null);
        super.onDestroy();
    }

    public void connect(String address) {
        agent.connect(address);
    }

    @Override
    public void onConnected(String address) {
        EventBus.getDefault().post(new EventMessage(10015, address));
    }

    @Override
    public void onConnectFailed(String address) {
        EventBus.getDefault().post(new EventMessage(10016, address));
    }

    @Override
    public void onDisconnected(String address) {
    }

    @Override
    public void onReceiveDot(Dot dot) {
        // The dot is attached through a setter rather than the constructor, so it is set before
        // the message is posted.
        EventMessage message = new EventMessage(10014);
        message.setDot(dot);
        EventBus.getDefault().post(message);
    }
}
