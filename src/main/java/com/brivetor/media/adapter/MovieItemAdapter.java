/*
 * Lists MovieItemBean entries with a highlighted row kept in selectedIndex rather than in view
 * focus. nextItem and preItem move the index with wraparound and redraw all rows. Binding the row
 * at selectedIndex while focus is true paints it as selected and passes that entry's videos and
 * name to the listener.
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
import com.brivetor.media.adapter.listener.MovieItemListener;
import com.brivetor.media.base.BaseRecyclerAdapter;
import com.brivetor.media.bean.MovieItemBean;

import java.util.List;

public class MovieItemAdapter extends BaseRecyclerAdapter<MovieItemBean, MovieItemAdapter.ViewHolder> {
    private MovieItemListener movieItemListener;
    private int selectedIndex = 0;
    private boolean focus = false;

    public MovieItemAdapter(Context context, List<MovieItemBean> list) {
        super(context, list);
    }

    public void setMovieItemListener(MovieItemListener movieItemListener) {
        this.movieItemListener = movieItemListener;
    }

    @Override
    public ViewHolder onItemCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mlayoutInflate.inflate(R.layout.movie_menu_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onItemBindViewHolder(ViewHolder holder, MovieItemBean data, int position) {
        holder.tvName.setText(data.getName());
        // The listener is called from binding, so it fires each time the highlighted row is
        // redrawn, for example after every nextItem.
        if (position == selectedIndex && focus) {
            holder.tvName.setBackground(context.getResources().getDrawable(R.mipmap.dise_left));
            if (movieItemListener != null) {
                movieItemListener.onSelected(data.getVideos(), data.getName());
            }
        } else {
            holder.tvName.setBackground(context.getResources().getDrawable(R.drawable.item_selector));
        }
    }

    public void nextItem() {
        selectedIndex = selectedIndex + 1;
        // With 3 items, moving on from index 2 returns to 0.
        if (selectedIndex >= getItemCount()) {
            selectedIndex = 0;
        }
        notifyDataSetChanged();
    }

    public void preItem() {
        selectedIndex = selectedIndex - 1;
        // From index 0 this goes to the last row; an empty list leaves it at -1.
        if (selectedIndex < 0) {
            selectedIndex = getItemCount() - 1;
        }
        notifyDataSetChanged();
    }

    public void setFocus(boolean hasFocus, boolean isInit) {
        // Only isInit resets the index to the first row, and nothing is redrawn here.
        if (isInit) {
            selectedIndex = 0;
        }
        this.focus = hasFocus;
    }

    /**
     * The index is kept and returned even while focus is false.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
