// Stand-in for the Tencent live SDK's player (not served here): no stream decoder, so a started play reports an error and shows nothing.
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePlayerImpl implements V2TXLivePlayer {
    private static final int ERR_NO_STREAM = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private V2TXLivePlayerObserver observer;
    private Runnable pending;

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        return 0;
    }

    @Override
    public int setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
        return 0;
    }

    @Override
    public int startPlay(final String url) {
        // Cancelling first means a repeated startPlay replaces the pending error rather than
        // adding a second one. The error arrives later on the main thread, even though startPlay
        // returns 0.
        stopPlay();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (observer != null) {
                    observer.onError(V2TXLivePlayerImpl.this, ERR_NO_STREAM, "no stream: " + url, new Bundle());
                }
            }
        };
        handler.post(pending);
        return 0;
    }

    @Override
    public int stopPlay() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        return 0;
    }
}
