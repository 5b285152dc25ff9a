package com.brivetor.media.mvp.view.movie;

import com.brivetor.media.base.BaseView;
import com.brivetor.media.bean.MovieTypeBean;

public interface MovieView extends BaseView {

    void getMoveTypeSuccess(MovieTypeBean movieTypeBean);

    void getMoveTypeFail(String msg);

}
