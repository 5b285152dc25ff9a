/*
 * Drives a four-column remote-control menu: channel group, live channel, review day, then
 * programme, ending in dismissal. Each column is a RecyclerView whose adapter shares a list owned
 * by this dialog. setAdapter creates those lists and the selection listeners, and onCreate loads
 * the channel groups and installs key handlers that move the selection within a column and move
 * focus between columns. Choosing a day asks tvModel for that day's EPG, and the callback hands
 * the parsed programmes to getEpgInfoSuccess for column four. Every key press restarts a 5000 ms
 * timer whose message dismisses the dialog unconditionally.
 */
package com.brivetor.media.mvp.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.brivetor.media.R;
import com.brivetor.media.adapter.HistoryFourAdapter;
import com.brivetor.media.adapter.HistoryOneAdapter;
import com.brivetor.media.adapter.HistoryThreeAdapter;
import com.brivetor.media.adapter.HistoryTwoAdapter;
import com.brivetor.media.adapter.listener.HistoryEpginfolListener;
import com.brivetor.media.adapter.listener.HistoryScrollListener;
import com.brivetor.media.application.TvApplication;
import com.brivetor.media.base.BaseDialog;
import com.brivetor.media.bean.ChannelBean;
import com.brivetor.media.bean.EpgInfoBean;
import com.brivetor.media.bean.HttpResultBean;
import com.brivetor.media.bean.LiveBean;
import com.brivetor.media.bean.ReviewDayBean;
import com.brivetor.media.mvp.model.ITvModel;
import com.brivetor.media.mvp.model.TvModelImpl;
import com.brivetor.media.net.subscribers.SubscriberOnListener;
import com.brivetor.media.net.util.GsonFormatUtil;
import com.brivetor.media.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryDialog extends BaseDialog {


    @BindView(R.id.rv_menu_one)
    RecyclerView rvMenuOne;
    @BindView(R.id.rv_menu_two)
    RecyclerView rvMenuTwo;
    @BindView(R.id.rv_menu_three)
    RecyclerView rvMenuThree;
    @BindView(R.id.rv_menu_four)
    RecyclerView rvMenuFour;

    /**
     * Created with the dialog and never reassigned here; getEpgInfo still checks it for null
     * before use.
     */
    private ITvModel tvModel = new TvModelImpl();
    private List<LiveBean> liveBeans;
    private List<ChannelBean> channelBeans;
    private List<EpgInfoBean> epgInfoBeans;

    private HistoryOneAdapter historyOneAdapter;
    private HistoryTwoAdapter historyTwoAdapter;
    private HistoryThreeAdapter historyThreeAdapter;
    private HistoryFourAdapter historyFourAdapter;
    private List<ReviewDayBean> reviewDayBeans;


    /**
     * Only an identifier for the timeout message on this dialog's own handler.
     */
    private static final int MSG_AUTO_FINISH = 257;

    public HistoryDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_dialog);

        // Must run before the addAll below, because it creates channelBeans and the other lists
        // that the adapters share.
        setAdapter();

        //获取所有电视台频道
        channelBeans.addAll(TvApplication.getInstance().getChannelBeans());
        // Only column one is refreshed here; columns two to four are filled later through the
        // listeners set in setAdapter.
        historyOneAdapter.notifyDataSetChanged();


        rvMenuOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        rvMenuOne.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled and each one restarts the timeout. Key-up and unhandled
                // keys return false, so the framework's default handling still applies.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendSignal();
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        historyOneAdapter.preItem();
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        historyOneAdapter.nextItem();
                        return true;
                    }

                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Focus moves right without checking whether column two has any entries.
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
                if (hasFocus) {
                    // When column two gains focus it scrolls to its remembered selection and
                    // redraws so the highlight follows the focus.
                    rvMenuTwo.smoothScrollToPosition(historyTwoAdapter.getSelectedIndex());
                    historyTwoAdapter.notifyDataSetChanged();

                }
            }
        });

        rvMenuTwo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendSignal();
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        historyTwoAdapter.preItem();
                        rvMenuTwo.smoothScrollToPosition(historyTwoAdapter.getSelectedIndex());
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        historyTwoAdapter.nextItem();
                        rvMenuTwo.smoothScrollToPosition(historyTwoAdapter.getSelectedIndex());
                        return true;
                    }


                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // With no lives in the selected group the key is consumed and focus stays
                        // put, which also keeps the get below from indexing an empty list.
                        if (liveBeans.isEmpty()) {
                            return true;
                        }
                        LiveBean liveBean = liveBeans.get(historyTwoAdapter.getSelectedIndex());
                        // Only a live with a non-empty review URL and a positive reviewDay opens
                        // the day column. Otherwise focus is requested back on column two, so the
                        // key does nothing visible.
                        if (!TextUtils.isEmpty(liveBean.getReviewUrl()) && liveBean.getReviewDay() > 0) {
                            rvMenuThree.requestFocus();
                            // Clear and addAll rather than a new list, because historyThreeAdapter
                            // holds this same list instance.
                            reviewDayBeans.clear();
                            reviewDayBeans.addAll(DateUtil.getDaysFromCount(liveBean.getReviewDay()));
                            historyThreeAdapter.setFocus(true, true);
                            historyThreeAdapter.notifyDataSetChanged();
                        } else {
                            rvMenuTwo.requestFocus();
                            historyTwoAdapter.notifyDataSetChanged();
                        }

                        return true;
                    }

                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Going left returns focus to column one and redraws column two without
                        // its focus highlight.
                        rvMenuOne.requestFocus();
                        historyTwoAdapter.setFocus(false, true);
                        historyTwoAdapter.notifyDataSetChanged();

                        return true;
                    }
                    if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        // Consumes the key when there is nothing to select in column two.
                        if (liveBeans.isEmpty()) {
                            return true;
                        }
                        handler.removeMessages(MSG_AUTO_FINISH);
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
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("epginfo", epgInfoBean);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);

                    }

                }


                return false;
            }
        });


        rvMenuThree.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendSignal();
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        historyThreeAdapter.preItem();
                        rvMenuThree.smoothScrollToPosition(historyThreeAdapter.getSelectedIndex());
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        historyThreeAdapter.nextItem();
                        rvMenuThree.smoothScrollToPosition(historyThreeAdapter.getSelectedIndex());

                        return true;
                    }


                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // The second flag passed to column four differs depending on whether the
                        // first day (index 0) or a later one is selected.
                        if (historyThreeAdapter.getSelectedIndex() > 0) {
                            historyFourAdapter.setFocus(true, true);
                        } else {
                            historyFourAdapter.setFocus(true, false);
                        }
                        rvMenuFour.requestFocus();


                        return true;
                    }

                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Leaving the day column hides the programme list and empties the day
                        // list, so re-entering from column two rebuilds both from the selected
                        // live.
                        rvMenuFour.setVisibility(View.INVISIBLE);
                        rvMenuTwo.requestFocus();
                        reviewDayBeans.clear();
                        historyThreeAdapter.setFocus(false, true);
                        historyTwoAdapter.setFocus(true, false);
                        historyThreeAdapter.notifyDataSetChanged();

                        return true;
                    }

                }


                return false;
            }
        });


        rvMenuFour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Jumps without animation to the programme chosen in getEpgInfoSuccess or last
                    // navigated to.
                    rvMenuFour.scrollToPosition(historyFourAdapter.getSelectedIndex());

                    historyFourAdapter.notifyDataSetChanged();
                }
            }
        });

        rvMenuFour.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendSignal();
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        historyFourAdapter.preItem();
                        int position = historyFourAdapter.getSelectedIndex();
                        // Scrolls only for a non-negative index, so it never scrolls to a negative
                        // position.
                        if (position >= 0) {
                            rvMenuFour.scrollToPosition(position);
                        }
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        historyFourAdapter.nextItem();
                        rvMenuFour.scrollToPosition(historyFourAdapter.getSelectedIndex());
                        return true;
                    }

                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        rvMenuThree.requestFocus();
                        // Focus returns to the day column; both adapters are redrawn so the
                        // highlight moves with it.
                        historyFourAdapter.setFocus(false, false);
                        historyFourAdapter.notifyDataSetChanged();
                        historyThreeAdapter.setFocus(true, false);
                        historyThreeAdapter.notifyDataSetChanged();


                        return true;
                    }
                    if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        // A negative index means no programme is selected; the key is consumed and
                        // the dialog stays open.
                        if (historyFourAdapter.getSelectedIndex() < 0) {
                            return true;
                        }
                        handler.removeMessages(MSG_AUTO_FINISH);
                        // The entry taken from epgInfoBeans is changed in place, so the list shown
                        // by column four now carries these live fields as well.
                        EpgInfoBean epgInfoBean = epgInfoBeans.get(historyFourAdapter.getSelectedIndex());
                        LiveBean liveBean = liveBeans.get(historyTwoAdapter.getSelectedIndex());
                        // The replay URL depends on the live's platform. For the first value,
                        // start and end times are formatted as yyyyMMddHHmmss and appended joined
                        // by a hyphen. For the second, the raw times go into starttime and endtime
                        // query parameters. For any other platform the programme keeps the URL it
                        // came with.
                        if ("huawei".equals(liveBean.getPlatform())) {
                            String url = liveBean.getReviewUrl() + DateUtil.timestampToString(epgInfoBean.getStarttime(), "yyyyMMddHHmmss") + "-" + DateUtil.timestampToString(epgInfoBean.getEndtime(), "yyyyMMddHHmmss");
                            epgInfoBean.setUrl(url);
                        } else if ("ahlt".equals(liveBean.getPlatform())) {
                            String url = liveBean.getReviewUrl() + "?starttime=" + epgInfoBean.getStarttime() + "&endtime=" + epgInfoBean.getEndtime();
                            epgInfoBean.setUrl(url);
                        }
                        // Copies the selected live's id, sources, headers, playback parameters and
                        // EPG address onto the programme so one object carries both.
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
                        dismiss();

                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Column four is the last column, so moving right is swallowed.
                        return true;
                    }
                }


                return false;
            }
        });

        // Starts the countdown once all listeners are set. With no key press, the dialog dismisses
        // 5000 ms after creation.
        sendSignal();

    }

    /**
     * Creates each column's backing list and hands the same instance to its adapter. Later updates
     * must therefore clear and refill these lists rather than replace them, or the adapters would
     * keep showing the old lists.
     */
    private void setAdapter() {
        channelBeans = new ArrayList<>();
        historyOneAdapter = new HistoryOneAdapter(context, channelBeans);
        setRecyclerViewLinearManager(rvMenuOne, RecyclerView.VERTICAL);
        rvMenuOne.setAdapter(historyOneAdapter);
        historyOneAdapter.setHistoryScrollListener(new HistoryScrollListener() {
            @Override
            public void scroll(int position, int reviewDay) {
                // Runs when column one's selection changes. It ignores both arguments, reads the
                // selected index from the adapter and refills column two with that group's lives.
                liveBeans.clear();
                liveBeans.addAll(channelBeans.get(historyOneAdapter.getSelectedIndex()).getLives());
                historyTwoAdapter.notifyDataSetChanged();
                historyTwoAdapter.setFocus(false, true);

            }
        });

        liveBeans = new ArrayList<>();
        historyTwoAdapter = new HistoryTwoAdapter(context, liveBeans);
        setRecyclerViewLinearManager(rvMenuTwo, RecyclerView.VERTICAL);
        rvMenuTwo.setAdapter(historyTwoAdapter);
        historyTwoAdapter.setHistoryScrollListener(new HistoryScrollListener() {
            @Override
            public void scroll(int position, int reviewDay) {

            }
        });

        reviewDayBeans = new ArrayList<>();
        historyThreeAdapter = new HistoryThreeAdapter(context, reviewDayBeans);
        setRecyclerViewLinearManager(rvMenuThree, RecyclerView.VERTICAL);
        rvMenuThree.setAdapter(historyThreeAdapter);
        // Selecting a day loads its programmes. The day string is appended as the d query
        // parameter to the selected live's EPG address, and column four is made visible before the
        // request.
        historyThreeAdapter.setHistoryEpginfolListener(new HistoryEpginfolListener() {
            @Override
            public void epgInfo(String day) {
                //查询所选日期的EPG信息
                LiveBean liveBean = liveBeans.get(historyTwoAdapter.getSelectedIndex());
                rvMenuFour.setVisibility(View.VISIBLE);
                getEpgInfo(liveBean.getEpg() + "?d=" + day);
            }
        });

        epgInfoBeans = new ArrayList<>();
        historyFourAdapter = new HistoryFourAdapter(context, epgInfoBeans);
        setRecyclerViewLinearManager(rvMenuFour, RecyclerView.VERTICAL);


        // Column four has no selection listener; its key handler reads the selected index
        // directly.
        rvMenuFour.setAdapter(historyFourAdapter);


    }

    // Dismisses the dialog when the auto-close timer fires
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_AUTO_FINISH) {
                dismiss();
            }
        }
    };

    public void sendSignal() {
        // Removing first keeps one pending timeout, so each key press pushes the dismissal 5000 ms
        // past that press.
        handler.removeMessages(MSG_AUTO_FINISH);
        handler.sendEmptyMessageDelayed(MSG_AUTO_FINISH, 5000);

    }


    public void getEpgInfoSuccess(List<EpgInfoBean> epgInfos, long timestamp) {
        // Index of the programme airing at the timestamp, or the first if none (a past day)
        int pos = 0;
        int i = 0;
        for (EpgInfoBean epg : epgInfos) {
            // Both ends are inclusive and the loop stops at the first match. With programmes
            // 10:00–11:00 and 11:00–12:00, a timestamp of exactly 11:00 selects index 0, and 11:30
            // selects index 1.
            if ((timestamp >= epg.getStarttime()) && (timestamp <= epg.getEndtime())) {
                pos = i;
                break;
            }
            i++;
        }

        // Refills the list shared with historyFourAdapter, then passes it the server time and the
        // chosen index before redrawing.
        epgInfoBeans.clear();
        epgInfoBeans.addAll(epgInfos);
        historyFourAdapter.setNowTime(timestamp, pos);
        rvMenuFour.scrollToPosition(pos);
        historyFourAdapter.notifyDataSetChanged();
    }

    public void getEpgInfo(String url) {
        // Nothing is requested once the dialog is hidden.
        if (isShowing() && (tvModel != null)) {
            tvModel.getEpgInfo(url, new SubscriberOnListener() {
                @Override
                public void onSucceed(Object o) {
                    // Checked again because the response can arrive after the dialog has been
                    // dismissed.
                    if (isShowing()) {
                        HttpResultBean result = (HttpResultBean) o;
                        List lists = (List) result.getData();
                        // The payload is a list whose first element is itself a list. Only that
                        // inner list's first element is converted to programmes, and an empty list
                        // at either level yields no programmes. This local epgInfoBeans shadows
                        // the field of the same name.
                        List epgInfoBeans = lists.isEmpty() ? new ArrayList() : (List) lists.get(0);
                        List<EpgInfoBean> epgInfoBeanList = epgInfoBeans.isEmpty() ? new ArrayList<EpgInfoBean>() : GsonFormatUtil.format(epgInfoBeans.get(0), new TypeToken<List<EpgInfoBean>>() {
                        }.getType());

                        // The response's own timestamp is used to find the programme now airing.
                        getEpgInfoSuccess(epgInfoBeanList, result.getTimestamp());
                    }

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError(int code, String msg) {
                    if (isShowing()) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        // Here epgInfoBeans is the field, so on failure column four is shown empty
                        // instead of keeping the previous day's programmes.
                        epgInfoBeans.clear();
                        historyFourAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFinished() {

                }
            });


        }

    }
}
