/*
 * Fills a custom-menu row holder's icon, name, root-layout and check-mark fields from the given
 * row view by id, each lookup requiring the view to be present with the stated type. unbind()
 * clears all four and forgets the holder.
 */
package com.brivetor.media.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivetor.media.R;

public class CustomMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomMenuAdapter.ViewHolder target;

  public CustomMenuAdapter$ViewHolder_ViewBinding(CustomMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomMenuAdapter.ViewHolder target = this.target;
    // Only the first unbind finds a target; later calls throw rather than clear fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.rlRoot = null;
    target.ivSelected = null;
  }
}
