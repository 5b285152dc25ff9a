package com.brivetor.media.net.subscribers;

/**
 * Order: onStart on subscribe, then onSucceed per response, then onFinished after completion or
 * after onError.
 */
public interface SubscriberOnListener<T> {

    /**
     * 请求成功的回调方法
     *
     * @param result 请求成功返回的结果
     */
    void onSucceed(T result);

    /**
     * 请求失败的回调方法
     *
     * @param code 状态码
     * @param msg  程序中统一的提示语
     */
    void onError(int code, String msg);

    /**
     * 请求开始的回调方法
     */
    void onStart();

    /***
     * 请求结束的回调方法
     */
    void onFinished();

}
