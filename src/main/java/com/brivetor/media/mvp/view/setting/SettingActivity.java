/*
 * Shows a settings panel whose rows for expiry time, boot page, system settings and account appear
 * according to four intent extras. onCreate reads the extras and fills the texts from
 * TvApplication. initUI then hides the rows that are not wanted and sizes the background to the
 * rows left. Clicking the boot-page row flips the application's launch-home flag and relabels the
 * row. The settings row opens the system settings screen.
 */
package com.brivetor.media.mvp.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivetor.media.R;
import com.brivetor.media.application.TvApplication;
import com.brivetor.media.base.BaseActivity;
import com.brivetor.media.util.DensityUtil;
import com.brivetor.media.widget.WlRelativeLayout;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.wrl_time)
    WlRelativeLayout wrlTime;

    @BindView(R.id.wrl_tv)
    WlRelativeLayout wrlTv;

    @BindView(R.id.wrl_setting)
    WlRelativeLayout wrlSetting;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_page)
    TextView tvType;

    @BindView(R.id.tv_account)
    TextView tvAccount;

    @BindView(R.id.ly_bg)
    LinearLayout lyBg;

    @BindView(R.id.wrl_account)
    WlRelativeLayout wrlAccount;

    private boolean setting;
    private boolean live;
    private boolean user;
    private boolean expires;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // All four extras must be present, since a missing one comes back null from getStringExtra
        // and equals then throws; any value other than "true" counts as false.
        setting = getIntent().getStringExtra("setting").equals("true");
        live = getIntent().getStringExtra("live").equals("true");
        user = getIntent().getStringExtra("user").equals("true");
        expires = getIntent().getStringExtra("expires").equals("true");

        wrlTime.setAnimalEnable(false);
        wrlTv.setAnimalEnable(false);
        wrlSetting.setAnimalEnable(false);
        wrlAccount.setAnimalEnable(false);

        tvTime.setText(TvApplication.getInstance().getEndTime());
        tvAccount.setText(TvApplication.getInstance().getAccount());
        // The label reflects the stored flag; onClickTv keeps it in step after each toggle.
        if (TvApplication.getInstance().isLaunchHome()) {
            tvType.setText("开机主页");
        } else {
            tvType.setText("开机直播");
        }
        initUI(setting, user, live, expires);
    }


    @OnClick({R.id.wrl_setting})
    public void onClickSetting(View v) {
        // The catch keeps the panel open on devices with no activity for ACTION_SETTINGS, where
        // startActivity throws.
        try {
            Intent intent = new Intent(
                    android.provider.Settings.ACTION_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.wrl_tv})
    public void onClickTv(View v) {
        // Inverts and stores the flag before relabelling, so the text shows the new value.
        boolean launchhome = !TvApplication.getInstance().isLaunchHome();
        TvApplication.getInstance().setLaunchHome(launchhome);
        if (launchhome) {
            tvType.setText("开机主页");
        } else {
            tvType.setText("开机直播");
        }
    }


    private void initUI(boolean setting, boolean user, boolean live, boolean expires) {
        // count ends as the number of rows left visible, from zero to four; hidden rows use GONE
        // so they take no space.
        int count = 0;
        if (setting) {
            count++;
        } else {
            wrlSetting.setVisibility(View.GONE);
        }


        if (user) {
            count++;
        } else {
            wrlAccount.setVisibility(View.GONE);
        }

        if (live) {
            count++;
        } else {
            wrlTv.setVisibility(View.GONE);
        }

        if (expires) {
            count++;
        } else {
            wrlTime.setVisibility(View.GONE);
        }


        // Each visible row is 60dp tall
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lyBg.getLayoutParams();
        // With setting and user true and the other two false, count is 2 and the height is twice
        // the pixel value DensityUtil gives for 60dp; with none visible the height is 0. The cast
        // needs lyBg's parent to be a RelativeLayout.
        params.height = count * DensityUtil.dip2px(this, 60);
        lyBg.setLayoutParams(params);
        lyBg.requestFocus();
    }
}
