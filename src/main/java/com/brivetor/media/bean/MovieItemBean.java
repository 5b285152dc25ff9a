/*
 * Named group of MovieVideoBean entries. MovieTypeBean holds a list of these as its children,
 * giving a hierarchy of type, then item, then video.
 */
package com.brivetor.media.bean;

import java.util.List;

public class MovieItemBean {

    private String name;
    private List<MovieVideoBean> videos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MovieVideoBean> getVideos() {
        return videos;
    }

    public void setVideos(List<MovieVideoBean> videos) {
        this.videos = videos;
    }
}
