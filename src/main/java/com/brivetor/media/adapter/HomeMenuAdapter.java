/*
 * Shows menu entries as tiles whose highlight follows real view focus. A focus listener on each
 * tile's root writes the state back into the Menu bean, so a rebound tile shows the same iv_root
 * visibility. The image named by checkUrl is loaded into every tile's iv_root. Clicks on either
 * the root or that image go to the item click listener with the bean and position. Left and right
 * presses are swallowed at the first and last tile.
 */
package com.brivetor.media.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brivetor.media.R;
import com.brivetor.media.base.BaseRecyclerAdapter;
import com.brivetor.media.bean.HomeMenuBean;
import com.brivetor.media.net.service.HttpMethod;
import com.brivetor.media.util.ImageLoader;

import java.util.List;

public class HomeMenuAdapter extends BaseRecyclerAdapter<HomeMenuBean.Menu, HomeMenuAdapter.ViewHolder> {
    private String checkUrl;

    public HomeMenuAdapter(Context context, List<HomeMenuBean.Menu> list, String checkUrl) {
        super(context, list);
        this.checkUrl = checkUrl;
    }

    @Override
    public ViewHolder onItemCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mlayoutInflate.inflate(R.layout.home_menu_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onItemBindViewHolder(ViewHolder holder, HomeMenuBean.Menu data, int position) {
        holder.tvName.setText(data.getName());
        // Every tile gets the same checkUrl image; only its visibility marks focus.
        ImageLoader.getInstance().loadNormalImg(context, checkUrl, holder.ivRoot);
        // The icon source is chosen in order: a ready Drawable, then a resource id above zero,
        // then the image path appended to the HTTP base URL and loaded with Glide.
        if (data.getDrawable() != null) {
            holder.ivImg.setImageDrawable(data.getDrawable());
        } else if (data.getIcon() > 0) {
            holder.ivImg.setImageResource(data.getIcon());
        } else {
            Glide.with(context).load(HttpMethod.getInstance().getBaseUrl() + data.getImage()).into(holder.ivImg);
        }
        if (data.isFocus()) {
            holder.ivRoot.setVisibility(View.VISIBLE);
            holder.rlRoot.setFocusable(true);
        } else {
            holder.ivRoot.setVisibility(View.INVISIBLE);
        }
        // The bar shows only a partial value: 1 to 99 is drawn, while 0 and 100 hide it.
        if (data.getProgress() > 0 && data.getProgress() < 100) {
            holder.pbProgress.setVisibility(View.VISIBLE);
            holder.pbProgress.setProgress(data.getProgress());
        } else {
            holder.pbProgress.setVisibility(View.GONE);
        }
        // Clicks on the image and on the root report the same bean and the position captured at
        // bind time.
        holder.ivRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(data, position);
                }
            }
        });

        // Writing focus back into the bean lets the next bind restore the right visibility for
        // this entry.
        holder.rlRoot.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    data.setFocus(true);
                    holder.ivRoot.setVisibility(View.VISIBLE);
                } else {
                    data.setFocus(false);
                    holder.ivRoot.setVisibility(View.INVISIBLE);
                }
            }
        });

        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClickListener(data, position);
                }
            }
        });
        holder.rlRoot.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the press, so no focus search runs. This keeps focus
                // from leaving the first tile to the left or the last tile to the right; every
                // other key gets the default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (position == 0) {
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (position == (getItemCount() - 1)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_root)
        ImageView ivRoot;
        @BindView(R.id.iv_img)
        AppCompatImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.pb_progress)
        ProgressBar pbProgress;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
