/*
 * Connects HistoryExitDialogActivity's three button fields and click handlers to views in a
 * layout, in ButterKnife's Unbinder form. The constructor looks up each button and stores it on
 * the activity and in a private field. It also attaches a debouncing click listener that calls the
 * matching onClick method. unbind reverses all of this and may run only once per binding.
 */
package com.brivetor.media.mvp.view.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivetor.media.R;

public class HistoryExitDialogActivity_ViewBinding implements Unbinder {
  private HistoryExitDialogActivity target;

  /**
   * Each button view is kept here so unbind can detach its click listener after the activity's
   * fields are cleared.
   */
  private View viewLive;

  private View viewHistory;

  private View viewHome;

  @UiThread
  public HistoryExitDialogActivity_ViewBinding(HistoryExitDialogActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryExitDialogActivity_ViewBinding(final HistoryExitDialogActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.btn_live, "field 'btnLive' and method 'onClickLive'");
    target.btnLive = Utils.castView(view, R.id.btn_live, "field 'btnLive'", Button.class);
    viewLive = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double press does not call
    // exit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLive(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'onClickHistory'");
    target.btnHistory = Utils.castView(view, R.id.btn_history, "field 'btnHistory'", Button.class);
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHistory(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home, "field 'btnHome' and method 'onClickHome'");
    target.btnHome = Utils.castView(view, R.id.btn_home, "field 'btnHome'", Button.class);
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHome(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryExitDialogActivity target = this.target;
    // target is cleared below, so a second unbind call fails here instead of touching nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLive = null;
    target.btnHistory = null;
    target.btnHome = null;

    viewLive.setOnClickListener(null);
    viewLive = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
  }
}
