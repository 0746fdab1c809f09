/*
 * Function object whose invoke does one of two jobs chosen by branch, and each branch casts the
 * constructor fields to different types. Branch 0 takes a draw scope and paints a rounded square,
 * in one colour or as a fill plus an outline in two colours. It then builds a three-point marker
 * path and draws segmentPath in trailingMarkerColor. Any other branch takes a Float drag delta,
 * adds it to the stored offset, and reports a bounded value through the callback held in
 * progressState. A field of the wrong type for its branch makes the casts throw
 * ClassCastException.
 */
package ui.animation

import T.D_2
import T.X1_2
import T.y_2
import android.graphics.Path
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.max

class SwipeAnimationAction(
    val target: Any?,
    val startValue: W.d1_2<*>,
    val startRange: Any?,
    val endRange: Any?,
    val progressState: W.d1_2<*>,
    val valueRange: Any?,
    val branch: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (branch) {
        0 -> {
            val drawScope = value as s0.d_2
            // Floored so the stroke width and every inset derived from it are whole numbers.
            val strokeWidth = floor(drawScope.W(D_2.d))
            val leadingColor = (startValue.value as q0.q_2).a
            val trailingColor = ((startRange as W.d1_2<*>).value as q0.q_2).a
            val cornerRadius = drawScope.W(D_2.e)
            val sharedStroke = s0.h_2(0, 0, strokeWidth, 0.0f, 30)
            val halfStroke = strokeWidth / 2f
            // Only the upper 32 bits of drawScope.e() are read, as a float, and that value serves
            // as both width and height of the square.
            val canvasWidth = Float.fromBits((drawScope.e() shr 32).toInt())
            val fill = s0.g_2.a

            // Each packed long holds the same float in its upper and lower 32 bits.
            if (leadingColor == trailingColor) {
                s0.d_2.y(
                    drawScope,
                    leadingColor,
                    0L,
                    (canvasWidth.toRawBits().toLong() shl 32) or (canvasWidth.toRawBits().toLong() and 0xffffffffL),
                    (cornerRadius.toRawBits().toLong() shl 32) or (cornerRadius.toRawBits().toLong() and 0xffffffffL),
                    fill,
                    226,
                )
            } else {
                // Example: width 48 and stroke 2 give an inset of 2, a size of 44 and a radius of
                // max(0, r − 2).
                val innerSize = canvasWidth - strokeWidth * 2
                val innerRadius = max(0.0f, cornerRadius - strokeWidth)
                s0.d_2.y(
                    drawScope,
                    leadingColor,
                    (strokeWidth.toRawBits().toLong() shl 32) or (strokeWidth.toRawBits().toLong() and 0xffffffffL),
                    (innerSize.toRawBits().toLong() shl 32) or (innerSize.toRawBits().toLong() and 0xffffffffL),
                    (innerRadius.toRawBits().toLong() shl 32) or (innerRadius.toRawBits().toLong() and 0xffffffffL),
                    fill,
                    224,
                )
                // Offset and size shrink by half a stroke and a whole stroke: width 48 and stroke
                // 2 give offset 1, size 46 and radius r − 1, drawn with sharedStroke.
                val outlineSize = canvasWidth - strokeWidth
                val outlineRadius = cornerRadius - halfStroke
                s0.d_2.y(
                    drawScope,
                    trailingColor,
                    (halfStroke.toRawBits().toLong() shl 32) or (halfStroke.toRawBits().toLong() and 0xffffffffL),
                    (outlineSize.toRawBits().toLong() shl 32) or (outlineSize.toRawBits().toLong() and 0xffffffffL),
                    (outlineRadius.toRawBits().toLong() shl 32) or (outlineRadius.toRawBits().toLong() and 0xffffffffL),
                    sharedStroke,
                    224,
                )
            }

            val trailingMarkerColor = ((endRange as W.d1_2<*>).value as q0.q_2).a
            // activeSegment and indicatorProgress come from the z.k0_2 states passed as
            // progressState and valueRange, read as Numbers and converted to Float.
            val activeSegment = ((progressState as z.k0_2).value as Number).toFloat()
            val indicatorProgress = ((valueRange as z.k0_2).value as Number).toFloat()
            val markerStroke = s0.h_2(2, 0, strokeWidth, 0.0f, 26)
            val markerSize = Float.fromBits((drawScope.e() shr 32).toInt())
            // Each of these fractions comes from U5.n_2.C with indicatorProgress; only the x of
            // the first and last points is fixed, at 0.2 and 0.8.
            val middleX = U5.n_2.C(0.4f, 0.5f, indicatorProgress)
            val middleY = U5.n_2.C(0.7f, 0.5f, indicatorProgress)
            val startY = U5.n_2.C(0.5f, 0.5f, indicatorProgress)
            val endY = U5.n_2.C(0.3f, 0.5f, indicatorProgress)
            val destinationTarget = target as y_2
            destinationTarget.a.e()

            val strokePath = destinationTarget.a
            val nativePath: Path = strokePath.a
            // All coordinates are fractions times markerSize, so with markerSize 40 the first
            // point sits at x 8.
            nativePath.moveTo(0.2f * markerSize, startY * markerSize)
            nativePath.lineTo(middleX * markerSize, middleY * markerSize)
            nativePath.lineTo(0.8f * markerSize, markerSize * endY)

            destinationTarget.b.apply {
                // Only a q0.g_2 path yields an android.graphics.Path here; any other path type
                // throws UnsupportedOperationException.
                val androidPath = if (strokePath is q0.g_2) {
                    strokePath.a
                } else {
                    throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
                }
                a.setPath(androidPath, false)
            }

            val segmentPath = destinationTarget.c
            segmentPath.e()
            val measure = destinationTarget.b
            // The bounds passed are 0 and length × activeSegment: a length of 100 with
            // activeSegment 0.3 gives 0 and 30.
            measure.a(0.0f, measure.a.length * activeSegment, segmentPath)

            s0.d_2.i0(drawScope, destinationTarget.c, trailingMarkerColor, markerStroke, 52)
            Unit
        }

        else -> {
            val delta = value as Float
            val indicatorState = (target as W.d0_2) as W.O0_2
            val accumulated = indicatorState.f() + delta
            // pendingDelta is folded into the new offset and then set to 0, so each pending amount
            // is applied only once.
            val pendingDelta = (startValue as W.d0_2) as W.O0_2
            indicatorState.h(pendingDelta.f() + accumulated)
            pendingDelta.h(0.0f)
            // The offset is bounded only for reporting; nothing here writes the bounded value back
            // to indicatorState.
            val offset = indicatorState.f()
            val minimumOffset = (startRange as Ref.FloatRef).element
            val maximumOffset = (endRange as Ref.FloatRef).element
            // Example: bounds 0 and 200 with offset 250 give 200; coerceIn throws
            // IllegalArgumentException if minimumOffset exceeds maximumOffset.
            val boundedOffset = offset.coerceIn(minimumOffset, maximumOffset)
            @Suppress("UNCHECKED_CAST")
            val onValueChange = (progressState as W.e0_2).value as Function1<Float, Unit>
            val rawFraction = X1_2.f(minimumOffset, maximumOffset, boundedOffset)
            @Suppress("UNCHECKED_CAST")
            val interpolation = valueRange as ClosedFloatingPointRange<Float>
            onValueChange.invoke(
                U5.n_2.C(
                    interpolation.start,
                    interpolation.endInclusive,
                    rawFraction,
                ),
            )
            Unit
        }
    }
}
