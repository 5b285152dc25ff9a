/*
 * Provides a base class for API classes: a request Observable runs on the RxJava IO scheduler and
 * delivers its results on the Android main thread.
 */
package com.brivetor.media.net.service;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BaseApi {

    /**
     * 在IO线程请求，在主线程回调
     */
    protected void toSubscribe(Observable<String> observable, Observer observer) {
        // unsubscribeOn(io) keeps disposal work off the main thread as well.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
