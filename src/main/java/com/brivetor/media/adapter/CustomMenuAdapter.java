/*
 * Lists apps as rows of icon, name and a check mark, carrying two separate marks per row. The
 * background marks the single row at selectedIndex, which nextItem, preItem and setSelectedItem
 * move before redrawing the whole list. The check mark mirrors each bean's own selected flag,
 * which this adapter reads but never changes. Clicks pass the bean and its position to the click
 * listener held by the base adapter.
 */
package com.brivetor.media.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivetor.media.R;
import com.brivetor.media.base.BaseRecyclerAdapter;
import com.brivetor.media.bean.AppInfoBean;

import java.util.List;

public class CustomMenuAdapter extends BaseRecyclerAdapter<AppInfoBean, CustomMenuAdapter.ViewHolder> {
    /**
     * Starts at -1, so no background mark shows until a move or setSelectedItem.
     */
    private int selectedIndex = -1;
    private OnFocusResultListener onFocusResultListener;

    public CustomMenuAdapter(Context context, List<AppInfoBean> list) {
        super(context, list);
    }

    public void setOnFocusResultListener(OnFocusResultListener listener) {
        this.onFocusResultListener = listener;
    }

    @Override
    public ViewHolder onItemCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mlayoutInflate.inflate(R.layout.custom_menu_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onItemBindViewHolder(final ViewHolder holder, final AppInfoBean data, final int position) {

        holder.tvName.setText(data.getName());
        holder.ivImg.setImageDrawable(data.getIcon());
        if (position >= 0 && position == selectedIndex) {
            holder.rlRoot.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_menu_bg_selector));
        } else {
            holder.rlRoot.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_selector));
        }
        // The check icon is set in both branches because a recycled row would otherwise keep the
        // previous bean's icon.
        if (data.isSelected()) {
            holder.ivSelected.setImageResource(R.mipmap.icon_checked_select);
        } else {
            holder.ivSelected.setImageResource(R.mipmap.icon_checked_unselected);
        }
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(data, position);
                }
            }
        });


    }



    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.iv_img)
        AppCompatImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_selected)
        ImageView ivSelected;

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

    public void nextItem(int span) {
        // Overshooting the end resets to 0: with 4 rows, index 2 plus span 2 gives 4, which
        // becomes 0.
        selectedIndex += span;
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

    public void preItem(int span) {
        // Undershooting the start goes to the last row: with 4 rows, index 1 minus span 3 gives
        // -2, which becomes 3. On an empty list this yields -1.
        selectedIndex -= span;
        if (selectedIndex < 0) {
            selectedIndex = getItemCount() - 1;
        }
        notifyDataSetChanged();
    }

    public void setHasFocus(boolean hasFocus) {

    }

    public int getSelectedIndex() {
        // A still-unset -1 is turned into 0 and kept, with no redraw, so the mark appears on the
        // next rebind.
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        return selectedIndex;
    }

    public void setSelectedItem(int i) {
        // Only non-negative values are range-checked: 9 on a 4-row list becomes 3, while -2 is
        // kept and clears the mark.
        if (i >= 0) {
            if (i >= getItemCount()) {
                i = getItemCount() - 1;
            } else if (i < 0) {
                i = 0;
            }
        }
        selectedIndex = i;
        notifyDataSetChanged();
    }

    public interface OnFocusResultListener {
        void focusChange(View view, int position);
    }

}
