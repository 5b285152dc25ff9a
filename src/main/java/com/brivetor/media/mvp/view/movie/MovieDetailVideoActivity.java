/*
 * Shows the detail of one video passed in the intent under "video", and lets a remote-control user
 * browse hot videos and start playback. onCreate wires focus and key listeners, then asks the
 * presenter for the video's detail and for the hot list. The presenter answers through the
 * MovieDetailView callbacks: getDetailSuccess stores detailBean and fills the text views, and
 * getHotVideoSuccess refills the list that the adapter shares. Pressing enter on a hot item
 * requests that item's detail, which then replaces the shown video. Play needs detailBean to be
 * loaded, and it hands the first episode to PlayerActivity through TvApplication state.
 */
package com.brivetor.media.mvp.view.movie;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brivetor.media.R;
import com.brivetor.media.adapter.MovieVideoHotItemAdapter;
import com.brivetor.media.application.TvApplication;
import com.brivetor.media.base.BaseMvpActivity;
import com.brivetor.media.bean.MovieDetailBean;
import com.brivetor.media.bean.MovieVideoBean;
import com.brivetor.media.bean.VideoTvBean;
import com.brivetor.media.enmus.PlayType;
import com.brivetor.media.mvp.precenter.MovieDetailPresenter;
import com.brivetor.media.mvp.view.play.PlayerActivity;
import com.brivetor.media.net.service.HttpMethod;
import com.brivetor.media.net.util.GsonFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class MovieDetailVideoActivity extends BaseMvpActivity<MovieDetailView, MovieDetailPresenter> implements MovieDetailView {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_director)
    TextView tvDirector;
    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_copyright)
    TextView tvCopyRight;
    @BindView(R.id.btn_play)
    Button btnPlay;
    @BindView(R.id.btn_collect)
    Button btnCollect;
    @BindView(R.id.rv_item)
    RecyclerView rvItem;

    /**
     * Only its id is used, to build the first detail request at the end of onCreate.
     */
    private MovieVideoBean videoBean;
    private MovieVideoHotItemAdapter movieVideoHotItemAdapter;
    /**
     * The adapter holds this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    private List<MovieDetailBean> items;
    /**
     * The last detail delivered by getDetailSuccess. It stays null until then, and play and the
     * enter handling check it.
     */
    private MovieDetailBean detailBean;

    @Override
    protected MovieDetailPresenter createPresenter() {
        return new MovieDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoBean = (MovieVideoBean) getIntent().getExtras().getSerializable("video");
        // The layout is set before setAdapter and the listeners below, because they use the view
        // fields rvItem, btnPlay and btnCollect.
        setContentView(R.layout.activity_movie_video_detail);
        setAdapter();
        // Swaps the button background on focus change, so the button that has D-pad focus is
        // visibly highlighted.
        btnPlay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnPlay.setBackground(getResources().getDrawable(R.mipmap.pd_play_focused));
                } else {
                    btnPlay.setBackground(getResources().getDrawable(R.mipmap.pd_play_normal));
                }
            }
        });

        btnCollect.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnCollect.setBackground(getResources().getDrawable(R.mipmap.pd_collect_focused));
                } else {
                    btnCollect.setBackground(getResources().getDrawable(R.mipmap.pd_collect_normal));
                }
            }
        });

        // Turns the adapter's highlight on or off as the list gains or loses focus, then redraws
        // the rows to show it.
        rvItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    movieVideoHotItemAdapter.setFocus(true, false);
                    movieVideoHotItemAdapter.notifyDataSetChanged();
                } else {
                    movieVideoHotItemAdapter.setFocus(false, false);
                    movieVideoHotItemAdapter.notifyDataSetChanged();
                }
            }
        });

        rvItem.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled, and key-up falls through to return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Moves focus back up to the play button and clears the list highlight.
                    // Returning true stops the default focus search from also moving focus.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // 向上
                        btnPlay.requestFocus();
                        movieVideoHotItemAdapter.setFocus(false, false);
                        movieVideoHotItemAdapter.notifyDataSetChanged();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // 向左
                        movieVideoHotItemAdapter.preItem(1);
                        // The adapter moves its selected index by one item, and the list scrolls
                        // to keep that index on screen.
                        rvItem.smoothScrollToPosition(movieVideoHotItemAdapter.getSelectedIndex());
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // 向右
                        movieVideoHotItemAdapter.nextItem(1);
                        rvItem.smoothScrollToPosition(movieVideoHotItemAdapter.getSelectedIndex());
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        // 确定
                        if (items.isEmpty()) {
                            return true;
                        }
                        MovieDetailBean movieDetailBean = items.get(movieVideoHotItemAdapter.getSelectedIndex());
                        // The selected item has the same name as the video already shown, so
                        // nothing is reloaded.
                        if (detailBean != null && movieDetailBean.getName().equals(detailBean.getName())) {
                            return true;
                        }
                        // The shown video is put back into the list so the user can return to it.
                        // For example, with A shown, list [B, C, D] and index 1 selected, A is not
                        // found by name, so the list becomes [B, A, C, D]. movieDetailBean was
                        // read before the insert, so C's detail is requested.
                        if (detailBean != null && !isMovieVideoAdd(detailBean)) {
                            items.add(movieVideoHotItemAdapter.getSelectedIndex(), detailBean);
                            movieVideoHotItemAdapter.notifyDataSetChanged();
                        }
                        // The reply arrives in getDetailSuccess, which replaces detailBean and the
                        // displayed text.
                        mPresenter.getMovieDetailInfo("/api/v1/video/" + movieDetailBean.getId());
                        return true;
                    }
                }
                // Other keys and actions are not consumed, so default handling still runs for
                // them.
                return false;
            }
        });

        // The two requests are sent one after the other, and each reply is handled in its own
        // callback, whatever the order in which they arrive.
        mPresenter.getMovieDetailInfo("/api/v1/video/" + videoBean.getId());
        mPresenter.getHotVideo("/api/v1/video/hots/20");
    }

    private void setAdapter() {
        // The list is created before the adapter, so the adapter and the key handler share one
        // instance.
        items = new ArrayList<>();
        setRecyclerViewLinearManager(rvItem, RecyclerView.HORIZONTAL);
        movieVideoHotItemAdapter = new MovieVideoHotItemAdapter(this, items);
        rvItem.setAdapter(movieVideoHotItemAdapter);
    }

    @Override
    public void getHotVideoSuccess(List<MovieDetailBean> beanList) {
        // Replaces all current items, including a video inserted by the enter handler, while
        // keeping the same list instance.
        items.clear();
        items.addAll(beanList);
        movieVideoHotItemAdapter.notifyDataSetChanged();
    }

    /**
     * A failure leaves the list as it was.
     */
    @Override
    public void getHotVideoFail(String msg) {

    }

    @Override
    public void getDetailSuccess(MovieDetailBean movieDetailBean) {
        //电影详情
        this.detailBean = movieDetailBean;
        //图片
        Glide.with(this).load(HttpMethod.getInstance().getBaseUrl() + movieDetailBean.getImage()).into(ivImg);
        //名字
        tvName.setText(movieDetailBean.getName() + "  高清");
        //导演
        tvDirector.setText("导演：" + movieDetailBean.getDirector());
        //主演
        tvStar.setText("主演：" + movieDetailBean.getStaring());
        //年份
        tvYear.setText("年代：" + movieDetailBean.getPublish_at());
        //简介
        tvIntro.setText(movieDetailBean.getInfo());
        //版权来源
        tvCopyRight.setText("版权来源：" + movieDetailBean.getCopyright());
    }

    @OnClick(R.id.btn_play)
    public void onClickPlay(View view) {
        // Clicks before the first detail arrives are ignored.
        if (detailBean == null) {
            return;
        }
        goPlayActivity();
    }

    /**
     * Matches by name, not id, so two videos with equal names count as one.
     */
    private boolean isMovieVideoAdd(MovieDetailBean movieDetailBean) {
        for (MovieDetailBean bean : items) {
            if (bean.getName().equals(movieDetailBean.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getDetailFail(String msg) {

    }

    private void goPlayActivity() {
        // Only the first episode is played. A null or empty episode list shows a toast instead of
        // opening the player.
        if (detailBean.getEpisodes() != null && detailBean.getEpisodes().size() != 0) {
            MovieDetailBean.EpisodeBean episodeBean = detailBean.getEpisodes().get(0);
            PlayType type = TvApplication.getInstance().getPlayType();
            //建立数据模型
            VideoTvBean videoTvBean = new VideoTvBean();
            videoTvBean.setName(detailBean.getName());
            videoTvBean.setInfo(detailBean.getInfo());
            videoTvBean.setUrl(episodeBean.getUrl());
            videoTvBean.setType(MovieActivity.MOVIE_TV_TYPE_VIDEO);
            videoTvBean.setNeedReStart(false);
            videoTvBean.setTitle("导演：" + detailBean.getDirector() + "  演员：" + detailBean.getStaring());

            //需要重新播放
            if (type != PlayType.PLAY_TYPE_VIDEO) {
                videoTvBean.setNeedReStart(true);
            } else {
                VideoTvBean lastVideoTvBean = GsonFormatUtil.formatJson(TvApplication.getInstance().getLastPlayInfoJson(), VideoTvBean.class);
                if (!lastVideoTvBean.getUrl().equals(videoTvBean.getUrl())) {
                    videoTvBean.setNeedReStart(true);
                }
            }
            // The Intent carries no extras, so the video reaches the player only through these
            // TvApplication values, and they are written before startActivity.
            TvApplication.getInstance().setEpisodes(detailBean.getEpisodes());
            TvApplication.getInstance().setPlayType(PlayType.PLAY_TYPE_VIDEO.getValue());
            // The saved JSON becomes the last-play info that the URL check above compares against
            // next time.
            TvApplication.getInstance().setLastPlayInfoJson(GsonFormatUtil.toJson(videoTvBean, VideoTvBean.class));
            Intent intent = new Intent(MovieDetailVideoActivity.this, PlayerActivity.class);
            startActivity(intent);
        } else {
            showToast("版权限制，暂时无法播放");
        }
    }

}
