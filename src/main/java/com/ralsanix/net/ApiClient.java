/*
 * Builds one shared ApiService the first time the class is used and hands it out through
 * getService. initRetrofit sets up OkHttp with retries, 400-second connect and read timeouts and
 * RequestInterceptor. It then builds Retrofit with the RxJava call adapter and the scalar and Gson
 * converters, on the host chosen by getBaseUrl.
 */
package com.ralsanix.net;

import android.text.TextUtils;

import com.ralsanix.util.GsonHolder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    private static ApiService service;
    // Read from the system property "baseUrl"; when unset, getBaseUrl falls back to the default host
    private static final String baseUrl = System.getProperty("baseUrl");

    static {
        // Static initializers run in textual order, so baseUrl above is already set here; moving
        // this block above that field would make getBaseUrl see null and always pick the default
        // host.
        initRetrofit();
    }

    public static ApiService getService() {
        return service;
    }

    public static String getBaseUrl() {
        return !TextUtils.isEmpty(baseUrl) ? baseUrl : "https://appserver.example/";
    }

    private static void initRetrofit() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().retryOnConnectionFailure(true).connectTimeout(400L, TimeUnit.SECONDS).readTimeout(400L, TimeUnit.SECONDS);

        RequestInterceptor requestInterceptor = new RequestInterceptor();
        httpClient.addInterceptor(requestInterceptor);

        // Retrofit tries converters in the order added, so String and primitive bodies go to the
        // scalars converter and all other types fall through to Gson.
        final Retrofit retrofit = new Retrofit.Builder().baseUrl(getBaseUrl()).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create(GsonHolder.getGson()))
                .client(httpClient.build()).build();

        service = retrofit.create(ApiService.class);
    }

}
