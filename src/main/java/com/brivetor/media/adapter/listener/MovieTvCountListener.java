/*
 * Callback interface that passes one selected count bean to its implementer.
 */
package com.brivetor.media.adapter.listener;

import com.brivetor.media.bean.MovieTvCountBean;

public interface MovieTvCountListener {

    void onSelected(MovieTvCountBean bean);
}
