/*
 * Implements the model by forwarding each request to a static HttpFeach call. The caller's
 * listener is passed straight through, so results arrive there rather than as return values. Every
 * method except getChannels also sends the value from ApkUtil.getLocalEthernetMacAddress(). That
 * value is read again on each call, since the class keeps no fields.
 */
package com.brivetor.media.mvp.model;

import android.os.Build;

import com.brivetor.media.net.api.HttpFeach;
import com.brivetor.media.net.subscribers.SubscriberOnListener;
import com.brivetor.media.util.ApkUtil;

/**
 * 登录、直播、电影、电视剧
 *
 */

public class TvModelImpl implements ITvModel {

    @Override
    public void login(String account, String password, String product, String software, String language, SubscriberOnListener callback) {
        // Login posts to the fixed path /api/v1/login rather than a caller URL. In order, it sends
        // the credentials, the Ethernet MAC value, the device model (Build.MODEL), the product,
        // the build display string (Build.DISPLAY), the software and the language.
        HttpFeach.postAuth("/api/v1/login", account,
                password, ApkUtil.getLocalEthernetMacAddress(), android.os.Build.MODEL, product, android.os.Build.DISPLAY, software, language, callback);
    }

    @Override
    public void getChannels(String url, SubscriberOnListener callback) {
        HttpFeach.getChannels(url, callback);
    }

    @Override
    public void getHomeMenus(SubscriberOnListener callback) {
        // There is no URL parameter here, so only the MAC value and the listener are handed to
        // HttpFeach.getHomeMenus.
        HttpFeach.getHomeMenus(ApkUtil.getLocalEthernetMacAddress(), callback);
    }

    @Override
    public void getEpgInfo(String url, SubscriberOnListener callback) {
        HttpFeach.getEpgInfo(url, ApkUtil.getLocalEthernetMacAddress(), callback);
    }

    @Override
    public void getMovieInfo(String url, SubscriberOnListener callback) {
        HttpFeach.getMovieInfo(url, ApkUtil.getLocalEthernetMacAddress(), callback);
    }

    @Override
    public void getMovieDetailInfo(String url, SubscriberOnListener callback) {
        HttpFeach.getMovieDetailInfo(url, ApkUtil.getLocalEthernetMacAddress(), callback);
    }

    @Override
    public void getHotVideo(String url, SubscriberOnListener callback) {
        HttpFeach.getHotVideo(url, ApkUtil.getLocalEthernetMacAddress(), callback);
    }

    @Override
    public void checkUpdate(String url, SubscriberOnListener callback) {
        // The interface's checkUpdate is routed to HttpFeach.checkUpdateLive.
        HttpFeach.checkUpdateLive(url, ApkUtil.getLocalEthernetMacAddress(), callback);
    }

    @Override
    public void getWelcomeInfo(String url, SubscriberOnListener callback) {
        HttpFeach.getWelcomeInfo(url, ApkUtil.getLocalEthernetMacAddress(), callback);
    }

    @Override
    public void getHomeConfig(String url, SubscriberOnListener callback) {
        HttpFeach.getHomeConfig(url, ApkUtil.getLocalEthernetMacAddress(), callback);
    }

    @Override
    public void checkPayResult(String orderNo, SubscriberOnListener callback) {
        HttpFeach.checkPayResult(orderNo, ApkUtil.getLocalEthernetMacAddress(), callback);
    }

    @Override
    public void report(String url, String username, String reportedUrl, SubscriberOnListener callback) {
        // The MAC value goes second, before username and reportedUrl, so the HttpFeach argument
        // order differs from this method's own.
        HttpFeach.report(url, ApkUtil.getLocalEthernetMacAddress(), username, reportedUrl, callback);
    }

}
