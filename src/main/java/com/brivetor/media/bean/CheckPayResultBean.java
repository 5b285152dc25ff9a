/*
 * Carries a single trade_state string, which stays null until set.
 */
package com.brivetor.media.bean;

public class CheckPayResultBean {

    private String trade_state;

    public String getTrade_state() {
        return trade_state;
    }

    public void setTrade_state(String trade_state) {
        this.trade_state = trade_state;
    }
}
