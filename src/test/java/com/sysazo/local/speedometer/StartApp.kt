package com.sysazo.local.speedometer

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The start (README): runs the app in Robolectric from its manifest as Android would, through [AppDriver]:
 * the backend stand-in (stubs/host, named by the setting `speedometer.baseUrl`), the Application, then the
 * launcher activity and each activity it hands over to, and saves the screen as a PNG. The first launch
 * shows the terms consent; once consent is stored (as the agree button stores it), the second launch goes
 * on to the meter, fed one GPS fix. Surefire's test patterns leave it out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        AppDriver().use { d ->
            save(d.start(consent = false))
            d.start()
            d.feedFix(35.6812, 139.7671, speed = 16.7f, bearing = 90f, altitude = 40.0, accuracy = 5f)
            d.advance(FRAMES_MILLIS)
            save(d.activity)
        }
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

    private companion object {
        /** Frames for the meter to draw the fix, well inside the no-fix timeout. */
        const val FRAMES_MILLIS = 500L
    }
}
