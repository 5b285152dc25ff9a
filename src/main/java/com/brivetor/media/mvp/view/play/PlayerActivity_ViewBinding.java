/*
 * Connects the twelve view fields of a PlayerActivity to views in its layout, and later
 * disconnects them. The constructor looks up each view by id beneath a root view and writes it
 * into the activity's field. unbind then nulls every field, so the activity no longer holds those
 * views. Each instance binds once and may unbind once, in that order.
 */
package com.brivetor.media.mvp.view.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivetor.media.R;
import com.ywl5320.wlmedia.widget.WlSeekBar;
import com.ywl5320.wlmedia.widget.WlSurfaceView;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  /**
   * Uses the window's decor view as the search root, so any id anywhere in the activity's window
   * can be found, but the layout must already be set on the window.
   */
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field named if the id is missing from the layout or the view is
    // not of the given class. A layout change that drops or retypes one of these views therefore
    // fails here rather than later with a null.
    target.wlSurfaceView = Utils.findRequiredViewAsType(source, R.id.wlsurfaceview, "field 'wlSurfaceView'", WlSurfaceView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.rlEpgInfo = Utils.findRequiredViewAsType(source, R.id.rl_epg_info, "field 'rlEpgInfo'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNow = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'tvNow'", TextView.class);
    target.tvAfter = Utils.findRequiredViewAsType(source, R.id.tv_after, "field 'tvAfter'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.wlSeekBar = Utils.findRequiredViewAsType(source, R.id.wl_seekbar, "field 'wlSeekBar'", WlSeekBar.class);
    target.lyTimeInfo = Utils.findRequiredViewAsType(source, R.id.ly_time_info, "field 'lyTimeInfo'", LinearLayout.class);
    target.ivPause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'ivPause'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing the field before nulling anything makes a second unbind
    // throw instead of running twice.
    PlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wlSurfaceView = null;
    target.tvNum = null;
    target.rlEpgInfo = null;
    target.tvName = null;
    target.tvNow = null;
    target.tvAfter = null;
    target.tvIntro = null;
    target.tvTime = null;
    target.tvDuration = null;
    target.wlSeekBar = null;
    target.lyTimeInfo = null;
    target.ivPause = null;
  }
}
