/*
 * Holds one date string; DateUtil.getDaysFromCount fills it with yyyy-MM-dd text.
 */
package com.brivetor.media.bean;

public class ReviewDayBean {

    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
