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
        HttpFeach.postAuth("/api/v1/login", account,
                password, ApkUtil.getLocalEthernetMacAddress(), android.os.Build.MODEL, product, android.os.Build.DISPLAY, software, language, callback);
    }

    @Override
    public void getChannels(String language, SubscriberOnListener callback) {
        HttpFeach.getChannels(language, callback);
    }

    @Override
    public void getHomeMenus(SubscriberOnListener callback) {
        HttpFeach.getHomeMenus(ApkUtil.getLocalEthernetMacAddress(), callback);
    }

    @Override
    public void getEpgInfo(String channelId, SubscriberOnListener callback) {
        HttpFeach.getEpgInfo(channelId, ApkUtil.getLocalEthernetMacAddress(), callback);
    }

    @Override
    public void getMovieInfo(String channelId, SubscriberOnListener callback) {
        HttpFeach.getMovieInfo(channelId, ApkUtil.getLocalEthernetMacAddress(), callback);
    }

    @Override
    public void getMovieDetailInfo(String product, SubscriberOnListener callback) {
        HttpFeach.getMovieDetailInfo(product, ApkUtil.getLocalEthernetMacAddress(), callback);
    }

    @Override
    public void getHotVideo(String product, SubscriberOnListener callback) {
        HttpFeach.getHotVideo(product, ApkUtil.getLocalEthernetMacAddress(), callback);
    }

    @Override
    public void checkUpdate(String appId, SubscriberOnListener callback) {
        HttpFeach.checkUpdateLive(appId, ApkUtil.getLocalEthernetMacAddress(), callback);
    }

    @Override
    public void getWelcomeInfo(String product, SubscriberOnListener callback) {
        HttpFeach.getWelcomeInfo(product, ApkUtil.getLocalEthernetMacAddress(), callback);
    }

    @Override
    public void getHomeConfig(String product, SubscriberOnListener callback) {
        HttpFeach.getHomeConfig(product, ApkUtil.getLocalEthernetMacAddress(), callback);
    }

    @Override
    public void checkPayResult(String orderNo, SubscriberOnListener callback) {
        HttpFeach.checkPayResult(orderNo, ApkUtil.getLocalEthernetMacAddress(), callback);
    }

    @Override
    public void report(String event_id, String product, String event_info, SubscriberOnListener callback) {
        HttpFeach.report(event_id, ApkUtil.getLocalEthernetMacAddress(), product, event_info, callback);
    }

}
