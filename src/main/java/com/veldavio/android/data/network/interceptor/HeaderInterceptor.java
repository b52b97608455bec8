/*
 * OkHttp interceptor that rebuilds the User-agent value on each request from a fixed app token and
 * the device's Android release. It adds the value as a header to a copy of the request and
 * proceeds with that copy.
 */
package com.veldavio.android.data.network.interceptor;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

  private final String USER_AGENT = "User-agent";

  @Override public Response intercept(Chain chain) throws IOException {
    String userAgent =
        "Nur/6.4.9 Android/" + Build.VERSION.RELEASE;
    return chain.proceed(
        chain.request()
            .newBuilder()
            .addHeader(USER_AGENT, userAgent)
            .build());
  }
}
