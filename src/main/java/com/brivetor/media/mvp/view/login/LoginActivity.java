/*
 * Runs the login and startup-loading screen. onCreate logs in at once with credentials saved by an
 * earlier success, or else shows the form. The presenter answers through the LoginView callbacks
 * below. A login with an order number opens a QR payment panel and polls the payment status
 * through handler, logging in again once paid. Otherwise a fixed chain of five requests follows:
 * welcome, home config, channels, menus, update. Each result is stored on TvApplication before the
 * next request is made. Failures of login and of the four loading steps show a toast and return to
 * the form, while a failed payment check just retries.
 */
package com.brivetor.media.mvp.view.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.newiptv.activity.VideoHomeActivity;
import com.brivetor.media.R;
import com.brivetor.media.application.TvApplication;
import com.brivetor.media.base.BaseMvpActivity;
import com.brivetor.media.bean.ChannelBean;
import com.brivetor.media.bean.CheckPayResultBean;
import com.brivetor.media.bean.HomeConfigBean;
import com.brivetor.media.bean.HomeMenuBean;
import com.brivetor.media.bean.LoginResultBean;
import com.brivetor.media.bean.UpdateBean;
import com.brivetor.media.bean.WelcomeBean;
import com.brivetor.media.mvp.precenter.LoginPresenter;
import com.brivetor.media.mvp.view.welcome.WelcomeActivity;
import com.brivetor.media.util.ApkUtil;
import com.brivetor.media.util.DownloadUtil;
import com.brivetor.media.util.QRHelper;
import com.brivetor.media.util.SharedpreferencesUtil;

import java.io.File;
import java.util.List;

public class LoginActivity extends BaseMvpActivity<LoginView, LoginPresenter> implements LoginView {

    /**
     * Three view groups are shown one at a time: the progress image with its two labels, the
     * lyAuth form and the lyPay panel. showProgress, showForm and the expired-account branch of
     * loginSuccess switch between them.
     */
    @BindView(R.id.iv_progress)
    ImageView loginProgress;
    @BindView(R.id.progress_msg)
    TextView tvProgressMsg;
    @BindView(R.id.progress_txt)
    TextView tvProgressNum;
    @BindView(R.id.name_edit)
    AppCompatEditText etName;
    @BindView(R.id.use_edit)
    AppCompatEditText etPwd;
    @BindView(R.id.ly_auth)
    LinearLayout lyAuth;
    @BindView(R.id.sure_button)
    Button btnSure;
    @BindView(R.id.sure_clean)
    Button btnClean;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.ly_pay)
    LinearLayout lyPay;
    @BindView(R.id.tv_pay_title)
    TextView tvPayTitle;
    @BindView(R.id.iv_ercode)
    ImageView ivErCode;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.iv_login)
    ImageView ivLogin;

    // 支付结果轮询
    private static final int MSG_CHECK_PAY = 0x101;
    /**
     * The delay is in milliseconds, as sendEmptyMessageDelayed expects, so polls run about 3 s
     * apart.
     */
    private static final int CHECK_PAY_DELAY = 3000;
    /**
     * Set only when login returns an order number. handler reads it to build the "/api/v1/pay/"
     * path.
     */
    private String orderNo;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // These credentials are written by loginSuccess. Only when both are non-empty is the form
        // skipped.
        String account = SharedpreferencesUtil.readString(this, SharedpreferencesUtil.KEY_IPTV_INFO, SharedpreferencesUtil.VALUE_USERNAME, "");
        String password = SharedpreferencesUtil.readString(this, SharedpreferencesUtil.KEY_IPTV_INFO, SharedpreferencesUtil.VALUE_PASSWORD, "");
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            // The fields must be filled before logging in, because loginSuccess and
            // checkPayResultSuccess read the credentials back from the edit texts rather than from
            // the arguments.
            etName.setText(account);
            etPwd.setText(password);
            login(account, password);
        } else {
            showForm();
        }
    }

    @OnClick(R.id.sure_button)
    public void onClickLogin(View view) {
        String account = etName.getText().toString().trim();
        String password = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showToast("请输入账号和密码");
            return;
        }
        login(account, password);
    }

    @OnClick(R.id.sure_clean)
    public void onClickClean(View view) {
        etName.setText("");
        etPwd.setText("");
    }

    @OnClick(R.id.iv_setting)
    public void onClickSetting(View view) {
        try {
            // startActivity throws ActivityNotFoundException when no app handles ACTION_SETTINGS.
            // The catch only logs it, so the screen stays as it is.
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void login(String account, String password) {
        showProgress("正在登录...", "");
        // ANDROID_ID can be null, in which case an empty string is sent as the device id.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mPresenter.login(account, password, getPackageInfo().versionName, getPackageName(), deviceId == null ? "" : deviceId);
    }

    /**
     * If the package lookup fails, the result is an empty PackageInfo with a null versionName and
     * versionCode 0. checkUpdateSuccess then treats any positive version_code as newer.
     */
    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    /**
     * Hides both the form and the payment panel, so the user cannot send a second request while
     * one is in flight.
     */
    private void showProgress(String msg, String num) {
        lyAuth.setVisibility(View.GONE);
        lyPay.setVisibility(View.GONE);
        loginProgress.setVisibility(View.VISIBLE);
        tvProgressMsg.setVisibility(View.VISIBLE);
        tvProgressNum.setVisibility(View.VISIBLE);
        tvProgressMsg.setText(msg);
        tvProgressNum.setText(num);
    }

    private void showForm() {
        loginProgress.setVisibility(View.GONE);
        tvProgressMsg.setVisibility(View.GONE);
        tvProgressNum.setVisibility(View.GONE);
        lyPay.setVisibility(View.GONE);
        lyAuth.setVisibility(View.VISIBLE);
        btnSure.requestFocus();
    }

    private void loadFail(String errMsg) {
        showToast(errMsg);
        showForm();
    }

    @Override
    public void loginSuccess(LoginResultBean result) {
        // The credentials are saved before the order check, so an expired account is remembered
        // too and the next launch auto-logins straight back to the payment panel.
        TvApplication.getInstance().setLoginBean(result);
        SharedpreferencesUtil.write(this, SharedpreferencesUtil.KEY_IPTV_INFO, SharedpreferencesUtil.VALUE_USERNAME, etName.getText().toString().trim());
        SharedpreferencesUtil.write(this, SharedpreferencesUtil.KEY_IPTV_INFO, SharedpreferencesUtil.VALUE_PASSWORD, etPwd.getText().toString().trim());
        // A non-empty order number stops the loading chain here. It resumes only after
        // checkPayResultSuccess logs in again.
        if (!TextUtils.isEmpty(result.getOrder_no())) {
            // 账号已到期，扫码支付后才能继续
            orderNo = result.getOrder_no();
            loginProgress.setVisibility(View.GONE);
            tvProgressMsg.setVisibility(View.GONE);
            tvProgressNum.setVisibility(View.GONE);
            lyPay.setVisibility(View.VISIBLE);
            tvPayTitle.setText("账号已于" + result.getExpired() + "到期，请扫码续费");
            // The QR bitmap is 400 by 400 pixels and encodes pay_url.
            ivErCode.setImageBitmap(QRHelper.buildQRCode(result.getPay_url(), 400, 400));
            tvAmount.setText("金额：" + result.getAmount() + "元");
            // Starts the poll loop. Each handler message triggers one checkPayResult, and each
            // failed answer schedules the next, so at most one poll is pending at a time.
            handler.sendEmptyMessageDelayed(MSG_CHECK_PAY, CHECK_PAY_DELAY);
            return;
        }
        // The "n/5" label counts the five loading steps. Each success callback below advances it
        // by one and requests the next step.
        showProgress("正在获取欢迎信息...", "1/5");
        mPresenter.getWelcomeInfo("/api/v1/welcome");
    }

    @Override
    public void loginFail(String errMsg) {
        loadFail(errMsg);
    }

    @Override
    public void checkPayResultSuccess(CheckPayResultBean checkPayResultBean) {
        // Drops any queued poll before logging in again, so no stale payment check fires during
        // the new login.
        handler.removeMessages(MSG_CHECK_PAY);
        login(etName.getText().toString().trim(), etPwd.getText().toString().trim());
    }

    @Override
    public void checkPayFail(int errorCode, String msg) {
        // Polling continues every 3 s until a check succeeds or onDestroy clears the queue. There
        // is no retry limit.
        handler.sendEmptyMessageDelayed(MSG_CHECK_PAY, CHECK_PAY_DELAY);
    }

    @Override
    public void getWelcomeSuccess(WelcomeBean result) {
        TvApplication.getInstance().setWelcomeBean(result);
        showProgress("正在获取首页配置...", "2/5");
        mPresenter.getHomeConfig("/api/v1/home/config");
    }

    @Override
    public void getWelcomeFail(String errMsg) {
        loadFail(errMsg);
    }

    @Override
    public void getHomeConfigSuccess(HomeConfigBean result) {
        TvApplication.getInstance().setHomeConfigBean(result);
        showProgress("正在获取频道列表...", "3/5");
        mPresenter.getChannels("/api/v1/live/channels");
    }

    @Override
    public void getHomeConfigFail(String errMsg) {
        loadFail(errMsg);
    }

    @Override
    public void getChannelListSuccess(List<ChannelBean> result) {
        TvApplication.getInstance().setChannelBeans(result);
        showProgress("正在获取菜单...", "4/5");
        mPresenter.getHomeMenus();
    }

    @Override
    public void getChannelListFail(String errMsg) {
        loadFail(errMsg);
    }

    @Override
    public void getMenusSuccess(HomeMenuBean result) {
        TvApplication.getInstance().setHomeMenuBean(result);
        showProgress("正在检查更新...", "5/5");
        mPresenter.checkUpdate("/api/v1/app/update");
    }

    @Override
    public void getMenusFail(String errMsg) {
        loadFail(errMsg);
    }

    @Override
    public void checkUpdateSuccess(UpdateBean result) {
        // Compares build numbers, not version names. For example, a server value of 12 against an
        // installed 11 starts a download, while 11 against 11 goes on.
        if (result.getVersion_code() > getPackageInfo().versionCode) {
            downloadUpdate(result.getUrl());
        } else {
            goOn();
        }
    }

    @Override
    public void checkUpdateFail(String errMsg) {
        // A failed update check does not block startup; it takes the same path as having no
        // update.
        goOn();
    }

    private void downloadUpdate(String url) {
        showProgress("正在下载新版本...", "0%");
        // The file name is fixed in the cache directory, so each download overwrites the previous
        // APK.
        final File apk = new File(getCacheDir(), "update.apk");
        new DownloadUtil().download(url, apk.getAbsolutePath(), 0, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // Only the system installer is launched here. goOn is not called, so this activity
                // stays on the download screen.
                ApkUtil.install(LoginActivity.this, apk);
            }

            @Override
            public void onDownloading(final int progress) {
                // The progress and failure callbacks post to the UI thread before touching views
                // or starting activities.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvProgressNum.setText(progress + "%");
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed download falls back to the normal startup path, the same as
                        // having no update.
                        goOn();
                    }
                });
            }
        });
    }

    private void goOn() {
        // setInit(true) is called only on the direct-to-home path. The welcome path leaves it to
        // WelcomeActivity or to other code.
        if (TvApplication.getInstance().useWelcome()) {
            startActivity(new Intent(this, WelcomeActivity.class));
        } else {
            TvApplication.getInstance().setInit(true);
            startActivity(new Intent(this, VideoHomeActivity.class));
        }
        // Finishing removes the login screen from the back stack, so Back does not return to it.
        finish();
    }

    /**
     * A Handler built without a Looper binds to the thread that creates it. Activities are
     * constructed on the main thread, so the polls run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CHECK_PAY) {
                mPresenter.checkPayResult("/api/v1/pay/" + orderNo);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending poll, so no payment check reaches the presenter after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
