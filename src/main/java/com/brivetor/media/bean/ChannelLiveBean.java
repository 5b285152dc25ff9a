/*
 * Top-level wrapper whose data list holds the channel groups. data stays null when unset.
 */
package com.brivetor.media.bean;

import java.util.List;

public class ChannelLiveBean {

    private List<ChannelBean> data;

    public List<ChannelBean> getData() {
        return data;
    }

    public void setData(List<ChannelBean> data) {
        this.data = data;
    }
}
