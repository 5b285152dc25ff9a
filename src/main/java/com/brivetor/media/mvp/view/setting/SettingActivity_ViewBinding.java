/*
 * Connects a SettingActivity's eight view fields to its layout and routes clicks on the boot-page
 * and system-settings rows to onClickTv and onClickSetting. The constructor fills the fields and
 * attaches the listeners. unbind nulls the fields and detaches both listeners, so the views no
 * longer reference the activity. Each instance binds once and may unbind once.
 */
package com.brivetor.media.mvp.view.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivetor.media.R;
import com.brivetor.media.widget.WlRelativeLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on; wrlSettingView
   * serves the same role for the settings row.
   */
  private View wrlTvView;

  private View wrlSettingView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners call back into it.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.wrlTime = Utils.findRequiredViewAsType(source, R.id.wrl_time, "field 'wrlTime'", WlRelativeLayout.class);
    View view;
    // Clickable rows are fetched as a plain View first, so one object serves as both the typed
    // field and the listener host; the description names both, for the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.wrl_tv, "field 'wrlTv' and method 'onClickTv'");
    target.wrlTv = Utils.castView(view, R.id.wrl_tv, "field 'wrlTv'", WlRelativeLayout.class);
    wrlTvView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a fast double press on the
    // boot-page row does not flip the flag twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTv(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wrl_setting, "field 'wrlSetting' and method 'onClickSetting'");
    target.wrlSetting = Utils.castView(view, R.id.wrl_setting, "field 'wrlSetting'", WlRelativeLayout.class);
    wrlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSetting(clicked);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvType'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.lyBg = Utils.findRequiredViewAsType(source, R.id.ly_bg, "field 'lyBg'", LinearLayout.class);
    target.wrlAccount = Utils.findRequiredViewAsType(source, R.id.wrl_account, "field 'wrlAccount'", WlRelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wrlTime = null;
    target.wrlTv = null;
    target.wrlSetting = null;
    target.tvTime = null;
    target.tvType = null;
    target.tvAccount = null;
    target.lyBg = null;
    target.wrlAccount = null;

    // Removing the listeners drops their references to the activity; this relies on the
    // constructor having set both views.
    wrlTvView.setOnClickListener(null);
    wrlTvView = null;
    wrlSettingView.setOnClickListener(null);
    wrlSettingView = null;
  }
}
