/*
 * Sends GET and form POST calls through the Retrofit HttpService and subscribes the caller's
 * observer with the inherited toSubscribe. The shorter overloads fill in the missing header or
 * parameter maps and then delegate to the four-argument forms.
 */
package com.brivetor.media.net.serviceapi;

import com.brivetor.media.net.service.BaseApi;
import com.brivetor.media.net.service.HttpMethod;
import com.brivetor.media.net.subscribers.HttpSubscriber;
import com.brivetor.media.net.util.ParamerUtil;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class HttpApi extends BaseApi {

    /**
     * Built together with the instance, so the first getInstance call here also builds
     * HttpMethod's shared Retrofit.
     */
    private HttpService httpService = HttpMethod.getInstance().createApi(HttpService.class);
    public static HttpApi httpApi;

    private HttpApi() {

    }


    /**
     * Creates the instance on the first call and returns that same one afterward.
     */
    public static HttpApi getInstance() {
        if (httpApi == null) {
            httpApi = new HttpApi();
        }

        return httpApi;
    }

    public HttpSubscriber get(String url, Observer observer) {
        // The fresh ParamerUtil map is empty and goes in as the headers, with a separate empty map
        // as the query.
        return get(url, new ParamerUtil().getMap().done(), new HashMap<String, Object>(), observer);
    }

    public HttpSubscriber get(String url, Map<String, Object> params, Observer observer) {
        return get(url, new HashMap<String, Object>(), params, observer);
    }

    public HttpSubscriber get(String url, Map<String, Object> headerMaps, Map<String, Object> query, Observer observer) {
        toSubscribe(httpService.get(url, headerMaps, query), observer);
        // The observer must be an HttpSubscriber, or this cast throws ClassCastException after the
        // request has already been subscribed.
        return (HttpSubscriber) observer;
    }

    public HttpSubscriber post(String url, Observer observer) {
        return post(url, new HashMap<String, Object>(), new HashMap<String, Object>(), observer);
    }


    public HttpSubscriber post(String url, Map<String, Object> params, Observer observer) {
        return post(url, new ParamerUtil().getMap().done(), params, observer);
    }


    public HttpSubscriber post(String url, Map<String, Object> headerMaps, Map<String, Object> params, Observer observer) {
        toSubscribe(httpService.post(url, headerMaps, params), observer);
        return (HttpSubscriber) observer;
    }
}
