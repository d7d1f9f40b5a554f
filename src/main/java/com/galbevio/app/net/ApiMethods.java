/*
 * Each public method takes the current Api proxy from api(), builds the call for its endpoint and
 * hands it to subscribe, which runs the request on an I/O thread and delivers the String body to
 * the given RetrofitObserver on the main thread. The proxy is cached with the base URL it was
 * built for and rebuilt when RetrofitClient's baseUrl or baseSpace change, so a changed setting
 * takes effect on the next call.
 */
package com.galbevio.app.net;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The API calls made through Retrofit. Each answer (encrypted text) goes to the RetrofitObserver
 * on the main thread.
 */
public class ApiMethods {

    /**
     * The scalars converter set in api() keeps each body as plain text, so every method returns
     * Observable<String>.
     */
    interface Api {
        @GET("indexVideo")
        Observable<String> indexVideo(@Query("appid") String appId, @Query("device_id") String deviceId, @Query("csrf") String csrf);

        @GET("advert")
        Observable<String> advert(@Query("appid") String appId, @Query("device_id") String deviceId, @Query("csrf") String csrf);

        /**
         * Retrofit leaves out a query parameter whose value is null, so a null tab, category or
         * country drops from the URL.
         */
        @GET("baiduHotSearch")
        Observable<String> baiduHotSearch(@Query("tab") String tab, @Query("category") String category, @Query("country") String country,
                                          @Query("appid") String appId, @Query("csrf") String csrf);

        @GET("noticeList")
        Observable<String> noticeList(@Query("appid") String appId, @Query("csrf") String csrf);

        // the callers hand the content in URL-encoded already
        @FormUrlEncoded
        @POST("saveLeaveMsg")
        Observable<String> saveLeaveMsg(@Field("appid") String appId, @Field(value = "content", encoded = true) String content, @Field("csrf") String csrf);
    }

    private static Api api;
    /**
     * The URL the cached api was built for; comparing against it detects a changed base.
     */
    private static String apiUrl;

    /**
     * Synchronized so the check, the build and both assignments happen as one step. Example:
     * baseUrl "X/" and baseSpace "api/" give "X/api/"; Retrofit requires a base URL ending in "/",
     * which baseSpace supplies.
     */
    private static synchronized Api api() {
        String url = RetrofitClient.baseUrl + RetrofitClient.baseSpace;
        if (api == null || !url.equals(apiUrl)) {
            api = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(Api.class);
            apiUrl = url;
        }
        return api;
    }

    /**
     * Retrofit's Observable starts the request only on subscription, so nothing is sent until this
     * line runs.
     */
    private static void subscribe(Observable<String> call, RetrofitObserver observer) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public static void indexVideo(String appId, String deviceId, String csrf, RetrofitObserver observer) {
        subscribe(api().indexVideo(appId, deviceId, csrf), observer);
    }

    public static void advert(String appId, String deviceId, String csrf, RetrofitObserver observer) {
        subscribe(api().advert(appId, deviceId, csrf), observer);
    }

    public static void baiduHotSearch(String tab, String category, String country, String appId, String csrf, RetrofitObserver observer) {
        subscribe(api().baiduHotSearch(tab, category, country, appId, csrf), observer);
    }

    public static void noticeList(String appId, String csrf, RetrofitObserver observer) {
        subscribe(api().noticeList(appId, csrf), observer);
    }

    public static void saveLeaveMsg(String appId, String content, String csrf, RetrofitObserver observer) {
        subscribe(api().saveLeaveMsg(appId, content, csrf), observer);
    }
}
