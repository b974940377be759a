/*
 * Serves the update library's HttpManager calls with one OkHttpClient shared by all instances. GET
 * adds the parameters to the query string, POST sends them as a form, and download copies the
 * response body to path/fileName. Every outcome, success or error, reaches the caller's callback
 * through the main-looper Handler. Errors are passed as text: either the IOException message or
 * "HTTP " plus the status code.
 */
package com.valbeto.gougou.utils;

import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// The update check's transport: OkHttp off the main thread, answers delivered on the main thread.
public class UpdateAppHttpUtil implements HttpManager {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(String url, Map<String, String> params, HttpManager.Callback callBack) {
        // HttpUrl.get throws IllegalArgumentException on the caller's thread if url does not
        // parse, before any request is queued.
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        send(new Request.Builder().url(b.build()).build(), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, HttpManager.Callback callBack) {
        FormBody.Builder b = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.add(e.getKey(), e.getValue());
        }
        send(new Request.Builder().url(url).post(b.build()).build(), callBack);
    }

    private void send(Request request, final HttpManager.Callback callBack) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null exception message becomes the text "null".
                main.post(() -> callBack.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on OkHttp's thread, because reading it is network I/O;
                // string() also closes it.
                final String body = response.body().string();
                final int code = response.code();
                main.post(() -> {
                    // Only exactly 200 counts as success, so a 204 or a 404 arrives as
                    // onError("HTTP 204") or onError("HTTP 404").
                    if (code == 200) {
                        callBack.onResponse(body);
                    } else {
                        callBack.onError("HTTP " + code);
                    }
                });
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        final File file = new File(path, fileName);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any status outside 200 to 299 closes the response and reports an error; for
                // example, a 404 gives "HTTP 404". No file is opened in this case.
                if (!response.isSuccessful()) {
                    final int code = response.code();
                    response.close();
                    main.post(() -> callback.onError("HTTP " + code));
                    return;
                }
                // Both streams close when the block ends, whether the copy succeeds or throws.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    byte[] buf = new byte[8192];
                    // Copies in 8 KiB chunks until read reports the end with -1.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    main.post(() -> callback.onResponse(file));
                } catch (IOException e) {
                    // Errors from opening the file or during the copy end up here and are reported
                    // as their message.
                    main.post(() -> callback.onError(String.valueOf(e.getMessage())));
                }
            }
        });
    }
}
