/*
 * Base RxJava observer for network calls that turns each result into success or failure callbacks
 * and shows failures as hints. onNext casts the item to BaseResponse, so T must be a BaseResponse
 * type. A code of 200 goes to onSuccess and anything else goes to onFail with the server message.
 * onError maps the exception class to an ExceptionReason for onException. In both paths onFinish
 * runs last, with true only after onSuccess, so subclasses can use it for work needed whatever the
 * outcome.
 */
package com.valbeto.gougou.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;
import com.valbeto.gougou.R;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.utils.AppUtils;
import com.valbeto.gougou.utils.ToastUtil;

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
public abstract class DefaultObserver<T> implements Observer<T> {

    /**
     * Used only to read string resources and to log out on an expired token, so it must stay
     * usable while the request runs.
     */
    private Context context;

    public DefaultObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Unchecked cast: a T that is not a BaseResponse throws ClassCastException here, before
        // any callback runs.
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
        Logger.d(e.getMessage() + e.toString());
        // The checks run in order and the first match wins; for example, a SocketTimeoutException
        // is an InterruptedIOException and so becomes CONNECT_TIMEOUT.
        ExceptionReason reason;
        // Retrofit raises HttpException for replies outside the 2xx range, so a 500 reply is
        // reported as BAD_NETWORK.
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
        }else {
            reason = ExceptionReason.UNKNOWN_ERROR;
        }
        onException(reason);
        onFinish(false);
    }

    /**
     * Nothing to do here; onFinish has already run from onNext or onError.
     */
    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T t);

    public abstract void onFinish(boolean status);

    /**
     * Overridable; a null or empty message falls back to a fixed text, and otherwise the server
     * message is shown unchanged.
     */
    public void onFail(String m) {

        if (TextUtils.isEmpty(m)) {
            ToastUtil.hint("err","服务器返回数据失败");
        } else {
            ToastUtil.hint("err",m);
        }
    }

    /**
     * Overridable; each reason shows its own string resource, and TOKEN_EXPIRE also calls
     * AppUtils.logout with the stored context.
     */
    public void onException(ExceptionReason reason) {
        switch (reason) {
            case CONNECT_ERROR:
                ToastUtil.hint("err",context.getResources().getText(R.string.connect_error) + "");
                break;

            case CONNECT_TIMEOUT:
                ToastUtil.hint("err",context.getResources().getText(R.string.connect_timeout) + "");
                break;

            case BAD_NETWORK:
                ToastUtil.hint("err",context.getResources().getText(R.string.bad_network) + "");
                break;

            case PARSE_ERROR:
                ToastUtil.hint("err",context.getResources().getText(R.string.parse_error) + "");
                break;
            case TOKEN_EXPIRE:
                ToastUtil.hint("err",context.getResources().getText(R.string.token_expire) + "");
                AppUtils.logout(context);
                break;
            case UNKNOWN_ERROR:
            default:
                ToastUtil.hint("err",context.getResources().getText(R.string.unknown_error) + "");
                break;
        }
    }

    /**
     * Categories that onError sorts exceptions into; each one maps to a single message in
     * onException.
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
