/*
 * OkHttp interceptor that adds the stored token as the Authorization header. On a 401 reply it
 * refreshes the token through a synchronous call and repeats the request with the new value. The
 * token and refresh token live in Hawk under "token" and "refreshToken". getNewToken rewrites both
 * on success, and intercept reads "token" again after the refresh so the retry uses the new value.
 */
package com.valbeto.gougou.http;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.RefreshTokenBean;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;

/**
 * desc   : 自动刷新Token Interceptor
 */

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = Hawk.get("token");
        if(TextUtils.isEmpty(token)){
            // 没有token时不带Authorization直接请求
            return chain.proceed(chain.request());
        }
        Response response = chain.proceed(chain.request().newBuilder().header("Authorization", token).build());
        // Only one refresh and retry is attempted; a 401 on the retried request goes back to the
        // caller unchanged.
        if (isTokenExpired(response)) {
            // Closing the rejected response frees its connection before the request is sent again.
            response.close();
            getNewToken();
            //创建新的请求，并且随遇携带新的token值
            Request newRequest = chain.request().newBuilder().header("Authorization",Hawk.get("token")).build();
            //重新请求
            return chain.proceed(newRequest);
        }
        return response;
    }

    /**
     * 根据Response，判断Token是否失效
     */
    private boolean isTokenExpired(Response response) {
        // Only HTTP 401 counts as expired; 403 and all other codes pass through.
        if (response.code() == 401) {
            return true;
        }
        return false;
    }

    /**
     * 同步请求方式，获取新的Token
     */
    private synchronized void  getNewToken() throws IOException {
        // The method is synchronized on this interceptor, so concurrent 401 replies refresh one at
        // a time, each reading the latest stored refresh token.
        String refreshToken = Hawk.get("refreshToken");
        Call<BaseResponse<RefreshTokenBean>> call = ApiManager.getInstance().getLoginApi().refrenshToken(refreshToken,"refresh_token");
        retrofit2.Response<BaseResponse<RefreshTokenBean>> response = call.execute();//同步请求
        BaseResponse<RefreshTokenBean> res = response.body();
        // A server error is no sign of an expired refresh token, so it fails this request only.
        if(res == null && response.code() >= 500) throw new IOException("HTTP " + response.code());
        // A missing body without a 5xx code, or a body code of 400, throws TokenNotExistException,
        // which both observers map to TOKEN_EXPIRE.
        if(res == null || res.getCode() == 400) throw new TokenNotExistException();
        // Any other body code leaves the stored tokens unchanged, so the retry goes out with the
        // old token.
        if(res.getCode() == 200){
            // The header value is token_type followed directly by access_token, e.g. "Bearer " and
            // "abc" give "Bearer abc".
            String token =  res.getData().getToken_type() + res.getData().getAccess_token();
            Hawk.put("token", token);
            Hawk.put("refreshToken",res.getData().getRefresh_token());
        }
    }
}
