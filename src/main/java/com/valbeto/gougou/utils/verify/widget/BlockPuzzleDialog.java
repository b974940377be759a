/*
 * Lays out its views in code and requests a puzzle from the constructor. The API's sizes and
 * positions are scaled by screen density through px, while the seek bar counts in the same
 * unscaled units. So the piece moves by progress times density, and the progress sent on release
 * compares directly with the gap's x. Each request disables the seek bar until a puzzle is laid
 * out, so only one check can be pending. token links a check to the puzzle it answers.
 */
package com.valbeto.gougou.utils.verify.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valbeto.gougou.R;
import com.valbeto.gougou.config.Config;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Slider check: the API sends a puzzle (board size, piece size, gap position); the user slides the
 * piece onto the gap and the position is checked by the API, which answers with an authenticate
 * code. The listener gets "token,authenticate".
 */
public class BlockPuzzleDialog extends Dialog {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Pixels per API unit; for example, 2.0 turns an API size of 40 into 80 pixels.
     */
    private final float scale;
    private final FrameLayout board;
    final View gap, piece;
    final SeekBar seekBar;
    final TextView hintTV;
    private OnResultsListener listener;
    /**
     * Set by every successful load and read by check.
     */
    String token;

    public interface OnResultsListener {
        void onResultsClick(String result);
    }

    private interface Answer {
        void on(JSONObject json) throws JSONException;
    }

    public BlockPuzzleDialog(Context context) {
        super(context);
        scale = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = px(16);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("请拖动滑块完成拼图");
        layout.addView(title);
        board = new FrameLayout(context);
        board.setBackgroundColor(Color.LTGRAY);
        gap = new View(context);
        gap.setBackgroundColor(Color.DKGRAY);
        piece = new View(context);
        piece.setBackgroundColor(context.getResources().getColor(R.color.main_color));
        board.addView(gap);
        board.addView(piece);
        // Stays zero-sized until a puzzle arrives with its width and height.
        layout.addView(board, new LinearLayout.LayoutParams(0, 0));
        seekBar = new SeekBar(context);
        layout.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hintTV = new TextView(context);
        layout.addView(hintTV);
        setContentView(layout);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // For example, progress 30 at density 3 shifts the piece 90 pixels from the
                // board's left edge.
                piece.setTranslationX(progress * scale);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Checked only on release, not while dragging.
                check(bar.getProgress());
            }
        });
        load();
    }

    public void setOnResultsListener(OnResultsListener listener) {
        this.listener = listener;
    }

    private void load() {
        seekBar.setEnabled(false);
        // Resetting the progress also moves the piece back to the left edge through
        // onProgressChanged.
        seekBar.setProgress(0);
        post("captcha/get", new FormBody.Builder().build(), json -> {
            JSONObject d = json.getJSONObject("data");
            token = d.getString("token");
            int size = d.getInt("size");
            board.setLayoutParams(new LinearLayout.LayoutParams(px(d.getInt("width")), px(d.getInt("height"))));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(px(size), px(size));
            lp.topMargin = px(d.getInt("y"));
            piece.setLayoutParams(lp);
            // The gap copies the piece's size and top margin and differs only in its left margin,
            // so the two line up vertically.
            FrameLayout.LayoutParams gapLp = new FrameLayout.LayoutParams(lp);
            gapLp.leftMargin = px(d.getInt("x"));
            gap.setLayoutParams(gapLp);
            // Keeps the piece inside the board; for example, width 300 and size 50 give progress 0
            // to 250.
            seekBar.setMax(d.getInt("width") - size);
            seekBar.setEnabled(true);
        });
    }

    // Submits the piece's left edge in puzzle pixels; a miss loads a new puzzle.
    void check(int x) {
        seekBar.setEnabled(false);
        // Captured so the listener gets the token this answer belongs to, whatever token holds
        // later.
        final String sent = token;
        post("captcha/check", new FormBody.Builder().add("token", sent).add("x", String.valueOf(x)).build(), json -> {
            // On success the dialog closes before the listener hears, with the token and data
            // joined by a comma.
            dismiss();
            if (listener != null) {
                listener.onResultsClick(sent + "," + json.getString("data"));
            }
        });
    }

    private int px(int v) {
        // Rounds to the nearest pixel; for example, 15 at density 1.5 gives 23.
        return Math.round(v * scale);
    }

    // Posts off the main thread; code 200 goes to answer on the main thread, anything else shows its
    // message and reloads the puzzle (a load that fails on the network or on parsing is not repeated).
    private void post(String path, FormBody body, final Answer answer) {
        Request request = new Request.Builder().url(Config.baseUrl + path).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    hintTV.setText("网络异常，请稍后重试");
                    // A failed load is not repeated and leaves the seek bar disabled, while a
                    // failed check fetches a fresh puzzle.
                    if (!"captcha/get".equals(path)) {
                        load();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on OkHttp's thread because it is network I/O; parsing and view updates wait
                // for the main thread.
                final String text = response.body().string();
                main.post(() -> {
                    try {
                        JSONObject json = new JSONObject(text);
                        // A missing code reads as 0 and counts as failure. Any non-200 code
                        // reloads, even for captcha/get, so such a load is requested again.
                        if (json.optInt("code") == 200) {
                            answer.on(json);
                        } else {
                            hintTV.setText(json.optString("msg"));
                            load();
                        }
                    } catch (JSONException e) {
                        hintTV.setText("网络异常，请稍后重试");
                        if (!"captcha/get".equals(path)) {
                            load();
                        }
                    }
                });
            }
        });
    }
}
