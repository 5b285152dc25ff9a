/*
 * Describes the home screen. It holds strings for live, setting, user, expires, background, title,
 * logo_url and checked, plus an int named custom. It also holds a NavigationColumn with a
 * background and four edge-named floats, and a HomeWindowBean for the sidebar and video window.
 * Every field is a plain stored value with no parsing or validation, so expires stays a string and
 * unset numbers read as 0.
 */
package com.brivetor.media.bean;

public class HomeConfigBean {

    private String live;
    private String setting;
    private String user;
    private String expires;
    private String background;
    private String title;
    private String logo_url;
    /**
     * Nested objects stay null when absent, so the results of getNavigation_column and getWindow
     * must be null-checked before use.
     */
    private NavigationColumn navigation_column;
    private HomeWindowBean window;
    private String checked;
    /**
     * Primitive, so an absent value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int custom;

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public NavigationColumn getNavigation_column() {
        return navigation_column;
    }

    public void setNavigation_column(NavigationColumn navigation_column) {
        this.navigation_column = navigation_column;
    }

    public HomeWindowBean getWindow() {
        return window;
    }

    public void setWindow(HomeWindowBean window) {
        this.window = window;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    /**
     * Static nested type, so it can be created and filled without a HomeConfigBean instance.
     */
    public static class NavigationColumn {

        private String column_background;
        /**
         * Four floats named after the edges. Each defaults to 0, and no range is enforced.
         */
        private float left;
        private float up;
        private float right;
        private float lower;

        public String getColumn_background() {
            return column_background;
        }

        public void setColumn_background(String column_background) {
            this.column_background = column_background;
        }

        public float getLeft() {
            return left;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public float getUp() {
            return up;
        }

        public void setUp(float up) {
            this.up = up;
        }

        public float getRight() {
            return right;
        }

        public void setRight(float right) {
            this.right = right;
        }

        public float getLower() {
            return lower;
        }

        public void setLower(float lower) {
            this.lower = lower;
        }
    }
}
