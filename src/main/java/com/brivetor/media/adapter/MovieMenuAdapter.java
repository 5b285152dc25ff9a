/*
 * Lists menu entries whose highlighted row is held in selectedIndex, not in view focus. nextItem
 * and preItem step the index with wraparound and redraw all rows. When the row at selectedIndex is
 * bound while focus is true, it gets the selected background and its url is handed to the type
 * listener.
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
import com.brivetor.media.adapter.listener.MovieTypeListener;
import com.brivetor.media.base.BaseRecyclerAdapter;
import com.brivetor.media.bean.HomeMenuBean;

import java.util.List;

public class MovieMenuAdapter extends BaseRecyclerAdapter<HomeMenuBean.Menu, MovieMenuAdapter.ViewHolder> {
    private MovieTypeListener movieTypeListener;
    private int selectedIndex = 0;
    private boolean focus = false;

    public MovieMenuAdapter(Context context, List<HomeMenuBean.Menu> list) {
        super(context, list);
    }

    public void setMovieTypeListener(MovieTypeListener movieTypeListener) {
        this.movieTypeListener = movieTypeListener;
    }

    @Override
    public ViewHolder onItemCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mlayoutInflate.inflate(R.layout.movie_menu_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onItemBindViewHolder(ViewHolder holder, HomeMenuBean.Menu data, int position) {
        holder.tvName.setText(data.getName());
        // The url is reported on every bind of the highlighted row, so each step with nextItem or
        // preItem reports the newly highlighted entry.
        if (position == selectedIndex && focus) {
            holder.tvName.setBackground(context.getResources().getDrawable(R.mipmap.dise_left));
            if (movieTypeListener != null) {
                movieTypeListener.onSelected(data.getUrl());
            }
        } else {
            holder.tvName.setBackground(context.getResources().getDrawable(R.drawable.item_selector));
        }
    }

    public void nextItem() {
        selectedIndex = selectedIndex + 1;
        // With 5 items, stepping on from index 4 goes back to 0.
        if (selectedIndex >= getItemCount()) {
            selectedIndex = 0;
        }
        notifyDataSetChanged();
    }

    public void preItem() {
        selectedIndex = selectedIndex - 1;
        // Stepping back from 0 lands on the last row; an empty list leaves -1.
        if (selectedIndex < 0) {
            selectedIndex = getItemCount() - 1;
        }
        notifyDataSetChanged();
    }

    public void setFocus(boolean hasFocus, boolean isInit) {
        // isInit returns the highlight to the first row; the caller's next notify shows it.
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
