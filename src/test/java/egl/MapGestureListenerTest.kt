package egl

import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MapGestureListenerTest {

    @Test
    fun flingAboveTheCapGoesAsFarAsAFlingAtTheCap() {
        val listener = MapGestureListener(RuntimeEnvironment.getApplication())
        val up = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, 0f, 0f, 0)
        val cap = listener.maxFlingVelocity
        listener.startFling(up, 0f, cap, cap)
        val atCap = listener.scroller.finalY
        listener.startFling(up, 0f, 2 * cap, cap)

        assertEquals(atCap, listener.scroller.finalY)
    }
}
