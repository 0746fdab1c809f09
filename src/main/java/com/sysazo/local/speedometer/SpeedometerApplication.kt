/*
 * Runs process-wide startup setup once per launch. It loads the UUID, then gives the components
 * controller the version name and a PendingIntent that opens RootActivity. It then creates the
 * notification channels and fetches remote config once Firebase is ready. relativeIntent stays
 * null until BootActivity stores its launching intent there.
 */
package com.sysazo.local.speedometer

import android.app.PendingIntent
import android.content.Intent

import com.google.firebase.FirebaseApp
import com.sysazo.local.common.uuid.UuidUtils
import com.sysazo.local.components.ComponentsController
import com.sysazo.local.infra.billing.BillingClientLifecycle
import com.sysazo.local.remoteconfig.RemoteConfigUtils
import com.sysazo.local.speedometer.activity.root.RootActivity
import com.sysazo.local.speedometer.initializer.NotificationInitializer

import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/** アプリケーションクラス */
@HiltAndroidApp
class SpeedometerApplication : Hilt_SpeedometerApplication() {

    /**
     * Written by BootActivity.onCreate with the intent that started it; readers must handle null
     * when BootActivity has not run in this process.
     */
    var relativeIntent: Intent? = null
    @Inject
    lateinit var componentsController: ComponentsController
    @Inject
    lateinit var billingClientLifecycle: BillingClientLifecycle

    /**
     * Hilt injects the lateinit fields inside super.onCreate(), so they can only be touched after
     * that call.
     */
    override fun onCreate() {
        super.onCreate()

        // UUID読み込み
        UuidUtils.load(this)

        val bgPosIntent = Intent(this, RootActivity::class.java)
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code before making
        // the new one, and FLAG_IMMUTABLE stops receivers from changing the intent.
        val bgPos = PendingIntent.getActivity(
            this, BG_POS_TAP_INTENT_REQ_CODE, bgPosIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        componentsController.initialize(BuildConfig.VERSION_NAME, bgPos)

        NotificationInitializer.initNotificationChannels(this)

        // Remote config reads the default FirebaseApp. Its init provider normally runs before
        // onCreate, but not under every host; initializeApp returns the existing app when it has.
        FirebaseApp.initializeApp(this)
        RemoteConfigUtils.fetch()
    }

    companion object {
        private const val BG_POS_TAP_INTENT_REQ_CODE = 1000
    }
}
