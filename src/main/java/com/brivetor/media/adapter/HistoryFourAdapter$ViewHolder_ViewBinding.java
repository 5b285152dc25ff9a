/*
 * Fills a programme-row holder's title, time, root-layout and status fields from the given row
 * view, looking each up by id and requiring it with the stated type; unbind() clears all four
 * again.
 */
package com.brivetor.media.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivetor.media.R;

public class HistoryFourAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryFourAdapter.ViewHolder target;

  public HistoryFourAdapter$ViewHolder_ViewBinding(HistoryFourAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryFourAdapter.ViewHolder target = this.target;
    // A null target shows unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.rlRoot = null;
    target.tvType = null;
  }
}
