/*
 * Builds the single Retrofit ApiService the app uses. A shared OkHttpClient, created at class
 * load, runs three interceptors in order. The first adds JSON headers and the current token,
 * HttpCodeInterceptor shows toasts for 400, 404 and 500, and the logger records traffic at a level
 * fixed at load. getInstance lazily builds Retrofit on that client with BASE_URL and a Gson
 * converter, then caches the created service.
 */
package com.fennelia.shopping_league.common.http;

import com.fennelia.shopping_league.view.base.basic.MyApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiConfig {
    /**
     * Both fields are volatile so that the double-checked lazy initialisation in getInstance
     * publishes fully built objects to other threads.
     */
    private static volatile Retrofit retrofit;
    private static volatile ApiService iServer;

    /**
     * Both base URLs end with a slash, which Retrofit's baseUrl requires. ApiService paths such as
     * v1/home are appended after the final api/ segment.
     */
    private static final String baseUrl_official = "https://shop.example/api.index.php/api/";
    private static final String baseUrl_test = "http://shop.example:8090/api.index.php/api/";

    //为true时使用测试服务器，为false时使用正式服务器；系统属性 shop.api.url 设置时用它
    private static boolean isServerTest = false;
    /**
     * Read once at class initialisation: a shop.api.url system property, when set, wins; otherwise
     * isServerTest picks the address. Changing isServerTest afterwards does not change BASE_URL.
     */
    public static final String BASE_URL = System.getProperty("shop.api.url", isServerTest?baseUrl_test:baseUrl_official);

    /**
     * BODY logs headers and bodies, and NONE logs nothing. The level is fixed from isServerTest
     * when the class loads.
     */
    private static HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor().setLevel(isServerTest ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

    /**
     * Connect and read each time out after 20 seconds. Interceptors run in the order they are
     * added, so the logger sees the request after the headers are added.
     */
    private static OkHttpClient okHttp = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    // The token is read from MyApplication on every request rather than fixed in
                    // the client. A login or logout therefore takes effect on the next call
                    // without rebuilding the client.
                    Request newRequest = originalRequest.newBuilder()
                            .addHeader("Content-Type", "application/json;charset=UTF-8")
                            .addHeader("Accept", "application/json")
                            .addHeader("token", MyApplication.getToken())
                            .build();
                    // Passing newRequest rather than the original is what sends the added headers
                    // down the chain.
                    return chain.proceed(newRequest);
                }
            })
            .addInterceptor(new HttpCodeInterceptor())
            .addInterceptor(logInterceptor)
            .build();

    /**
     * Private constructor, because only the static members are used.
     */
    private ApiConfig() {
    }

    /**
     * The first null check skips locking once the service exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance. Later calls
     * return the same cached proxy.
     */
    public static ApiService getInstance() {
        if (iServer == null) {
            synchronized (ApiConfig.class) {
                if (iServer == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(BASE_URL)
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(okHttp)
                            .build();
                    iServer = retrofit.create(ApiService.class);
                }
            }
        }
        return iServer;
    }
}
