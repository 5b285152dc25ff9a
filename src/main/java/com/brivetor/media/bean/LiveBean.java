/*
 * One channel inside a ChannelBean group. It holds an int id, a name, primary and UDP source
 * strings, a guide string, request headers, playback parameters, a review URL with an int day
 * count, and a platform string.
 */
package com.brivetor.media.bean;

import java.util.Map;

public class LiveBean {

    /**
     * Defaults to 0 when unset, so 0 cannot be told apart from a missing id.
     */
    private int id;
    private String name;
    /**
     * Each source string is stored exactly as given. Nothing here splits or validates it.
     */
    private String sources;
    private String sources_udp;
    private String epg;
    /**
     * Named headers here but header in EpgInfoBean and PlayBean. The maps are returned by
     * reference, not copied.
     */
    private Map<String, String> headers;
    private Map<String, String> plavparameter;
    private String reviewUrl;
    /**
     * An int with no range check that defaults to 0.
     */
    private int reviewDay;
    private String platform;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSources() {
        return sources;
    }

    public void setSources(String sources) {
        this.sources = sources;
    }

    public String getSources_udp() {
        return sources_udp;
    }

    public void setSources_udp(String sources_udp) {
        this.sources_udp = sources_udp;
    }

    public String getEpg() {
        return epg;
    }

    public void setEpg(String epg) {
        this.epg = epg;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getPlavparameter() {
        return plavparameter;
    }

    public void setPlavparameter(Map<String, String> plavparameter) {
        this.plavparameter = plavparameter;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public void setReviewUrl(String reviewUrl) {
        this.reviewUrl = reviewUrl;
    }

    public int getReviewDay() {
        return reviewDay;
    }

    public void setReviewDay(int reviewDay) {
        this.reviewDay = reviewDay;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
