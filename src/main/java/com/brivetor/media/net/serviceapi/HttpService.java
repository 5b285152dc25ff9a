package com.brivetor.media.net.serviceapi;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Declares endpoints that return the raw response as a String; each takes a full or relative URL,
 * resolved against the Retrofit base URL, plus headers for that call.
 */
public interface HttpService {


    @POST
    Observable<String> postBody(@Url String url, @HeaderMap Map<String, Object> heads, @Body RequestBody content);

    /**
     * FieldMap needs FormUrlEncoded, so the body entries are sent as form fields.
     */
    @FormUrlEncoded
    @POST
    Observable<String> post(@Url String url, @HeaderMap Map<String, Object> heads, @FieldMap Map<String, Object> body);

    @GET
    Observable<String> get(@Url String url, @HeaderMap Map<String, Object> heads, @QueryMap Map<String, Object> body);
}
