/*
 * Base for the app's activities. On creation it passes itself to ScreenUtils.setCustomDensity, and
 * it binds annotated view fields whenever a layout resource is set. It also offers helpers for
 * short toasts and RecyclerView layout managers.
 */
package com.brivetor.media.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.brivetor.media.util.ScreenUtils;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, before any layout that a subclass sets after calling
        // super.onCreate. Whatever this call changes is therefore in place when that layout
        // inflates.
        ScreenUtils.setCustomDensity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this resource-ID overload binds fields. Setting the content from a View object
        // leaves annotated fields unbound.
        ButterKnife.bind(this);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void setRecyclerViewLinearManager(RecyclerView recyclerView, int orientation) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, orientation, false));
    }

    public void setRecyclerViewGridManager(RecyclerView recyclerView, int orientation, int spanCount) {
        // Passes spanCount before orientation, the reverse of this method's parameter order. The
        // layout is never reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount, orientation, false));
    }
}
