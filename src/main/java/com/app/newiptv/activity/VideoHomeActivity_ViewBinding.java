/*
 * Connects a VideoHomeActivity to the views of its inflated layout. The constructor looks up each
 * required view by resource ID and stores it in the matching activity field. It also attaches
 * debounced click handlers to the settings icon and the video area, which forward to the
 * activity's onClickStting and onClickPlay. unbind undoes this: it clears every field and both
 * listeners, so the activity no longer reaches the view tree. Construction must come after the
 * layout is set, and each binding can be unbound only once.
 */
package com.app.newiptv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivetor.media.R;
import com.brivetor.media.widget.WlRelativeLayout;
import com.ywl5320.wlmedia.widget.WlSurfaceView;

public class VideoHomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null marks the bindings as already
   * cleared.
   */
  private VideoHomeActivity target;

  /**
   * Kept only so unbind can remove the click listener from the settings view.
   */
  private View ivSettingView;

  private View rlVideoView;

  /**
   * Searches from the window's decor view, so every bound ID must exist somewhere in the
   * activity's window. The layout must already be set, or the lookups fail.
   */
  public VideoHomeActivity_ViewBinding(VideoHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoHomeActivity_ViewBinding(final VideoHomeActivity target, View source) {
    this.target = target;

    // Used for the two views that need both a field and a click listener. The raw View is found
    // first, so the listener can be set on it after the typed cast.
    View view;
    // Each required lookup throws an exception naming the field if the ID is missing from source
    // or the view has another type. Layout IDs and field types must therefore stay in step.
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", RelativeLayout.class);
    target.wlSurfaceView = Utils.findRequiredViewAsType(source, R.id.wlsurfaceview, "field 'wlSurfaceView'", WlSurfaceView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNowTime = Utils.findRequiredViewAsType(source, R.id.tv_now_time, "field 'tvNowTime'", TextView.class);
    target.tvLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'tvLunar'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClickStting'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main thread
    // after handling the first. A quick double press therefore reaches onClickStting only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStting(p0);
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.lyOne = Utils.findRequiredViewAsType(source, R.id.ly_one, "field 'lyOne'", LinearLayout.class);
    target.lyTwo = Utils.findRequiredViewAsType(source, R.id.ly_two, "field 'lyTwo'", LinearLayout.class);
    target.lyWindow = Utils.findRequiredViewAsType(source, R.id.ly_window, "field 'lyWindow'", LinearLayout.class);
    target.rlOne = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rlOne'", WlRelativeLayout.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.pbOne = Utils.findRequiredViewAsType(source, R.id.pb_progress_one, "field 'pbOne'", ProgressBar.class);
    target.rlTwo = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'rlTwo'", WlRelativeLayout.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.pbTwo = Utils.findRequiredViewAsType(source, R.id.pb_progress_two, "field 'pbTwo'", ProgressBar.class);
    target.rlThree = Utils.findRequiredViewAsType(source, R.id.rl_three, "field 'rlThree'", WlRelativeLayout.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
    target.pbThree = Utils.findRequiredViewAsType(source, R.id.pb_progress_three, "field 'pbThree'", ProgressBar.class);
    target.rlFour = Utils.findRequiredViewAsType(source, R.id.rl_four, "field 'rlFour'", WlRelativeLayout.class);
    target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", ImageView.class);
    target.pbFour = Utils.findRequiredViewAsType(source, R.id.pb_progress_four, "field 'pbFour'", ProgressBar.class);
    target.wlSurfaceViewBg = Utils.findRequiredViewAsType(source, R.id.wlsurfaceview_bg, "field 'wlSurfaceViewBg'", WlSurfaceView.class);
    // Same pattern as the settings icon: the play area gets a typed field and a click handler that
    // forwards to onClickPlay.
    view = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo' and method 'onClickPlay'");
    target.rlVideo = Utils.castView(view, R.id.rl_video, "field 'rlVideo'", WlRelativeLayout.class);
    rlVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any other step. A second unbind call
    // therefore throws IllegalStateException instead of clearing the fields again.
    VideoHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be garbage-collected even if the activity object itself
    // lives on.
    target.ivMenu = null;
    target.rvMenu = null;
    target.rlMenu = null;
    target.wlSurfaceView = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvNowTime = null;
    target.tvLunar = null;
    target.tvDate = null;
    target.ivSetting = null;
    target.ivBg = null;
    target.lyOne = null;
    target.lyTwo = null;
    target.lyWindow = null;
    target.rlOne = null;
    target.ivOne = null;
    target.pbOne = null;
    target.rlTwo = null;
    target.ivTwo = null;
    target.pbTwo = null;
    target.rlThree = null;
    target.ivThree = null;
    target.pbThree = null;
    target.rlFour = null;
    target.ivFour = null;
    target.pbFour = null;
    target.wlSurfaceViewBg = null;
    target.rlVideo = null;

    // The anonymous listeners capture target, so they are removed too. Once the fields are null,
    // the saved views are the only handles left for doing that.
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;

    rlVideoView.setOnClickListener(null);
    rlVideoView = null;
  }
}
