/*
 * Holds an update-check result. LoginActivity downloads the APK from url only when version_code is
 * larger than the installed versionCode. It never reads version_name.
 */
package com.brivetor.media.bean;

public class UpdateBean {

    private int version_code;
    private String version_name;
    private String url;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
