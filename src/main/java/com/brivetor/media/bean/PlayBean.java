/*
 * Describes what to play: a number, a PlayType, primary and UDP URLs, a guide string, a name,
 * request headers and playback parameters. It carries the same kinds of values as EpgInfoBean and
 * LiveBean, but types the stream kind as a PlayType enum rather than an int.
 */
package com.brivetor.media.bean;

import com.brivetor.media.enmus.PlayType;

import java.util.Map;

public class PlayBean {

    private int num;
    /**
     * Null until set, so code that switches on getPlayType() needs a null check first.
     */
    private PlayType playType;
    private String url;
    private String url_udp;
    private String epg;
    private String name;
    /**
     * Map references are stored and returned as given, so edits made through a getter change this
     * bean.
     */
    private Map<String, String> header;
    private Map<String, String> plavparameter;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public PlayType getPlayType() {
        return playType;
    }

    public void setPlayType(PlayType playType) {
        this.playType = playType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_udp() {
        return url_udp;
    }

    public void setUrl_udp(String url_udp) {
        this.url_udp = url_udp;
    }

    public String getEpg() {
        return epg;
    }

    public void setEpg(String epg) {
        this.epg = epg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
}
