/*
 * Builds the TV home screen from the home configuration and the home menu held by the application
 * object: a clock and lunar date, a horizontal menu row, up to four sidebar slots, a small video
 * window and an optional video background. One player manager plays into either the window surface
 * or the background surface, starting when the surface is created, preparing again on resume and
 * stopping whenever another screen is opened. Menu items and sidebar slots route through
 * checkInstallOrDownload, which launches an installed app or downloads and installs it. Download
 * progress and results reach handlerInstall as messages. Player errors feed handlerMsg, a timed
 * retry loop. EventBus events reorder the menu or restart playback while this screen is in front.
 */
package com.app.newiptv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.brivetor.media.R;
import com.brivetor.media.adapter.HomeMenuAdapter;
import com.brivetor.media.application.TvApplication;
import com.brivetor.media.base.BaseActivity;
import com.brivetor.media.base.BaseRecyclerAdapter;
import com.brivetor.media.bean.AppInfoBean;
import com.brivetor.media.bean.AppInstallBean;
import com.brivetor.media.bean.BaseBean;
import com.brivetor.media.bean.EventBusBean;
import com.brivetor.media.bean.HomeConfigBean;
import com.brivetor.media.bean.HomeItemBean;
import com.brivetor.media.bean.HomeMenuBean;
import com.brivetor.media.bean.HomeWindowBean;
import com.brivetor.media.bean.PlayBean;
import com.brivetor.media.enmus.PlayType;
import com.brivetor.media.mvp.view.customer.CustomActivity;
import com.brivetor.media.mvp.view.customer.MoreAppsActivity;
import com.brivetor.media.mvp.view.login.LoginActivity;
import com.brivetor.media.mvp.view.movie.MovieActivity;
import com.brivetor.media.mvp.view.play.PlayerActivity;
import com.brivetor.media.mvp.view.projection.ProjectionActivity;
import com.brivetor.media.mvp.view.setting.SettingActivity;
import com.brivetor.media.net.service.HttpMethod;
import com.brivetor.media.net.util.GsonFormatUtil;
import com.brivetor.media.util.ApkUtil;
import com.brivetor.media.util.DensityUtil;
import com.brivetor.media.util.DownloadUtil;
import com.brivetor.media.util.ImageLoader;
import com.brivetor.media.util.LunarUtil;
import com.brivetor.media.util.NetUtil;
import com.brivetor.media.util.P2pUtil;
import com.brivetor.media.util.SharedpreferencesUtil;
import com.brivetor.media.util.ViewUtil;
import com.brivetor.media.widget.WlRelativeLayout;
import com.brivetor.mediaplayer.PlayerCore;
import com.brivetor.mediaplayer.PlayerManager;
import com.brivetor.mediaplayer.listener.OnPlayerInfoListener;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.log.WlLog;
import com.ywl5320.wlmedia.widget.WlSurfaceView;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Nothing is set up unless the application reports it is initialised, so lifecycle methods after
 * onCreate must cope with a half-built instance.
 */
public class VideoHomeActivity extends BaseActivity {


    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    @BindView(R.id.rl_menu)
    RelativeLayout rlMenu;
    @BindView(R.id.wlsurfaceview)
    WlSurfaceView wlSurfaceView;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_now_time)
    TextView tvNowTime;
    @BindView(R.id.tv_lunar)
    TextView tvLunar;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @BindView(R.id.ly_one)
    LinearLayout lyOne;

    @BindView(R.id.ly_two)
    LinearLayout lyTwo;

    @BindView(R.id.ly_window)
    LinearLayout lyWindow;

    @BindView(R.id.rl_one)
    WlRelativeLayout rlOne;

    @BindView(R.id.iv_one)
    ImageView ivOne;
    @BindView(R.id.pb_progress_one)
    ProgressBar pbOne;


    @BindView(R.id.rl_two)
    WlRelativeLayout rlTwo;
    @BindView(R.id.iv_two)
    ImageView ivTwo;
    @BindView(R.id.pb_progress_two)
    ProgressBar pbTwo;

    @BindView(R.id.rl_three)
    WlRelativeLayout rlThree;
    @BindView(R.id.iv_three)
    ImageView ivThree;
    @BindView(R.id.pb_progress_three)
    ProgressBar pbThree;

    @BindView(R.id.rl_four)
    WlRelativeLayout rlFour;
    @BindView(R.id.iv_four)
    ImageView ivFour;
    @BindView(R.id.pb_progress_four)
    ProgressBar pbFour;

    @BindView(R.id.wlsurfaceview_bg)
    WlSurfaceView wlSurfaceViewBg;

    @BindView(R.id.rl_video)
    WlRelativeLayout rlVideo;


    private PlayerManager playerManager;

    private boolean zeroVolume = true;


    private boolean needPause = false;

    private HomeConfigBean configBean;

    /**
     * Stays true unless live auto-start is enabled and the application says not to launch on home;
     * false sends the user straight to the player from onCreate.
     */
    private boolean home = true;

    /**
     * Number of sidebar slots, 0 to 4, parsed from the window config; it picks the layout branch
     * in setAdUI and the data index used by the third and fourth slot click handlers.
     */
    private int adSize = 0;

    /**
     * Set once the custom-app list has been edited, so onResume gives focus back to the menu row
     * instead of leaving it on the video window.
     */
    private boolean menuFocus = false;

    /**
     * Allows only one download or install at a time; volatile because the install worker thread
     * clears it.
     */
    private volatile boolean doAppSomething = false;

    private long probeSize = 0;
    /**
     * Gate for EventBus events: opened in onResume and closed before the live player is launched,
     * so events arriving while that player is in front are ignored here.
     */
    private boolean recMsg = false;

    /**
     * The list the menu adapter shows; sortMenus clears and refills this same instance, so the
     * adapter must keep holding this reference.
     */
    private List<HomeMenuBean.Menu> menus;
    /**
     * Only the custom app entries built by sortMenus; their package names are what the custom
     * screen receives.
     */
    private List<HomeMenuBean.Menu> cusMenus;
    private List<HomeMenuBean.Menu> onLineMenus;
    private HomeMenuAdapter homeMenuAdapter;
    /**
     * Counts player re-prepares since the last successful prepare; onPrepared resets it to 0 and
     * handlerMsg stops retrying once it passes 3.
     */
    private int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before EventBus registration and player creation, which is why onDestroy checks
        // playerManager for null before undoing them.
        if(!TvApplication.getInstance().isInit()) {
            //需要初始化
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        // Keeps the display awake while the home screen shows video.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        // The core is chosen before init and the listener is attached before any source is
        // prepared, so no callback is missed.
        playerManager = new PlayerManager();
        playerManager.setCore(PlayerCore.PLAYER_CORE_WLMEDIA);
        playerManager.init(this);
        playerManager.setPlayerInfoListener(new OnPlayerInfoListener() {
            @Override
            public void onPrepared() {
                WlLog.d("onPrepared");
                // A successful prepare ends the error retry cycle and starts playback straight
                // away.
                retryCount = 0;
                playerManager.start();
            }

            @Override
            public void onComplete() {
                WlLog.d("onComplete");
            }

            @Override
            public void onError() {
                WlLog.d("onError");
                // Message 100 starts the retry loop in handlerMsg one second later.
                handlerMsg.sendEmptyMessageDelayed(100, 1000);
            }

            @Override
            public void onTimeInfo(double currentTime, double totalTime) {

            }

            @Override
            public void onSurfaceCreate() {
                WlLog.d("onSurfaceCreate");
                // Playback begins only once a surface exists; focus moves to the video window
                // first so the remote starts there.
                rlVideo.requestFocus();
                checkPlay();


            }
        });

        configBean = TvApplication.getInstance().getHomeConfigBean();

        //获取是否为自动播放直播
        if (configBean.getLive().equals("true")) {
            // Only checked when live is enabled; the config flags are compared as the string
            // "true", not as booleans.
            home = TvApplication.getInstance().isLaunchHome();
        }
        //获取侧边栏广告位数量
        if (configBean.getWindow() != null) {
            // Parsed as a float and truncated, so a sidebar value of "2.0" gives 2 slots.
            adSize = (int) Float.parseFloat(configBean.getWindow().getSidebar());
        }
        setUI();
        setAdUI(adSize, configBean.getWindow());
        updateTime();
        rlVideo.setAnimalEnable(false);
        setAdapter();

        // When home is false the live player opens at once, on top of the home screen that was
        // just built.
        if (!home) {
            goPlayerActivity();
        } else {
            probeSize = 0;
        }
    }

    /**
     * Shows the settings icon when any of the setting, user, live or expires flags is "true". A
     * background ending in .mp4 plays on the background surface, while any other background is
     * loaded as an image behind the window surface. The video window and sidebar column are then
     * sized from the window config.
     */
    private void setUI() {
        //设置
        if (configBean.getSetting().equals("true") || configBean.getUser().equals("true") || configBean.getLive().equals("true") || configBean.getExpires().equals("true")) {
            ivSetting.setVisibility(View.VISIBLE);
        } else {
            ivSetting.setVisibility(View.GONE);
        }
        //背景
        if (!TextUtils.isEmpty(configBean.getBackground())) {
            // The same .mp4 test is repeated in onResume and checkPlay, so the surface chosen here
            // and the source chosen later agree.
            if (configBean.getBackground().endsWith(".mp4")) {
                playerManager.setSurfaceView(wlSurfaceViewBg);
            } else {
                playerManager.setSurfaceView(wlSurfaceView);
                wlSurfaceViewBg.setVisibility(View.INVISIBLE);
                ImageLoader.getInstance().loadNormalImg(this, configBean.getBackground(), ivBg);
            }
        } else {
            wlSurfaceViewBg.setVisibility(View.INVISIBLE);
        }

        //标题
        tvName.setText(configBean.getTitle());

        //LOGO
        ImageLoader.getInstance().loadNormalImg(this, configBean.getLogo_url(), ivLogo);

        //菜单
        ImageLoader.getInstance().loadNormalImg(this, configBean.getNavigation_column().getColumn_background(), ivMenu);
        // Applies the navigation column's left, up, right and lower values to the menu container.
        ViewUtil.reSizeView(this, rlMenu, configBean.getNavigation_column().getLeft(), configBean.getNavigation_column().getUp(), configBean.getNavigation_column().getRight(), configBean.getNavigation_column().getLower());

        //播放窗口
        if (configBean.getWindow() == null) {
            // Without window settings the video window and sidebar keep their layout sizes.
            return;
        }
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) rlVideo.getLayoutParams();

        // Up and lower are screen fractions; with a 1080 px screen, up 0.1 and lower 0.2 the
        // window is 1080 × 0.7 = 756 px high.
        float height = DensityUtil.getScreenHeight(this) * (1 - configBean.getWindow().getUp() - configBean.getWindow().getLower());
        videoParams.height = (int) height;
        // Width keeps a 16:9 ratio, so 756 px high becomes 1344 px wide, with a fixed 50 dp left
        // margin.
        videoParams.width = (int) (height * 16 / 9.f);
        videoParams.leftMargin = DensityUtil.dip2px(this, 50);
        videoParams.topMargin = (int) (DensityUtil.getScreenHeight(this) * configBean.getWindow().getUp());
        videoParams.bottomMargin = (int) (DensityUtil.getScreenHeight(this) * configBean.getWindow().getLower());
        rlVideo.setLayoutParams(videoParams);
        rlVideo.requestLayout();


        //窗口
        RelativeLayout.LayoutParams windowParams = (RelativeLayout.LayoutParams) lyWindow.getLayoutParams();
        // The sidebar gets the same top and bottom margins as the video window, so both columns
        // line up.
        windowParams.topMargin = (int) (DensityUtil.getScreenHeight(this) * configBean.getWindow().getUp());
        windowParams.bottomMargin = (int) (DensityUtil.getScreenHeight(this) * configBean.getWindow().getLower());
        lyWindow.setLayoutParams(windowParams);
        lyWindow.requestLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts accepting EventBus events again after returning from another screen.
        recMsg = true;
        probeSize = 0;
        // The surface is chosen again because another screen may have used the player meanwhile;
        // the source set earlier by checkPlay is prepared again rather than recomputed.
        if (!TextUtils.isEmpty(configBean.getBackground()) && configBean.getBackground().endsWith(".mp4")) {
            playerManager.setSurfaceView(wlSurfaceViewBg);
        } else {
            playerManager.setSurfaceView(wlSurfaceView);
            wlSurfaceViewBg.setVisibility(View.INVISIBLE);
        }
        // Nothing is prepared when both the video window and the background video are hidden.
        if (wlSurfaceViewBg.getVisibility() == View.VISIBLE || rlVideo.getVisibility() == View.VISIBLE) {
            playerManager.prepare();
        }

        zeroVolume = true;
        if (menuFocus) {
            rvMenu.requestFocus();

        }
        // Tells the application that the home screen is in front.
        TvApplication.getInstance().setHome(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (TvApplication.getInstance().getPlayType() == PlayType.PLAY_TYPE_LIVE) {
            if (zeroVolume) {
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every exit stops playback; onResume prepares again.
        playerManager.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only when onCreate left early for login, in which case nothing was registered and
        // no handler work was posted.
        if (playerManager == null) {
            return;
        }
        EventBus.getDefault().unregister(this);
        // Stops the once-a-second clock loop and any pending retry so they cannot run after
        // destruction.
        handler.removeCallbacks(runnable);
        handlerMsg.removeCallbacksAndMessages(null);
    }


    private void setAdapter() {
        menus = new ArrayList<>();
        cusMenus = new ArrayList<>();
        // The server menu is copied into menus, so later reordering leaves onLineMenus untouched.
        onLineMenus = TvApplication.getInstance().getHomeMenuBean().getData().getMenus();
        if (onLineMenus != null) {
            menus.addAll(onLineMenus);
        }
        homeMenuAdapter = new HomeMenuAdapter(this, menus, configBean.getChecked());
        // Stable IDs with no item animator keep focus steady when notifyDataSetChanged redraws the
        // row during download progress.
        homeMenuAdapter.setHasStableIds(true);
        setRecyclerViewLinearManager(rvMenu, LinearLayout.HORIZONTAL);
        rvMenu.setAdapter(homeMenuAdapter);
        rvMenu.setItemAnimator(null);
        // Reads the saved custom app package list as JSON; sortMenus then moves those installed
        // apps into the row.
        List<String> cusApps = GsonFormatUtil.formatJson(SharedpreferencesUtil.readString(this, SharedpreferencesUtil.KEY_IPTV_INFO, SharedpreferencesUtil.VALUE_CUSAPPS), new TypeToken<List<String>>() {
        }.getType());
        sortMenus(onLineMenus, cusApps);
        homeMenuAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(BaseBean bean, int position) {
                HomeMenuBean.Menu menu = (HomeMenuBean.Menu) bean;
                // Each menu type maps to one action; projection, video, custom, allapp and the
                // settings icon stop the player before leaving, and live goes through
                // goPlayerActivity.
                if ("live".equals(menu.getType())) {
                    goPlayerActivity();
                } else if ("projection".equals(menu.getType())) {
                    zeroVolume = false;
                    needPause = false;
                    playerManager.stop();
                    Intent intent = new Intent(VideoHomeActivity.this, ProjectionActivity.class);
                    startActivity(intent);
                } else if ("video".equals(menu.getType())) {
                    // The clicked video menu comes first in the list passed to the movie screen.
                    List<HomeMenuBean.Menu> videoBeans = getVideoBeans(menu);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("menus", (Serializable) videoBeans);
                    zeroVolume = false;
                    needPause = false;
                    playerManager.stop();
                    Intent intent = new Intent(VideoHomeActivity.this, MovieActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("app".equals(menu.getType())) {
                    // App menus pass themselves along so download progress is drawn on the menu
                    // item rather than on a progress bar.
                    HomeMenuBean.App app = menu.getApp();
                    checkInstallOrDownload(app, menu, null);
                } else if ("custom".equals(menu.getType())) {
                    playerManager.stop();
                    Intent intent = new Intent(VideoHomeActivity.this, CustomActivity.class);
                    // The custom screen gets the current custom app packages as a JSON string
                    // along with the configured custom count.
                    intent.putExtra("customjson", getCusAppPackageName());
                    intent.putExtra("customCount", configBean.getCustom());
                    startActivity(intent);
                } else if ("allapp".equals(menu.getType())) {
                    playerManager.stop();
                    Intent intent = new Intent(VideoHomeActivity.this, MoreAppsActivity.class);
                    startActivity(intent);

                } else if ("cusapp".equals(menu.getType())) {
                    // Custom app entries store the package name in their url field, so launching
                    // needs no download check.
                    ApkUtil.startActivityByPackageName(VideoHomeActivity.this, menu.getUrl());
                }
            }
        });
    }

    @OnClick(R.id.rl_video)
    public void onClickPlay(View view) {
        // Clicking the video window stops the small preview before opening the full player.
        playerManager.stop();
        goPlayerActivity();
    }

    private void goPlayerActivity() {
        // Closing recMsg here means playback events from the full player cannot trigger checkPlay
        // on this screen.
        recMsg = false;
        zeroVolume = false;
        needPause = false;
        // The play type is set before the player starts so that screen opens in live mode.
        TvApplication.getInstance().setPlayType(PlayType.PLAY_TYPE_LIVE.getValue());
        startActivity(new Intent(this, PlayerActivity.class));
    }

    private List<HomeMenuBean.Menu> getVideoBeans(HomeMenuBean.Menu bean) {
        // Starting from the clicked menu, adds every other video menu in server order; contains
        // uses the menu's equals, so the clicked one is not added twice.
        List<HomeMenuBean.Menu> videoMenus = new ArrayList<>();
        videoMenus.add(bean);
        for (HomeMenuBean.Menu menu : TvApplication.getInstance().getHomeMenuBean().getData().getMenus()) {
            if ("video".equals(menu.getType()) && !videoMenus.contains(menu)) {
                videoMenus.add(menu);
            }
        }
        return videoMenus;
    }


    @OnClick(R.id.iv_setting)
    public void onClickStting(View view) {
        playerManager.stop();
        Intent intent = new Intent(this, SettingActivity.class);
        // The same four flags that decide the icon's visibility are passed on, so the settings
        // screen can show only the enabled sections.
        intent.putExtra("setting", configBean.getSetting());
        intent.putExtra("user", configBean.getUser());
        intent.putExtra("live", configBean.getLive());
        intent.putExtra("expires", configBean.getExpires());
        startActivity(intent);
    }

    /**
     * Handler and runnable form the clock loop: updateTime posts the runnable, the runnable calls
     * updateTime again.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateTime();
        }
    };

    /**
     * Refreshes the time, date and lunar labels and schedules itself one second later.
     */
    private void updateTime() {
        Calendar mCalendar = Calendar.getInstance();
        String year = "" + mCalendar.get(Calendar.YEAR);
        String month = "" + (mCalendar.get(Calendar.MONTH) + 1);
        String day = "" + mCalendar.get(Calendar.DAY_OF_MONTH);
        String hour = "" + mCalendar.get(Calendar.HOUR_OF_DAY);
        String minute = "" + mCalendar.get(Calendar.MINUTE);
        String second = "" + mCalendar.get(Calendar.SECOND);
        // Zero-pads each field below 10, so 9:05 on the 3rd of March reads "09:05" and the date
        // shows month "03" and day "03".
        month = mCalendar.get(Calendar.MONTH) + 1 < 10 ? "0" + month : month;
        day = mCalendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + day : day;
        hour = mCalendar.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + hour : hour;
        minute = mCalendar.get(Calendar.MINUTE) < 10 ? "0" + minute : minute;
        second = mCalendar.get(Calendar.SECOND) < 10 ? "0" + second : second;
        // Built from the same Calendar so the lunar line matches the solar date shown.
        LunarUtil lunarUtil = new LunarUtil(mCalendar);
        //农历
        tvLunar.setText(lunarUtil.cyclical() + "年" + lunarUtil.toString());
        //时间
        tvNowTime.setText(hour + ":" + minute);
        //日期
        tvDate.setText(year + "年" + month + "月" + day + "日");
        // Re-posting every second keeps the clock going until onDestroy removes the runnable.
        handler.postDelayed(runnable, 1000);
    }

    private void checkPlay() {
        // Picks the source by priority and prepares it on whichever surface is visible; onPrepared
        // then starts playback.
        TvApplication.getInstance().setPlayType(PlayType.PLAY_TYPE_LIVE.getValue());
        // Lowest priority is the application's mini video URL.
        String videoUrl = TvApplication.getInstance().getMiniVideo();
        // A window video ending in .mp4 replaces it.
        if (configBean.getWindow() != null && configBean.getWindow().getVideo_window().endsWith(".mp4")) {
            videoUrl = configBean.getWindow().getVideo_window();
        }
        // A background .mp4 wins over both and is resolved against the HTTP base URL, so the
        // config holds a relative path.
        if (!TextUtils.isEmpty(configBean.getBackground()) && configBean.getBackground().endsWith(".mp4")) {
            videoUrl = HttpMethod.getInstance().getBaseUrl() + configBean.getBackground();
        }
        // The window surface is preferred when both could be visible; when neither is, nothing is
        // prepared.
        if (!TextUtils.isEmpty(videoUrl)) {
            if (rlVideo.getVisibility() == View.VISIBLE) {
                playerManager.setSource(P2pUtil.parseStreamUrl(videoUrl));
                playerManager.prepare();
            } else if (wlSurfaceViewBg.getVisibility() == View.VISIBLE) {
                playerManager.setSource(P2pUtil.parseStreamUrl(videoUrl));
                playerManager.prepare();
            }

        } else {
            // With no configured video the last played channel is replayed, together with its play
            // parameters.
            PlayBean lastPlayBean = TvApplication.getInstance().getNowPlayBean();
            String url = lastPlayBean.getUrl();
            if (rlVideo.getVisibility() == View.VISIBLE) {
                playerManager.setSource(P2pUtil.parseStreamUrl(url), lastPlayBean.getPlavparameter());
                playerManager.prepare();
            } else if (wlSurfaceViewBg.getVisibility() == View.VISIBLE) {
                playerManager.setSource(P2pUtil.parseStreamUrl(url), lastPlayBean.getPlavparameter());
                playerManager.prepare();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back is ignored on the home screen
    }

    private void setAdUI(int adSize, HomeWindowBean homeWindowBean) {
        // Focus order arguments are left, up, right and down; 0 is passed for directions with no
        // named neighbour view.
        setFocusRoute(rlVideo, 0, ivSetting.getId(), rlOne.getId(), rvMenu.getId());
        // The string "off" hides the video window, which checkPlay and onResume then treat as not
        // available.
        if (configBean.getWindow() != null && configBean.getWindow().getVideo_window().equals("off")) {
            rlVideo.setVisibility(View.GONE);
        }
        // Each branch hides the unused slots, links the remaining ones by focus, and loads sidebar
        // images in order from index 0.
        if (adSize == 0) {
            lyOne.setVisibility(View.GONE);
            lyTwo.setVisibility(View.GONE);
            rlOne.setVisibility(View.GONE);
            rlTwo.setVisibility(View.GONE);
            rlThree.setVisibility(View.GONE);
            rlFour.setVisibility(View.GONE);
        } else if (adSize == 1) {
            //1个
            lyTwo.setVisibility(View.GONE);
            rlTwo.setVisibility(View.GONE);
            //1个路由
            setFocusRoute(rlOne, rlVideo.getId(), ivSetting.getId(), 0, rvMenu.getId());
            // Reads from index 0 upward, so the sidebar data must have at least adSize entries.
            ImageLoader.getInstance().loadNormalImg(this, homeWindowBean.getSidebar_data().get(0).getUrl(), ivOne);
        } else if (adSize == 2) {
            //2个
            rlTwo.setVisibility(View.GONE);
            // With two slots the first and third views are used, with data 0 and 1.
            rlFour.setVisibility(View.GONE);
            //两个路由
            setFocusRoute(rlOne, rlVideo.getId(), ivSetting.getId(), 0, rlThree.getId());
            setFocusRoute(rlThree, rlVideo.getId(), rlOne.getId(), 0, rvMenu.getId());
            ImageLoader.getInstance().loadNormalImg(this, homeWindowBean.getSidebar_data().get(0).getUrl(), ivOne);
            ImageLoader.getInstance().loadNormalImg(this, homeWindowBean.getSidebar_data().get(1).getUrl(), ivThree);
        } else if (adSize == 3) {
            //3个
            rlTwo.setVisibility(View.GONE);
            //3个
            setFocusRoute(rlOne, rlVideo.getId(), ivSetting.getId(), 0, rlThree.getId());
            // With three slots, focus runs one down to three and three right to four, and down
            // from both leads to the menu row.
            setFocusRoute(rlThree, rlVideo.getId(), rlOne.getId(), rlFour.getId(), rvMenu.getId());
            setFocusRoute(rlFour, rlThree.getId(), rlOne.getId(), 0, rvMenu.getId());
            ImageLoader.getInstance().loadNormalImg(this, homeWindowBean.getSidebar_data().get(0).getUrl(), ivOne);
            ImageLoader.getInstance().loadNormalImg(this, homeWindowBean.getSidebar_data().get(1).getUrl(), ivThree);
            ImageLoader.getInstance().loadNormalImg(this, homeWindowBean.getSidebar_data().get(2).getUrl(), ivFour);
        } else if (adSize == 4) {
            //4个路由
            setFocusRoute(rlOne, rlVideo.getId(), ivSetting.getId(), rlTwo.getId(), rlThree.getId());
            // With four slots the views form a 2 × 2 grid, with two to the right of one and four
            // under two.
            setFocusRoute(rlTwo, rlOne.getId(), ivSetting.getId(), 0, rlFour.getId());
            setFocusRoute(rlThree, rlVideo.getId(), rlOne.getId(), rlFour.getId(), rvMenu.getId());
            setFocusRoute(rlFour, rlThree.getId(), rlTwo.getId(), 0, rvMenu.getId());
            ImageLoader.getInstance().loadNormalImg(this, homeWindowBean.getSidebar_data().get(0).getUrl(), ivOne);
            ImageLoader.getInstance().loadNormalImg(this, homeWindowBean.getSidebar_data().get(1).getUrl(), ivTwo);
            ImageLoader.getInstance().loadNormalImg(this, homeWindowBean.getSidebar_data().get(2).getUrl(), ivThree);
            ImageLoader.getInstance().loadNormalImg(this, homeWindowBean.getSidebar_data().get(3).getUrl(), ivFour);
        }
        // Each slot acts only when its item name is "app", and turns the item's package name and
        // URL into an app download request.
        rlOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeItemBean bean = homeWindowBean.getSidebar_data().get(0);
                if (bean.getName().equals("app")) {
                    HomeMenuBean.App app = new HomeMenuBean.App();
                    app.setName(bean.getPackage_name());
                    app.setDownload(bean.getPackage_url());
                    checkInstallOrDownload(app, null, pbOne);
                }
            }
        });
        rlTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeItemBean bean = homeWindowBean.getSidebar_data().get(1);
                if (bean.getName().equals("app")) {
                    HomeMenuBean.App app = new HomeMenuBean.App();
                    app.setName(bean.getPackage_name());
                    app.setDownload(bean.getPackage_url());
                    checkInstallOrDownload(app, null, pbTwo);
                }
            }
        });
        rlThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third view holds data 2 when all four slots are used and data 1 otherwise,
                // matching the image loaded above.
                HomeItemBean bean = homeWindowBean.getSidebar_data().get(adSize == 4 ? 2 : 1);
                if (bean.getName().equals("app")) {
                    HomeMenuBean.App app = new HomeMenuBean.App();
                    app.setName(bean.getPackage_name());
                    app.setDownload(bean.getPackage_url());
                    checkInstallOrDownload(app, null, pbThree);
                }
            }
        });
        rlFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth view always shows the last entry: index 3 with four slots and index 2
                // with three.
                HomeItemBean bean = homeWindowBean.getSidebar_data().get(adSize - 1);
                if (bean.getName().equals("app")) {
                    HomeMenuBean.App app = new HomeMenuBean.App();
                    app.setName(bean.getPackage_name());
                    app.setDownload(bean.getPackage_url());
                    checkInstallOrDownload(app, null, pbFour);
                }
            }
        });
        // Swaps the settings icon to its selected image while it has focus, since the remote has
        // no pointer.
        ivSetting.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ivSetting.setImageResource(R.mipmap.icon_setting_selected);
                } else {
                    ivSetting.setImageResource(R.mipmap.icon_setting);
                }
            }
        });
    }


    /**
     * Sets the views the D-pad moves to from this view; ids must belong to views in the same
     * layout.
     */
    private void setFocusRoute(View view, int leftId, int topId, int rightId, int bottomId) {
        view.setNextFocusLeftId(leftId);
        view.setNextFocusUpId(topId);
        view.setNextFocusRightId(rightId);
        view.setNextFocusDownId(bottomId);
    }

    /**
     * Returns early with a toast when the package name or download URL is empty. An installed app
     * is launched; otherwise the download starts only if none is running. Either menu or
     * progressBar shows progress, and the other is null.
     */
    private void checkInstallOrDownload(HomeMenuBean.App app, HomeMenuBean.Menu menu, ProgressBar progressBar) {
        if (app == null) {
            return;
        }
        if (TextUtils.isEmpty(app.getName())) {
            showToast("app下载出错");
            return;
        }
        if (TextUtils.isEmpty(app.getDownload())) {
            showToast("app下载出错");
            return;
        }
        // An installed app is launched and never downloaded again.
        if (ApkUtil.isAppInstalled(this, app.getName())) {
            ApkUtil.startActivityByPackageName(this, app.getName());
            return;
        }
        // A second request while one is running only shows a toast; the running download is not
        // affected.
        if (doAppSomething) {
            showToast("正在下载应用，请稍后再试");
            return;
        }
        // Progress is reset first, so a target that failed before starts again from 0.
        if (menu != null) {
            menu.setProgress(0);
        }
        if (progressBar != null) {
            progressBar.setProgress(0);
        }

        // The flag is set before the download starts and is cleared on failure, at the end of the
        // install thread, or by the check just below.
        doAppSomething = true;
        if (ApkUtil.isAppInstalled(this, app.getName())) {
            ApkUtil.startActivityByPackageName(this, app.getName());
            doAppSomething = false;
            return;
        }
        // From here the flag stays set until the download fails or the install thread finishes.
        downLoadApp(app.getDownload(), app.getName(), menu, progressBar);
    }

    private void downLoadApp(String url, String name, HomeMenuBean.Menu menu, ProgressBar progressBar) {
        log("下载：" + url + "," + name);
        showToast("开始下载...");
        // First tries a folder on external storage; if it cannot be created, falls back to the
        // app's cache directory.
        String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xjiptv/update/apk/";
        log("下载目录：" + cachePath);
        File cacheFile = new File(cachePath);
        if (!cacheFile.exists()) {
            log("下载目录不存在，现在创建");
            cacheFile.mkdirs();
        }
        // mkdirs may fail silently, so the folder's existence is checked again rather than
        // trusting the call.
        if (!cacheFile.exists()) {
            log("下载目录创建失败");
            cachePath = getCacheDir() + "/";
            cacheFile = new File(cachePath);
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
        }
        if (!cacheFile.exists()) {
            log("下载目录再次创建失败");
        }
        log("开始下载，请稍后");
        // getName keeps only the last path part of the package name, so "com.example.app" becomes
        // ".../com.example.app.apk".
        String apkPath = cachePath + new File(name).getName() + ".apk";
        // Download callbacks post messages to handlerInstall, so all view and adapter updates
        // happen on the main thread.
        new DownloadUtil().download(url, apkPath, 0, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
            }

            @Override
            public void onDownloading(int progress) {
                // The progress percent itself is used as the message code, which is why
                // handlerInstall treats 100 as done and 200 as failed.
                Message message = Message.obtain();
                message.what = progress;
                if (progress >= 100) {
                    // pm install with -r replaces an existing install and -d allows a lower
                    // version code.
                    String[] cmd = {"pm", "install", "-r", "-d", apkPath};
                    log("下载完成，正在安装：" + TextUtils.join(" ", cmd));
                    // The install bean carries the menu, or the progress bar when there is no
                    // menu, so the handler can mark that target finished.
                    message.obj = new AppInstallBean(cmd, name, apkPath, menu == null ? progressBar : menu);
                } else if (menu != null) {
                    message.obj = menu;
                } else if (progressBar != null) {
                    message.obj = progressBar;
                }
                handlerInstall.sendMessage(message);
            }

            @Override
            public void onDownloadFailed() {
                Message message = Message.obtain();
                // 200 never occurs as a progress value here, so it can stand for failure.
                message.what = 200;
                if (menu != null) {
                    message.obj = menu;
                } else if (progressBar != null) {
                    message.obj = progressBar;
                }
                handlerInstall.sendMessage(message);
                // Clearing the flag here lets the user try the download again straight away.
                doAppSomething = false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean messageEvent) {
        // Events are dropped while another screen is in front or before the first onResume.
        if (!recMsg) {
            return;
        }
        // Type 200 brings a new custom app list: it is saved as JSON, the menu is rebuilt, and
        // focus returns to the menu row.
        if (messageEvent.getType() == 200) {
            menuFocus = true;
            // The event object must be a List of package names; any other type fails at this cast.
            List<String> cusApps = (List<String>) messageEvent.getObj();
            SharedpreferencesUtil.write(this, SharedpreferencesUtil.KEY_IPTV_INFO, SharedpreferencesUtil.VALUE_CUSAPPS, GsonFormatUtil.toJson(cusApps, new TypeToken<List<String>>() {
            }.getType()));
            sortMenus(onLineMenus, cusApps);
            // The 400 ms delay lets the row redraw after notifyDataSetChanged before it takes
            // focus.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rvMenu.requestFocus();
                }
            }, 400);
        } else if (messageEvent.getType() == 6001) {


        } else if (messageEvent.getType() == 6003) {
            boolean bu = (Boolean) messageEvent.getObj();
        } else if (messageEvent.getType() == 6002) {
            WlComplete complete = (WlComplete) messageEvent.getObj();
            // Type 6002 carries a playback completion reason; end of stream, error or timeout
            // starts checkPlay again, so the preview loops or recovers.
            if (complete == WlComplete.WL_COMPLETE_EOF || complete == WlComplete.WL_COMPLETE_ERROR || complete == WlComplete.WL_COMPLETE_TIMEOUT) {
                checkPlay();
            }
        }
    }

    /**
     * Builds the custom app menu entries from installed packages whose name is in cusApps, in
     * installed package order. Without any, menus is the server menu unchanged. Otherwise custom
     * and allapp entries move to the end after the custom apps. For example, server [live, video,
     * custom, allapp] with apps A and B gives [live, video, A, B, custom, allapp].
     */
    private void sortMenus(List<HomeMenuBean.Menu> onLineMenus, List<String> cusApps) {
        // Only the local copy of the parameter is replaced, so the onLineMenus field stays null.
        if (onLineMenus == null) {
            onLineMenus = new ArrayList<>();
        }
        // Gets the installed package list without this app's own package, so this app cannot be
        // added to its own menu.
        List<AppInfoBean> packages = ApkUtil.getPackages(this, getPackageName());
        List<HomeMenuBean.Menu> cusAppsMenus = new ArrayList<>();
        // With a null list no custom app entries are made, giving the same result as an empty
        // list.
        if (cusApps != null) {
            for (AppInfoBean bean : packages) {

                if (cusApps.contains(bean.getPackageName())) {
                    HomeMenuBean.Menu menu = new HomeMenuBean.Menu();
                    menu.setType("cusapp");
                    menu.setDrawable(bean.getIcon());
                    menu.setName(bean.getName());
                    menu.setUrl(bean.getPackageName());
                    cusAppsMenus.add(menu);
                }
            }
        }
        menus.clear();
        cusMenus.clear();
        cusMenus.addAll(cusAppsMenus);
        // With no custom apps every server entry, custom and allapp included, keeps its original
        // place.
        if (cusAppsMenus.size() == 0) {
            menus.addAll(onLineMenus);
        } else {
            for (HomeMenuBean.Menu menu : onLineMenus) {
                if (menu.getType().equals("allapp")) {
                    cusAppsMenus.add(menu);
                } else if (menu.getType().equals("custom")) {
                    cusAppsMenus.add(menu);
                } else {
                    menus.add(menu);
                }
            }

        }
        // Refills the adapter's list in place and redraws the whole row.
        menus.addAll(cusAppsMenus);
        homeMenuAdapter.notifyDataSetChanged();
    }


    /**
     * Joins the package names from cusMenus into a JSON string array, in menu order, for the
     * custom screen.
     */
    private String getCusAppPackageName() {
        List<String> cusAppsPackages = new ArrayList<>();
        for (HomeMenuBean.Menu menu : cusMenus) {
            cusAppsPackages.add(menu.getUrl());
        }
        return GsonFormatUtil.toJson(cusAppsPackages, new TypeToken<List<String>>() {
        }.getType());
    }

    private void log(String s) {
    }

    /**
     * Main-thread receiver for download messages: 100 means finished and installing, 200 means
     * failed, any other code is a progress percent.
     */
    Handler handlerInstall = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj is an AppInstallBean whenever the download reports 100.
            if (msg.what == 100) {
                AppInstallBean appInstallBean = (AppInstallBean) msg.obj;
                // Either a menu or a progress bar is the target, and each is set to full and
                // redrawn.
                if (appInstallBean.getObj() instanceof HomeMenuBean.Menu) {
                    ((HomeMenuBean.Menu) appInstallBean.getObj()).setProgress(100);
                    homeMenuAdapter.notifyDataSetChanged();
                }
                if (appInstallBean.getObj() instanceof ProgressBar) {
                    ProgressBar pb = (ProgressBar) appInstallBean.getObj();
                    pb.setProgress(100);
                    pb.setVisibility(View.GONE);
                }
                showToast("安装中...");
                // The install runs on a new thread because it waits on external processes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Gives the worker thread a Looper before calling app helpers.
                            Looper.prepare();
                            // Makes the APK world-readable so the package manager can open it
                            // wherever it was saved.
                            Process chmod = Runtime.getRuntime().exec(new String[]{"chmod", "644", appInstallBean.getPath()});
                            chmod.waitFor();
                            chmod.destroy();
                            // Error output is merged into standard output so a single read loop
                            // drains it all and the process cannot block on a full pipe.
                            Process install = new ProcessBuilder(appInstallBean.getCmd()).redirectErrorStream(true).start();
                            //读完输出，免得管道写满
                            while (install.getInputStream().read() != -1) {
                            }
                            install.waitFor();
                            install.destroy();

                            // Success is judged by whether the package is now installed, not by
                            // the process exit code.
                            if (ApkUtil.isAppInstalled(VideoHomeActivity.this, appInstallBean.getPackageName())) {
                                doAppSomething = false;
                                ApkUtil.startActivityByPackageName(VideoHomeActivity.this, appInstallBean.getPackageName());
                            } else {
                                // If the silent pm install did not install the app, the APK file
                                // is handed to ApkUtil.install instead.
                                ApkUtil.install(VideoHomeActivity.this, new File(appInstallBean.getPath()));
                                doAppSomething = false;
                            }
                        } catch (IOException | InterruptedException e) {
                            // On a failure the flag is cleared so another download can start; the
                            // toast is sent to the UI thread because this is the worker thread.
                            doAppSomething = false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("安装失败");
                                }
                            });
                        }
                    }
                }).start();
            } else if (msg.what == 200) {
                // Resets the target to 0; a progress bar is also hidden, while a menu item is
                // redrawn.
                showToast("下载失败");
                if (msg.obj instanceof HomeMenuBean.Menu) {
                    ((HomeMenuBean.Menu) msg.obj).setProgress(0);
                    homeMenuAdapter.notifyDataSetChanged();
                } else if (msg.obj instanceof ProgressBar) {
                    ProgressBar pb = (ProgressBar) msg.obj;
                    pb.setProgress(0);
                    pb.setVisibility(View.GONE);
                }
            } else {
                if (msg.obj != null) {
                    if (msg.obj instanceof HomeMenuBean.Menu) {
                        // Redraws only when progress has grown by 5 or more: from 0, a 3 is
                        // skipped, 7 is applied, 10 is skipped and 12 is applied, which limits
                        // redraws of the menu row.
                        if (msg.what - ((HomeMenuBean.Menu) msg.obj).getProgress() >= 5) {
                            ((HomeMenuBean.Menu) msg.obj).setProgress(msg.what);
                            homeMenuAdapter.notifyDataSetChanged();
                        }
                    } else if (msg.obj instanceof ProgressBar) {
                        ProgressBar pb = (ProgressBar) msg.obj;
                        // Same 5-point step for the sidebar bar, measured against the bar's own
                        // progress.
                        if (msg.what - pb.getProgress() >= 5) {
                            pb.setProgress(msg.what);
                        }
                        // The bar appears with the first progress message, even when that step
                        // does not change its value.
                        pb.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Retries after player errors: code 100 checks the network, then re-prepares the player or
     * waits.
     */
    private Handler handlerMsg = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // While the network is down the count is reset and the check repeats every second
                // until it comes back.
                if (!NetUtil.getNetStatus(VideoHomeActivity.this)) {
                    WlLog.d("网络不可用");
                    retryCount = 0;
                    handlerMsg.sendEmptyMessageDelayed(100, 1000);
                } else {
                    WlLog.d("网络可用");
                    // With the network up, allows four prepares (count 0 through 3); each failure
                    // posts another 100 via onError, and once the count reaches 4 the loop stops
                    // until onPrepared resets it.
                    if (retryCount <= 3) {
                        retryCount++;
                        playerManager.prepare();
                    }

                }
            }
        }
    };
}
