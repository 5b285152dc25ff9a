/*
 * A mutable holder of eight fields, each with a plain getter and setter. Nothing is checked or
 * defaulted beyond Java's defaults, so a new instance holds 0, null and false. Nothing in this
 * document reads these fields.
 */
package com.brivetor.media.bean;

public class VideoTvBean {

    private int type;
    private int id;
    private String name;
    /**
     * count and info are Strings, so any numeric use needs parsing by the caller.
     */
    private String count;
    private String info;
    private String url;
    private boolean needReStart;
    private String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The boolean getter follows the JavaBeans is-prefix form, so bean tools see a property named
     * needReStart.
     */
    public boolean isNeedReStart() {
        return needReStart;
    }

    public void setNeedReStart(boolean needReStart) {
        this.needReStart = needReStart;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
