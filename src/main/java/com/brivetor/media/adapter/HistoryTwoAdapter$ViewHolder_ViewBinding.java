/*
 * Connects a HistoryTwoAdapter.ViewHolder to its item layout: the constructor finds tv_name and
 * iv_review by id and stores them in the holder's fields, and unbind clears those fields again.
 */
package com.brivetor.media.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivetor.media.R;

public class HistoryTwoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryTwoAdapter.ViewHolder target;

  public HistoryTwoAdapter$ViewHolder_ViewBinding(HistoryTwoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivReview = Utils.findRequiredViewAsType(source, R.id.iv_review, "field 'ivReview'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    HistoryTwoAdapter.ViewHolder target = this.target;
    // Because target is nulled before the fields, a second unbind finds it null and throws, so
    // each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivReview = null;
  }
}
