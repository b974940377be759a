/*
 * Same success and failure routing as DefaultObserver, plus an optional loading dialog and short
 * toasts instead of hints. When isLoad is true, the constructor builds the dialog and onSubscribe
 * shows it. onNext, onError or onComplete then dismisses it, so it covers the time from
 * subscription to the first result, error or completion. Items must be BaseResponse instances, and
 * code 200 means success. onFinish(true) follows onSuccess, and onFinish(false) follows onFail or
 * onException.
 */
package com.valbeto.gougou.http;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.ToastUtil;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * desc    :  Rxjava订阅者默认封装（okhttp+retrofit+rxjava）
 */
public abstract class LoadObserver<T> implements Observer<T> {
    private Context context;
    /**
     * Created only when mIsLoad is true, and every use checks mIsLoad first, so a null dialog is
     * never touched.
     */
    private volatile ZLoadingDialog dialog;
    /**
     * Fixed in the constructor; false skips the dialog entirely.
     */
    boolean mIsLoad;

    public LoadObserver(Context context, boolean isLoad) {
        this.context = context;
        mIsLoad = isLoad;
        if (mIsLoad) {
            dialog = new ZLoadingDialog(context);
            // Back and outside touches cannot dismiss the dialog, so only the observer callbacks
            // below close it.
            dialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)//设置类型
                    .setLoadingColor(Color.parseColor("#59B4FF"))//颜色
                    .setDurationTime(0.5)//动画时间倍率
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setDialogBackgroundColor(Color.parseColor("#00FFFFFF"));//透明度
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Shown at subscription, before the request emits anything.
        if (mIsLoad)
            dialog.show();
    }

    @Override
    public void onNext(T t) {
        // Dismissed before the response is examined, so both the success and failure paths leave
        // it closed.
        if (mIsLoad)
            dialog.dismiss();
        // Unchecked cast: T must be a BaseResponse, and 200 is the only success code; for example,
        // a body with code 401 goes to onFail with its msg.
        BaseResponse response = (BaseResponse) t;
        if (response.getCode() == 200) {
            onSuccess(t);
            onFinish(true);
        } else {
            onFail(response.getMsg());
            onFinish(false);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mIsLoad)
            dialog.dismiss();
        Logger.d(e.getMessage() + e.toString());
        // The first matching check wins; a SocketTimeoutException, being an
        // InterruptedIOException, maps to CONNECT_TIMEOUT, and anything unmatched maps to
        // UNKNOWN_ERROR.
        ExceptionReason reason;
        if (e instanceof HttpException) {
            reason = ExceptionReason.BAD_NETWORK;
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            reason = ExceptionReason.CONNECT_ERROR;
        } else if (e instanceof InterruptedIOException) {
            reason = ExceptionReason.CONNECT_TIMEOUT;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            reason = ExceptionReason.PARSE_ERROR;
        } else if (e instanceof TokenNotExistException){
            reason = ExceptionReason.TOKEN_EXPIRE;
        } else {
            reason = ExceptionReason.UNKNOWN_ERROR;
        }
        onException(reason);
        onFinish(false);
    }

    @Override
    public void onComplete() {
        // Also dismissed here, covering a stream that completes without emitting an item.
        if (mIsLoad)
            dialog.dismiss();
    }

    public abstract void onSuccess(T t);

    public abstract void onFinish(boolean status);

    /**
     * Overridable; a null or empty message falls back to the response_return_error resource, and
     * otherwise the message is toasted as is.
     */
    public void onFail(String m) {

        if (TextUtils.isEmpty(m)) {
            ToastUtil.showTextShort(context.getResources().getText(R.string.response_return_error) + "");
        } else {
            ToastUtil.showTextShort(m+"");
        }
    }

    /**
     * Overridable; each reason shows its own string resource as a short toast, and TOKEN_EXPIRE
     * also logs out through AppUtils.logout.
     */
    public void onException(ExceptionReason reason) {
        switch (reason) {
            case CONNECT_ERROR:
                ToastUtil.showTextShort(context.getResources().getText(R.string.connect_error) + "");
                break;

            case CONNECT_TIMEOUT:
                ToastUtil.showTextShort(context.getResources().getText(R.string.connect_timeout) + "");
                break;

            case BAD_NETWORK:
                ToastUtil.showTextShort(context.getResources().getText(R.string.bad_network) + "");
                break;

            case PARSE_ERROR:
                ToastUtil.showTextShort(context.getResources().getText(R.string.parse_error) + "");
                break;
            case TOKEN_EXPIRE:
                ToastUtil.showTextShort(context.getResources().getText(R.string.token_expire) + "");
                AppUtils.logout(context);
                break;
            case UNKNOWN_ERROR:
            default:
                ToastUtil.showTextShort(context.getResources().getText(R.string.unknown_error) + "");
                break;
        }
    }

    /**
     * A separate copy of DefaultObserver's reasons; the two enums are distinct types and cannot be
     * passed to each other's onException.
     */
    public enum ExceptionReason {
        /**
         * 解析数据失败
         */
        PARSE_ERROR,

        /**
         * 网络问题
         */
        BAD_NETWORK,

        /**
         * 连接错误
         */
        CONNECT_ERROR,

        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,

        /**
         * token失效
         */
        TOKEN_EXPIRE,

        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }
}
