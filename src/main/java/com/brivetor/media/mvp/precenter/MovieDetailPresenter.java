/*
 * Fetches one movie's details and a list of hot videos for the detail screen, each through a model
 * built in the constructor. Both methods return early if the model or view is missing. They check
 * the view again when the response arrives, since it may have detached. Payloads are converted
 * with GsonFormatUtil before they reach the view.
 */
package com.brivetor.media.mvp.precenter;

import com.google.gson.reflect.TypeToken;
import com.brivetor.media.base.BasePresenter;
import com.brivetor.media.bean.MovieDetailBean;
import com.brivetor.media.mvp.model.ITvModel;
import com.brivetor.media.mvp.model.TvModelImpl;
import com.brivetor.media.mvp.view.movie.MovieDetailView;
import com.brivetor.media.net.subscribers.SubscriberOnListener;
import com.brivetor.media.net.util.GsonFormatUtil;

import java.lang.reflect.Type;
import java.util.List;

public class MovieDetailPresenter extends BasePresenter<MovieDetailView> {
    private ITvModel tvModel;
    public MovieDetailPresenter(){
        tvModel = new TvModelImpl();
    }

    public void getMovieDetailInfo(String url) {
        if(tvModel==null)
            return;
        if(getView()==null)
            return;
        tvModel.getMovieDetailInfo(url, new SubscriberOnListener() {
            @Override
            public void onSucceed(Object data) {
                if(getView()!=null){
                    // The payload becomes a single MovieDetailBean, and request errors go to
                    // getDetailFail with only the message.
                    MovieDetailBean bean = GsonFormatUtil.format(data, MovieDetailBean.class);
                    getView().getDetailSuccess(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if(getView()!=null){
                    getView().getDetailFail(message);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void getHotVideo(String url) {
        if(tvModel==null)
            return;
        if(getView()==null)
            return;
        tvModel.getHotVideo(url, new SubscriberOnListener() {
            @Override
            public void onSucceed(Object data) {
                if(getView()!=null){
                    // The anonymous TypeToken subclass captures the generic List<MovieDetailBean>
                    // type, which a plain class literal cannot express. This lets Gson build a
                    // list of beans rather than untyped maps.
                    Type typeinfo = new TypeToken<List<MovieDetailBean>>(){}.getType();
                    List<MovieDetailBean> hotVideos = GsonFormatUtil.format(data, typeinfo);
                    getView().getHotVideoSuccess(hotVideos);
                }
            }

            @Override
            public void onError(int code, String message) {
                if(getView()!=null){
                    getView().getHotVideoFail(message);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
