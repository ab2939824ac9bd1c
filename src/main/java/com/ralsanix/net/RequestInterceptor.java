/*
 * OkHttp application interceptor that ApiClient adds to its client, so every ApiService request
 * passes through here before reaching the network.
 */
package com.ralsanix.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {

    // Passes every request through unchanged
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
