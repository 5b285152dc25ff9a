/*
 * Lists MovieTvCountBean ranges as "start - end" labels with one selected range held in
 * selectedIndex. The selected row keeps the played text colour and notifies the listener whether
 * or not focus is set. Focus only swaps in the stronger background. nextItem and preItem wrap the
 * index and redraw all rows.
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
import com.brivetor.media.adapter.listener.MovieTvCountListener;
import com.brivetor.media.base.BaseRecyclerAdapter;
import com.brivetor.media.bean.MovieTvCountBean;

import java.util.List;

public class MovieTvCountAdapter extends BaseRecyclerAdapter<MovieTvCountBean, MovieTvCountAdapter.ViewHolder> {
    private MovieTvCountListener movieTvCountListener;
    private int selectedIndex = 0;
    private boolean focus = false;

    public MovieTvCountAdapter(Context context, List<MovieTvCountBean> list) {
        super(context, list);
    }

    public void setMovieTvCountListener(MovieTvCountListener movieTvCountListener) {
        this.movieTvCountListener = movieTvCountListener;
    }

    @Override
    public ViewHolder onItemCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mlayoutInflate.inflate(R.layout.movie_tv_count_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onItemBindViewHolder(ViewHolder holder, MovieTvCountBean data, int position) {
        // For example, start 1 and end 20 show as "1 - 20".
        holder.tvCount.setText(data.getStart() + " - " + data.getEnd());
        // The selection colour applies even without focus, so the chosen range stays marked after
        // the list loses focus.
        if (position == selectedIndex) {
            holder.tvCount.setTextColor(context.getResources().getColor(R.color.played));
            if (focus) {
                holder.tvCount.setBackground(context.getResources().getDrawable(R.mipmap.se_item_bg_select));
            } else {
                holder.tvCount.setBackground(context.getResources().getDrawable(R.drawable.item_selector));
            }
            // Fires on every bind of the selected row, even while unfocused, so a plain redraw
            // reports the current range again.
            if (movieTvCountListener != null) {
                movieTvCountListener.onSelected(data);
            }
        } else {
            holder.tvCount.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvCount.setBackground(context.getResources().getDrawable(R.drawable.item_selector));
        }
    }

    public void nextItem() {
        selectedIndex = selectedIndex + 1;
        // Wraps to the first range after the last.
        if (selectedIndex >= getItemCount()) {
            selectedIndex = 0;
        }
        notifyDataSetChanged();
    }

    public void preItem() {
        selectedIndex = selectedIndex - 1;
        // Wraps to the last range; an empty list leaves -1.
        if (selectedIndex < 0) {
            selectedIndex = getItemCount() - 1;
        }
        notifyDataSetChanged();
    }

    public void setFocus(boolean hasFocus, boolean isInit) {
        // isInit moves the selection back to the first range. The new background appears only on
        // the next redraw.
        if (isInit) {
            selectedIndex = 0;
        }
        this.focus = hasFocus;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_count)
        TextView tvCount;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
