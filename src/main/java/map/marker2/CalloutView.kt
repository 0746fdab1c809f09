/*
 * Shows a View as a map callout through a shared BalloonOverlay, turning snapshots of the view
 * into textured icons and drawing them. The constructor, show, dismiss and getRect lock on the
 * state object, while the pending list has its own lock and is run and cleared by flushPending,
 * dismiss, draw and hitTest. The constructor attaches the view, makes the gesture overlay
 * interceptable and calls show. show either starts a scale-in animation that later draw calls
 * advance, or sets the pressed flag that flushPending reads. draw builds a missing icon for the
 * overlay's current state, renders it and drains pending tasks before and after rendering.
 */
package map.marker2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.view.View
import annotation.AnimationCallback
import map.animation.Animation
import app.map.event.TouchEvent
import app.map.render.Camera
import app.map.sprite2.BitmapUtils
import app.map.sprite2.TexturedSprite
import app.render.gl.GraphicContext
import com.sysazo.components.map3.render.layer.internal.math.NTVector2

/**
 * view may be null; then no view is set and visible is not raised here, but the gesture setup and
 * the initial show still run.
 */
class CalloutView(view: View?) {

    /**
     * draw, flushPending and hitTest read and write this object without locking it.
     */
    @JvmField
    val state: BalloonOverlay = BalloonOverlay()

    init {
        // Configure overlay with view (if provided)
        if (view != null) {
            synchronized(state) {
                state.view = view
                state.visible = true
                state.refresh()
            }
        }
        // Ensure gesture overlay is interceptable and notify the change
        synchronized(state) {
            val gestureOverlay = state.overlay
            // State 1 is set only when the overlay was not yet interceptable, so an overlay that
            // already intercepted keeps its current state.
            if (!gestureOverlay.interceptable) {
                gestureOverlay.state = 1
            }
            gestureOverlay.interceptable = true
            gestureOverlay.notifyStatusChanged()
        }
        // Show immediately without animation
        show()
    }

    fun show(animate: Boolean = false, duration: Int = 0) {
        synchronized(state) {
            state.overlay.setEnabled(true, true)
            state.dirty = true
            // Animate only when requested and attached to a map object; otherwise notify on the next flush
            if (animate && state.marker != null) {
                // An earlier running animation is cancelled before a new one takes its place in
                // state.animation.
                state.animation?.let { current ->
                    if (current.isRunning) {
                        current.cancel()
                    }
                }
                val newAnimation = Animation(0.0, 1.0)
                state.animation = newAnimation
                // value runs from 0.0 to 1.0 and is multiplied by state.scale, so with scale 2.0 a
                // halfway value of 0.5 gives a touch scale of 1.0 on both axes.
                newAnimation.updateListener = Animation.UpdateListener { value ->
                    state.overlay.setTouchScale(value.toFloat() * state.scale, value.toFloat() * state.scale)
                }
                newAnimation.listener = AnimationCallback(state, 2)
                // The touch scale starts at zero before the first update, matching the animation's
                // 0.0 start value.
                state.overlay.setTouchScale(0.0f, 0.0f)
                newAnimation.setDuration(duration.toLong())
                // The callout's draws advance the animation; the marker asks for the first frame.
                state.marker?.notifyChanged()
            } else {
                // Without animation, the pressed flag defers the pending tasks to the next
                // flushPending call.
                state.pressed = true
            }
        }
    }

    /**
     * Runs and removes the pending tasks once per `pressed` flag, then clears the flag.
     */
    fun flushPending() {
        if (state.pressed) {
            synchronized(state.pending) {
                for (task in state.pending) {
                    // A null entry aborts with NullPointerException before clear runs, so the
                    // whole list is left in place; the same holds for each drain loop in this
                    // class.
                    if (task == null) throw NullPointerException()
                    (task as Runnable).run()
                }
                state.pending.clear()
            }
            // pressed is cleared only after the drain finishes, so a throwing task leaves it set
            // for the next call.
            state.pressed = false
        }
    }

    /**
     * Takes the locks in the order state, then state.pending; other code that holds both must use
     * the same order to avoid deadlock.
     */
    fun dismiss() {
        synchronized(state) {
            synchronized(state.pending) {
                for (task in state.pending) {
                    if (task == null) throw NullPointerException()
                    (task as Runnable).run()
                }
                state.pending.clear()
            }
            state.overlay.disposeIcons()
        }
    }

    /**
     * bounds.position must be an NTVector2 or the cast throws ClassCastException. For example,
     * position (10, 20) with bearing 100 and speed 40 gives RectF(10, 20, 110, 60).
     */
    fun getRect(): RectF {
        var outRect: RectF
        synchronized(state) {
            val bounds = state.overlay.bounds
            val position = bounds.position as NTVector2
            val left = position.x
            val top = position.y
            // bearing and speed hold the width and height
            val right = left + bounds.bearing
            val bottom = top + bounds.speed
            outRect = RectF(left, top, right, bottom)
        }
        return outRect
    }

    /**
     * Does nothing unless all three arguments are non-null and the overlay is not attached.
     */
    fun draw(context: Context?, graphicContext: GraphicContext?, camera: Camera?) {
        if (context == null) return
        if (graphicContext == null) return
        if (camera == null) return
        if (state.attached) return

        // A changed anchor changes the callout's snapshot: its icons are made again.
        val pendingAnchor = state.pendingAnchor
        val anchor = state.anchor
        // This compares references, so the icons are dropped only when the anchor itself changed.
        if (pendingAnchor !== anchor) {
            // visible acts here as a dispose request, which is handled below only when a view is
            // set and the overlay is enabled.
            state.visible = true
        }
        // A show animation runs with the callout's draws.
        state.animation?.let { animation ->
            if (animation.advance(System.currentTimeMillis())) {
                state.marker?.notifyChanged()
            }
        }
        // The anchor is recorded after the comparison, so the next draw sees a change only if the
        // anchor is replaced again.
        state.pendingAnchor = state.anchor

        // Run immediate pending tasks
        synchronized(state.pending) {
            for (task in state.pending) {
                if (task == null) throw NullPointerException()
                (task as Runnable).run()
            }
            state.pending.clear()
        }

        val view = state.view
        // Icons are disposed and built only while a view is set and the overlay is enabled.
        if (view != null && state.overlay.enabled) {
            if (state.visible) {
                state.overlay.disposeIcons()
                state.visible = false
            }

            // Generate missing icons from View snapshots
            val desiredIndex = if (state.overlay.state - 1 != 1) 1 else 2
            when (desiredIndex - 1) {
                0 -> { // state 1
                    if (state.overlay.iconForState(1) == null) {
                        // A null snapshot leads to refresh instead of an icon; iconForState(1)
                        // then stays null, so the next draw tries again.
                        val bitmap = BalloonOverlay.snapshot(view)
                        val icon = if (bitmap != null) TexturedSprite(graphicContext, bitmap).also { bitmap.recycle() } else null
                        if (icon != null) {
                            state.overlay.setIcon(icon, 1)
                        } else {
                            state.refresh()
                        }
                    }
                }
                1 -> { // state 2
                    if (state.overlay.iconForState(2) == null) {
                        val bitmap = BalloonOverlay.snapshot(view)
                        var tinted: TexturedSprite? = null
                        if (bitmap != null) {
                            val w = bitmap.width
                            val h = bitmap.height
                            val pixelsSize = w * h
                            // pixels holds w*h ARGB ints, read row by row with a stride of w.
                            val pixels = IntArray(pixelsSize)
                            bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
                            val a = Color.alpha(0x7F_00_00_FF)
                            val r = Color.red(0x7F_00_00_FF)
                            val g = Color.green(0x7F_00_00_FF)
                            val b = Color.blue(0x7F_00_00_FF)
                            var i = 0
                            while (i < pixelsSize) {
                                val p = pixels[i]
                                // Only the exact value 0 is skipped, and each pixel keeps its own
                                // alpha al, so only the color channels are tinted.
                                if (p != 0) {
                                    val al = Color.alpha(p)
                                    val rr = Color.red(p).toFloat()
                                    val rg = Color.green(p).toFloat()
                                    val rb = Color.blue(p).toFloat()
                                    // Each channel becomes tint*alpha + original*(1-alpha),
                                    // truncated by toInt; for example, an original channel of 200,
                                    // a tint channel of 0 and alpha 0.5 give 100.
                                    val alpha = a / 255f
                                    val inv = 1f - alpha
                                    pixels[i] = Color.argb(al, (r * alpha + rr * inv).toInt(), (g * alpha + rg * inv).toInt(), (b * alpha + rb * inv).toInt())
                                }
                                i++
                            }
                            val out = Bitmap.createBitmap(pixels, 0, w, w, h, BitmapUtils.BITMAP_CONFIG)
                            tinted = TexturedSprite(graphicContext, out)
                            // Both bitmaps are recycled only after the TexturedSprite has been
                            // built from out.
                            out.recycle(); bitmap.recycle()
                        }
                        if (tinted != null) {
                            state.overlay.setIcon(tinted, 2)
                        } else {
                            state.refresh()
                        }
                    }
                }
            }
        }

        // Rendering is skipped on a frame where the current state has no icon, for example after a
        // failed snapshot.
        if (state.overlay.enabled && state.overlay.currentIcon() != null) {
            state.overlay.render(graphicContext, camera)
        }

        // Notify pending tasks after rendering
        synchronized(state.pending) {
            for (task in state.pending) {
                if (task == null) {
                    val bounds = state.overlay.bounds
                    throw NullPointerException()
                }
                (task as Runnable).run()
            }
            state.pending.clear()
        }
    }

    fun hitTest(event: TouchEvent?): Boolean {
        if (event == null) return false
        // Touches reach the overlay only while it is not attached, which is the reverse of draw's
        // early return, and the pending tasks run before each such touch.
        if (!state.attached) {
            synchronized(state.pending) {
                for (task in state.pending) {
                    if (task == null) throw NullPointerException()
                    (task as Runnable).run()
                }
                state.pending.clear()
            }
            val overlay = state.overlay
            if (overlay != null && overlay.handleTouch(event)) {
                return true
            }
        }
        return false
    }
}
