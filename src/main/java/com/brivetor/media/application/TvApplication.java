/*
 * Process-wide application object that holds session state for the player and menus and saves
 * playback details in shared preferences. onCreate sets up crash logging, the font and a
 * TV-or-phone flag from the screen shape, and turns on analytics for two package names; other
 * components reach the object through the static getInstance. Channel lists arrive through
 * setChannelBeans, which flattens them into the live list that getPlayBean walks to step between
 * channels. getPlayBean writes back the play type and channel number it chooses, so getNowPlayBean
 * can later resolve the current channel from preferences. Login, menu, welcome, config and episode
 * data are kept only in memory.
 */
package com.brivetor.media.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.google.gson.reflect.TypeToken;
import com.brivetor.media.bean.ChannelBean;
import com.brivetor.media.bean.HomeConfigBean;
import com.brivetor.media.bean.HomeMenuBean;
import com.brivetor.media.bean.LiveBean;
import com.brivetor.media.bean.LoginResultBean;
import com.brivetor.media.bean.MovieDetailBean;
import com.brivetor.media.bean.PlayBean;
import com.brivetor.media.bean.WatchedTvBean;
import com.brivetor.media.bean.WelcomeBean;
import com.brivetor.media.enmus.PlayType;
import com.brivetor.media.net.util.GsonFormatUtil;
import com.brivetor.media.util.DensityUtil;
import com.brivetor.media.util.SharedpreferencesUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.ywl5320.wlmedia.log.WlLog;

import java.util.ArrayList;
import java.util.List;

import xcrash.XCrash;

public class TvApplication extends Application {

    /**
     * Set in onCreate and null before the framework calls it, so static callers must run after
     * application start.
     */
    private static TvApplication instance;
    /**
     * True until the first live lookup in getPlayBean; only that lookup falls back to the first
     * channel when the number is not found.
     */
    private boolean isFirst = true;
    private boolean isLive = false;
    private boolean isTcl = false;
    private boolean isStart = false;
    /**
     * True when the screen is not taller than it is wide; set once in onCreate.
     */
    private boolean isTv;
    /**
     * Flattened live entries from every channel, either loaded lazily from preferences or rebuilt
     * by setChannelBeans.
     */
    private List<LiveBean> lives;
    private WelcomeBean welcomeBean;
    private List<ChannelBean> channelBeans;
    /**
     * Held in memory only; the account getters return defaults while it is null.
     */
    private LoginResultBean loginBean;
    private HomeMenuBean homeMenuBean;
    /**
     * Episode list that getNextEpisode searches by name.
     */
    private List<MovieDetailBean.EpisodeBean> episodes;
    private HomeConfigBean homeConfigBean;
    private boolean isInit = false;
    private boolean isHome = false;
    /**
     * Shared typeface loaded from assets once in onCreate.
     */
    public Typeface face;
    private boolean netEnable = false;

    @Override
    public void onCreate() {
        super.onCreate();

        WlLog.setDebug(false);
        // Crash logs are written to a crash subfolder of the app's private files directory.
        XCrash.init(this, new XCrash.InitParameters().setLogDir(getFilesDir() + "/crash"));

        instance = this;
        face = Typeface.createFromAsset(getAssets(), "hei_jian.ttf");
        // A portrait screen (height greater than width) means not TV; a square screen counts as
        // TV.
        if (DensityUtil.getScreenHeight(getApplicationContext()) > DensityUtil.getScreenWidth(getApplicationContext())) {
            setTv(false);
        } else {
            setTv(true);
        }
        // Analytics are initialised only for these two package names, each with its own key and
        // the box device type; other builds skip the init.
        if ("com.app.newiptvlive".equals(getApplicationContext().getPackageName())) {
            isLive = true;
            UMConfigure.init(this, "YOUR_UMENG_APPKEY_LIVE", "custom", UMConfigure.DEVICE_TYPE_BOX, null);
        }
        if ("com.app.newiptvtcl".equals(getApplicationContext().getPackageName())) {
            isTcl = true;
            UMConfigure.init(this, "YOUR_UMENG_APPKEY_TCL", "custom", UMConfigure.DEVICE_TYPE_BOX, null);
        }

        // The page collection mode is set whatever the package name is.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so classes in secondary dex files can
        // be loaded.
        MultiDex.install(this);
    }
    public static TvApplication getInstance(){
        return instance;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isTcl() {
        return isTcl;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isStart() {
        return isStart;
    }

    /**
     * Resolves a live channel relative to playBean. A positive step moves to the next entry, a
     * negative step to the previous one, and zero returns the same entry, wrapping at both ends.
     * Only the live play type is handled; other types yield null. Example: with five entries and a
     * match at index 4, step 1 returns index 0; with a match at index 0, step -1 returns index 4.
     */
    public PlayBean getPlayBean(PlayBean playBean, int step) {

        // Loads the flattened list from preferences on the first call only; once setChannelBeans
        // has run, the list is already filled.
        if(lives == null) {
            lives = GsonFormatUtil.formatJson(SharedpreferencesUtil.readString(getApplicationContext(), SharedpreferencesUtil.KEY_IPTV_INFO,
                    SharedpreferencesUtil.VALUE_LIVES, ""),
                    new TypeToken<List<LiveBean>>(){}.getType());
        }

        PlayBean playBeanTo = null;

        if(playBean.getPlayType() == PlayType.PLAY_TYPE_LIVE) {
            int size = lives.size();
            for(int i=0; i<size; i++) {
                // Compares each entry's id with the bean's number; the first match ends the loop.
                if(lives.get(i).getId() == playBean.getNum()) {
                    if(step > 0) {
                        if(i < size - 1) {
                            playBeanTo = getPlayBeanFromLiveBean(lives.get(i + 1));
                        } else {
                            playBeanTo = getPlayBeanFromLiveBean(lives.get(0));
                        }
                    }else if(step < 0) {
                        if(i > 0) {

                            playBeanTo = getPlayBeanFromLiveBean(lives.get(i - 1));

                        }else{
                            playBeanTo = getPlayBeanFromLiveBean(lives.get(size - 1));
                        }
                    }else{
                        playBeanTo = getPlayBeanFromLiveBean(lives.get(i));
                    }
                    break;
                }
            }
            // Only on the first live lookup does an unmatched number fall back to index 0, which
            // needs at least one entry; later misses return null.
            if(isFirst) {
                isFirst = false;
                if(playBeanTo == null) {
                    playBeanTo = getPlayBeanFromLiveBean(lives.get(0));
                }
            }
        }

        // Saving the type and number here is what lets getNowPlayBean find the same channel again;
        // a null result leaves the stored values unchanged.
        if(playBeanTo != null) {
            setPlayType(playBeanTo.getPlayType().getValue());
            setTvNum(playBeanTo.getNum());
        }

        return  playBeanTo;
    }



    /**
     * Copies the entry's id into the number, along with its sources, headers, EPG, name and
     * playback parameter, and tags the bean as live.
     */
    private PlayBean getPlayBeanFromLiveBean(LiveBean liveBean) {
        PlayBean playBean = new PlayBean();
        playBean.setNum(liveBean.getId());
        playBean.setPlayType(PlayType.PLAY_TYPE_LIVE);
        playBean.setUrl(liveBean.getSources());
        playBean.setUrl_udp(liveBean.getSources_udp());
        playBean.setEpg(liveBean.getEpg());
        playBean.setName(liveBean.getName());
        playBean.setHeader(liveBean.getHeaders());
        playBean.setPlavparameter(liveBean.getPlavparameter());
        return playBean;
    }

    /**
     * Builds a request from the saved type and number and resolves it with step 0. With nothing
     * saved the number defaults to -1, which only resolves through the first-lookup fallback.
     */
    public PlayBean getNowPlayBean() {
        PlayBean playBean = new PlayBean();
        playBean.setPlayType(getPlayType());
        playBean.setNum(getTvNum());
        return getPlayBean(playBean, 0);
    }

    public PlayType getPlayType() {
        // Defaults to the live type's value when nothing is stored.
        return PlayType.getPlayType(SharedpreferencesUtil.readInt(getApplicationContext(), SharedpreferencesUtil.KEY_IPTV_INFO,
                SharedpreferencesUtil.VALUE_PLAY_TYPE, PlayType.PLAY_TYPE_LIVE.getValue()));
    }

    public void setPlayType(int playType) {
        SharedpreferencesUtil.write(getApplicationContext(), SharedpreferencesUtil.KEY_IPTV_INFO,
                SharedpreferencesUtil.VALUE_PLAY_TYPE, playType);
    }

    public int getTvNum() {
        return SharedpreferencesUtil.readInt(getApplicationContext(), SharedpreferencesUtil.KEY_IPTV_INFO,
                SharedpreferencesUtil.VALUE_TV_NUM, -1);
    }

    public void setTvNum(int tvNum) {
        SharedpreferencesUtil.write(getApplicationContext(), SharedpreferencesUtil.KEY_IPTV_INFO,
                SharedpreferencesUtil.VALUE_TV_NUM, tvNum);
    }

    public String getLastPlayInfoJson() {
        return SharedpreferencesUtil.readString(getApplicationContext(), SharedpreferencesUtil.KEY_IPTV_INFO,
                SharedpreferencesUtil.VALUE_LAST_PLAY_INFO, "");
    }

    public void setLastPlayInfoJson(String json) {
        SharedpreferencesUtil.write(getApplicationContext(), SharedpreferencesUtil.KEY_IPTV_INFO,
                SharedpreferencesUtil.VALUE_LAST_PLAY_INFO, json);
    }

    /**
     * The value is stored as a long in hundredths, so digits past two decimals are truncated:
     * 12.345 is written as 1234 and read back as 12.34.
     */
    public double getLastPlayTime() {
        return SharedpreferencesUtil.readLong(getApplicationContext(), SharedpreferencesUtil.KEY_IPTV_INFO,
                SharedpreferencesUtil.VALUE_LAST_PLAY_TIME, 0) / 100.0;
    }

    public void setLastPlayTime(double lastPlayTime) {
        SharedpreferencesUtil.write(getApplicationContext(), SharedpreferencesUtil.KEY_IPTV_INFO,
                SharedpreferencesUtil.VALUE_LAST_PLAY_TIME, (long)(lastPlayTime * 100));
    }

    /* 设置为true： 从主页启动 */
    public void setLaunchHome(boolean launchHome) {
        SharedpreferencesUtil.write(getApplicationContext(), SharedpreferencesUtil.KEY_IPTV_INFO,
                SharedpreferencesUtil.VALUE_LAUNCH_TYPE_HOME, launchHome);
    }

    /**
     * Defaults to true when the flag was never written.
     */
    public boolean isLaunchHome() {
        return SharedpreferencesUtil.readBoolean(getApplicationContext(), SharedpreferencesUtil.KEY_IPTV_INFO,
                SharedpreferencesUtil.VALUE_LAUNCH_TYPE_HOME, true);
    }

    /**
     * Each watched record is stored under its own id as the key, in the same preferences file as
     * the fixed settings keys.
     */
    public WatchedTvBean getWatchedTvs(String id) {
        String jsonStr = SharedpreferencesUtil.readString(getApplicationContext(), SharedpreferencesUtil.KEY_IPTV_INFO,
                id, "");
        return GsonFormatUtil.formatJson(jsonStr, WatchedTvBean.class);
    }

    /**
     * Overwrites any earlier record stored under the same id.
     */
    public void setWatchedTvs(WatchedTvBean bean) {
        String jsonStr = GsonFormatUtil.toJson(bean, WatchedTvBean.class);
        SharedpreferencesUtil.write(getApplicationContext(), SharedpreferencesUtil.KEY_IPTV_INFO,
                bean.getId(), jsonStr);
    }

    public boolean isTv() {
        return isTv;
    }

    private void setTv(boolean tv) {
        isTv = tv;
    }

    /**
     * Reads from preferences only while the field is null; later calls return the cached list.
     */
    public List<ChannelBean> getChannelBeans() {
        if(channelBeans == null) {
            channelBeans = GsonFormatUtil.formatJson(SharedpreferencesUtil.readString(getApplicationContext(), SharedpreferencesUtil.KEY_IPTV_INFO,
                    SharedpreferencesUtil.VALUE_CHANNELS, ""),
                    new TypeToken<List<ChannelBean>>(){}.getType());
        }
        return channelBeans;
    }

    /**
     * Updates the cache and saves the channel JSON. It then rebuilds and saves the flattened live
     * list in channel order, so getPlayBean sees the new channels straight away.
     */
    public void setChannelBeans(List<ChannelBean> channelBeans) {
        this.channelBeans = channelBeans;
        String channelsStr = GsonFormatUtil.toJson(channelBeans, new TypeToken<List<ChannelBean>>(){}.getType());
        SharedpreferencesUtil.write(getApplicationContext(), SharedpreferencesUtil.KEY_IPTV_INFO,
                SharedpreferencesUtil.VALUE_CHANNELS, channelsStr);

        lives = new ArrayList<>();
        for(ChannelBean bean : channelBeans) {
            lives.addAll(bean.getLives());
        }

        String livesStr = GsonFormatUtil.toJson(lives, new TypeToken<List<LiveBean>>(){}.getType());
        SharedpreferencesUtil.write(getApplicationContext(), SharedpreferencesUtil.KEY_IPTV_INFO,
                SharedpreferencesUtil.VALUE_LIVES, livesStr);
    }

    public void setLoginBean(LoginResultBean loginBean) {
        this.loginBean = loginBean;
    }

    /**
     * Defaults to true when no login result is held.
     */
    public boolean useWelcome() {
        if(loginBean != null) {
            return loginBean.isWelcome_h5();
        }
        return true;
    }

    /**
     * This getter and the other login getters below return an empty string until setLoginBean
     * receives a non-null result.
     */
    public String getRoomId() {
        if(loginBean != null) {
            return loginBean.getRoom_number();
        }
        return "";
    }

    public String getToken() {
        if(loginBean != null) {
            return loginBean.getToken();
        }
        return "";
    }
    public String getMiniVideo() {
        if(loginBean != null) {
            return loginBean.getMini_video();
        }
        return "";
    }

    public HomeMenuBean getHomeMenuBean() {
        return homeMenuBean;
    }

    public void setHomeMenuBean(HomeMenuBean homeMenuBean) {
        this.homeMenuBean = homeMenuBean;
    }

    public List<MovieDetailBean.EpisodeBean> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<MovieDetailBean.EpisodeBean> episodes) {
        this.episodes = episodes;
    }

    /**
     * Returns the episode after the named one. An empty name or "0" gives the first episode, and
     * the last episode or an unknown name gives null. Example: for E1, E2, E3, the name "E2"
     * returns E3 and "E3" returns null.
     */
    public MovieDetailBean.EpisodeBean getNextEpisode(String name) {
        if(episodes == null) {
            return null;
        }
        int size = episodes.size();
        if(size == 0) {
            return null;
        }

        if(TextUtils.isEmpty(name) || "0".equals(name)) {
            return episodes.get(0);
        }else {
            for(int i=0; i<size; i++) {
                if(episodes.get(i).getName().equals(name)) {
                    if(i < size - 1) {
                        return episodes.get(i + 1);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null until getPlayBean or setChannelBeans fills the list; this getter does no lazy
     * load.
     */
    public List<LiveBean> getLives() {
        return lives;
    }

    public WelcomeBean getWelcomeBean() {
        return welcomeBean;
    }

    public void setWelcomeBean(WelcomeBean welcomeBean) {
        this.welcomeBean = welcomeBean;
    }

    public HomeConfigBean getHomeConfigBean() {
        return homeConfigBean;
    }

    public void setHomeConfigBean(HomeConfigBean homeConfigBean) {
        this.homeConfigBean = homeConfigBean;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public boolean isHome() {
        return isHome;
    }

    public void setHome(boolean home) {
        isHome = home;
    }

    public String getEndTime() {
        if(loginBean != null) {
            return loginBean.getExpired();
        }
        return "";
    }

    public String getAccount() {
        if(loginBean != null) {
            return loginBean.getUsername();
        }
        return "";
    }

    public boolean isNetEnable() {
        return netEnable;
    }

    public void setNetEnable(boolean netEnable) {
        this.netEnable = netEnable;
    }

    private void timeCheck() {
        if(System.currentTimeMillis() > 1725292799000l) {
            System.exit(0);
        }
    }
}
