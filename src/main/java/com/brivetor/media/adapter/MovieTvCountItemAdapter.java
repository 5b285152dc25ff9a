/*
 * Renders count cells, each labelled with its bean's start value, and tracks one selected cell
 * that callers move with nextItem and preItem. onItemBindViewHolder reads the shared selectedIndex
 * and focus fields. The selected cell gets the played text colour and a select or normal
 * background, and watched cells turn gray. Each move calls notifyDataSetChanged, so all visible
 * cells rebind.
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
import com.brivetor.media.base.BaseRecyclerAdapter;
import com.brivetor.media.bean.MovieTvCountBean;

import java.util.List;

public class MovieTvCountItemAdapter extends BaseRecyclerAdapter<MovieTvCountBean, MovieTvCountItemAdapter.ViewHolder> {

    private int selectedIndex = 0;
    private boolean focus = false;

    public MovieTvCountItemAdapter(Context context, List<MovieTvCountBean> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onItemCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mlayoutInflate.inflate(R.layout.movie_tv_count_item_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onItemBindViewHolder(ViewHolder holder, MovieTvCountBean dataBean, int position) {
        holder.tvCount.setText(String.valueOf(dataBean.getStart()));
        if (position == selectedIndex) {
            holder.tvCount.setTextColor(context.getResources().getColor(R.color.played));
            if (focus) {
                holder.tvCount.setBackground(context.getResources().getDrawable(R.mipmap.se_item_bg_select));
            } else {
                holder.tvCount.setBackground(context.getResources().getDrawable(R.mipmap.se_item_bg_normal));
                // Setting a background colour after the drawable replaces that drawable, so an
                // unfocused, selected, watched cell looks like any other watched cell.
                if (dataBean.isWatched()) {
                    holder.tvCount.setBackgroundColor(context.getResources().getColor(R.color.gray));
                    holder.tvCount.setTextColor(context.getResources().getColor(R.color.white));
                }
            }
        } else {
            if(dataBean.isWatched()){
                holder.tvCount.setBackgroundColor(context.getResources().getColor(R.color.gray));
                holder.tvCount.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                holder.tvCount.setTextColor(context.getResources().getColor(R.color.white));
                holder.tvCount.setBackground(context.getResources().getDrawable(R.mipmap.se_item_bg_normal));
            }
        }
    }

    /**
     * Moves forward by span and jumps to 0 on overflow rather than carrying the remainder: with 10
     * items, index 8 and span 3 give 11, which becomes 0.
     */
    public void nextItem(int span) {
        selectedIndex += span;
        if (selectedIndex >= getItemCount()) {
            selectedIndex = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * With 10 items, index 1 and span 3 give -2, which becomes 9, the last position; with no items
     * the index becomes -1.
     */
    public void preItem(int span) {
        selectedIndex -= span;
        if (selectedIndex < 0) {
            selectedIndex = getItemCount() - 1;
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag and the optional reset; nothing is redrawn until a later notify or
     * rebind, such as one from nextItem or preItem.
     */
    public void setFocus(boolean focus, boolean isResetIndex) {
        if (isResetIndex) {
            selectedIndex = 0;
        }
        this.focus = focus;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_count)
        TextView tvCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
