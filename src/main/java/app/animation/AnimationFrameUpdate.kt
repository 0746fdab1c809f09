/*
 * Per-frame callback that turns a frame time into scaled play time and advances each item of the
 * animation. On the first frame, or when the duration scale read from optionalTimingScale changes,
 * it takes the frame time as the new start and marks every item to restart. With a zero scale,
 * each item's value is set straight to item.r.c. Otherwise, elapsed time is divided by the scale,
 * each unfinished item is evaluated at its own play time, and animation.d records whether any item
 * is still running.
 */
package app.animation

import kotlin.jvm.internal.Ref
import app.animation.G_2
import app.animation.K_2

internal class AnimationFrameUpdate(
  private val frameState: W.e0_2<*>,
  private val animation: K_2,
  private val floatRef: Ref.FloatRef,
  private val optionalTimingScale: pb.D_2,
) : Function1<Any, Unit> {

  override fun invoke(longValue: Any) {
    val frameTimeNanos = (longValue as Number).toLong()
    val currentFrameState = frameState.value as W.d1_2<*>?
    val playTime =
      if (currentFrameState != null) {
        (currentFrameState.value as Number).toLong()
      } else {
        // With no state value, play time falls back to the frame time itself.
        frameTimeNanos
      }
    val items = animation.a

    // Long.MIN_VALUE means no start is recorded yet. A changed scale also restarts timing, because
    // dividing the old elapsed time by a new scale would make values jump.
    if (animation.c == Long.MIN_VALUE || floatRef.element != z.e0_2.h(optionalTimingScale.s())) {
      animation.c = frameTimeNanos
      for (i in 0 until items.p) {
        (items.c[i] as G_2).t = true
      }
      floatRef.element = z.e0_2.h(optionalTimingScale.s())
    }
    val scaleFactor = floatRef.element
    if (scaleFactor == 0f) {
      for (i in 0 until items.p) {
        val item = items.c[i] as G_2
        (item.q as W.T0_2<Any?>).value = item.r.c
        item.t = true
      }
    } else {
      // For example, 2,000,000,000 ns since the start with a scale of 2 gives 1,000,000,000 ns of
      // animation time.
      val animationTime = ((playTime - animation.c) / scaleFactor).toLong()
      var allFinished = true
      for (i in 0 until items.p) {
        val item = items.c[i] as G_2
        if (!item.s) {
          (item.v.b as W.T0_2<Any?>).value = false
          if (item.t) {
            // Animation (item) about to start. Reset the state.
            item.t = false
            // Storing this offset makes the item's own play time begin at zero.
            item.u = animationTime
          }
          val playTimeForItem = animationTime - item.u
          (item.q as W.T0_2<Any?>).value = item.r.f(playTimeForItem)
          item.s = item.r.e(playTimeForItem)
        }
        // An item still counts as running if item.s stays false after this frame.
        if (!item.s) {
          allFinished = false
        }
      }
      (animation.d as W.T0_2<Any?>).value = !allFinished
    }
  }
}
