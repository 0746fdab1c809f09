package app.map.render

import map.animation.AnimationQueue
import map.animation.AnimationTask
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs the animations map managers hand over when they start drawing something (e.g. annotation
 * fades). The renderer advances them once per frame and keeps asking for frames while one runs.
 */
class MapAnimator {
    private val queue = AnimationQueue().apply {
        runningAnimations = CopyOnWriteArrayList()
        pendingAnimations = CopyOnWriteArrayList()
    }

    fun setAnimation(animation: AnimationTask) {
        queue.start(animation)
    }

    /** Advances every animation to now; true while any still runs. */
    fun advance(now: Long): Boolean = queue.advance(now)
}
