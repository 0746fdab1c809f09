package com.sysazo.local.components.navi.service

import android.app.Notification

/**
 * Implemented by BackgroundPositioningService and obtained through its binder. Callers start and
 * stop the foreground notification through it.
 */
interface BackgroundPositioningServiceApi {

    /**
     * Start foreground service.
     *
     * @param notificationId
     *          ID for the foreground service notification, which is displayed to the user.
     *          The ID should not be 0.
     * @param notification
     *          Notification for the foreground service.
     */
    fun startForegroundService(notificationId: Int, notification: Notification)

    /**
     * Stop foreground service.
     */
    fun stopForegroundService()
}
