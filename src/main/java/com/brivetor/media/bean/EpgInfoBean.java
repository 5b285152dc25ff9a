/*
 * Serializable record for one programme or stream entry. It holds a title with start and end
 * times, a stream number and type, primary and UDP stream addresses, request headers, playback
 * parameters, and strings for the guide, URL and date. Its fields overlap with PlayBean's, except
 * that the stream type is an int here rather than a PlayType.
 */
package com.brivetor.media.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable, so an instance can travel as an Intent or Bundle extra. This works only if the
 * maps assigned to it are serializable implementations too.
 */
public class EpgInfoBean implements Serializable {

    private String title;
    /**
     * Plain long values with no unit attached and no ordering check. Nothing ensures that
     * starttime comes before endtime.
     */
    private long starttime;
    private long endtime;
    /**
     * An int code that defaults to 0 when unset. Its values are not checked here.
     */
    private int liveType;
    private int liveNum;
    private String liveUrl;
    private String liveUrl_udp;
    private String name;
    private Map<String, String> header;
    private Map<String, String> plavparameter;
    private String epg;
    private String url;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public int getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(int liveNum) {
        this.liveNum = liveNum;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLiveUrl_udp() {
        return liveUrl_udp;
    }

    public void setLiveUrl_udp(String liveUrl_udp) {
        this.liveUrl_udp = liveUrl_udp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Maps are returned by reference, not copied, so a caller that edits them also changes this
     * bean.
     */
    public Map<String, String> getHeader() {
        return header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public Map<String, String> getPlavparameter() {
        return plavparameter;
    }

    public void setPlavparameter(Map<String, String> plavparameter) {
        this.plavparameter = plavparameter;
    }

    public String getEpg() {
        return epg;
    }

    public void setEpg(String epg) {
        this.epg = epg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
