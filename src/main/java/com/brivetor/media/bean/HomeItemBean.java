/*
 * One sidebar entry of HomeWindowBean. It holds a name, a package name, a package_url and a
 * separate url, all plain strings that stay null until set.
 */
package com.brivetor.media.bean;

public class HomeItemBean {

    private String name;
    private String package_name;
    private String package_url;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_url() {
        return package_url;
    }

    public void setPackage_url(String package_url) {
        this.package_url = package_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
