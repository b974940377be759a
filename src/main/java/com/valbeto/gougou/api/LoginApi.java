/*
 * Retrofit declarations for sign-up, SMS codes, login, token refresh and password saving. Every
 * call is a form-encoded POST relative to ApiManager's base URL. All methods return RxJava
 * Observables except refrenshToken, which returns a Call that can be run synchronously with
 * execute().
 */
package com.valbeto.gougou.api;

import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.LoginBean;
import com.valbeto.gougou.model.RefreshTokenBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {
    /**
     * getCheckCode takes no type, while getPasswordCheckCode adds an int type field on a different
     * path.
     */
    @FormUrlEncoded
    @POST("sms/registerCode")
    Observable<BaseResponse> getCheckCode(@Field("mobile") String mobile, @Field("token") String token, @Field("authenticate") String authenticate);

    @FormUrlEncoded
    @POST("sms/code")
    Observable<BaseResponse> getPasswordCheckCode(@Field("mobile") String mobile, @Field("type") int type, @Field("token") String token, @Field("authenticate") String authenticate);

    @FormUrlEncoded
    @POST("sms/verify")
    Observable<BaseResponse> verifyCheckCode(@Field("mobile") String mobile, @Field("checkCode") String checkCode);

    /**
     * login and refrenshToken share the oauth/token path. login sends whatever field map the
     * caller builds.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Observable<BaseResponse<LoginBean>> login(@FieldMap Map<String, String> map);

    /**
     * Sends refresh_token and grant_type as form fields and returns a typed body holding a
     * RefreshTokenBean.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<BaseResponse<RefreshTokenBean>> refrenshToken(@Field("refresh_token") String refreshToken, @Field("grant_type") String grantType);

    @FormUrlEncoded
    @POST("user/register")
    Observable<BaseResponse> register(@FieldMap Map<String, String> map);

    /**
     * The password goes as an ordinary form field with the mobile number; any hashing is up to the
     * caller.
     */
    @FormUrlEncoded
    @POST("user/savePassword")
    Observable<BaseResponse> savePassword(@Field("mobile") String mobile, @Field("password") String password);
}
