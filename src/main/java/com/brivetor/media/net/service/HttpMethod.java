/*
 * Builds one shared Retrofit client for the app's HTTP calls and hands out typed API proxies from
 * it. getInstance creates the holder's instance on first use, and its constructor builds Retrofit
 * from the OkHttp client of genericClient, the string converter, the RxJava2 call adapter and the
 * base URL. Each request passes NetInterceptor, which adds the accept, bearer token and user-agent
 * headers, and then NetCacheInterceptor at the network level. createApi reads the static Retrofit
 * field, so it works only after a constructor has run.
 */
package com.brivetor.media.net.service;

import com.brivetor.media.application.TvApplication;
import com.brivetor.media.net.converter.ServeverStringConverterFactory;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpMethod {

    /**
     * Read once when the class loads, from the iptv.base_url system property, with the built-in
     * host used when the property is unset.
     */
    private static String BASE_URL = System.getProperty("iptv.base_url", "http://api-host.example:8090");

    private static Retrofit retrofit;

    public HttpMethod() {
        // Writes the static field, so each extra new HttpMethod() replaces the Retrofit that
        // createApi uses for every caller.
        retrofit = new Retrofit.Builder()
                .client(genericClient())
                .addConverterFactory(ServeverStringConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(getBaseUrl())
                .build();
    }

    public String getBaseUrl() {
        return BASE_URL;
    }

    public <T> T createApi(Class<T> clazz) {
        return retrofit.create(clazz);
    }

    private static class SingletonHolder {
        /**
         * The holder class delays construction until getInstance first touches it, and JVM class
         * initialization runs it once.
         */
        private static final HttpMethod INSTANCE = new HttpMethod();
    }

    public static HttpMethod getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public static class NetInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request()
                    .newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("Authorization", "Bearer " + TvApplication.getInstance().getToken())
                    .addHeader("User-Agent", "newiptv")
                    .build();
            return chain.proceed(request);
        }
    }

    public static class NetCacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request());
        }
    }

    public static OkHttpClient genericClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new NetInterceptor())
                .addNetworkInterceptor(new NetCacheInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)
                .build();
    }
}
