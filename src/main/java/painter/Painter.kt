/*
 * Base class for drawable content. draw passes alpha, color filter and layout direction to the
 * subclass hooks only when they differ from the last values seen. It then insets the drawing area
 * by the difference between drawScope.e() and the requested size, and calls onDraw. The inset is
 * undone afterwards.
 */
package painter

import S3.e_2
import com.android.billingclient.api.q_2
import f1.m_2
import q0.r_2
import s0.d_2

abstract class Painter {
    private var alpha: Float = 1.0f
    private var colorFilter: r_2? = null
    private var layoutDirection: m_2 = m_2.Ltr
    private var owner: q_2? = null
    private val drawAction: d_2.() -> Unit = { onDraw(this) }

    abstract val intrinsicSize: Long

    abstract fun onDraw(drawScope: d_2)

    abstract fun applyAlpha(alpha: Float)

    abstract fun applyColorFilter(colorFilter: r_2?)

    open fun onLayoutDirectionChanged(layoutDirection: m_2) {}

    internal fun draw(drawScope: d_2, size: Long, alpha: Float, colorFilter: r_2?) {
        // Comparing with the stored values avoids calling the hook again for an unchanged value.
        if (this.alpha != alpha) {
            applyAlpha(alpha)
            this.alpha = alpha
        }

        if (this.colorFilter != colorFilter) {
            applyColorFilter(colorFilter)
            this.colorFilter = colorFilter
        }

        val dd = drawScope.layoutDirection
        if (this.layoutDirection != dd) {
            onLayoutDirectionChanged(dd)
            this.layoutDirection = dd
        }

        // Example: a drawScope width of 200 and a size width of 150 give tx 50.
        val tx = Float.fromBits((drawScope.e() shr 32).toInt()) - Float.fromBits((size shr 32).toInt())
        val ty = Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) - Float.fromBits((size and 0xffffffffL).toInt())
        // Inset the drawing area so the content is drawn within the requested size
        (drawScope.Z().o_3 as e_2).p(0f, 0f, tx, ty)
        // onDraw is skipped when alpha is 0 or either size dimension is not positive; the finally
        // block removes the inset even if onDraw throws.
        try {
            if (alpha > 0.0f && (Float.fromBits((size shr 32).toInt()) > 0.0f) && (Float.fromBits((size and 0xffffffffL).toInt()) > 0.0f)) onDraw(
                drawScope
            )
        } finally {
            (drawScope.Z().o_3 as e_2).p(-0.0f, -0.0f, (-tx), (-ty))
        }
    }
}
