/*
 * Skeleton RecyclerView adapter over a list supplied by the caller. It routes holder creation and
 * binding to two abstract methods, handing the bind step the list element at that position. It
 * also stores an item-click listener for subclasses to call.
 */
package com.brivetor.media.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.media.bean.BaseBean;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected LayoutInflater mlayoutInflate;
    /**
     * The caller's list is stored by reference. Changes to it show up here, but the adapter must
     * still be notified before the views refresh.
     */
    protected List<T> list;
    protected OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.mlayoutInflate = LayoutInflater.from(context);
    }

    public abstract VH onItemCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onItemBindViewHolder(VH holder, T data, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onItemCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Called only for positions below getItemCount, so a null list never reaches list.get.
        onItemBindViewHolder(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks receive a BaseBean, so reported items must extend BaseBean, as HomeMenuBean.Menu
     * and AppInfoBean do.
     */
    public interface OnItemClickListener {
        void onItemClickListener(BaseBean bean, int position);
    }
}
