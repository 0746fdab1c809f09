package com.sysazo.local.speedometer.ui.common

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.github.mikephil.charting.charts.LineChart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Without a yMax the graph's top is the largest value rounded up at its scale, so no peak is cut off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LineGraphWidgetTest {

    @Test
    fun axisTopCoversTheLargestValue() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { LineGraphWidget(valueList = listOf(120, 450)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(500f, chart(activity.window.decorView)!!.axisLeft.axisMaximum)
    }

    private fun chart(view: View): LineChart? = view as? LineChart
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { chart(group.getChildAt(it)) } }
}
