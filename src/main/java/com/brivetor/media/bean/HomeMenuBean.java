/*
 * Wraps a list of menu entries inside a data object. Each Menu carries a type, name and URL, an
 * optional App with a name and download address, three separate image fields, and two pieces of
 * display state, focus and progress. Menu extends BaseBean, which lets it be passed to
 * BaseRecyclerAdapter's item-click callback.
 */
package com.brivetor.media.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.List;

public class HomeMenuBean {

    /**
     * Both levels start as null, so reaching the menus means checking getData() first and then
     * getMenus().
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private List<Menu> menus;

        public List<Menu> getMenus() {
            return menus;
        }

        public void setMenus(List<Menu> menus) {
            this.menus = menus;
        }
    }

    /**
     * Static nested types, so Menu and App can be built without an enclosing HomeMenuBean.
     */
    public static class Menu extends BaseBean {

        private String type;
        private String name;
        private String url;
        private App app;
        /**
         * drawable, icon and image are independent of each other. icon is an int that defaults to
         * 0 when unset, and nothing here picks one of the three.
         */
        private Drawable drawable;
        private int icon;
        private String image;
        /**
         * Mutable state stored on the item itself, so anything that rebinds the same Menu sees the
         * last values set.
         */
        private boolean focus;
        /**
         * An int with no range check that defaults to 0.
         */
        private int progress;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public App getApp() {
            return app;
        }

        public void setApp(App app) {
            this.app = app;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public boolean isFocus() {
            return focus;
        }

        public void setFocus(boolean focus) {
            this.focus = focus;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }

    /**
     * Serializable, matching the Serializable Menu that holds it.
     */
    public static class App implements Serializable {

        private String name;
        private String download;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }
    }
}
