package com.sysazo.local.speedometer.ui.common

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import com.sysazo.local.speedometer.AppDriver
import com.sysazo.local.speedometer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Each toolbar button answers taps on its own area (the opinion screen's back and send). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ToolbarWidgetTest {

    @Test
    fun backGoesBackWithoutSendingAndSendSends() = AppDriver().use { d ->
        d.start()
        val nav = navController(d.activity as ComponentActivity)
        val edge = d.activity.resources.getDimension(R.dimen.toolbar_height) / 2

        nav.navigate("OPINION")
        d.advance(1000)
        tap(d, edge, "Feedback")
        assertFalse(d.texts().toString(), "Feedback" in d.texts())
        assertEquals(emptyList<String>(), d.backend.opinions)

        nav.navigate("OPINION")
        d.advance(1000)
        d.nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Clear digits."))
        d.advance(1000)
        tap(d, d.activity.window.decorView.width - edge, "Feedback")
        repeat(50) { if (d.backend.opinions.isEmpty()) { Thread.sleep(20); d.advance(100) } }
        assertEquals(listOf("Clear digits."), d.backend.opinions)
        d.advance(1000)
        assertTrue(d.texts().toString(), "Thank you for your feedback." in d.texts())
    }

    /** Touches the toolbar whose title is [title] at [x], as a finger does. */
    private fun tap(d: AppDriver, x: Float, title: String) {
        d.touch(x, d.node(title).boundsInWindow.center.y)
    }

    /** The NavHost's controller, held by its observer of the activity's lifecycle: no screen opens OPINION. */
    private fun navController(activity: ComponentActivity): NavController {
        val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
            .get(activity.lifecycle) as Iterable<*>
        val impl = observers.map { (it as Map.Entry<*, *>).key!! }
            .flatMap { observer -> observer.javaClass.declaredFields.map { it.apply { isAccessible = true }.get(observer) } }
            .first { it?.javaClass?.name == "androidx.navigation.internal.NavControllerImpl" }!!
        return impl.javaClass.getDeclaredField("navController").apply { isAccessible = true }.get(impl) as NavController
    }
}
