package com.sysazo.local.speedometer.ui.permission.location

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import com.sysazo.local.speedometer.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * From the start: without location and notification access the first boot explains and asks for each; three
 * refusals lead to the app settings.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LocationPermissionJobTest {

    /** Taps "Yes" on the explanation and refuses the system's request for [permissions] that follows. */
    private fun AppDriver.yesThenRefuse(vararg permissions: String) {
        click("Yes")
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(permissions.toList(), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(permissions.size) { PackageManager.PERMISSION_DENIED })
        advance(1000)
    }

    /** The next activity started is this app's page of the system settings. */
    private fun AppDriver.assertAppSettingsOpened() {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:com.sysazo.local.speedometer", intent.dataString)
    }

    @Test
    fun explanationAsksThreeTimesThenTheDenialDialogOpensTheAppSettings() = AppDriver().use { d ->
        shadowOf(d.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS)
        d.start()
        d.save("location-explanation")
        assertTrue(d.texts().containsAll(listOf("Location access", "Please allow location access on the next screen.", "Yes", "No")))

        repeat(3) { d.yesThenRefuse(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) }
        d.save("location-denied")
        assertTrue(d.texts().contains("Location access needed"))
        d.click("Settings")
        d.assertAppSettingsOpened()
        assertFalse("Location access needed" in d.texts())

        // The notification explanation waits underneath and goes the same way.
        assertTrue(d.texts().containsAll(listOf("Notifications", "Please allow notifications on the next screen.")))
        d.save("notification-explanation")
        repeat(3) { d.yesThenRefuse(Manifest.permission.POST_NOTIFICATIONS) }
        assertFalse("Yes" in d.texts())
        assertTrue(d.texts().contains("Notifications are off"))
        d.click("Settings")
        d.assertAppSettingsOpened()
        assertFalse("Notifications are off" in d.texts())

        // The meter itself says location is off and leads to the same settings page.
        d.click("Open settings")
        d.assertAppSettingsOpened()
    }
}
