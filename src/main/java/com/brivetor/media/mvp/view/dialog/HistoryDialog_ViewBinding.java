/*
 * Assigns HistoryDialog's four RecyclerView columns from a view tree, by default the dialog
 * window's decor view, and nulls them on unbind.
 */
package com.brivetor.media.mvp.view.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivetor.media.R;

public class HistoryDialog_ViewBinding implements Unbinder {
  private HistoryDialog target;

  public HistoryDialog_ViewBinding(HistoryDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryDialog_ViewBinding(HistoryDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not a
    // RecyclerView, so the layout must contain all four ids.
    target.rvMenuOne = Utils.findRequiredViewAsType(source, R.id.rv_menu_one, "field 'rvMenuOne'", RecyclerView.class);
    target.rvMenuTwo = Utils.findRequiredViewAsType(source, R.id.rv_menu_two, "field 'rvMenuTwo'", RecyclerView.class);
    target.rvMenuThree = Utils.findRequiredViewAsType(source, R.id.rv_menu_three, "field 'rvMenuThree'", RecyclerView.class);
    target.rvMenuFour = Utils.findRequiredViewAsType(source, R.id.rv_menu_four, "field 'rvMenuFour'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMenuOne = null;
    target.rvMenuTwo = null;
    target.rvMenuThree = null;
    target.rvMenuFour = null;
  }
}
