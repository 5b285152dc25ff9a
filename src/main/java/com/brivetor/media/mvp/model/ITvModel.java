package com.brivetor.media.mvp.model;

import com.brivetor.media.net.subscribers.SubscriberOnListener;

/**
 * 登录、直播、电影、电视剧
 *
 */

public interface ITvModel {

    //获取基础信息
    void getWelcomeInfo(String url, SubscriberOnListener callback);

    //用户登录（登录类）
    void login(String account, String password, String product, String software, String language, SubscriberOnListener callback);

    //获取直播频道列表
    void getChannels(String url, SubscriberOnListener callback);

    //获取底部菜单栏目
    void getHomeMenus(SubscriberOnListener callback);

    //获取首页信息
    void getHomeConfig(String url, SubscriberOnListener callback);

    //获取节目列表
    void getEpgInfo(String url, SubscriberOnListener callback);

    //获取影视列表目
    void getMovieInfo(String url, SubscriberOnListener callback);

    //获取影视详情
    void getMovieDetailInfo(String url, SubscriberOnListener callback);

    //获取热点视频
    void getHotVideo(String url, SubscriberOnListener callback);

    //检查更新
    void checkUpdate(String url, SubscriberOnListener callback);

    //查询支付结果
    void checkPayResult(String orderNo, SubscriberOnListener callback);

    //日志上报
    void report(String url, String username, String reportedUrl, SubscriberOnListener callback);

}
