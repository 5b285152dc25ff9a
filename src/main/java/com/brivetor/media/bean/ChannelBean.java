/*
 * Groups LiveBean channels under a group name. ChannelLiveBean holds a list of these, giving a
 * two-level structure of groups, then channels.
 */
package com.brivetor.media.bean;

import java.util.List;

public class ChannelBean {

    private String groupName;
    /**
     * Returned by reference and null until set, so callers must check it before iterating.
     */
    private List<LiveBean> lives;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<LiveBean> getLives() {
        return lives;
    }

    public void setLives(List<LiveBean> lives) {
        this.lives = lives;
    }
}
