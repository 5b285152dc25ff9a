/*
 * Drives a remote-control catalogue screen with three lists: a drawer list of top menus, a list of
 * categories, and a five-column grid of videos. Picking a menu passes its URL to the presenter,
 * and getMovieTypeSuccess fills the categories. Picking a category fills the grid through
 * MovieItemListener, and Enter on a grid cell opens a movie or series detail screen chosen by
 * type. D-pad key listeners on each RecyclerView move focus between the lists by toggling adapter
 * focus flags and requesting view focus. dlOpen, set by the drawer listener, decides which lists
 * are refreshed when new data arrives. onCreate ends by loading the first menu's URL, so the
 * intent must carry at least one menu.
 */
package com.brivetor.media.mvp.view.movie;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivetor.media.R;
import com.brivetor.media.adapter.MovieItemAdapter;
import com.brivetor.media.adapter.MovieMenuAdapter;
import com.brivetor.media.adapter.MovieVideoAdapter;
import com.brivetor.media.adapter.listener.MovieItemListener;
import com.brivetor.media.adapter.listener.MovieTypeListener;
import com.brivetor.media.base.BaseMvpActivity;
import com.brivetor.media.bean.HomeMenuBean;
import com.brivetor.media.bean.MovieItemBean;
import com.brivetor.media.bean.MovieTypeBean;
import com.brivetor.media.bean.MovieVideoBean;
import com.brivetor.media.mvp.precenter.MoviePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播
 */
public class MovieActivity extends BaseMvpActivity<MovieView, MoviePresenter> implements MovieView {

    /**
     * Compared with type on Enter to choose MovieDetailVideoActivity or MovieDetailTvActivity.
     */
    public static final int MOVIE_TV_TYPE_VIDEO = 1;
    public static final int MOVIE_TV_TYPE_TV = 2;
    //菜单
    private List<HomeMenuBean.Menu> menus;
    private MovieMenuAdapter movieMenuAdapter;

    //一级菜单数据
    private List<MovieItemBean> items;
    private MovieItemAdapter movieItemAdapter;

    //二级菜单数据
    private List<MovieVideoBean> videos;
    private MovieVideoAdapter movieVideoAdapter;

    /**
     * True between onDrawerOpened and onDrawerClosed; getMovieTypeSuccess reads it to decide
     * whether to reload the grid.
     */
    private boolean dlOpen = false;
    /**
     * Stays 0 until a result name contains one of the two keywords, and a name matching neither
     * keeps the previous value. While it is 0, Enter opens no detail screen.
     */
    private int type = 0;//1电影，2电视剧

    @BindView(R.id.dl_menu)
    DrawerLayout dlMenu;

    @Override
    protected MoviePresenter createPresenter() {
        return new MoviePresenter();
    }

    /**
     * 一级栏目
     */
    @Override
    public void getMovieTypeSuccess(MovieTypeBean result) {
        // The movie keyword is tested first, so a name containing both keywords counts as movies.
        if(result.getName().contains("电影")){
            type = MOVIE_TV_TYPE_VIDEO;
        }else if(result.getName().contains("电视剧")){
            type = MOVIE_TV_TYPE_TV;
        }

        // items is the same list the category adapter holds, so it is refilled in place and then
        // notified rather than replaced.
        items.clear();
        items.addAll(result.getChildren());
        // The first setFocus flag is false while the drawer is open and true while it is closed.
        // The second flag is true here in both cases, while the drawer and key handlers pass
        // false.
        if(dlOpen){
            movieItemAdapter.setFocus(false, true);
        }else{
            movieItemAdapter.setFocus(true, true);
        }
        movieItemAdapter.notifyDataSetChanged();
        // The grid is reloaded here from the first category only when the drawer is open. With the
        // drawer closed, the grid keeps its contents until a category is selected through
        // MovieItemListener. Example: a first category named X with 12 videos shows 共12影片（X) and
        // progress 0/12.
        if(dlOpen){
            // 右侧二级栏目
            videos.clear();
            // With no categories, or a first category whose video list is null, the grid stays
            // empty and the count and progress texts keep their old values.
            if(!items.isEmpty() && items.get(0) != null && items.get(0).getVideos() != null){
                tvVideoCount.setText("共" + items.get(0).getVideos().size() + "影片（" + items.get(0).getName() + ")");
                tvProgress.setText("0/" + items.get(0).getVideos().size());
                videos.addAll(items.get(0).getVideos());
            }
            movieVideoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getMovieTypeFail(String errMsg) {

    }

    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;

    @BindView(R.id.rv_menu_item)
    RecyclerView rvMenuItem;

    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;

    @BindView(R.id.tv_video_count)
    TextView tvVideoCount;

    @BindView(R.id.tv_progress)
    TextView tvProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);

        // getExtras() and the menus entry must be non-null, and the list must be non-empty because
        // onCreate's last step loads menus.get(0).
        menus = (List<HomeMenuBean.Menu>) getIntent().getExtras().getSerializable("menus");
        // The adapters and the items and videos lists are created here, before any listener below
        // that uses them.
        setAdapter();

        dlMenu.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Focus moves to the drawer's menu list and the category list is marked unfocused;
                // onDrawerClosed reverses this.
                dlOpen = true;
                movieMenuAdapter.setFocus(true, false);
                movieItemAdapter.setFocus(false, false);
                rvMenu.requestFocus();
                movieMenuAdapter.notifyDataSetChanged();
                movieItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                dlOpen = false;
                movieItemAdapter.setFocus(true, false);
                rvMenuItem.requestFocus();
                movieItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // Initial focus is on the category list, which matches the drawer being closed at start.
        rvMenuItem.requestFocus();
        rvMenu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // Menu list keys act only on ACTION_DOWN. Right closes the drawer, and up and down step
        // the menu selection and scroll it into view. Other keys return false so default handling
        // runs.
        rvMenu.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        dlMenu.closeDrawer(Gravity.LEFT, true);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        movieMenuAdapter.preItem();
                        rvMenu.scrollToPosition(movieMenuAdapter.getSelectedIndex());
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        movieMenuAdapter.nextItem();
                        rvMenu.scrollToPosition(movieMenuAdapter.getSelectedIndex());
                        return true;
                    }
                }

                return false;
            }
        });

        rvMenuItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // Category list keys: left opens the drawer, right enters the grid, and up and down change
        // the category.
        rvMenuItem.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        dlMenu.openDrawer(Gravity.LEFT, true);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Focus enters the grid only if the selected category has at least one
                        // video; otherwise the key is still consumed and focus stays. The progress
                        // text then shows the grid's selected index plus one, e.g. index 0 of 12
                        // gives 1/12.
                        if(!items.isEmpty() && items.get(movieItemAdapter.getSelectedIndex()).getVideos() != null && items.get(movieItemAdapter.getSelectedIndex()).getVideos().size() != 0) {
                            movieItemAdapter.setFocus(false, false);
                            movieItemAdapter.notifyDataSetChanged();
                            rvVideos.requestFocus();
                            movieVideoAdapter.setFocus(true, false);
                            movieVideoAdapter.notifyDataSetChanged();
                            tvProgress.setText((movieVideoAdapter.getSelectedIndex() + 1) + "/" + movieVideoAdapter.getItemCount());
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // The category selection moves by one and is smooth-scrolled into view,
                        // while the menu and grid lists jump with scrollToPosition.
                        movieItemAdapter.preItem();
                        rvMenuItem.smoothScrollToPosition(movieItemAdapter.getSelectedIndex());
                        movieVideoAdapter.setFocus(false, true);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        movieItemAdapter.nextItem();
                        rvMenuItem.smoothScrollToPosition(movieItemAdapter.getSelectedIndex());
                        movieVideoAdapter.setFocus(false, true);
                        return true;
                    }
                }
                return false;
            }
        });

        // Grid keys: steps of 1 move along a row and steps of 5 move a whole row, matching the
        // five-column grid set up in setAdapter. Every move sets the progress text to the selected
        // index plus one over the item count.
        rvVideos.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Index modulo 5 is the column, so left from the first column hands focus
                        // back to the category list. For example, index 10 is column 0 and leaves
                        // the grid, while index 7 moves to 6.
                        if((movieVideoAdapter.getSelectedIndex() % 5) == 0){
                            movieVideoAdapter.setFocus(false, false);
                            movieVideoAdapter.notifyDataSetChanged();
                            rvMenuItem.requestFocus();
                            movieItemAdapter.setFocus(true, false);
                            movieItemAdapter.notifyDataSetChanged();
                        }else {
                            movieVideoAdapter.preItem(1);
                            rvVideos.scrollToPosition(movieVideoAdapter.getSelectedIndex());
                            tvProgress.setText((movieVideoAdapter.getSelectedIndex() + 1) + "/" + movieVideoAdapter.getItemCount());
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        movieVideoAdapter.nextItem(1);
                        rvVideos.scrollToPosition(movieVideoAdapter.getSelectedIndex());
                        tvProgress.setText((movieVideoAdapter.getSelectedIndex() + 1) + "/" + movieVideoAdapter.getItemCount());
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        movieVideoAdapter.preItem(5);
                        rvVideos.scrollToPosition(movieVideoAdapter.getSelectedIndex());
                        tvProgress.setText((movieVideoAdapter.getSelectedIndex() + 1) + "/" + movieVideoAdapter.getItemCount());
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        movieVideoAdapter.nextItem(5);
                        rvVideos.scrollToPosition(movieVideoAdapter.getSelectedIndex());
                        tvProgress.setText((movieVideoAdapter.getSelectedIndex() + 1) + "/" + movieVideoAdapter.getItemCount());
                        return true;
                    }else if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER){
                        //跳转电影/电视剧详情
                        MovieVideoBean video = videos.get(movieVideoAdapter.getSelectedIndex());
                        // The selected video is passed under the key video. MOVIE_TV_TYPE_VIDEO
                        // opens the movie detail screen, MOVIE_TV_TYPE_TV opens the series one,
                        // and any other type opens nothing.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("video", video);
                        if(type == MOVIE_TV_TYPE_VIDEO){
                            Intent intent = new Intent(MovieActivity.this, MovieDetailVideoActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else if(type == MOVIE_TV_TYPE_TV){
                            Intent intent = new Intent(MovieActivity.this, MovieDetailTvActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
                return false;
            }
        });

        //获取点播信息
        mPresenter.getMovieInfo(menus.get(0).getUrl());
    }

    /**
     * Builds the three adapters over lists this activity keeps, so later clear and addAll calls on
     * items or videos, followed by notifyDataSetChanged, refresh the views.
     */
    private void setAdapter() {
        setRecyclerViewLinearManager(rvMenu, RecyclerView.VERTICAL);
        movieMenuAdapter = new MovieMenuAdapter(this, menus);
        rvMenu.setAdapter(movieMenuAdapter);
        // Selecting a menu entry loads its URL through the same presenter call that onCreate makes
        // for the first menu.
        movieMenuAdapter.setMovieTypeListener(new MovieTypeListener() {
            @Override
            public void onSelected(String url) {
                mPresenter.getMovieInfo(url);
            }
        });

        // 左侧一级栏目
        items = new ArrayList<>();
        setRecyclerViewLinearManager(rvMenuItem, RecyclerView.VERTICAL);
        movieItemAdapter = new MovieItemAdapter(this, items);
        rvMenuItem.setAdapter(movieItemAdapter);
        // Runs when a category is chosen: it copies that category's videos into the grid list and
        // resets the progress text to 0 over their count.
        movieItemAdapter.setMovieItemListener(new MovieItemListener() {
            @Override
            public void onSelected(List<MovieVideoBean> movieVideoList, String itemName) {
                tvVideoCount.setText("共" + movieVideoList.size() + "影片（" + itemName + ")");
                videos.clear();
                videos.addAll(movieVideoList);
                movieVideoAdapter.notifyDataSetChanged();
                tvProgress.setText("0/" + movieVideoList.size());
            }
        });

        // 右侧二级栏目
        videos = new ArrayList<>();
        // The % 5 column test and the 5-step up and down moves in the grid key listener rely on
        // this span count of 5.
        setRecyclerViewGridManager(rvVideos, RecyclerView.VERTICAL, 5);
        movieVideoAdapter = new MovieVideoAdapter(this, videos);
        rvVideos.setAdapter(movieVideoAdapter);
    }
}
