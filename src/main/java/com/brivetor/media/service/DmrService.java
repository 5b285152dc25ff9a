package com.brivetor.media.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DmrService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
