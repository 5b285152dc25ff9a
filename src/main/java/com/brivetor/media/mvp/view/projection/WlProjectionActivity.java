package com.brivetor.media.mvp.view.projection;

import android.content.Intent;
import android.os.Bundle;

import com.brivetor.media.R;
import com.brivetor.media.base.BaseActivity;
import com.brivetor.media.bean.EventBusBean;
import com.brivetor.media.service.DmrService;
import com.ywl5320.wlmedia.widget.WlSurfaceView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WlProjectionActivity extends BaseActivity {

    private String source;
    private WlSurfaceView wlSurfaceView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        startService();
        setContentView(R.layout.activity_wl_projection);
        wlSurfaceView = findViewById(R.id.wlsurfaceview);
        play(source);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        if (eventBusBean.getType() == 100) {
            source = (String) eventBusBean.getObj();
        } else if (eventBusBean.getType() == 101) {
            int volume = (int) eventBusBean.getObj();

        } else if (eventBusBean.getType() == 103) {
            int cmd = (int) eventBusBean.getObj();

        }
    }

    private void play(String source)
    {
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        stopService();
        EventBus.getDefault().unregister(this);
    }


    private void startService() {
        Intent intent = new Intent(this, DmrService.class);
        startService(intent);
    }

    private void stopService() {
        Intent intent = new Intent(this, DmrService.class);
        stopService(intent);
    }


    private void setFilter(String url) {
        EventBusBean eventBusBean = new EventBusBean(105, url);
        EventBus.getDefault().post(eventBusBean);
    }

}
