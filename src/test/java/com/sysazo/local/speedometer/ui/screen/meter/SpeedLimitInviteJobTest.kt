package com.sysazo.local.speedometer.ui.screen.meter

import com.sysazo.local.speedometer.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** From the start: a non-member taps the meter's speed-limit invite and gets the purchase page, from speed_limit_top. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SpeedLimitInviteJobTest {

    @Test
    fun theSpeedLimitInviteOpensThePurchasePage() {
        AppDriver().use { d ->
            d.start()
            d.click("OFF")
            d.save("speed-limit-invite")
            assertEquals("${d.backend.baseUrl}/front/purchase?from=speed_limit_top", d.webView().url)
        }
    }
}
