/*
 * Puts the tv_count TextView found in a row view into a MovieTvCountItemAdapter holder, and later
 * releases it. The constructor fails through findRequiredViewAsType if that view is absent. unbind
 * nulls both the stored target and the field, so a second unbind throws IllegalStateException.
 */
package com.brivetor.media.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivetor.media.R;

public class MovieTvCountItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MovieTvCountItemAdapter.ViewHolder target;

  public MovieTvCountItemAdapter$ViewHolder_ViewBinding(MovieTvCountItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    MovieTvCountItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
  }
}
