/*
 * Describes the home window: a sidebar string with its list of HomeItemBean entries, two floats
 * named up and lower, and a video_window string.
 */
package com.brivetor.media.bean;

import java.util.List;

public class HomeWindowBean {

    private String sidebar;
    /**
     * Returned by reference and null until set, so callers must null-check it before iterating.
     */
    private List<HomeItemBean> sidebar_data;
    /**
     * Both floats default to 0 when unset, and no range is enforced.
     */
    private float up;
    private float lower;
    private String video_window;

    public String getSidebar() {
        return sidebar;
    }

    public void setSidebar(String sidebar) {
        this.sidebar = sidebar;
    }

    public List<HomeItemBean> getSidebar_data() {
        return sidebar_data;
    }

    public void setSidebar_data(List<HomeItemBean> sidebar_data) {
        this.sidebar_data = sidebar_data;
    }

    public float getUp() {
        return up;
    }

    public void setUp(float up) {
        this.up = up;
    }

    public float getLower() {
        return lower;
    }

    public void setLower(float lower) {
        this.lower = lower;
    }

    public String getVideo_window() {
        return video_window;
    }

    public void setVideo_window(String video_window) {
        this.video_window = video_window;
    }
}
