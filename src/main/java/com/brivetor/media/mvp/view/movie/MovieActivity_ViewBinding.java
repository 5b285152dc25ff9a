/*
 * Fills MovieActivity's six view fields by finding each required ID under a source view, using the
 * window's decor view when only the activity is given. unbind clears those fields. No click
 * listeners are set here, so unbind only nulls fields, and a second call throws
 * IllegalStateException.
 */
package com.brivetor.media.mvp.view.movie;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivetor.media.R;

public class MovieActivity_ViewBinding implements Unbinder {
  private MovieActivity target;

  @UiThread
  public MovieActivity_ViewBinding(MovieActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieActivity_ViewBinding(MovieActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has a different class, and the quoted
    // text names the field in the error.
    target.dlMenu = Utils.findRequiredViewAsType(source, R.id.dl_menu, "field 'dlMenu'", DrawerLayout.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    target.rvMenuItem = Utils.findRequiredViewAsType(source, R.id.rv_menu_item, "field 'rvMenuItem'", RecyclerView.class);
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.tvVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_video_count, "field 'tvVideoCount'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    MovieActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dlMenu = null;
    target.rvMenu = null;
    target.rvMenuItem = null;
    target.rvVideos = null;
    target.tvVideoCount = null;
    target.tvProgress = null;
  }
}
