/*
 * A remote-control picker for replaying TV content, laid out as four vertical lists: channel
 * groups, the streams in the selected group, the available review days for that stream, and the
 * programme guide for the chosen day. D-pad keys move the selection within a list and shift focus
 * left or right between lists, while adapter listeners fill the next list from the current choice.
 * Confirming a stream in list two, or a programme in list four, puts an EpgInfoBean into the
 * result intent and finishes. On open, the current live or replay item is found again and selected
 * step by step while isInit is true. Every key press restarts a five-second timer that closes the
 * dialog when it fires.
 */
package com.brivetor.media.mvp.view.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivetor.media.R;
import com.brivetor.media.adapter.HistoryFourAdapter;
import com.brivetor.media.adapter.HistoryOneAdapter;
import com.brivetor.media.adapter.HistoryThreeAdapter;
import com.brivetor.media.adapter.HistoryTwoAdapter;
import com.brivetor.media.adapter.listener.HistoryEpginfolListener;
import com.brivetor.media.adapter.listener.HistoryScrollListener;
import com.brivetor.media.application.TvApplication;
import com.brivetor.media.base.BaseMvpActivity;
import com.brivetor.media.bean.ChannelBean;
import com.brivetor.media.bean.EpgInfoBean;
import com.brivetor.media.bean.LiveBean;
import com.brivetor.media.bean.PlayBean;
import com.brivetor.media.bean.ReviewDayBean;
import com.brivetor.media.enmus.PlayType;
import com.brivetor.media.mvp.precenter.HistoryDialogPresenter;
import com.brivetor.media.net.util.GsonFormatUtil;
import com.brivetor.media.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter-backed view; the presenter fetches the guide for a day and reports back through
 * getEpgInfoSuccess or getEpgInfoFail.
 */
public class HistoryDialogActivity extends BaseMvpActivity<HistoryDialogView, HistoryDialogPresenter> implements HistoryDialogView {

    @BindView(R.id.rv_menu_one)
    RecyclerView rvMenuOne;
    @BindView(R.id.rv_menu_two)
    RecyclerView rvMenuTwo;
    @BindView(R.id.rv_menu_three)
    RecyclerView rvMenuThree;
    @BindView(R.id.rv_menu_four)
    RecyclerView rvMenuFour;
    // 频道列表
    private List<ChannelBean> channelBeans;
    /**
     * Adapter for list one; its selected index decides which group's streams are copied into
     * liveBeans.
     */
    private HistoryOneAdapter historyOneAdapter;

    // 直播列表
    private List<LiveBean> liveBeans;
    private HistoryTwoAdapter historyTwoAdapter;

    // 回看时间表
    private List<ReviewDayBean> reviewDayBeans;
    /**
     * Adapter for list three; its selected index is also read when a programme is confirmed, to
     * stamp the review date.
     */
    private HistoryThreeAdapter historyThreeAdapter;

    /**
     * Adapter for list four, backed by epgInfoBeans.
     */
    private HistoryFourAdapter historyFourAdapter;

    // 节目列表
    private List<EpgInfoBean> epgInfoBeans;

    // 防误操作
    private long lastKeyTime = 0;
    /**
     * What code of the single message the handler acts on; posting it delayed is the auto-close
     * timer.
     */
    private final static int MSG_AUTO_FINISH = 0x0101;

    /**
     * Minimum gap in milliseconds between accepted up/down moves. lastKeyTime is shared by all
     * four lists, so a move in one list also throttles a move in another.
     */
    private int delayTime = 100;

    // 播放视频
    private PlayBean playbean;

    /**
     * Set only when the dialog opens during replay, parsed from the last play info JSON; used to
     * reselect the stream, the day (by date string) and the programme (by start and end time).
     */
    private EpgInfoBean epgInfoBean;

    /**
     * True while the opening selection is being restored through the listener chain. It is cleared
     * in list one's listener for live play, in list two's listener when the stream has no review,
     * or in getEpgInfoSuccess once the programme is selected.
     */
    private boolean isInit = true;

    @Override
    protected HistoryDialogPresenter createPresenter() {
        return new HistoryDialogPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lists are created in setAdapter, so it must run before channelBeans is filled below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_dialog);
        setAdapter();
        channelBeans.addAll(TvApplication.getInstance().getChannelBeans());
        historyOneAdapter.notifyDataSetChanged();
        // Only live and live-replay modes preselect an item; in any other mode the lists open with
        // no restored selection.
        if(TvApplication.getInstance().getPlayType() == PlayType.PLAY_TYPE_LIVE){
            playbean = TvApplication.getInstance().getNowPlayBean();
            // Selects the channel group containing the playing stream; the stream itself is picked
            // later in list one's scroll listener.
            initLiveData(playbean.getNum());
        }else if(TvApplication.getInstance().getPlayType() == PlayType.PLAY_TYPE_LIVE_HISTORY){
            // The saved replay item carries its stream id as liveNum, which is matched against
            // LiveBean ids in the same way as the live play number.
            epgInfoBean = GsonFormatUtil.formatJson(
                    TvApplication.getInstance().getLastPlayInfoJson(),
                    EpgInfoBean.class);
            initLiveData(epgInfoBean.getLiveNum());
        }


        rvMenuOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // Keys for list one: up/down move between groups, right enters the stream list.
        rvMenuOne.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled; each one restarts the auto-close timer before
                // anything else.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendSignal();
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        long currentTime = System.currentTimeMillis();
                        // Throttle example with delayTime 100: a press at 1000 ms moves, one at
                        // 1050 ms is swallowed without moving, one at 1101 ms moves again. The key
                        // is still consumed so the view does not move focus itself.
                        if ((currentTime - lastKeyTime) > delayTime) {
                            lastKeyTime = currentTime;
                            historyOneAdapter.preItem();
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        long currentTime = System.currentTimeMillis();
                        if ((currentTime - lastKeyTime) > delayTime) {
                            lastKeyTime = currentTime;
                            historyOneAdapter.nextItem();
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Marks list two as focused before moving focus so its focus listener
                        // scrolls to and redraws the selected stream.
                        historyTwoAdapter.setFocus(true, true);
                        rvMenuTwo.requestFocus();
                        return true;
                    }
                }
                return false;
            }
        });

        rvMenuTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, the selected stream is scrolled into view;
                // smoothScrollPosition ignores an index outside 0..count-1.
                if (hasFocus) {
                    int position = historyTwoAdapter.getSelectedIndex();
                    smoothScrollPosition(rvMenuTwo, position, historyTwoAdapter.getItemCount(), true);
                    historyTwoAdapter.notifyDataSetChanged();
                }
            }
        });
        // Keys for list two: up/down move between streams, right opens review days, left returns
        // to groups, enter plays the stream live.
        rvMenuTwo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendSignal();
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        long currentTime = System.currentTimeMillis();
                        if ((currentTime - lastKeyTime) > delayTime) {
                            lastKeyTime = currentTime;
                            historyTwoAdapter.preItem();
                            int position = historyTwoAdapter.getSelectedIndex();
                            smoothScrollPosition(rvMenuTwo, position, historyTwoAdapter.getItemCount(), true);
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        long currentTime = System.currentTimeMillis();
                        if ((currentTime - lastKeyTime) > delayTime) {
                            lastKeyTime = currentTime;
                            historyTwoAdapter.nextItem();
                            int position = historyTwoAdapter.getSelectedIndex();
                            smoothScrollPosition(rvMenuTwo, position, historyTwoAdapter.getItemCount(), true);
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // With no streams, get() below would throw, so the key is just consumed.
                        if (liveBeans.isEmpty()) {
                            return true;
                        }
                        LiveBean liveBean = liveBeans.get(historyTwoAdapter.getSelectedIndex());
                        // Review is offered only when the stream has a non-empty review URL and a
                        // review day count above zero; otherwise focus stays on list two.
                        boolean hasHistory = !TextUtils.isEmpty(liveBean.getReviewUrl()) && liveBean.getReviewDay() > 0;
                        if (hasHistory) {
                            rvMenuThree.requestFocus();
                            reviewDayBeans.clear();
                            // The review day list is rebuilt from the stream's day count each
                            // time, so it matches the stream now selected.
                            reviewDayBeans.addAll(DateUtil.getDaysFromCount(liveBean.getReviewDay()));
                            historyThreeAdapter.setFocus(true, true);
                            historyThreeAdapter.notifyDataSetChanged();
                        } else {
                            rvMenuTwo.requestFocus();
                            historyTwoAdapter.notifyDataSetChanged();
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Leaving to list one clears list two's focus state and redraws it.
                        rvMenuOne.requestFocus();
                        historyTwoAdapter.setFocus(false,true);
                        historyTwoAdapter.notifyDataSetChanged();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        if (liveBeans.isEmpty()) {
                            return true;
                        }
                        // The auto-close timer is cancelled because the activity is finishing with
                        // a result.
                        handler.removeMessages(MSG_AUTO_FINISH);

                        // A new bean is built from the selected stream's sources, headers, play
                        // parameters and guide URL; no replay URL or date is set for live play.
                        EpgInfoBean epgInfoBean = new EpgInfoBean();
                        LiveBean liveBean = liveBeans.get(historyTwoAdapter.getSelectedIndex());

                        epgInfoBean.setLiveType(258);
                        epgInfoBean.setLiveNum(liveBean.getId());
                        epgInfoBean.setLiveUrl(liveBean.getSources());
                        epgInfoBean.setLiveUrl_udp(liveBean.getSources_udp());
                        epgInfoBean.setName(liveBean.getName());
                        epgInfoBean.setHeader(liveBean.getHeaders());
                        epgInfoBean.setPlavparameter(liveBean.getPlavparameter());
                        epgInfoBean.setEpg(liveBean.getEpg());

                        // The caller reads the result under the key "epginfo" with RESULT_OK.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("epginfo", epgInfoBean);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                return false;
            }
        });
        // Keys for list three: up/down move between days, right enters the guide, left returns to
        // streams.
        rvMenuThree.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendSignal();
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        long currentTime = System.currentTimeMillis();
                        if ((currentTime - lastKeyTime) > delayTime) {
                            lastKeyTime = currentTime;
                            historyThreeAdapter.preItem();
                            int position = historyThreeAdapter.getSelectedIndex();
                            smoothScrollPosition(rvMenuThree, position, historyThreeAdapter.getItemCount(), true);
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        long currentTime = System.currentTimeMillis();
                        if ((currentTime - lastKeyTime) > delayTime) {
                            lastKeyTime = currentTime;
                            historyThreeAdapter.nextItem();
                            int position = historyThreeAdapter.getSelectedIndex();
                            smoothScrollPosition(rvMenuThree, position, historyThreeAdapter.getItemCount(), true);
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // The second setFocus argument differs for the first day (index 0) and for
                        // later days.
                        if (historyThreeAdapter.getSelectedIndex() > 0) {
                            historyFourAdapter.setFocus(true, true);
                        } else {
                            historyFourAdapter.setFocus(true, false);
                        }
                        rvMenuFour.requestFocus();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Going back hides the guide list and empties the day list, so reopening
                        // days rebuilds them for the stream then selected.
                        rvMenuFour.setVisibility(View.INVISIBLE);
                        rvMenuTwo.requestFocus();
                        reviewDayBeans.clear();
                        historyThreeAdapter.setFocus(false, true);
                        historyTwoAdapter.setFocus(true,false);
                        historyThreeAdapter.notifyDataSetChanged();
                        return true;
                    }
                }
                return false;
            }
        });
        // On gaining focus, the selected programme is scrolled into view and redrawn.
        rvMenuFour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int position = historyFourAdapter.getSelectedIndex();
                    smoothScrollPosition(rvMenuFour, position, historyFourAdapter.getItemCount(), true);
                    historyFourAdapter.notifyDataSetChanged();
                }
            }
        });
        // Keys for list four: up/down move between programmes, right is consumed as there is no
        // further list, left returns to days, enter plays the programme.
        rvMenuFour.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendSignal();
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        long currentTime = System.currentTimeMillis();
                        if ((currentTime - lastKeyTime) > delayTime) {
                            lastKeyTime = currentTime;
                            historyFourAdapter.preItem();
                            int position = historyFourAdapter.getSelectedIndex();
                            // Up checks only that the index is not negative before scrolling; down
                            // goes through smoothScrollPosition, which also checks the upper
                            // bound.
                            if (position>=0) {
                                rvMenuFour.smoothScrollToPosition(position);
                            }
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        long currentTime = System.currentTimeMillis();
                        if ((currentTime - lastKeyTime) > delayTime) {
                            lastKeyTime = currentTime;
                            historyFourAdapter.nextItem();
                            int position = historyFourAdapter.getSelectedIndex();
                            smoothScrollPosition(rvMenuFour, position, historyFourAdapter.getItemCount(), true);
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        rvMenuThree.requestFocus();
                        historyFourAdapter.setFocus(false,false);
                        historyFourAdapter.notifyDataSetChanged();
                        historyThreeAdapter.setFocus(true,false);
                        historyThreeAdapter.notifyDataSetChanged();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        // The guide may be empty after a failed load, so the selection is checked
                        // against the list size before get().
                        int position = historyFourAdapter.getSelectedIndex();
                        int size = epgInfoBeans.size();
                        if (position >= 0 && position < size) {
                            handler.removeMessages(MSG_AUTO_FINISH);

                            // The guide entry itself is filled in and sent, so the same object in
                            // epgInfoBeans carries these fields afterwards.
                            EpgInfoBean epgInfoBean = epgInfoBeans.get(position);
                            LiveBean liveBean = liveBeans.get(historyTwoAdapter.getSelectedIndex());

                            // The replay URL depends on the stream's platform. One platform
                            // appends start and end formatted as yyyyMMddHHmmss joined by "-".
                            // Another appends starttime and endtime query parameters with the raw
                            // timestamps. Any other platform leaves the entry's URL unchanged.
                            if ("huawei".equals(liveBean.getPlatform())) {
                                epgInfoBean.setUrl(liveBean.getReviewUrl() +
                                        DateUtil.timestampToString(epgInfoBean.getStarttime(), "yyyyMMddHHmmss") +
                                        "-" + DateUtil.timestampToString(epgInfoBean.getEndtime(), "yyyyMMddHHmmss"));

                            } else if ("ahlt".equals(liveBean.getPlatform())) {
                                epgInfoBean.setUrl(liveBean.getReviewUrl() + "?starttime=" + epgInfoBean.getStarttime() + "&endtime=" + epgInfoBean.getEndtime());
                            }
                            // The date comes from the selected review day, because list three
                            // still holds the day whose guide was loaded.
                            ReviewDayBean reviewDayBean = reviewDayBeans.get(historyThreeAdapter.getSelectedIndex());
                            epgInfoBean.setDate(reviewDayBean.getTime());
                            epgInfoBean.setLiveNum(liveBean.getId());
                            epgInfoBean.setLiveUrl(liveBean.getSources());
                            epgInfoBean.setLiveUrl_udp(liveBean.getSources_udp());
                            epgInfoBean.setName(liveBean.getName());
                            epgInfoBean.setHeader(liveBean.getHeaders());
                            epgInfoBean.setPlavparameter(liveBean.getPlavparameter());
                            epgInfoBean.setEpg(liveBean.getEpg());

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("epginfo", epgInfoBean);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                            return false;
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // Arms the auto-close timer at open, so the dialog closes after five seconds even if no
        // key is pressed.
        sendSignal();
    }

    /**
     * Creates each list with its adapter and vertical layout and registers the listeners that link
     * the lists. It runs before any data is loaded.
     */
    private void setAdapter() {
        channelBeans = new ArrayList<>();
        historyOneAdapter = new HistoryOneAdapter(this, channelBeans);
        setRecyclerViewLinearManager(rvMenuOne, RecyclerView.VERTICAL);
        rvMenuOne.setAdapter(historyOneAdapter);
        // Called by list one's adapter; it replaces the stream list with the lives of the group
        // now selected.
        historyOneAdapter.setHistoryScrollListener(new HistoryScrollListener() {
            @Override
            public void scroll(int position, int reviewDay) {
                liveBeans.clear();
                liveBeans.addAll(channelBeans.get(historyOneAdapter.getSelectedIndex()).getLives());
                historyTwoAdapter.notifyDataSetChanged();
                // During opening in live mode, the playing stream is selected and focused, and
                // isInit ends here. In replay mode, isInit stays true so list two's listener can
                // continue to the review day.
                if(isInit){
                    if(playbean!=null) {
                        isInit = false;
                        for (int index = 0; index < liveBeans.size(); index++) {
                            if (liveBeans.get(index).getId() == playbean.getNum()) {
                                historyTwoAdapter.setFocus(true,false);
                                historyTwoAdapter.setSelectedItem(index);
                                rvMenuTwo.requestFocus();
                                break;
                            }
                        }
                    }else if(epgInfoBean!=null){
                        for (int index = 0; index < liveBeans.size(); index++) {
                            if (liveBeans.get(index).getId() == epgInfoBean.getLiveNum()) {
                                historyTwoAdapter.setFocus(true,false);
                                historyTwoAdapter.setSelectedItem(index);
                                rvMenuTwo.requestFocus();
                                break;
                            }
                        }
                    }
                }else{
                    // After opening, changing group leaves list two unfocused so the user stays in
                    // list one.
                    historyTwoAdapter.setFocus(false,true);
                }
            }
        });

        // liveBeans is created after list one's listener is registered; the listener reads it only
        // when the adapter calls it.
        liveBeans = new ArrayList<>();
        historyTwoAdapter = new HistoryTwoAdapter(this, liveBeans);
        setRecyclerViewLinearManager(rvMenuTwo, RecyclerView.VERTICAL);
        rvMenuTwo.setAdapter(historyTwoAdapter);
        historyTwoAdapter.setHistoryScrollListener(new HistoryScrollListener() {
            @Override
            public void scroll(int position, int reviewDay) {
                // Acts only during opening: it moves on to the review days of the restored stream
                // and, for replay, selects the saved date.
                if(isInit){
                    LiveBean liveBean = liveBeans.get(historyTwoAdapter.getSelectedIndex());
                    boolean hasHistory = !TextUtils.isEmpty(liveBean.getReviewUrl()) && liveBean.getReviewDay() > 0;
                    if (hasHistory) {
                        rvMenuThree.requestFocus();
                        reviewDayBeans.clear();
                        reviewDayBeans.addAll(DateUtil.getDaysFromCount(liveBean.getReviewDay()));
                        if(epgInfoBean!=null){
                            boolean found = false;
                            // The day is matched by equal time strings with the saved date; if
                            // none match, list three gets the other focus variant.
                            for(int k = 0;k<reviewDayBeans.size();k++){
                                if(!reviewDayBeans.get(k).getTime().equals(epgInfoBean.getDate())){
                                    continue;
                                }
                                historyThreeAdapter.setSelectedItem(k);
                                rvMenuThree.smoothScrollToPosition(k);
                                historyThreeAdapter.setFocus(true, false);
                                found = true;
                                break;
                            }
                            if(!found)
                                historyThreeAdapter.setFocus(true, true);
                        }else{
                            historyThreeAdapter.setFocus(true, true);
                        }
                        historyThreeAdapter.notifyDataSetChanged();
                    }else{
                        // A stream with no review ends the restore chain here, so later guide
                        // loads take the non-init path.
                        isInit = false;
                    }
                }
            }
        });

        reviewDayBeans = new ArrayList<>();
        historyThreeAdapter = new HistoryThreeAdapter(this, reviewDayBeans);
        setRecyclerViewLinearManager(rvMenuThree, RecyclerView.VERTICAL);
        rvMenuThree.setAdapter(historyThreeAdapter);
        // When a day is chosen, the guide for the selected stream is requested by adding "?d=" and
        // the date to its guide URL; the answer arrives in getEpgInfoSuccess or getEpgInfoFail.
        historyThreeAdapter.setHistoryEpginfolListener(new HistoryEpginfolListener() {
            @Override
            public void epgInfo(String date) {
                LiveBean liveBean = liveBeans.get(historyTwoAdapter.getSelectedIndex());
                rvMenuFour.setVisibility(View.VISIBLE);
                mPresenter.getEpgInfo(liveBean.getEpg() + "?d=" + date);
            }
        });

        epgInfoBeans = new ArrayList<>();
        historyFourAdapter = new HistoryFourAdapter(this, epgInfoBeans);
        setRecyclerViewLinearManager(rvMenuFour, RecyclerView.VERTICAL);
        rvMenuFour.setAdapter(historyFourAdapter);
    }

    // 5秒无操作自动关闭
    public void sendSignal() {
        // Removing before posting keeps at most one pending message, so each call pushes the close
        // five seconds past the latest key press.
        handler.removeMessages(MSG_AUTO_FINISH);
        handler.sendEmptyMessageDelayed(MSG_AUTO_FINISH, 5 * 1000);
    }

    /**
     * Created with the no-argument constructor during field setup, so it is bound to the looper of
     * the thread creating the activity, and finish() runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AUTO_FINISH:
                    finish();
                    break;
            }
        }
    };

    @Override
    public void getEpgInfoFail(String message) {
        showToast(message);
        epgInfoBeans.clear();
        historyFourAdapter.notifyDataSetChanged();
    }

    @Override
    public void getEpgInfoSuccess(List<EpgInfoBean> datas, long nowTime) {
        // Finds the programme airing at nowTime, ends included. Example: if nowTime falls in the
        // third entry, the loop breaks at 2. If no entry contains it, the loop ends at the list
        // size.
        int targetPosition = 0;
        for (EpgInfoBean info : datas) {
            if (nowTime >= info.getStarttime() && nowTime <= info.getEndtime()) {
                break;
            }
            targetPosition++;
        }
        // 过去的日子没有正在播放的节目：选第一个
        if (targetPosition == datas.size()) {
            targetPosition = 0;
        }
        // The guide is replaced before setNowTime and setSelectedItem, so the adapter indexes into
        // the new data.
        epgInfoBeans.clear();
        epgInfoBeans.addAll(datas);
        historyFourAdapter.setNowTime(nowTime, targetPosition);
        // During opening, the saved replay programme is selected by matching start and end times,
        // falling back to the airing one. This finishes the restore chain and focuses list four.
        if(isInit){
            int position = targetPosition;
            if(epgInfoBean!=null){
                for (int i = 0; i < epgInfoBeans.size(); i++){
                    if(epgInfoBeans.get(i).getStarttime() == epgInfoBean.getStarttime()
                    && epgInfoBeans.get(i).getEndtime() == epgInfoBean.getEndtime()){
                        position = i;
                        break;
                    }
                }
            }
            isInit = false;
            historyFourAdapter.setSelectedItem(position);
            rvMenuFour.smoothScrollToPosition(position);
            rvMenuFour.requestFocus();
            historyFourAdapter.setFocus(true,false);
            historyFourAdapter.notifyDataSetChanged();
        }else{
            // On a later day change, the airing programme (or the first) is selected without
            // moving focus.
            historyFourAdapter.setSelectedItem(targetPosition);
            rvMenuFour.smoothScrollToPosition(targetPosition);
            historyFourAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        handler.removeMessages(MSG_AUTO_FINISH);
    }

    /**
     * Selects the first group whose lives contain the given stream id. If no group has it, list
     * one keeps its default selection.
     */
    private void initLiveData(int liveNum) {
        for (int index = 0; index < channelBeans.size(); index++) {
            ChannelBean channelBean = channelBeans.get(index);
            for (int i = 0; i < channelBean.getLives().size(); i ++) {
                if (channelBean.getLives().get(i).getId() == liveNum) {
                    historyOneAdapter.setSelectedItem(index);
                    return;
                }
            }
        }
    }

    /**
     * Scrolls only when targetPosition is within 0..size-1. With size 0, or the -1 some adapters
     * may report, nothing happens.
     */
    private void smoothScrollPosition(RecyclerView recyclerView, int targetPosition, int size, boolean smooth) {
        if (targetPosition >= 0 && targetPosition < size) {
            if (smooth) {
                recyclerView.smoothScrollToPosition(targetPosition);
            } else {
                recyclerView.scrollToPosition(targetPosition);
            }
        }
    }
}
