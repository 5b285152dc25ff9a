/*
 * Callback interface that delivers a list of video beans together with a title string.
 */
package com.brivetor.media.adapter.listener;

import com.brivetor.media.bean.MovieVideoBean;

import java.util.List;

public interface MovieItemListener {

    void onSelected(List<MovieVideoBean> list, String movieTitle);
}
