package com.sysazo.local.speedometer.ui.screen.meter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import com.sysazo.local.data.TrackingMode
import com.sysazo.local.infra.pref.MapSettingPref
import com.sysazo.local.speedometer.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * From the start: a tap on the meter's map expands it with its compass and collapse button; the compass
 * switches heading-up and north-up and stores the choice; the collapse button shrinks the map again.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MeterMapJobTest {

    @Test
    fun theMapExpandsTogglesItsTrackingModeAndCollapses() {
        AppDriver().use { d ->
            d.start()
            d.feedFix(35.6812, 139.7671, speed = 16.7f)
            val collapsed = mapFrame(d).height
            d.click(controls(d).single())
            assertTrue(mapFrame(d).height > collapsed)
            d.save("meter-map")
            val (compass, collapse) = controls(d).sortedBy { it.boundsInWindow.left }

            d.click(compass)
            assertEquals(TrackingMode.NORTH_UP, MapSettingPref(d.app).trackingMode)
            d.click(controls(d).minBy { it.boundsInWindow.left })
            assertEquals(TrackingMode.HEADING_UP, MapSettingPref(d.app).trackingMode)

            d.click(collapse)
            assertEquals(collapsed, mapFrame(d).height)
            assertEquals(1, controls(d).size)
        }
    }

    /** The frame the map view is laid into, once the views have taken the Compose layout's sizes (a frame). */
    private fun mapFrame(d: AppDriver): View {
        d.layout()
        d.advance(16)
        return d.roots().flatMap(::views).single { it is FrameLayout && it.foreground != null && it.childCount > 0 }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** What can be tapped on the map. */
    private fun controls(d: AppDriver): List<SemanticsNode> {
        val frame = mapFrame(d)
        val at = IntArray(2).also(frame::getLocationInWindow)
        return d.nodes().filter { node ->
            val b = node.boundsInWindow
            node.config.getOrNull(SemanticsActions.OnClick) != null && b.width > 0 && b.left >= at[0] &&
                b.top >= at[1] && b.right <= at[0] + frame.width && b.bottom <= at[1] + frame.height
        }
    }
}
