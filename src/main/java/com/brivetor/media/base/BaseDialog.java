/*
 * Base dialog that keeps its context for helpers and binds annotated view fields as soon as a
 * layout resource is set, in the same way as BaseActivity.
 */
package com.brivetor.media.base;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class BaseDialog extends Dialog {

    /**
     * Stored so subclasses and the layout-manager helper can use the context the dialog was built
     * with.
     */
    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // As in BaseActivity, only the int overload triggers binding.
        ButterKnife.bind(this);
    }

    public void setRecyclerViewLinearManager(RecyclerView recyclerView, int orientation) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
    }
}
