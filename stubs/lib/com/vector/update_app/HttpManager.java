// Stand-in for vector update-app (not served here): only the members this app calls.
package com.vector.update_app;

import java.io.File;
import java.util.Map;

// Callbacks are expected on the main thread.
public interface HttpManager {
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        void onResponse(File file);

        void onError(String error);
    }
}
