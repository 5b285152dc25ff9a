/*
 * Fills an app-menu row holder's image, name and root-layout fields from the given row view. It
 * looks each one up by id and requires it to exist with the stated type; unbind() later clears the
 * same three fields.
 */
package com.brivetor.media.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivetor.media.R;

public class AllAppsMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllAppsMenuAdapter.ViewHolder target;

  public AllAppsMenuAdapter$ViewHolder_ViewBinding(AllAppsMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AllAppsMenuAdapter.ViewHolder target = this.target;
    // The target is dropped on the first unbind, so any repeat call lands here and throws instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.rlRoot = null;
  }
}
