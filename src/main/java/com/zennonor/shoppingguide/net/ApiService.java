/*
 * A Retrofit interface whose data calls all GET the root of the base address with a query map. The
 * route and parameters, normally from ApiParams.signParams, travel as query strings, and the
 * return type alone decides which Gson class parses the answer. Each call returns an RxJava
 * Observable that sends nothing until it is subscribed.
 */
package com.zennonor.shoppingguide.net;

import com.zennonor.shoppingguide.model.response.ResponseCommonData;
import com.zennonor.shoppingguide.model.response.ResponseGoods;
import com.zennonor.shoppingguide.model.response.ResponseNine;
import com.zennonor.shoppingguide.model.response.ResponsePersonal;
import com.zennonor.shoppingguide.model.response.ResponseRushBuyRounds;
import com.zennonor.shoppingguide.model.response.ResponseSearchWords;
import com.zennonor.shoppingguide.ui.index.category.bean.ResponseCategoryPro;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The API's calls; the route travels in the "r" parameter.
 */
public interface ApiService {

    @GET("/")
    Observable<ResponseGoods> fetchGoodsList(@QueryMap Map<String, String> params);

    @GET("/")
    Observable<ResponseCategoryPro> getCategoryPro(@QueryMap Map<String, String> params);

    @GET("/")
    Observable<ResponseCommonData> getCommonData(@QueryMap Map<String, String> params);

    @GET("/")
    Observable<ResponseSearchWords> getSearchWords(@QueryMap Map<String, String> params);

    @GET("/")
    Observable<ResponseNine> getNineData(@QueryMap Map<String, String> params);

    @GET("/")
    Observable<ResponseRushBuyRounds> getRushBuyRounds(@QueryMap Map<String, String> params);

    @GET("/")
    Observable<ResponsePersonal> getPersonalData(@QueryMap Map<String, String> params);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
