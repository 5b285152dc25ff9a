/*
 * Presenter-to-view callbacks for a movie screen: the loaded movie types, or a failure message.
 */
package com.brivetor.media.mvp.view.movie;

import com.brivetor.media.base.BaseView;
import com.brivetor.media.bean.MovieTypeBean;

public interface MovieView extends BaseView {

    void getMovieTypeSuccess(MovieTypeBean movieTypeBean);

    void getMovieTypeFail(String msg);

}
