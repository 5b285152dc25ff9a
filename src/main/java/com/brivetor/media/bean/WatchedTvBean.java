/*
 * Holds an id, a name and a list of strings, with plain accessors.
 */
package com.brivetor.media.bean;

import java.util.ArrayList;
import java.util.List;

public class WatchedTvBean {

    private String id;
    private String name;
    /**
     * Starts as an empty list, so the getter returns null only after setPlayedCount(null). The
     * getter returns this same list, so callers' edits change the bean.
     */
    private List<String> playedCount = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPlayedCount() {
        return playedCount;
    }

    public void setPlayedCount(List<String> playedCount) {
        this.playedCount = playedCount;
    }
}
