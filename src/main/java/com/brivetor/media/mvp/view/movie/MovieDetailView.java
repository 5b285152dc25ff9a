/*
 * Presenter-to-view callbacks for the detail screen: hot videos or one video's detail on success,
 * a message on failure.
 */
package com.brivetor.media.mvp.view.movie;

import com.brivetor.media.base.BaseView;
import com.brivetor.media.bean.MovieDetailBean;

import java.util.List;

public interface MovieDetailView extends BaseView {

    void getHotVideoSuccess(List<MovieDetailBean> beanList);

    void getHotVideoFail(String msg);

    void getDetailSuccess(MovieDetailBean movieDetailBean);

    void getDetailFail(String msg);

}
