/*
 * Lists three playback kinds, each pairing its name string with a numeric code of 1, 2 or 3.
 */
package com.brivetor.media.enmus;

public enum PlayType {

    /**
     * 直播(1)
     */
    PLAY_TYPE_LIVE("PLAY_TYPE_LIVE", 1),


    /**
     * 直播回放(2)
     */
    PLAY_TYPE_LIVE_HISTORY("PLAY_TYPE_LIVE_HISTORY", 2),


    /**
     * 视频点播(3)
     */
    PLAY_TYPE_VIDEO("PLAY_TYPE_VIDEO", 3);


    // 成员变量
    private String type;

    private int value;

    // 构造方法
    PlayType(String type, int value) {
        this.type = type;
        this.value  = value;
    }

    public String getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a numeric code back to its constant. Any value outside 1 to 3, for example 0 or 7,
     * falls back to PLAY_TYPE_LIVE instead of returning null.
     */
    public static PlayType getPlayType(int value){
        if(value==1)
            return PLAY_TYPE_LIVE;
        else if(value==2)
            return PLAY_TYPE_LIVE_HISTORY;
        else if (value==3)
            return PLAY_TYPE_VIDEO;
        else
            return PLAY_TYPE_LIVE;
    }

}
