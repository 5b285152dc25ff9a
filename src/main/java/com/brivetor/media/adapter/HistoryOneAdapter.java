/*
 * Lists channel groups by name and marks the row at selectedIndex with a different background.
 * nextItem and preItem step the index with wrap-around and setSelectedItem clamps it, each then
 * redrawing all rows. Whenever the marked row is bound, the scroll listener is told its index, so
 * every redraw that rebinds it reports the position again.
 */
package com.brivetor.media.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivetor.media.R;
import com.brivetor.media.adapter.listener.HistoryScrollListener;
import com.brivetor.media.base.BaseRecyclerAdapter;
import com.brivetor.media.bean.ChannelBean;

import java.util.List;

public class HistoryOneAdapter extends BaseRecyclerAdapter<ChannelBean, HistoryOneAdapter.ViewHolder> {
    private HistoryScrollListener historyScrollListener;

    /**
     * Starts at 0, so the first row is marked as soon as the list is shown; no focus state gates
     * it.
     */
    private int selectedIndex = 0;

    public HistoryOneAdapter(Context context, List<ChannelBean> list) {
        super(context, list);
    }

    public void setHistoryScrollListener(HistoryScrollListener historyScrollListener) {
        this.historyScrollListener = historyScrollListener;
    }

    @Override
    public ViewHolder onItemCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mlayoutInflate.inflate(R.layout.history_item_channel_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onItemBindViewHolder(final ViewHolder holder, ChannelBean data, final int position) {


        holder.tvName.setText(data.getGroupName());
        if (position == selectedIndex) {
            holder.tvName.setBackground(context.getResources().getDrawable(R.mipmap.dise_left));
            if (historyScrollListener != null) {
                // The second argument is always 0 here, and the call repeats on each rebind of the
                // marked row, not only when the index changes.
                historyScrollListener.scroll(selectedIndex, 0);
            }
        } else {
            holder.tvName.setBackground(context.getResources().getDrawable(R.drawable.item_selector));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;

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


    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedItem(int i) {
        // Clamps to the list: 10 on 4 rows gives 3 and -1 gives 0, while on an empty list it gives
        // -1, so no row is marked.
        if (i >= getItemCount()) {
            i = getItemCount() - 1;
        } else if (i < 0) {
            i = 0;
        }
        selectedIndex = i;
        notifyDataSetChanged();
    }


}
