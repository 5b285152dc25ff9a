/*
 * Lists days by their time text and, while focus is on, marks the row at selectedIndex. Binding
 * that marked row also asks the listener for programme data for that day, passing its text with
 * hyphens removed, so the request follows each redraw. nextItem and preItem move with wrap-around
 * and redraw. setFocus and setSelectedItem only store values, so their effect and the request wait
 * for the next rebind.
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
import com.brivetor.media.adapter.listener.HistoryEpginfolListener;
import com.brivetor.media.base.BaseRecyclerAdapter;
import com.brivetor.media.bean.ReviewDayBean;

import java.util.List;

public class HistoryThreeAdapter extends BaseRecyclerAdapter<ReviewDayBean, HistoryThreeAdapter.ViewHolder> {
    private HistoryEpginfolListener historyEpginfolListener;

    /**
     * Starts at row 0, and reset in setFocus returns it there.
     */
    private int selectedIndex = 0;
    private boolean focus = false;

    public HistoryThreeAdapter(Context context, List<ReviewDayBean> list) {
        super(context, list);
    }

    public void setHistoryEpginfolListener(HistoryEpginfolListener historyEpginfolListener) {
        this.historyEpginfolListener = historyEpginfolListener;
    }

    @Override
    public ViewHolder onItemCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mlayoutInflate.inflate(R.layout.history_item_review_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onItemBindViewHolder(final ViewHolder holder, ReviewDayBean data, int position) {

        holder.tvName.setText(data.getTime());

        // Both conditions are needed, so with focus off nothing is marked and no request is sent.
        if (position == selectedIndex && focus) {
            holder.tvName.setBackground(context.getResources().getDrawable(R.mipmap.dise_left));
            if (historyEpginfolListener != null) {
                // A text such as 'a-b-c' is passed as 'abc'; every hyphen goes, not only the
                // first.
                historyEpginfolListener.epgInfo(data.getTime().replaceAll("-", ""));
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


    public void setFocus(boolean focus, boolean reset) {
        if (reset) {
            selectedIndex = 0;
        }
        this.focus = focus;
    }


    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedItem(int i) {
        // Clamps into range: 8 on 5 rows gives 4 and -3 gives 0, while an empty list gives -1.
        if (i >= getItemCount()) {
            i = getItemCount() - 1;
        } else if (i < 0) {
            i = 0;
        }
        selectedIndex = i;
    }


}
