package com.norvino.mengkou.system.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service started through OuerDispatcher.startOuerService; it keeps the process alive
 * and is restarted by the system when killed.
 */
public class OuerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Null, so the service cannot be bound, only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY: after the system kills the process the service is restarted, possibly with
        // a null intent.
        return START_STICKY;
    }
}
