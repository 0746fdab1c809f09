package com.sysazo.local.speedometer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.sysazo.local.host.BackendStandIn
import com.sysazo.local.infra.pref.ApplicationSettingPref
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): runs the app in Robolectric from its manifest as Android would, the Application
 * first, then the launcher activity and each activity it hands over to, lets the main looper run, and
 * saves the screen as a PNG. The first launch shows the terms consent; once consent is stored (as the
 * agree button stores it), the second launch goes on to the meter, fed one GPS fix. The app's backend is
 * the stand-in of stubs/host, named by the setting `speedometer.baseUrl`. Surefire's test patterns leave
 * it out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        save(launchWithHandovers())
        ApplicationSettingPref(app).saveIsConsentEula(true)
        val activity = launchWithHandovers()
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.6812; longitude = 139.7671; altitude = 40.0; speed = 16.7f; bearing = 90f; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        save(activity)
    }

    private fun launchWithHandovers(): Activity {
        val context = RuntimeEnvironment.getApplication()
        var activity = launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        repeat(MAX_HANDOVERS) {
            val next = shadowOf(activity).nextStartedActivity ?: return@repeat
            activity = launch(next)
        }
        return activity
    }

    private fun save(activity: Activity) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start/${activity.javaClass.simpleName}.png").absoluteFile
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved: $file")
    }

    private fun launch(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    companion object {
        private const val MAX_HANDOVERS = 3
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun startBackend() {
            // Android creates a service the app binds and hands its binder to the connection; Robolectric
            // does so only with this switch (else it hands over null).
            System.setProperty("robolectric.bindRealServices", "true")
            backend = BackendStandIn.startAsAppBackend()
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.shutdown()
        }
    }
}
