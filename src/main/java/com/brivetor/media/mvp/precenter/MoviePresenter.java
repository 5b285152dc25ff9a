/*
 * Requests a column's movie and series listing for the movie view through a model created in the
 * constructor. The request is skipped when no model or view is present. The listener checks the
 * view again before reporting success or failure.
 */
package com.brivetor.media.mvp.precenter;

import com.brivetor.media.base.BasePresenter;
import com.brivetor.media.bean.MovieTypeBean;
import com.brivetor.media.mvp.model.ITvModel;
import com.brivetor.media.mvp.model.TvModelImpl;
import com.brivetor.media.mvp.view.movie.MovieView;
import com.brivetor.media.net.subscribers.SubscriberOnListener;
import com.brivetor.media.net.util.GsonFormatUtil;

public class MoviePresenter extends BasePresenter<MovieView> {
    private ITvModel tvModel;

    public MoviePresenter() {
        tvModel = new TvModelImpl();
    }

    /**
     * 获取栏目的电影，电视剧列表
     *
     * @param url
     */
    public void getMovieInfo(String url) {
        if (tvModel == null)
            return;
        if (getView() == null)
            return;
        tvModel.getMovieInfo(url, new SubscriberOnListener() {
            @Override
            public void onSucceed(Object data) {
                if (getView() != null) {
                    // The raw payload is converted into one MovieTypeBean. Errors pass only their
                    // message to getMovieTypeFail and drop the code.
                    MovieTypeBean bean = GsonFormatUtil.format(data, MovieTypeBean.class);
                    getView().getMovieTypeSuccess(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (getView() != null) {
                    getView().getMovieTypeFail(message);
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
