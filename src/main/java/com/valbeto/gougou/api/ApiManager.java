/*
 * Keeps one Retrofit setup per base URL: a single OkHttp client with TokenInterceptor, Gson
 * conversion and RxJava2 call adapters. LoginApi and StudyApi proxies are created once per
 * instance. Callers fetch through getInstance each time rather than caching the APIs, so a changed
 * Config.baseUrl reaches them.
 */
package com.valbeto.gougou.api;

import com.valbeto.gougou.config.Config;
import com.valbeto.gougou.http.TokenInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {
    /**
     * Replaced, not updated, when the base URL changes. Earlier API references keep using the old
     * URL.
     */
    private static ApiManager instance;
    private final String baseUrl;
    private final LoginApi loginApi;
    private final StudyApi studyApi;

    /**
     * Private constructor; instances come only from getInstance.
     */
    private ApiManager(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .build();
        // create() runs each call on the subscribing thread, so an exception thrown in the
        // interceptor reaches onError.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Both interfaces share this client and its interceptor.
        loginApi = retrofit.create(LoginApi.class);
        studyApi = retrofit.create(StudyApi.class);
    }

    // Rebuilt when Config.baseUrl has changed since the last call.
    public static synchronized ApiManager getInstance() {
        // Compares strings by content, so an equal URL keeps the instance. The method is
        // synchronized, so two threads cannot build separate instances at once.
        if (instance == null || !instance.baseUrl.equals(Config.baseUrl)) {
            instance = new ApiManager(Config.baseUrl);
        }
        return instance;
    }

    public LoginApi getLoginApi() {
        return loginApi;
    }

    public StudyApi getStudyApi() {
        return studyApi;
    }
}
