// Stand-in for the TQL smart pen SDK's pen listener (not served here).
package com.tqltech.tqlpencomm;

public interface TQLPenSignal {
    void onConnected(String address);

    void onConnectFailed(String address);

    void onDisconnected(String address);

    void onReceiveDot(Dot dot);
}
