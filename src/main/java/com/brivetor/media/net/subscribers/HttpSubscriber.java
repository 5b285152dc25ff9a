/*
 * Turns RxJava observer events into SubscriberOnListener callbacks. onSubscribe keeps the
 * Disposable and fires onStart. onNext passes the String response, run through OnConverResult when
 * one is set, to onSucceed. onError maps the exception to a code and message and then fires
 * onFinished. When no listener is set, the next and terminal events dispose the subscription
 * instead.
 */
package com.brivetor.media.net.subscribers;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public class HttpSubscriber<T> implements Observer<T> {

    private SubscriberOnListener subscriberOnListener;
    private Disposable disposable;

    /**
     * Optional; when it is null, the raw response string is delivered unchanged.
     */
    private OnConverResult onConverResult;

    public HttpSubscriber(SubscriberOnListener subscriberOnListener) {
        this.subscriberOnListener = subscriberOnListener;
    }

    public HttpSubscriber(SubscriberOnListener subscriberOnListener, OnConverResult onConverResult) {
        this.subscriberOnListener = subscriberOnListener;
        this.onConverResult = onConverResult;
    }

    /**
     * 订阅开始时调用
     */
    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
        if (subscriberOnListener != null)
            subscriberOnListener.onStart();
    }

    /**
     * 取消请求 可以手动调用
     */
    public void cancel() {
        // The guard makes a repeated cancel, or a cancel before onSubscribe, do nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 完成
     */
    @Override
    public void onComplete() {
        if (subscriberOnListener != null) {
            subscriberOnListener.onFinished();
        } else {
            cancel();
        }
    }

    /**
     * 错误
     */
    @Override
    public void onError(Throwable e) {
        if (subscriberOnListener != null) {
            try {
                // An HttpException with status 404 yields code 404 and its own message; any other
                // status, such as 500, yields -1000.
                if (e instanceof HttpException) {
                    HttpException exception = (HttpException) e;
                    if (exception.code() == 404) {
                        subscriberOnListener.onError(404, "当前接口不能访问（404）");
                    } else {
                        //服务器返回错误码
                        subscriberOnListener.onError(-1000, "网络错误,请检查您的网络状态");
                    }
                } else if (e instanceof SocketTimeoutException) {
                    //请求超时
                    subscriberOnListener.onError(-1001, "访问超时，请稍后再试");
                } else if (e instanceof ConnectException) {
                    //连接失败
                    subscriberOnListener.onError(-1002, "访问超时，请稍后再试");
                } else if (e instanceof JsonParseException
                        || e instanceof JSONException
                        || e instanceof ParseException
                        || e instanceof MalformedJsonException) {
                    //解析错误
                    subscriberOnListener.onError(-1003, "获取网络数据失败，请稍后再试");
                } else {
                    //未知错误
                    subscriberOnListener.onError(-1004, "获取网络数据失败，请稍后再试");
                }
            } catch (IllegalStateException ee) {

            }
            // An IllegalStateException from the listener's onError is swallowed above, so
            // onFinished still runs after the error has been mapped.
            subscriberOnListener.onFinished();
        } else {
            cancel();
        }
    }

    /**
     * 成功后的回调方法
     */
    @Override
    public void onNext(T t) {
        try {
            if (null != subscriberOnListener) {
                // The cast needs the emitted items to be Strings, which the Observable<String>
                // return types of HttpService supply; any other type throws ClassCastException and
                // lands in the catch below.
                String result = (String) t;
                if (onConverResult != null) {
                    Object resultModel = onConverResult.convert(result);
                    subscriberOnListener.onSucceed(resultModel);
                } else {
                    subscriberOnListener.onSucceed(result);
                }
            } else {
                cancel();
            }
        } catch (Exception e) {
            // A failure in the converter or in onSucceed is reported as code -1 with the
            // exception's message, and onFinished is not called.
            subscriberOnListener.onError(-1, e.getMessage());
        }
    }


    /**
     * Turns the raw response string into a model object before onSucceed receives it.
     */
    public interface OnConverResult {
        Object convert(String result);
    }
}
