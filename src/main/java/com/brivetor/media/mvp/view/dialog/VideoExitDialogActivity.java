/*
 * Shows an exit prompt with Next, Sure and Cancel buttons and a horizontal row of hot videos
 * loaded through MovieDetailPresenter. Sure closes with type VIDEO_EXIT_TO_HOME, and Cancel closes
 * with no result. Next, or Enter on a hot video, fetches detail when needed, and the presenter's
 * callbacks lead to goPlayActivity. goPlayActivity stores a new last-play record, episode list and
 * play type in TvApplication, then closes with VIDEO_EXIT_TO_NEXT. A Handler timer closes the
 * dialog after 5 seconds without focus changes or key presses.
 */
package com.brivetor.media.mvp.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivetor.media.R;
import com.brivetor.media.adapter.MovieVideoHotItemAdapter;
import com.brivetor.media.application.TvApplication;
import com.brivetor.media.base.BaseMvpActivity;
import com.brivetor.media.bean.MovieDetailBean;
import com.brivetor.media.bean.VideoTvBean;
import com.brivetor.media.enmus.PlayType;
import com.brivetor.media.mvp.precenter.MovieDetailPresenter;
import com.brivetor.media.mvp.view.movie.MovieActivity;
import com.brivetor.media.mvp.view.movie.MovieDetailView;
import com.brivetor.media.net.util.GsonFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoExitDialogActivity extends BaseMvpActivity<MovieDetailView, MovieDetailPresenter> implements MovieDetailView {


    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.btn_cancel)
    Button btnCancel;


    /**
     * These are the result "type" extras. 0x101 is 257, the same value as MSG_AUTO_FINISH, but the
     * two are used in separate places and never compared.
     */
    public static final int VIDEO_EXIT_TO_NEXT = 0x101;
    public static final int VIDEO_EXIT_TO_HOME = 0x102;
    public static final int VIDEO_EXIT_TO_HOT = 0x103;

    @BindView(R.id.rv_item)
    RecyclerView rvItem;


    /**
     * This list is shared with the adapter and refilled in place, so the adapter always sees the
     * same list object.
     */
    private List<MovieDetailBean> items;
    private MovieVideoHotItemAdapter movieVideoHotItemAdapter;

    private static final int MSG_AUTO_FINISH = 0x101;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_AUTO_FINISH) {
               finish();
            }
        }
    };

    @Override
    protected MovieDetailPresenter createPresenter() {
        return new MovieDetailPresenter();
    }


    @Override
    public void getDetailSuccess(MovieDetailBean bean) {
        goPlayActivity(bean);
    }

    @Override
    public void getDetailFail(String message) {

    }

    @Override
    public void getHotVideoSuccess(List<MovieDetailBean> data) {
        // Clearing before adding replaces the row's contents instead of appending a second copy.
        items.clear();
        items.addAll(data);
        movieVideoHotItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void getHotVideoFail(String message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_exit_dialog);
        // Must run before the listeners and the hot video request, because both use items and the
        // adapter.
        setAdapter();
        // The last-play record decides whether Next is offered: it is shown only when that record
        // has the TV type, which getMovieType gives to items with more than one episode.
        VideoTvBean videoTvBean = GsonFormatUtil.formatJson(TvApplication.getInstance().getLastPlayInfoJson(), VideoTvBean.class);
        if(videoTvBean.getType() == MovieActivity.MOVIE_TV_TYPE_TV){
            btnNext.setVisibility(View.VISIBLE);
            btnNext.requestFocus();
            // Left from Next stays on Next and left from Sure goes to Next, so left presses never
            // leave the button row.
            btnNext.setNextFocusLeftId(btnNext.getId());
            btnSure.setNextFocusLeftId(btnNext.getId());
        }else {
            btnNext.setVisibility(View.GONE);
            btnSure.requestFocus();
            btnSure.setNextFocusLeftId(btnSure.getId());
        }

        btnNext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                sendSignal();
            }
        });

        btnSure.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                sendSignal();
            }
        });

        btnCancel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                sendSignal();
            }
        });

        rvItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The adapter is told whether the row holds focus, and it is redrawn in full so
                // the selected item's highlight follows.
                if (hasFocus) {
                    movieVideoHotItemAdapter.setFocus(true,false);
                    movieVideoHotItemAdapter.notifyDataSetChanged();
                } else {
                    movieVideoHotItemAdapter.setFocus(false,false);
                    movieVideoHotItemAdapter.notifyDataSetChanged();
                }
            }
        });
        rvItem.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled, and each one restarts the timer, so browsing
                // the row keeps the dialog open.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendSignal();
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // Up returns focus to the leftmost visible button and clears the row's
                        // highlight.
                        if(btnNext.getVisibility() == View.VISIBLE){
                            btnNext.requestFocus();
                        }else {
                            btnSure.requestFocus();
                        }
                        movieVideoHotItemAdapter.setFocus(false,false);
                        movieVideoHotItemAdapter.notifyDataSetChanged();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // The adapter moves its selected index by one, and the row scrolls so that
                        // item stays in view.
                        movieVideoHotItemAdapter.preItem(1);
                        rvItem.smoothScrollToPosition(movieVideoHotItemAdapter.getSelectedIndex());
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        movieVideoHotItemAdapter.nextItem(1);
                        rvItem.smoothScrollToPosition(movieVideoHotItemAdapter.getSelectedIndex());
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        // With no hot videos loaded, Enter is consumed and nothing happens, which
                        // avoids items.get on an empty list.
                        if (items.isEmpty()) {
                            return true;
                        }
                        MovieDetailBean movieDetailBean = items.get(movieVideoHotItemAdapter.getSelectedIndex());
                        mPresenter.getMovieDetailInfo("/api/v1/video/" + movieDetailBean.getId());
                        return true;
                    }
                }
                // Key-up events and keys not handled above, such as Down or Back, fall through to
                // default handling.
                return false;
            }
        });

        mPresenter.getHotVideo("/api/v1/video/hots/20");
        sendSignal();
    }

    private void setAdapter() {
        items = new ArrayList<>();
        setRecyclerViewLinearManager(rvItem, RecyclerView.HORIZONTAL);
        movieVideoHotItemAdapter = new MovieVideoHotItemAdapter(this, items);
        rvItem.setAdapter(movieVideoHotItemAdapter);
    }

    @OnClick(R.id.btn_next)
    public void onClickNext(View view) {
        // With no cached episode list, the detail for the last played id is fetched and
        // getDetailSuccess carries on. With a list, the dialog closes with VIDEO_EXIT_TO_NEXT
        // right away.
        if(TvApplication.getInstance().getEpisodes() == null){
            //频道拉取详情
            VideoTvBean lastPlayBean = GsonFormatUtil.formatJson(TvApplication.getInstance().getLastPlayInfoJson(), VideoTvBean.class);
            mPresenter.getMovieDetailInfo("/api/v1/video/"+lastPlayBean.getId());
        }else {
            exit(VIDEO_EXIT_TO_NEXT);
        }

    }

    @OnClick(R.id.btn_sure)
    public void onClickSure(View view) {
        exit(VIDEO_EXIT_TO_HOME);
    }

    @OnClick(R.id.btn_cancel)
    public void onClickCancel(View view) {
        // No result is set, so the caller receives the activity's default cancelled result.
        mHandler.removeMessages(MSG_AUTO_FINISH);
        finish();
    }


    private void exit(int type) {
        mHandler.removeMessages(MSG_AUTO_FINISH);
        Intent intent = new Intent();
        intent.putExtra("type", type);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void goPlayActivity(MovieDetailBean movieDetailBean) {
        // An item with no episodes shows a toast and leaves the dialog open, with nothing stored.
        if (movieDetailBean.getEpisodes() == null || movieDetailBean.getEpisodes().size() == 0) {
            showToast("版权限制，暂时无法播放");
            return;
        }

        VideoTvBean lastPlayBean = GsonFormatUtil.formatJson(TvApplication.getInstance().getLastPlayInfoJson(), VideoTvBean.class);
        // A single-episode item whose name matches the last play shows a toast and stays. A
        // multi-episode item with the same name still goes on and is set to its first episode.
        if(lastPlayBean.getName().equals(movieDetailBean.getName()) && getMovieType(movieDetailBean) == MovieActivity.MOVIE_TV_TYPE_VIDEO){
            showToast("当前正在播放");
            return;
        }

        MovieDetailBean.EpisodeBean episodeBean = movieDetailBean.getEpisodes().get(0);
        //默认都播放第一集
        PlayType playType = TvApplication.getInstance().getPlayType();
        VideoTvBean videoTvBean = new VideoTvBean();
        videoTvBean.setCount(episodeBean.getName());
        videoTvBean.setId(movieDetailBean.getId());
        videoTvBean.setType(getMovieType(movieDetailBean));
        videoTvBean.setName(movieDetailBean.getName());
        videoTvBean.setInfo(movieDetailBean.getInfo());
        videoTvBean.setUrl(episodeBean.getUrl());
        videoTvBean.setNeedReStart(false);
        videoTvBean.setTitle("导演：" + movieDetailBean.getDirector() + "  演员：" + movieDetailBean.getStaring());
        // needReStart stays false only when the current play type is video and the last URL equals
        // the new first-episode URL. Any other play type, or a different URL, sets it to true.
        if (playType != PlayType.PLAY_TYPE_VIDEO) {
            videoTvBean.setNeedReStart(true);
        } else {
            if (!lastPlayBean.getUrl().equals(videoTvBean.getUrl())) {
                videoTvBean.setNeedReStart(true);
            }
        }

        // The shared state is written before exit, so the caller sees the new record once it gets
        // the result.
        TvApplication.getInstance().setEpisodes(movieDetailBean.getEpisodes());
        TvApplication.getInstance().setPlayType(PlayType.PLAY_TYPE_VIDEO.getValue());
        TvApplication.getInstance().setLastPlayInfoJson(GsonFormatUtil.toJson(videoTvBean, VideoTvBean.class));
        exit(VIDEO_EXIT_TO_NEXT);
    }

    /**
     * Gives the VIDEO type for exactly one episode, TV for more than one, and -1 for a null or
     * empty episode list.
     */
    private int getMovieType(MovieDetailBean movieDetailBean) {
        if (movieDetailBean.getEpisodes() != null) {
            if (movieDetailBean.getEpisodes().size() == 1) {
                return MovieActivity.MOVIE_TV_TYPE_VIDEO;
            } else if (movieDetailBean.getEpisodes().size() > 1) {
                return MovieActivity.MOVIE_TV_TYPE_TV;
            }
        }
        return -1;
    }

    public void sendSignal() {
        // Removing the pending message first keeps a single timer, which always ends 5000 ms after
        // the latest activity.
        mHandler.removeMessages(MSG_AUTO_FINISH);
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_FINISH, 5000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops the pending auto-close message after the back press has been handled.
        mHandler.removeMessages(MSG_AUTO_FINISH);
    }
}
