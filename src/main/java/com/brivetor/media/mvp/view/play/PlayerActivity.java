package com.brivetor.media.mvp.view.play;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivetor.media.R;
import com.brivetor.media.base.BaseMvpActivity;
import com.brivetor.media.bean.EpgInfoBean;
import com.brivetor.media.mvp.precenter.PlayerPresenter;
import com.ywl5320.wlmedia.widget.WlSeekBar;
import com.ywl5320.wlmedia.widget.WlSurfaceView;

import java.util.List;

public class PlayerActivity extends BaseMvpActivity<PlayerView, PlayerPresenter> implements PlayerView {

    @BindView(R.id.wlsurfaceview)
    WlSurfaceView wlSurfaceView;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rl_epg_info)
    RelativeLayout rlEpgInfo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_now)
    TextView tvNow;
    @BindView(R.id.tv_after)
    TextView tvAfter;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.wl_seekbar)
    WlSeekBar wlSeekBar;
    @BindView(R.id.ly_time_info)
    LinearLayout lyTimeInfo;
    @BindView(R.id.iv_pause)
    ImageView ivPause;

    @Override
    protected PlayerPresenter createPresenter() {
        return new PlayerPresenter();
    }

    @Override
    public void getEpgInfoSuccess(List<EpgInfoBean> list, long utcTime) {
    }

    @Override
    public void getEpgInfoFail(String error) {
    }
}
