/*
 * Shows LiveBean entries with one highlighted row that the adapter tracks in selectedIndex, not
 * through view focus. nextItem, preItem and setSelectedItem change that index and redraw all rows.
 * onItemBindViewHolder then paints the row at selectedIndex as selected only while focus is true.
 * In the same pass it reports that row to the scroll listener, so the callback fires on each
 * redraw of the highlighted row.
 */
package com.brivetor.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivetor.media.R;
import com.brivetor.media.adapter.listener.HistoryScrollListener;
import com.brivetor.media.base.BaseRecyclerAdapter;
import com.brivetor.media.bean.LiveBean;

import java.util.List;

public class HistoryTwoAdapter extends BaseRecyclerAdapter<LiveBean, HistoryTwoAdapter.ViewHolder> {
    private int selectedIndex = 0;
    private boolean focus = false;
    private HistoryScrollListener historyScrollListener;

    public HistoryTwoAdapter(Context context, List<LiveBean> list) {
        super(context, list);
    }

    public void setHistoryScrollListener(HistoryScrollListener historyScrollListener) {
        this.historyScrollListener = historyScrollListener;
    }

    @Override
    public ViewHolder onItemCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mlayoutInflate.inflate(R.layout.history_item_live_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onItemBindViewHolder(ViewHolder holder, LiveBean data, int position) {
        // The label is the id, the separator 、 and the name; for example, id 3 and name News give
        // "3、News".
        holder.tvName.setText(data.getId() + "、" + data.getName());
        if (position == selectedIndex && focus) {
            holder.tvName.setBackground(context.getResources().getDrawable(R.mipmap.dise_left));
            // Only entries with a non-empty reviewUrl and a reviewDay above zero are reported. The
            // same test below decides whether ivReview is shown.
            if (historyScrollListener != null && !TextUtils.isEmpty(data.getReviewUrl()) && data.getReviewDay() > 0) {
                historyScrollListener.scroll(selectedIndex, data.getReviewDay());
            }
        } else {
            holder.tvName.setBackground(context.getResources().getDrawable(R.drawable.item_selector));
        }
        if (TextUtils.isEmpty(data.getReviewUrl()) || data.getReviewDay() <= 0) {
            holder.ivReview.setVisibility(View.GONE);
        } else {
            holder.ivReview.setVisibility(View.VISIBLE);
        }
    }

    public void nextItem() {
        selectedIndex = selectedIndex + 1;
        // Wraps past the end: with 4 items, index 3 becomes 4 and is reset to 0.
        if (selectedIndex >= getItemCount()) {
            selectedIndex = 0;
        }
        notifyDataSetChanged();
    }

    public void preItem() {
        selectedIndex = selectedIndex - 1;
        // Wraps before the start to the last row; with an empty list the index is left at -1.
        if (selectedIndex < 0) {
            selectedIndex = getItemCount() - 1;
        }
        notifyDataSetChanged();
    }

    public void setFocus(boolean hasFocus, boolean isInit) {
        // isInit moves the highlight back to the first row. Nothing is redrawn here, so the new
        // state shows on the next notify.
        if (isInit) {
            selectedIndex = 0;
        }
        this.focus = hasFocus;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedItem(int selectedIndex) {
        // Out-of-range values are clamped, not wrapped: with 4 items, 10 becomes 3 and -2 becomes
        // 0.
        if (selectedIndex >= getItemCount()) {
            selectedIndex = getItemCount() - 1;
        } else if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_review)
        AppCompatImageView ivReview;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
