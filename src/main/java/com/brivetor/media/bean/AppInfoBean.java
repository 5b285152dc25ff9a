/*
 * Holds one entry's icon drawable, display name, package name and a selection flag. It extends
 * BaseBean, so it can be handed to BaseRecyclerAdapter's item-click listener.
 */
package com.brivetor.media.bean;

import android.graphics.drawable.Drawable;

public class AppInfoBean extends BaseBean {

    private Drawable icon;
    private String name;
    private String packageName;
    /**
     * Defaults to false. Nothing here limits how many entries are selected.
     */
    private boolean selected;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
