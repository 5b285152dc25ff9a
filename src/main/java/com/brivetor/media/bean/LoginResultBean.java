/*
 * Holds the values a login returns: a token, username, expiry string, room number and mini_video
 * string, a welcome_h5 flag, and order fields for an order number, payment URL and amount.
 */
package com.brivetor.media.bean;

public class LoginResultBean {

    private String token;
    private String username;
    /**
     * Kept as an unparsed string, so any date comparison is left to callers.
     */
    private String expired;
    private String room_number;
    private String mini_video;
    /**
     * Primitive, so an absent value reads as false.
     */
    private boolean welcome_h5;
    private String order_no;
    private String pay_url;
    /**
     * A string rather than a number, so callers must parse it before doing arithmetic.
     */
    private String amount;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getRoom_number() {
        return room_number;
    }

    public void setRoom_number(String room_number) {
        this.room_number = room_number;
    }

    public String getMini_video() {
        return mini_video;
    }

    public void setMini_video(String mini_video) {
        this.mini_video = mini_video;
    }

    public boolean isWelcome_h5() {
        return welcome_h5;
    }

    public void setWelcome_h5(boolean welcome_h5) {
        this.welcome_h5 = welcome_h5;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
