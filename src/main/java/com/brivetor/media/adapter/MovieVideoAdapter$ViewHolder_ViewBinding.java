/*
 * Fills the tv_name, iv_img and rl_root fields of a MovieVideoAdapter holder from the inflated
 * row, and clears them again on unbind. Each lookup goes through findRequiredViewAsType, so a
 * missing id or a wrong view type fails at bind time. Unbinding twice throws, because the target
 * is nulled on the first call.
 */
package com.brivetor.media.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivetor.media.R;

public class MovieVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MovieVideoAdapter.ViewHolder target;

  public MovieVideoAdapter$ViewHolder_ViewBinding(MovieVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MovieVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivImg = null;
    target.rlRoot = null;
  }
}
