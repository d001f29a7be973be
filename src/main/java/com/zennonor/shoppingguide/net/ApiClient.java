package com.zennonor.shoppingguide.net;

import android.text.TextUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The API client: a Retrofit service for the base address the caller names. The system property
 * "shoppingguide.api" (an address such as http://127.0.0.1:8080/) points every host at one server.
 */
public class ApiClient {

    public static String baseUrl(String url) {
        String host = System.getProperty("shoppingguide.api");
        return TextUtils.isEmpty(host) ? url : host;
    }

    public static ApiService getService(String url) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl(url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
