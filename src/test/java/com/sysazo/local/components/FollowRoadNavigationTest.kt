package com.sysazo.local.components

import com.sysazo.local.components.state.AbstractNaviState
import com.sysazo.local.components.state.NaviStateType
import com.sysazo.local.speedometer.AppDriver
import com.sysazo.local.speedometer.SpeedometerApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** Follow-road navigation, turned on by LibraManager at init, brings ComponentsController to FollowNaviState. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class FollowRoadNavigationTest {

    @Test
    fun followRoadStartBringsFollowNaviStateAndTheMeterRunsInIt() = AppDriver().use { d ->
        d.start()
        val controller = (d.app as SpeedometerApplication).componentsController
        val currentState = ComponentsController::class.java.getDeclaredField("currentState").apply { isAccessible = true }
        fun state() = (currentState.get(controller) as AbstractNaviState).naviState
        assertEquals(NaviStateType.FOLLOW_NAVIGATION_MAP, state())

        // The meter's display path (postDisplayData, speed limit included) takes the fix in that state.
        d.feedFix(35.6812, 139.7671, 16.7f)
        d.advance(1000)
        assertTrue(d.texts().toString(), d.texts().any { "35.68" in it && "139.76" in it })
        assertEquals(NaviStateType.FOLLOW_NAVIGATION_MAP, state())
    }
}
