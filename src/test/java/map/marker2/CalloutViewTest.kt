package map.marker2

import app.map.event.TouchEvent
import com.sysazo.components.map3.render.layer.internal.math.NTVector2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A task queued on a callout runs once, not again at each later flush, touch or draw. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CalloutViewTest {

    @Test
    fun aPendingTaskRunsOnce() {
        val callout = CalloutView(null)
        var runs = 0
        callout.state.pending.add(Runnable { runs++ })

        callout.flushPending()
        callout.hitTest(TouchEvent(NTVector2(0F, 0F), 4))

        assertEquals(1, runs)
    }
}
