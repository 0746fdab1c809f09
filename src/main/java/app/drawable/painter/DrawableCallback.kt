package app.drawable.painter

import W.T0_2
import android.graphics.drawable.Drawable
import android.os.Handler

/**
 * [Drawable.Callback] that writes to [DrawablePainter.frame] so that Compose invalidates and
 * redraws the painter. Also propagates scheduling calls to the main [Handler].
 */
internal class DrawableCallback(private val painter: DrawablePainter) : Drawable.Callback {
  override fun invalidateDrawable(d: Drawable) {
    // Bumping frame changes state that draw reads, so Compose redraws the painter.
    val next = ((painter.frame as T0_2<*>).value as Number).toInt() + 1
    (painter.frame as T0_2<Any?>).value = next
  }

  /**
   * Drawable schedule times are uptime-based, which is what postAtTime expects.
   */
  override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
    (y4.d_2.a.value as Handler).postAtTime(what, time)
  }

  override fun unscheduleDrawable(d: Drawable, what: Runnable) {
    (y4.d_2.a.value as Handler).removeCallbacks(what)
  }
}
