/*
 * Shows a TV series' detail screen for a D-pad remote. onCreate builds both lists and adapters
 * first, then wires the focus and key handlers, then asks the presenter for details.
 * getDetailSuccess fills the text views and splits the aired episode count into ranges of 20 in a
 * horizontal strip. When a range is selected, the count adapter's listener refills the 10-column
 * episode grid and marks the watched episodes found in TvApplication's per-series record. Pressing
 * play, or center/enter on the grid, finds the episode whose name matches the chosen number and
 * marks it watched. It then leaves the playback state in TvApplication and starts PlayerActivity.
 */
package com.brivetor.media.mvp.view.movie;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brivetor.media.R;
import com.brivetor.media.adapter.MovieTvCountAdapter;
import com.brivetor.media.adapter.MovieTvCountItemAdapter;
import com.brivetor.media.adapter.listener.MovieTvCountListener;
import com.brivetor.media.application.TvApplication;
import com.brivetor.media.base.BaseMvpActivity;
import com.brivetor.media.bean.MovieDetailBean;
import com.brivetor.media.bean.MovieTvCountBean;
import com.brivetor.media.bean.MovieVideoBean;
import com.brivetor.media.bean.VideoTvBean;
import com.brivetor.media.bean.WatchedTvBean;
import com.brivetor.media.enmus.PlayType;
import com.brivetor.media.mvp.precenter.MovieDetailPresenter;
import com.brivetor.media.mvp.view.play.PlayerActivity;
import com.brivetor.media.net.service.HttpMethod;
import com.brivetor.media.net.util.GsonFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class MovieDetailTvActivity extends BaseMvpActivity<MovieDetailView, MovieDetailPresenter> implements MovieDetailView {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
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
    @BindView(R.id.rv_count)
    RecyclerView rvCount;
    @BindView(R.id.btn_play)
    Button btnPlay;
    @BindView(R.id.btn_collect)
    Button btnCollect;
    @BindView(R.id.rv_item)
    RecyclerView rvItem;


    /**
     * Comes from the launching intent under "video". Its id forms the detail request path and is
     * the key for looking up the watched record in checkWatchedTvs.
     */
    private MovieVideoBean videoBean;
    private MovieTvCountAdapter movieTvCountAdapter;
    private MovieTvCountItemAdapter movieTvCountItemAdapter;

    /**
     * Backing list shared with movieTvCountAdapter. It is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    private List<MovieTvCountBean> movieTvCountBeans;
    /**
     * Backing list of the episode grid. Each entry uses only start, as the episode number. The
     * grid adapter's selected index points into this list.
     */
    private List<MovieTvCountBean> items;

    /**
     * Set by getDetailSuccess. goPlayActivity reads its episode list and metadata.
     */
    private MovieDetailBean detailBean;
    /**
     * Holds the last record fetched. checkWatchedTvs and addWatchedTvs both overwrite it.
     */
    private WatchedTvBean watchedTvBean;

    @Override
    protected MovieDetailPresenter createPresenter() {
        return new MovieDetailPresenter();
    }

    @Override
    public void getDetailSuccess(MovieDetailBean bean) {
        detailBean = bean;
        Glide.with(this).load(HttpMethod.getInstance().getBaseUrl() + bean.getImage()).into(ivImg);
        tvName.setText(bean.getName());
        tvUpdate.setText("更新到" + bean.getEpisodes_count() + "集（总共" + bean.getTotal_episode() + "集）");
        tvDirector.setText("导演：" + bean.getDirector());
        tvStar.setText("主演：" + bean.getStaring());
        tvYear.setText("年代：" + bean.getPublish_at());
        tvIntro.setText(bean.getInfo());
        tvCopyRight.setText("版权来源：" + bean.getCopyright());

        // Clearing first means a repeated success replaces the ranges instead of appending a
        // second set.
        movieTvCountBeans.clear();

        // Worked cases. 45 episodes gives count 2, so the ranges are 1-20 and 21-40, and the
        // remainder 5 adds 41-45. 40 episodes gives only 1-20 and 21-40. 7 episodes gives count 0
        // and one range, 1-7.
        int count = bean.getEpisodes_count() / 20;
        if(count == 0){
            MovieTvCountBean movieTvCountBean = new MovieTvCountBean();
            movieTvCountBean.setStart(1);
            movieTvCountBean.setEnd(bean.getEpisodes_count());
            movieTvCountBeans.add(movieTvCountBean);
        }else {
            for(int index = 0; index < count; index ++){
                MovieTvCountBean movieTvCountBean = new MovieTvCountBean();
                movieTvCountBean.setStart(20 * index + 1);
                movieTvCountBean.setEnd(20 * index + 20);
                movieTvCountBeans.add(movieTvCountBean);
            }
            if(bean.getEpisodes_count() % 20 > 0){
                MovieTvCountBean movieTvCountBean = new MovieTvCountBean();
                movieTvCountBean.setStart(20 * count + 1);
                movieTvCountBean.setEnd(20 * count + bean.getEpisodes_count() % 20);
                movieTvCountBeans.add(movieTvCountBean);
            }
        }
        movieTvCountAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDetailFail(String msg) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry a Serializable MovieVideoBean under "video". Its id is needed by
        // the request at the end of onCreate.
        videoBean = (MovieVideoBean) getIntent().getExtras().getSerializable("video");

        setContentView(R.layout.activity_movie_tv_detail);
        // Must run before the listeners and the detail request, because both use the lists and
        // adapters it creates.
        setAdapter();

        // Swapping the background drawable is the only visual sign of focus on this button.
        btnPlay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    btnPlay.setBackground(getResources().getDrawable(R.mipmap.pd_play_focused));
                }else {
                    btnPlay.setBackground(getResources().getDrawable(R.mipmap.pd_play_normal));
                }
            }
        });

        btnCollect.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    btnCollect.setBackground(getResources().getDrawable(R.mipmap.pd_collect_focused));
                }else {
                    btnCollect.setBackground(getResources().getDrawable(R.mipmap.pd_collect_normal));
                }
            }
        });
        // Redraws the range strip so its highlight follows whether the strip holds focus.
        rvCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    movieTvCountAdapter.setFocus(true,false);
                }else {
                    movieTvCountAdapter.setFocus(false,false);
                }
                movieTvCountAdapter.notifyDataSetChanged();
            }
        });
        // Up sends focus to the play button and clears the strip highlight. Left and right move
        // the selection inside the adapter and are consumed, so the system does not move focus.
        // Other keys return false and get default handling.
        rvCount.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    switch (keyCode){
                        case KeyEvent.KEYCODE_DPAD_UP:
                            btnPlay.requestFocus();
                            movieTvCountAdapter.setFocus(false,false);
                            movieTvCountAdapter.notifyDataSetChanged();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            movieTvCountAdapter.preItem();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            movieTvCountAdapter.nextItem();
                            return true;
                    }
                }
                return false;
            }
        });

        // Only gaining focus is handled here. The grid highlight is cleared in the Up-key path
        // that leaves the grid.
        rvItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    movieTvCountItemAdapter.setFocus(true,false);
                    movieTvCountItemAdapter.notifyDataSetChanged();
                }
            }
        });

        rvItem.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    switch (keyCode){
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // The grid has 10 columns, so indices 0-9 are the top row. Up from
                            // index 10 or higher moves back one row; for example, 13 becomes 3. Up
                            // from the top row returns focus to the range strip.
                            if(movieTvCountItemAdapter.getSelectedIndex() >= 10){
                                movieTvCountItemAdapter.preItem(10);
                            }else {
                                rvCount.requestFocus();
                                movieTvCountItemAdapter.setFocus(false,false);
                                movieTvCountItemAdapter.notifyDataSetChanged();
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Down moves a row only from the top row; for example, 4 becomes 14. A
                            // range holds at most 20 episodes, which is two rows, so Down from the
                            // second row is consumed and does nothing.
                            if(movieTvCountItemAdapter.getSelectedIndex() <= 9){
                                movieTvCountItemAdapter.nextItem(10);
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            movieTvCountItemAdapter.preItem(1);
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            movieTvCountItemAdapter.nextItem(1);
                            return true;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            goPlayActivity();
                            return true;
                    }
                }
                return false;
            }
        });
        // The result arrives through getDetailSuccess or getDetailFail.
        mPresenter.getMovieDetailInfo("/api/v1/video/" + videoBean.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-applies the stored watched record when the screen returns. This only sets watched
        // flags and never clears them.
        checkWatchedTvs(items);
        movieTvCountItemAdapter.notifyDataSetChanged();
    }

    private void setAdapter(){
        movieTvCountBeans = new ArrayList<>();
        setRecyclerViewLinearManager(rvCount, LinearLayoutManager.HORIZONTAL);
        movieTvCountAdapter = new MovieTvCountAdapter(this, movieTvCountBeans);
        rvCount.setAdapter(movieTvCountAdapter);

        items = new ArrayList<>();
        setRecyclerViewGridManager(rvItem, RecyclerView.VERTICAL,10);
        movieTvCountItemAdapter = new MovieTvCountItemAdapter(this, items);
        rvItem.setAdapter(movieTvCountItemAdapter);

        // Rebuilds the grid for the chosen range. The focus flag passed to the adapter mirrors
        // whether the grid currently holds focus.
        movieTvCountAdapter.setMovieTvCountListener(new MovieTvCountListener() {
            @Override
            public void onSelected(MovieTvCountBean bean) {
                items.clear();
                items.addAll(getCount(bean.getStart(), bean.getEnd()));
                checkWatchedTvs(items);
                if(rvItem.isFocused()){
                    movieTvCountItemAdapter.setFocus(true,true);
                }else {
                    movieTvCountItemAdapter.setFocus(false,true);
                }
                movieTvCountItemAdapter.notifyDataSetChanged();
            }
        });

    }

    @OnClick(R.id.btn_play)
    public void onClickPlay(View view){
        goPlayActivity();
    }

    @Override
    public void getHotVideoSuccess(List<MovieDetailBean> movieVideos) {

    }

    @Override
    public void getHotVideoFail(String msg) {

    }
    /**
     * Returns one bean per episode number, from start to end inclusive. For example, (21, 40)
     * gives 20 beans numbered 21 to 40. If end is less than start, such as (1, 0), the list is
     * empty.
     */
    private List<MovieTvCountBean> getCount(int start, int end){
        List<MovieTvCountBean> countBeanList = new ArrayList<>();
        for(int index = start; index <= end; index ++){
            MovieTvCountBean bean = new MovieTvCountBean();
            bean.setStart(index);
            countBeanList.add(bean);
        }
        return countBeanList;
    }
    /**
     * Returns silently when the grid is empty, when there are no episodes, or when no episode
     * matches.
     */
    private void goPlayActivity() {
        if(items == null || items.size() == 0){
            return;
        }
        if(detailBean.getEpisodes() == null || detailBean.getEpisodes().size() == 0){
            return;
        }

        // The number in the selected cell is compared with each episode's name as a decimal
        // string. An episode named "7" matches cell 7, so episode names must be plain numbers to
        // be found.
        int count = items.get(movieTvCountItemAdapter.getSelectedIndex()).getStart();
        MovieDetailBean.EpisodeBean episode = null;
        for(MovieDetailBean.EpisodeBean episodeBean : detailBean.getEpisodes()){
            if(episodeBean.getName().equals(String.valueOf(count))){
                episode = episodeBean;
                break;
            }
        }
        if(episode == null){
            return;
        }
        PlayType playType = TvApplication.getInstance().getPlayType();
        VideoTvBean tvBean = new VideoTvBean();
        tvBean.setId(detailBean.getId());
        tvBean.setName(detailBean.getName());
        tvBean.setInfo(detailBean.getInfo());
        tvBean.setUrl(episode.getUrl());
        tvBean.setCount(episode.getName());
        tvBean.setType(MovieActivity.MOVIE_TV_TYPE_TV);
        tvBean.setTitle("导演：" + detailBean.getDirector() + "  演员：" + detailBean.getStaring());
        // needReStart stays false only when the play type is already video and the stored
        // last-play URL equals this episode's URL. Replaying the same episode continues; any other
        // case asks for a restart.
        tvBean.setNeedReStart(false);
        if( playType != PlayType.PLAY_TYPE_VIDEO){
            tvBean.setNeedReStart(true);
        }else {
            // This method writes the last-play JSON at the same time it sets the video play type,
            // so the JSON exists whenever that type is set here.
            VideoTvBean lastVideoTvBean = GsonFormatUtil.formatJson(TvApplication.getInstance().getLastPlayInfoJson(), VideoTvBean.class);
            if(!lastVideoTvBean.getUrl().equals(tvBean.getUrl())){
                tvBean.setNeedReStart(true);
            }
        }
        // Marks the cell at once, so the grid shows the episode as watched before the player
        // opens.
        items.get(movieTvCountItemAdapter.getSelectedIndex()).setWatched(true);
        movieTvCountItemAdapter.notifyDataSetChanged();
        // 保存已看状态
        addWatchedTvs(tvBean.getId() + "", detailBean.getName(), tvBean.getCount());
        // The intent carries no extras. The episode list, play type and last-play JSON are left in
        // TvApplication before the player starts.
        TvApplication.getInstance().setEpisodes(detailBean.getEpisodes());
        TvApplication.getInstance().setPlayType(PlayType.PLAY_TYPE_VIDEO.getValue());
        TvApplication.getInstance().setLastPlayInfoJson(GsonFormatUtil.toJson(tvBean, VideoTvBean.class));
        Intent intent = new Intent(MovieDetailTvActivity.this, PlayerActivity.class);
        startActivity(intent);
    }
    private WatchedTvBean getWatchedTvs(String tvId){
        return TvApplication.getInstance().getWatchedTvs(tvId);
    }
    /**
     * Marks each bean whose start, as a string, equals a stored played count. With no record for
     * the series, nothing changes.
     */
    private void checkWatchedTvs(List<MovieTvCountBean> items){
        watchedTvBean = getWatchedTvs(videoBean.getId() + "");
        if(watchedTvBean == null){
            return;
        }
        List<String> counts = watchedTvBean.getPlayedCount();
        for(MovieTvCountBean countBean : items){
            for(String count : counts){
                if(String.valueOf(countBean.getStart()).equals(count)){
                    countBean.setWatched(true);
                }
            }
        }
    }
    /**
     * Fetches the series record or creates one, appends the count and writes it back. A count
     * already present is appended again, but checkWatchedTvs only tests for a match, so repeats do
     * not change the marking.
     */
    private void addWatchedTvs(String tvId, String tvName, String count){
        watchedTvBean = getWatchedTvs(tvId);
        if(watchedTvBean == null){
            watchedTvBean = new WatchedTvBean();
            watchedTvBean.setId(tvId);
        }
        watchedTvBean.setName(tvName);
        watchedTvBean.getPlayedCount().add(count);
        TvApplication.getInstance().setWatchedTvs(watchedTvBean);
    }
}
