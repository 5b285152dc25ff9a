/*
 * Top level of the type, item and video hierarchy: a name plus a children list of MovieItemBean
 * that stays null until set.
 */
package com.brivetor.media.bean;

import java.util.List;

public class MovieTypeBean {

    private String name;
    private List<MovieItemBean> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MovieItemBean> getChildren() {
        return children;
    }

    public void setChildren(List<MovieItemBean> children) {
        this.children = children;
    }
}
