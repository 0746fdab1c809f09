package app.drawable.painter

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

/**
 * A painter which draws an Android [Drawable] and supports the drawable's animations. This
 * will attempt to respect the intrinsic bounds of the [Drawable].
 */
public class DrawablePainter(
  private val drawable: Drawable,
) : v0.c_2(), W.B0_2 {
  internal val frame = androidx.compose.runtime.d_2.i(0)
  /**
   * Lazy so one callback is created on first attach and reused after that.
   */
  private val callbackLazy = lazy {
    DrawableCallback(this)
  }

  override fun c(alpha: Float) {
    // Maps alpha 0..1 to 0..255, e.g. 0.5 -> 127.5 -> 128, clamped for out-of-range input.
    drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
  }

  override fun d(colorFilter: q0.r_2?) {
    drawable.colorFilter = colorFilter?.a
  }

  override fun e(layoutDirection: f1.m_2) {
    drawable.setLayoutDirection(
      when (layoutDirection.ordinal) {
        0 -> android.util.LayoutDirection.LTR
        1 -> android.util.LayoutDirection.RTL
        else -> throw NoWhenBranchMatchedException()
      }
    )
  }

  override fun f() {
    // Update the Drawable's callback so that it triggers invalidations in this class.
    val callback = callbackLazy.value
    drawable.callback = callback
    // The second argument restarts the drawable's animation from the beginning.
    drawable.setVisible(true, true)

    // Start the drawable if it's animatable.
    if (drawable is Animatable) drawable.start()
  }

  override fun a() = stopAndDetach()

  override fun b() = stopAndDetach()

  private fun stopAndDetach() {
    if (drawable is Animatable) drawable.stop()

    // Hiding and clearing the callback stops the drawable from invalidating this painter after
    // detach.
    drawable.setVisible(false, false)
    drawable.callback = null
  }

  override fun h(): Long =
    S2.C_2.j(drawable.intrinsicWidth, drawable.intrinsicHeight)

  override fun s0.d_2.i() {
    val canvas = Z().r()
    // Reading this ensures that we invalidate when invalidateDrawable() is called
    ((frame as W.T0_2<*>).value as Number).toInt()

    // Bounds follow the current draw size, rounded, e.g. 99.6 x 40.2 -> 100 x 40.
    drawable.setBounds(0, 0, p0.e_2.d(e()).roundToInt(), p0.e_2.b(e()).roundToInt())
    // The finally makes p run even if draw throws, so e and p stay paired.
    try {
      canvas.e()
      drawable.draw(q0.c_2.a(canvas))
    } finally {
      canvas.p()
    }
  }

  init {
    // Ensure that the drawable is laid out at it's intrinsic size by default. This ensures
    // that it will be drawn when we consumed, so long as the draw bounds intersect the clip
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
  }
}
