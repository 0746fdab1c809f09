package com.sysazo.local.speedometer

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/**
 * Steps the log jobs share. The map's frames (and what the app does in them: snapshots, playback) run on the
 * stand-in GL thread in real time, so waiting for their outcome lets real time pass as well as the clock.
 */

/** Taps [node] (or the control that holds it) through its OnClick action and lets the app answer. */
fun AppDriver.tap(node: SemanticsNode) {
    var control: SemanticsNode? = node
    while (control != null && control.config.getOrNull(SemanticsActions.OnClick) == null) control = control.parent
    control!!.config[SemanticsActions.OnClick].action!!.invoke()
    advance(1000)
}

/**
 * Taps the meter's recording control labelled [label] ("Record", "Pause", "Save", ...). At this screen size
 * the meter lays these controls out with no size, so they are tapped through their OnClick action, the one a
 * tap on them runs.
 */
fun AppDriver.press(label: String) = tap(
    nodes().lastOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        ?: throw AssertionError("No \"$label\"; the screen shows ${texts()}"),
)

/**
 * Records a drive from the meter: "Record", a GPS fix about every second, going north about 55 m a fix (so
 * each fix is a log point) at [speeds] m/s, then "Pause" right after the last fix (before the no-fix
 * timeout, 1.2 s of clock after a fix, would run).
 */
fun AppDriver.recordDrive(speeds: List<Float>) {
    press("Record")
    speeds.forEachIndexed { index, speed ->
        if (index > 0) {
            Thread.sleep(1000)
            advance(1000)
        }
        feedFix(35.6812 + index * 0.0005, 139.7671, speed)
    }
    press("Pause")
}

/**
 * Waits up to [seconds] of real time (and clock) until [condition] holds. Each look first lays out the
 * Compose content of every window: on this host a screen whose layout changes (the log list's items, the
 * playback's map view) is otherwise laid out only when it is drawn.
 */
fun AppDriver.await(seconds: Int = 20, condition: () -> Boolean) {
    repeat(seconds * 5) {
        roots().forEach(::layOut)
        if (condition()) return
        Thread.sleep(100)
        advance(100)
    }
    check(condition()) { "Not shown in time; the screen shows ${texts()}" }
}

private fun layOut(view: View) {
    (view as? RootForTest)?.measureAndLayoutForTest()
    if (view is ViewGroup) (0 until view.childCount).forEach { layOut(view.getChildAt(it)) }
}
