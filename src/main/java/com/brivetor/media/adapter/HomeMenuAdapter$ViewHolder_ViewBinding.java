/*
 * Connects a HomeMenuAdapter.ViewHolder to its item layout by finding rl_root, iv_img, tv_name,
 * iv_root and pb_progress by id, casting each to its field's type. unbind releases all five again.
 */
package com.brivetor.media.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivetor.media.R;

public class HomeMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeMenuAdapter.ViewHolder target;

  public HomeMenuAdapter$ViewHolder_ViewBinding(HomeMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once when a view is missing, so every id here must exist in
    // the inflated item layout.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivRoot = Utils.findRequiredViewAsType(source, R.id.iv_root, "field 'ivRoot'", ImageView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HomeMenuAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes any repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.ivImg = null;
    target.tvName = null;
    target.ivRoot = null;
    target.pbProgress = null;
  }
}
