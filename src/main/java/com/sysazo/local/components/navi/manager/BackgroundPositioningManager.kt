/*
 * Binds to the background positioning service and, once connected, asks it to run in the
 * foreground with a notification built from the app-specific setting. init must run before any
 * connection arrives, because the notification and its id both read the lateinit setting.
 * bindBackgroundPositioningService starts a bind only while no binder is held.
 * unbindBackgroundPositioningService, also called from onDestroy, releases the bind only when one
 * was requested. The binder field is filled by the connection callback and cleared on disconnect
 * or unbind.
 */
package com.sysazo.local.components.navi.manager

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.sysazo.local.components.R
import com.sysazo.local.components.navi.NaviContext
import com.sysazo.local.components.navi.NaviInitializer
import com.sysazo.local.components.navi.api.BackgroundPositioningApi
import com.sysazo.local.components.navi.service.BackgroundPositioningService
import com.sysazo.local.components.navi.setting.AppSpecificBackgroundPositioningSetting

/**
 * バックグランドでの測位を管理します
 */
internal class BackgroundPositioningManager(
    naviContext: NaviContext,
    private val naviInitializer: NaviInitializer,
) : AbstractManager(naviContext), BackgroundPositioningApi {

    /**
     * Set in onServiceConnected and cleared by onServiceDisconnected or an unbind; a non-null
     * value means the service is connected.
     */
    private var backgroundPositioningBinder: BackgroundPositioningService.BackgroundPositioningBinder? =
        null

    /**
     * Read by createNotification and onServiceConnected, so reading it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var setting: AppSpecificBackgroundPositioningSetting

    /**
     * True from a bindService call until unbindService, whether or not the connection exists.
     */
    private var isBindRequested = false

    private fun createNotification(): Notification {
        val channelName = naviContext.getString(setting.channelResId)
        // The string resolved from channelResId is used as the notification channel id, not only
        // as a display name.
        val builder = NotificationCompat.Builder(naviContext, channelName)
        builder.setGroup(setting.groupId)
        builder.setSmallIcon(setting.iconDrawableRes)
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setContentTitle(
            naviContext.getString(R.string.background_positioning_notification_title)
        )
        builder.setContentIntent(setting.tapIntent)
        return builder.build()
    }

    private val backgroundPositioningConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            backgroundPositioningBinder = null
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast is unchecked against other binder types, so a different binder throws
            // ClassCastException, and a null service throws because the target type is non-null.
            backgroundPositioningBinder =
                service as BackgroundPositioningService.BackgroundPositioningBinder
            backgroundPositioningBinder?.let {
                // If the binder gives no service API, the foreground start is skipped and no error
                // is reported.
                it.getBackgroundPositioningServiceApi()?.startForegroundService(
                    notificationId = setting.notificationId,
                    notification = createNotification()
                )
            }
        }
    }

    /**
     * Derived only from the binder, so it stays false between a bindService call and the
     * onServiceConnected callback.
     */
    private val isBindBackgroundNaviService: Boolean
        get() = backgroundPositioningBinder != null

    override fun init() {
        setting = naviInitializer.initialSettingInitializer.appSpecificBackgroundPositioningSetting
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindBackgroundPositioningService()
    }

    override fun bindBackgroundPositioningService() {
        // Only a delivered binder stops a new bind; isBindRequested is not checked here.
        if (!isBindBackgroundNaviService) {
            val serviceIntent =
                Intent(naviContext, BackgroundPositioningService::class.java)
            naviContext.bindService(
                serviceIntent,
                backgroundPositioningConnection,
                Context.BIND_AUTO_CREATE
            )
            isBindRequested = true
        }
    }

    override fun unbindBackgroundPositioningService() {
        // unbindService is called whenever a bind was requested. Clearing the binder lets a later
        // bind call bind again.
        if (isBindRequested) {
            naviContext.unbindService(backgroundPositioningConnection)
            isBindRequested = false
            backgroundPositioningBinder = null
        }
    }
}
