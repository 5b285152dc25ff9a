/*
 * Connects WelcomeActivity's annotated fields to the views in its layout and sends clicks on the
 * enter image to onClickEnter; unbind clears both.
 */
package com.brivetor.media.mvp.view.welcome;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivetor.media.R;
import com.ywl5320.wlmedia.widget.WlSurfaceView;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View ivEnterView;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Searches the activity window's decor view, so the layout must already be set for the lookups
    // below to find their ids.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is missing or the
    // view is of another type.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.wlSurfaceView = Utils.findRequiredViewAsType(source, R.id.wlsurfaceview, "field 'wlSurfaceView'", WlSurfaceView.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_enter, "field 'ivEnter' and method 'onClickEnter'");
    target.ivEnter = Utils.castView(view, R.id.iv_enter, "field 'ivEnter'", ImageView.class);
    // Kept so unbind can detach the listener after the target's field has been cleared.
    ivEnterView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, which limits
    // rapid repeated presses on the enter image.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnter(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.wlSurfaceView = null;
    target.ivHome = null;
    target.ivLogo = null;
    target.ivEnter = null;

    ivEnterView.setOnClickListener(null);
    ivEnterView = null;
  }
}
