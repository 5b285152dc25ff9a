/*
 * Lists videos as cards with a name and an image that Glide loads from the HTTP base URL plus the
 * bean's image path, and highlights one card. The selected card is drawn only while focus is true:
 * it gets the orange background and is scaled up. All other cards get the small background and
 * scale 1. Callers move the selection with nextItem or preItem, which rebind every visible card.
 */
package com.brivetor.media.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brivetor.media.R;
import com.brivetor.media.base.BaseRecyclerAdapter;
import com.brivetor.media.bean.MovieVideoBean;
import com.brivetor.media.net.service.HttpMethod;
import com.brivetor.media.util.AnimalUtil;
import com.brivetor.media.util.ViewUtil;

import java.util.List;

public class MovieVideoAdapter extends BaseRecyclerAdapter<MovieVideoBean, MovieVideoAdapter.ViewHolder> {

    private int selectedIndex = 0;
    private boolean focus = false;
    /**
     * Cached focus scale; zero means it has not been computed yet.
     */
    private float scaleX =0;
    private float scaleY =0;
    public MovieVideoAdapter(Context context, List<MovieVideoBean> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onItemCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mlayoutInflate.inflate(R.layout.movie_video_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onItemBindViewHolder(ViewHolder holder, MovieVideoBean dataBean, int position) {
        holder.tvName.setText(dataBean.getName());
        Glide.with(context).load(HttpMethod.getInstance().getBaseUrl() + dataBean.getImage()).into(holder.ivImg);
        if (position == selectedIndex&&focus) {
            holder.rlRoot.setBackground(context.getResources().getDrawable(R.mipmap.icon_orange));
            // Focus scale is computed once and reused for later items
            if(scaleX==0||scaleY==0){
                // Both factors are recomputed while either is still zero, so a zero result is
                // retried on the next focused bind.
                scaleX=ViewUtil.getScaleX(holder.rlRoot.getWidth(),holder.rlRoot.getLayoutParams());
               scaleY=ViewUtil.getScaleY(holder.rlRoot.getHeight(),holder.rlRoot.getLayoutParams());
            }
            // Scales from 1 to the cached factor plus 0.02 on each axis; for example, a factor of
            // 1.1 gives 1.12.
            AnimalUtil.scaleView(holder.rlRoot,1f,scaleX+0.02f,1f,scaleY+0.02f);
        }else {
            holder.rlRoot.setBackground(context.getResources().getDrawable(R.mipmap.icon_orange_s));
            // Recycled holders may still carry an earlier focus scale, so it is reset explicitly
            // here.
            holder.rlRoot.setScaleX(1);
            holder.rlRoot.setScaleY(1);

        }
    }
    /**
     * Overflow resets to 0, not to the remainder: with 5 cards, index 4 and span 2 land on 0.
     */
    public void nextItem(int span) {
        selectedIndex += span;
        if (selectedIndex >= getItemCount()) {
            selectedIndex = 0;
        }
        notifyDataSetChanged();
    }

    public void preItem(int span) {
        selectedIndex -= span;
        if (selectedIndex < 0) {
            selectedIndex = getItemCount() - 1;
        }
        notifyDataSetChanged();
    }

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
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
