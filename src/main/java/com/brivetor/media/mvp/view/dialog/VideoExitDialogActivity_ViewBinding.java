/*
 * Connects VideoExitDialogActivity's three buttons and its RecyclerView to views in a layout, in
 * ButterKnife's Unbinder form. Each button is looked up, cast, stored on the activity and in a
 * private field, and given a debouncing click listener that calls the matching onClick method. The
 * RecyclerView only has its field set. unbind clears the fields and removes the click listeners,
 * and it can run only once.
 */
package com.brivetor.media.mvp.view.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivetor.media.R;

public class VideoExitDialogActivity_ViewBinding implements Unbinder {
  private VideoExitDialogActivity target;

  /**
   * Each button view is kept here so unbind can remove its click listener after the activity's
   * fields are cleared.
   */
  private View viewNext;

  private View viewSure;

  private View viewCancel;

  @UiThread
  public VideoExitDialogActivity_ViewBinding(VideoExitDialogActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoExitDialogActivity_ViewBinding(final VideoExitDialogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the message names both the
    // field and the handler.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickNext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewNext = view;
    // Debouncing drops quick repeat clicks, so one press on Next starts at most one detail request
    // or exit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClickSure'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSure(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClickCancel'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
    // The RecyclerView gets no click listener here, because the activity handles its input with
    // its own key and focus listeners.
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoExitDialogActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.btnSure = null;
    target.btnCancel = null;
    // rvItem needs only its field cleared, since no listener was attached to it in this binding.
    target.rvItem = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
