/*
 * Lazily builds one Retrofit-backed APIService, with Gson conversion and RxJava 2 call adapters,
 * and shares it through getInstance; the base URL is read once, when that instance is built.
 */
package com.cytezo.qing.data.net;

import com.cytezo.qing.data.constant.Constants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求单例
 */
public class RetrofitClient {

    /**
     * volatile so a thread that sees a non-null instance also sees its fully built api.
     */
    private static volatile RetrofitClient instance;

    private final APIService api;

    private RetrofitClient() {
        api = new Retrofit.Builder()
                .baseUrl(Constants.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(APIService.class);
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                // Checked again under the lock so two racing threads create only one client.
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public APIService getApi() {
        return api;
    }
}
