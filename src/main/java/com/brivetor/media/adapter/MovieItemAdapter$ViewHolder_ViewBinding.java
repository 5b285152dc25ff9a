/*
 * Connects a MovieItemAdapter.ViewHolder to its item layout by finding tv_name as a TextView; the
 * lookup fails if that id is missing.
 */
package com.brivetor.media.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivetor.media.R;

public class MovieItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MovieItemAdapter.ViewHolder target;

  public MovieItemAdapter$ViewHolder_ViewBinding(MovieItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    MovieItemAdapter.ViewHolder target = this.target;
    // Nulling target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
