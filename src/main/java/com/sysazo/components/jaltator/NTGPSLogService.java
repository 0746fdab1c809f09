/*
 * Bound service that exposes GpsLogServiceApi through a binder, returned only when the bind
 * intent's action equals that interface's class name. onCreate builds the sender and a handler
 * thread named after the sender class. onDestroy quits the sender's worker thread and then that
 * handler thread.
 */
package com.sysazo.components.jaltator;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import app.jaltator.SendSettings;
import app.jaltator.JaltatorSender;
import app.jaltator.LogServiceBinder;

import app.gpslog.GpsLogServiceApi;

/**
 * NTGPSLogのロガーサービスです。
 */
public class NTGPSLogService extends Service implements GpsLogServiceApi{

    public JaltatorSender logger;

    /**
     * ロガーAPIの実装です。
     */
    public final LogServiceBinder binder = new LogServiceBinder(this);

    public Handler handler;

    public HandlerThread handlerThread;

    @Override
    public final void onCreate() {
        super.onCreate();

        logger = new JaltatorSender(this);

        String s = JaltatorSender.class.getName();
        handlerThread = new HandlerThread(s);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (logger != null) {
            if (logger.workerThread != null) {
                logger.workerThread.quit();
                logger.workerThread = null;
            }
            logger = null;
        }
        handlerThread.quit();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        String str = intent.getAction();
        if(GpsLogServiceApi.class.getName().equals(str)){
            return binder;
        }
        return null;
    }

    @Override
    public final void setLogIntervalSeconds(int seconds) {
        SendSettings settings = logger.settings;
        // Clamps the interval to 15..3600 seconds before converting to milliseconds: 5 becomes
        // 15000, 60 becomes 60000 and 7200 becomes 3600000. The result is stored as timeoutMs and
        // handed back through applySettings.
        settings.timeoutMs = Math.min(Math.max(seconds, 15), 3600) * 1000;
        logger.applySettings(settings);
    }
}
