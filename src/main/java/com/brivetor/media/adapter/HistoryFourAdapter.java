/*
 * Lists programme entries with title, date, start-to-end time and a status tag derived from a
 * supplied current time. Each bind compares nowTime with the entry's start and end, sets the tag
 * text and colour, and writes a matching live-type code back into the bean, so the beans change as
 * a side effect of display. The highlight needs both selectedIndex and focus. Only nextItem and
 * preItem redraw; setNowTime, setFocus and setSelectedItem only store state for the next rebind.
 */
package com.brivetor.media.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivetor.media.R;
import com.brivetor.media.adapter.listener.HistoryEpginfolListener;
import com.brivetor.media.base.BaseRecyclerAdapter;
import com.brivetor.media.bean.EpgInfoBean;
import com.brivetor.media.util.DateUtil;

import java.util.List;

public class HistoryFourAdapter extends BaseRecyclerAdapter<EpgInfoBean, HistoryFourAdapter.ViewHolder> {
    private HistoryEpginfolListener historyEpginfolListener;

    private int selectedIndex = 0;
    private boolean focus = false;
    /**
     * Stays 0 until setNowTime is called, which places the time before any entry whose start is
     * positive, so all such entries show the third tag.
     */
    private long nowTime = 0;

    public HistoryFourAdapter(Context context, List<EpgInfoBean> list) {
        super(context, list);
    }

    public void setHistoryEpginfolListener(HistoryEpginfolListener historyEpginfolListener) {
        this.historyEpginfolListener = historyEpginfolListener;
    }

    public void setNowTime(long nowTime, int selectedIndex) {
        this.nowTime = nowTime;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public ViewHolder onItemCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mlayoutInflate.inflate(R.layout.history_item_epginfo_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onItemBindViewHolder(final ViewHolder holder, EpgInfoBean data, final int position) {


        holder.tvName.setText(data.getTitle());
        holder.tvTime.setText(DateUtil.timestampToString(data.getStarttime(), "MM月dd日") + "        " + DateUtil.timestampToString(data.getStarttime(), "HH:mm") + "-" + DateUtil.timestampToString(data.getEndtime(), "HH:mm"));

        // Both bounds count as running: with start 1000 and end 2000, a nowTime of 1000 or 2000
        // takes this branch and gets code 258, while 2001 gets 257 and 999 gets 259.
        if (nowTime >= data.getStarttime() && nowTime <= data.getEndtime()) {
            holder.tvType.setText("直播");
            holder.tvType.setBackgroundColor(Color.parseColor("#C65F48"));
            data.setLiveType(258);
        } else if (nowTime > data.getEndtime()) {
            holder.tvType.setText("回看");
            holder.tvType.setBackgroundColor(Color.TRANSPARENT);
            data.setLiveType(257);
        } else {
            holder.tvType.setText("预约");
            holder.tvType.setBackgroundColor(Color.TRANSPARENT);
            data.setLiveType(259);
        }
        // Without focus no row is highlighted, whatever selectedIndex holds.
        if (position == selectedIndex && focus) {
            holder.rlRoot.setBackground(context.getResources().getDrawable(R.mipmap.dise_left));
            if (historyEpginfolListener != null) {
            }
        } else {
            holder.rlRoot.setBackground(context.getResources().getDrawable(R.drawable.item_selector));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.tv_type)
        TextView tvType;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void nextItem() {
        selectedIndex++;
        if (selectedIndex >= getItemCount()) {
            selectedIndex = 0;
        }
        notifyDataSetChanged();
    }

    public void preItem() {

        selectedIndex--;
        if (selectedIndex < 0) {
            selectedIndex = getItemCount() - 1;
        }
        notifyDataSetChanged();
    }


    public void setFocus(boolean focus, boolean reset) {
        // reset puts the selection back on row 0; no redraw happens here.
        if (reset) {
            selectedIndex = 0;
        }
        this.focus = focus;
    }


    public int getSelectedIndex() {
        // An index left past the end, such as 0 on an empty list or 5 after the list shrank to 3
        // rows, is replaced by -1 and kept.
        if (selectedIndex >= getItemCount()) {
            selectedIndex = -1;
        }
        return selectedIndex;
    }

    public void setSelectedItem(int i) {
        // Clamped to the list: 7 on 3 rows becomes 2 and -4 becomes 0, while on an empty list any
        // value ends as -1 or 0.
        if (i >= getItemCount()) {
            i = getItemCount() - 1;
        } else if (i < 0) {
            i = 0;
        }
        selectedIndex = i;
    }


}
