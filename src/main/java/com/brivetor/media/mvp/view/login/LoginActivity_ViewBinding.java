/*
 * Binds the login screen's views to fields of a LoginActivity, routes three clicks to its handler
 * methods, and releases all of it on unbind. The constructor finds each view by ID under a source
 * view and stores it into the activity's fields. It attaches debouncing click listeners that call
 * onClickLogin, onClickClean and onClickSetting. The three clickable views are also kept here so
 * unbind can detach their listeners. unbind may run at most once, and afterwards the activity's
 * view fields are null.
 */
package com.brivetor.media.mvp.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivetor.media.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the other two View
   * fields below.
   */
  private View btnSureView;

  private View btnCleanView;

  private View ivSettingView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every ID must already be in the
    // activity's content, i.e. after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view is not of the given class,
    // and the quoted text names the field in that error message.
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'loginProgress'", ImageView.class);
    target.tvProgressMsg = Utils.findRequiredViewAsType(source, R.id.progress_msg, "field 'tvProgressMsg'", TextView.class);
    target.tvProgressNum = Utils.findRequiredViewAsType(source, R.id.progress_txt, "field 'tvProgressNum'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'etName'", AppCompatEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.use_edit, "field 'etPwd'", AppCompatEditText.class);
    target.lyAuth = Utils.findRequiredViewAsType(source, R.id.ly_auth, "field 'lyAuth'", LinearLayout.class);
    // Clickable views are found once as a plain View and then cast for the field, so the same
    // object both fills the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.sure_button, "field 'btnSure' and method 'onClickLogin'");
    target.btnSure = Utils.castView(view, R.id.sure_button, "field 'btnSure'", Button.class);
    btnSureView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a rapid
    // double tap reaches onClickLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_clean, "field 'btnClean' and method 'onClickClean'");
    target.btnClean = Utils.castView(view, R.id.sure_clean, "field 'btnClean'", Button.class);
    btnCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClean(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClickSetting'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting(p0);
      }
    });
    target.lyPay = Utils.findRequiredViewAsType(source, R.id.ly_pay, "field 'lyPay'", LinearLayout.class);
    target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'", TextView.class);
    target.ivErCode = Utils.findRequiredViewAsType(source, R.id.iv_ercode, "field 'ivErCode'", ImageView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.ivLogin = Utils.findRequiredViewAsType(source, R.id.iv_login, "field 'ivLogin'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginProgress = null;
    target.tvProgressMsg = null;
    target.tvProgressNum = null;
    target.etName = null;
    target.etPwd = null;
    target.lyAuth = null;
    target.btnSure = null;
    target.btnClean = null;
    target.ivSetting = null;
    target.lyPay = null;
    target.tvPayTitle = null;
    target.ivErCode = null;
    target.tvAmount = null;
    target.ivLogin = null;

    // Removing each listener drops the anonymous instance that holds the activity before the view
    // reference itself is released.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    btnCleanView.setOnClickListener(null);
    btnCleanView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
  }
}
