/*
 * Builds Retrofit service proxies on one shared OkHttpClient with a disk cache, timeouts and two
 * interceptors. create() pairs that client with CommonConstant.getBaseUrl(), a scalars converter
 * for String bodies, Gson for the rest, and RxJava2 call adapters. The interceptors run in
 * registration order: baseUrlInterceptor first rewrites the target of requests tagged with a
 * url_name header, then mLoggingInterceptor logs response bodies when LogFileHandle is enabled.
 * App.getInstance() must be ready before the first create(), since the cache directory comes from
 * it.
 */
package com.belriria.suikeweather.model.http.manage;

import com.belriria.suikeweather.App;
import com.belriria.suikeweather.constants.CommonConstant;
import com.belriria.suikeweather.util.LogFileHandle;
import com.belriria.suikeweather.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {
    private static final String TAG = RetrofitManager.class.getSimpleName();
    private static final long CONNECT_TIMEOUT = 15;
    /**
     * callTimeout covers the whole call, connecting included, so a call is cut off after 10
     * seconds even though the 15-second connect limit has not run out.
     */
    private static final long CALL_TIMEOUT = 10;
    private static volatile OkHttpClient mOkHttpClient = null;
    private static final Interceptor mLoggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();


            // When file logging is off, the request passes through without its body being read.
            if (!LogFileHandle.isEnabled()) {
                return chain.proceed(request);
            }

            Response response = chain.proceed(request);

            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return response;
            }
            BufferedSource source = responseBody.source();
            // Pulling the whole body into the source's buffer and reading a clone of it lets the
            // log show the text while the original bytes stay unread for Retrofit's converter.
            source.request(Long.MAX_VALUE);

            // Decodes as UTF-8 whatever charset the response declares.
            String result = source.buffer().clone().readString(Charset.forName("UTF-8"));
            HttpUrl url = response.request().url();
            // Because this interceptor runs after baseUrlInterceptor, the logged URL is the
            // rewritten one.
            LogUtils.i(TAG, "URL === " + url + "\nresult  ===  " + result);

            return response;
        }
    };
    private static Interceptor baseUrlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request initialRequest = chain.request();
            HttpUrl httpUrl = initialRequest.url();

            Request.Builder builder = initialRequest.newBuilder();
            List<String> headerValues = initialRequest.headers("url_name");
            // Only requests declared with a url_name header are rewritten; all others proceed
            // unchanged.
            if (null != headerValues && headerValues.size() > 0) {
                // Removed so the tag never reaches the server.
                builder.removeHeader("url_name");
                String headerValue = headerValues.get(0);
                LogUtils.d("headerValue" , headerValue);

                HttpUrl newBaseUrl = httpUrl;
                // Any other url_name value leaves newBaseUrl equal to the original URL, so the
                // rebuild only drops the header.
                if ("ShanHuDownlReprotUrl".equals(headerValue)) {
                    // getGmallUrl() must be a valid absolute http or https URL, because
                    // HttpUrl.parse returns null otherwise.
                    newBaseUrl = HttpUrl.parse( CommonConstant.getGmallUrl());
                }

                // Keeps the original path and query and swaps only scheme, host and port. For
                // example, /extfe/reportGdt is sent to that same path on the gmall host, using
                // that URL's scheme and port.
                HttpUrl newFullUrl = httpUrl
                        .newBuilder()
                        .scheme(newBaseUrl.scheme())
                        .host(newBaseUrl.host())
                        .port(newBaseUrl.port())
                        .build();
                return chain.proceed(builder.url(newFullUrl).build());
            } else {
                return chain.proceed(initialRequest);
            }
        }
    };

    /**
     * Registering scalars before Gson makes String return types, such as shDownloadReport, receive
     * the raw body instead of being parsed by Gson.
     */
    public static <T> T create(Class<T> service) {

        Retrofit.Builder builder = new Retrofit.Builder();

        return builder
                .baseUrl(CommonConstant.getBaseUrl())
                .client(getOkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }


    private static OkHttpClient getOkHttpClient() {
        // Double-checked locking on the volatile field, so the client is built once and shared by
        // every proxy.
        if (mOkHttpClient == null) {
            synchronized (RetrofitManager.class) {
                File cacheFile = new File(App.getInstance().getCacheDir(), "HttpCache");
                // A size limit of Long.MAX_VALUE leaves the HttpCache directory under the app
                // cache dir effectively unbounded.
                Cache cache = new Cache(cacheFile, Long.MAX_VALUE);
                if (mOkHttpClient == null) {
                    mOkHttpClient = new OkHttpClient.Builder()
                            .cache(cache)
                            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                            .callTimeout(CALL_TIMEOUT, TimeUnit.SECONDS)
                            .addInterceptor(baseUrlInterceptor)
                            .addInterceptor(mLoggingInterceptor)
                            .build();
                }
            }
        }
        return mOkHttpClient;
    }
}
