/*
 * Fills a ProjectionActivity's three view fields from its layout by id, and nulls them on unbind,
 * which may run once per instance.
 */
package com.brivetor.media.mvp.view.projection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivetor.media.R;

public class ProjectionActivity_ViewBinding implements Unbinder {
  private ProjectionActivity target;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set.
   */
  public ProjectionActivity_ViewBinding(ProjectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProjectionActivity_ViewBinding(ProjectionActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws here with the field named.
    target.ivErCode = Utils.findRequiredViewAsType(source, R.id.iv_ercode, "field 'ivErCode'", ImageView.class);
    target.tvErCode = Utils.findRequiredViewAsType(source, R.id.tv_ercode, "field 'tvErCode'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before nulling the fields makes a second call fail fast.
    ProjectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivErCode = null;
    target.tvErCode = null;
    target.tvTip = null;
  }
}
