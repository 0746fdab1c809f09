package com.sysazo.components.positioning2.location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import location.provider.LocationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Log replay through SensorLogParser, and the positioning timeout, through their LocationMessageHandler. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationMessageHandlerTest {

    @Test
    fun magneticCategoriesLoggedOutOfOrderStayApart() {
        val parser = SensorLogParser()
        parser.pendingEntries.add("2024,1,2,3,4,5,6,2,14,,1,1.0,2.0,3.0,4.0,0,1")
        parser.pendingEntries.add("2024,1,2,3,4,5,6,2,14,,0,7.0,8.0,9.0,10.0,0,2")
        parser.pendingEntries.add("2024,1,2,3,4,5,7,1,1,35.0,139.0,0,0,0,,5")
        var categories: Array<NTMagneticCategory>? = null
        parser.start(Looper.getMainLooper(), object : PositioningListener {
            override fun onMagneticCategoriesChanged(c: Array<NTMagneticCategory>) { categories = c }
            override fun onLocationChanged(t: Long, l: Location?, h: ArrayList<*>?, d: NTSensorData?) {}
            override fun onPositioningStopped() {}
            override fun onChangedLocationAvailability(p: LocationProvider?, a: Boolean) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        parser.handler.sendMessage(parser.handler.obtainMessage(48))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(7.0, categories!![0].center.x, 0.0)
        assertEquals(1.0, categories!![1].center.x, 0.0)
        assertEquals(4.0, categories!![1].radiusMedian, 0.0)
    }

    @Test
    fun cycleChangedDuringReplayTakesTheNewInterval() {
        val parser = SensorLogParser()
        parser.start(Looper.getMainLooper(), null)
        // As LibraPositioning2Handler.startLogSimulation sends it while a replay runs.
        parser.handler.sendMessage(parser.handler.obtainMessage(32, Integer.valueOf(500)))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(500, parser.intervalMillis)
    }

    @Test
    fun timeoutWithOnlyGpsEnabledRestartsTheGpsSource() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val manager = LocationSensorManager(app)
        manager.locationController.pauseProvider(LocationProvider.FUSED)
        var stopped = 0
        manager.start(TransportMode.UNKNOWN, Looper.getMainLooper(), object : PositioningListener {
            override fun onMagneticCategoriesChanged(c: Array<NTMagneticCategory>) {}
            override fun onLocationChanged(t: Long, l: Location?, h: ArrayList<*>?, d: NTSensorData?) {}
            override fun onPositioningStopped() { stopped++ }
            override fun onChangedLocationAvailability(p: LocationProvider?, a: Boolean) {}
        })
        // GPS is turned off while positioning runs, so the GPS source needs a restart at the timeout.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        manager.handler.sendMessage(manager.handler.obtainMessage(32))
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(manager.locationController.gpsSource.isStarted)
        assertEquals(1, stopped)
    }
}
