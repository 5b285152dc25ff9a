package com.brivetor.media.bean;

import java.util.List;

public class MovieDetailBean {

    private int id;
    private String name;
    private String image;
    private String info;
    private String director;
    private String staring;
    private String publish_at;
    private String copyright;
    /**
     * episodes_count and total_episode are independent ints. Nothing ties either one to the size
     * of episodes, so the list can hold fewer entries than total_episode says.
     */
    private int episodes_count;
    private int total_episode;
    /**
     * Returned by reference and null until set. An empty list and a null list are separate states.
     */
    private List<EpisodeBean> episodes;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getStaring() {
        return staring;
    }

    public void setStaring(String staring) {
        this.staring = staring;
    }

    public String getPublish_at() {
        return publish_at;
    }

    public void setPublish_at(String publish_at) {
        this.publish_at = publish_at;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public int getEpisodes_count() {
        return episodes_count;
    }

    public void setEpisodes_count(int episodes_count) {
        this.episodes_count = episodes_count;
    }

    public int getTotal_episode() {
        return total_episode;
    }

    public void setTotal_episode(int total_episode) {
        this.total_episode = total_episode;
    }

    public List<EpisodeBean> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<EpisodeBean> episodes) {
        this.episodes = episodes;
    }

    /**
     * Static nested type, so episodes can be built without a MovieDetailBean. Its name and url
     * stay null until set.
     */
    public static class EpisodeBean {

        private String name;
        private String url;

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
    }
}
