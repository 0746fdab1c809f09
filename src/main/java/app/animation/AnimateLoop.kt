package app.animation

import J0.M0_2
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import app.animation.K_2

/**
 * Feeds every frame time to [animation] through [AnimationFrameUpdate]. While the duration
 * scale of [optionalTimingScale] is zero, waits until it becomes positive again.
 */
internal suspend fun animateLoop(
  frameState: W.e0_2<*>,
  animation: K_2,
  optionalTimingScale: pb.D_2
) {
  val animationScale = Ref.FloatRef()
  animationScale.element = 1f
  while (true) {
    // The scale ref is shared by every update, so a change seen in one frame carries into the
    // next.
    val update = AnimationFrameUpdate(frameState, animation, animationScale, optionalTimingScale)
    if (coroutineContext[M0_2.c] != null) {
      throw ClassCastException()
    }
    W.a0_2.a(coroutineContext).P(update)
    // At zero scale, items already sit at r.c, so suspend until the scale becomes positive instead
    // of running frames.
    if (animationScale.element == 0f) {
      app.flow.shared.N_2.j(
        androidx.compose.runtime.d_2.m { z.e0_2.h(optionalTimingScale.s()) },
        ::checkFloatPositive,
      )
    }
  }
}
