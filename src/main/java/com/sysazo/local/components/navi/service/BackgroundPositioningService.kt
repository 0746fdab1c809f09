/*
 * A bound Android service that callers reach through its binder to put itself into the foreground
 * with a caller-supplied notification, and take itself out again. onBind always returns the same
 * binder, whose accessor returns the service itself as BackgroundPositioningServiceApi. Unbinding
 * and destruction both leave foreground mode. On Android Q and later, starting is skipped silently
 * unless fine-location permission is granted.
 */
package com.sysazo.local.components.navi.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import foreground.startForegroundLocationService

class BackgroundPositioningService : Service(), BackgroundPositioningServiceApi {

    /**
     * Set to the last ID passed to startForegroundService; -1 until the first call.
     */
    private var notificationId = -1

    private val binder: IBinder = BackgroundPositioningBinder()

    inner class BackgroundPositioningBinder : Binder() {
        fun getBackgroundPositioningServiceApi(): BackgroundPositioningServiceApi = this@BackgroundPositioningService
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onDestroy() {
        stopForegroundService()
        super.onDestroy()
    }

    /**
     * Runs once all clients have unbound, so foreground mode lasts only while some client stays
     * bound.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        stopForegroundService()
        return super.onUnbind(intent)
    }

    @SuppressLint("MissingPermission")
    override fun startForegroundService(notificationId: Int, notification: Notification) {
        this.notificationId = notificationId

        // On Q and later, without ACCESS_FINE_LOCATION the method returns early. No foreground
        // start happens, no notification is shown and the caller gets no signal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // check whether if location permission is granted or not when AndroidQ or later
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // location permission isn't granted
                return
            }

            // start as Foreground Location Service when AndroidQ or later
            startForegroundLocationService(notificationId, notification)
        } else {
            // start as Foreground Service when before AndroidQ
            startForeground(notificationId, notification)
        }
    }

    /**
     * Passing true also removes the foreground notification.
     */
    override fun stopForegroundService() {
        stopForeground(true)
    }
}
