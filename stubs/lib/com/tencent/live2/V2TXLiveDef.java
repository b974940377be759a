// Stand-in for the Tencent live SDK's definitions (not served here).
package com.tencent.live2;

public class V2TXLiveDef {
    public static class V2TXLiveVideoFrame {
    }
}
