/*
 * Holds four String fields that LoginActivity stores on TvApplication after the first loading step
 * succeeds. All four are null until set, and no value is checked here.
 */
package com.brivetor.media.bean;

public class WelcomeBean {

    private String background;
    private String home_url;
    private String logo_url;
    private String enter_url;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getHome_url() {
        return home_url;
    }

    public void setHome_url(String home_url) {
        this.home_url = home_url;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getEnter_url() {
        return enter_url;
    }

    public void setEnter_url(String enter_url) {
        this.enter_url = enter_url;
    }
}
