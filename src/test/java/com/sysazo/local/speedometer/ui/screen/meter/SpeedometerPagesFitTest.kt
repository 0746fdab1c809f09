package com.sysazo.local.speedometer.ui.screen.meter

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.geometry.Rect as ComposeRect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import com.sysazo.local.speedometer.AppDriver
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.theme.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * On a common phone screen the meter's default page shows its record button and its map with the
 * map's controls, a tap on the record button starts a recording, and the simple and big pages, reached by
 * swiping, show their record buttons. With the map expanded, the record button stays wholly on the
 * page, clear of the page dots. The bottom menu's labels show whole within the window.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SpeedometerPagesFitTest {

    @Test
    fun meterPagesShowTheirRecordButtonsAndTheMapOnAPhoneScreen() {
        AppDriver().use { d ->
            d.start()
            d.save("meter-default")
            assertShown(d.node("Record"))
            assertMenuLabelsShown(d)
            val expand = clickablesIn(d, mapBounds(d))
            assertEquals("the collapsed map's expand control", 1, expand.size)
            d.click(expand.single())
            d.save("meter-map-expanded")
            val controls = clickablesIn(d, mapBounds(d))
            assertTrue("the expanded map's compass and collapse controls", controls.size >= 2)
            controls.forEach(::assertShown)
            assertShown(d.node("Record"))
            assertOnPageClearOfDots(d, d.node("Record"))
            d.click(controls.maxBy { it.boundsInWindow.right })

            swipe(d, toNext = true)
            d.save("meter-simple")
            val res = d.app.resources
            assertShown(d.nodes().single { it.config.getOrNull(SemanticsActions.OnClick) != null &&
                it.size.width == res.getDimensionPixelSize(R.dimen.speedometer_simple_record_button_width) &&
                it.size.height == res.getDimensionPixelSize(R.dimen.speedometer_simple_record_button_height) })
            swipe(d, toNext = true)
            d.save("meter-big")
            assertShown(d.node("REC"))

            swipe(d, toNext = false)
            swipe(d, toNext = false)
            d.click("Record")
            d.save("meter-recording")
            assertShown(d.node("Pause"))
        }
    }

    /** The node is on screen whole: what shows of it is its full size. */
    private fun assertShown(node: SemanticsNode) {
        val shown = node.boundsInWindow
        assertTrue("$shown of ${node.config}", node.size.width > 0 && node.size.height > 0 &&
            shown.width >= node.size.width - 1 && shown.height >= node.size.height - 1)
    }

    /**
     * The node lies within the meter's pages (the pager's area, above the ad band) and off the page dots, which
     * SpeedometerScreen draws centred at the area's bottom, medium above it: each a small dot in xsmall padding.
     */
    private fun assertOnPageClearOfDots(d: AppDriver, node: SemanticsNode) {
        val page = d.nodes().filter { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null }
            .maxBy { it.boundsInWindow.width * it.boundsInWindow.height }.boundsInWindow
        val b = node.boundsInWindow
        assertTrue("$b on the page $page", b.top >= page.top && b.bottom <= page.bottom)
        val sizes = Size()
        val px = d.app.resources.displayMetrics.density
        val dot = (sizes.small + sizes.xsmall * 2).value * px
        val dotsBottom = page.bottom - (sizes.medium + sizes.xsmall).value * px
        val dots = ComposeRect(page.center.x - dot * 1.5f, dotsBottom - sizes.small.value * px, page.center.x + dot * 1.5f, dotsBottom)
        assertTrue("$b clear of the page dots $dots", !b.overlaps(dots))
    }

    /** Each bottom-menu label's text, all of its lines at full height, lies within what shows of it and within the window. */
    private fun assertMenuLabelsShown(d: AppDriver) {
        val root = d.activity.window.decorView
        val window = ComposeRect(0f, 0f, root.width.toFloat(), root.height.toFloat())
        val labels = listOf(R.string.menu_title_meter, R.string.menu_title_log, R.string.menu_title_premium,
            R.string.menu_title_setting).map(d.app::getString)
        val nodes = d.layout().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
        labels.forEach { label ->
            val node = nodes.single { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf(label) }
            val layouts = mutableListOf<TextLayoutResult>()
            node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
            val paragraph = layouts.single().multiParagraph
            val lines = 0 until paragraph.lineCount
            val at = node.positionInWindow
            val text = ComposeRect(at.x + lines.minOf(paragraph::getLineLeft), at.y,
                at.x + lines.maxOf(paragraph::getLineRight), at.y + paragraph.height)
            val shown = node.boundsInWindow
            assertTrue("\"$label\" at $text, shown $shown, window $window", shown.inflate(1f).holds(text) && window.holds(text))
        }
    }

    private fun ComposeRect.holds(r: ComposeRect) = r.left >= left && r.top >= top && r.right <= right && r.bottom <= bottom

    /** Where the meter's map (the frame the map view is laid into) sits in the window. */
    private fun mapBounds(d: AppDriver): Rect {
        val frame = d.roots().flatMap(::views).single { it is FrameLayout && it.foreground != null && it.childCount > 0 }
        val at = IntArray(2).also(frame::getLocationInWindow)
        return Rect(at[0], at[1], at[0] + frame.width, at[1] + frame.height)
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun clickablesIn(d: AppDriver, area: Rect): List<SemanticsNode> = d.nodes().filter { node ->
        val b = node.boundsInWindow
        node.config.getOrNull(SemanticsActions.OnClick) != null && b.width > 0 && b.height > 0 &&
            area.contains(b.left.toInt(), b.top.toInt(), b.right.toInt(), b.bottom.toInt())
    }

    /** A finger drags across the page, right to left to the next page, else left to right. */
    private fun swipe(d: AppDriver, toNext: Boolean) {
        val root = d.activity.window.decorView
        val down = SystemClock.uptimeMillis()
        val y = root.height / 3f
        fun touch(action: Int, x: Float) =
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).also(root::dispatchTouchEvent).recycle()
        val (from, to) = if (toNext) 0.9f to 0.1f else 0.1f to 0.9f
        touch(MotionEvent.ACTION_DOWN, root.width * from)
        for (step in 1..SWIPE_STEPS) {
            d.advance(FRAME_MILLIS)
            touch(MotionEvent.ACTION_MOVE, root.width * (from + (to - from) * step / SWIPE_STEPS))
        }
        touch(MotionEvent.ACTION_UP, root.width * to)
        d.advance(SETTLE_MILLIS)
    }

    companion object {
        private const val SWIPE_STEPS = 10
        private const val FRAME_MILLIS = 16L
        private const val SETTLE_MILLIS = 1000L
    }
}
