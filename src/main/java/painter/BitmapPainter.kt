/*
 * Draws a sub-rectangle of an image. The offset and size are each packed into one Long as two
 * 32-bit ints, with the high half first and the low half second. Construction rejects negative
 * parts and a size larger than the image's width or height. Alpha and color filter are stored by
 * the overrides and passed to the draw call, together with a destination size rounded from
 * drawScope.e(). Equality and hash use the image, offset, size and filterQuality.
 */
package painter

import app.compose.support.BufferUtils
import app.jaltator.hashCombine
import f1.j_2
import f1.l_2
import q0.I_2
import q0.e_2
import q0.r_2
import q0.x_2
import s0.d_2

class BitmapPainter internal constructor(
    val image: x_2,
    srcOffset: Long,
    srcSize: Long
) : Painter() {
    private val srcOffset = srcOffset
    private var alpha: Float = 1.0f
    private var colorFilter: r_2? = null

    private val srcSize = srcSize
    private var filterQuality: Int = 1

    init {
        // Example: a 64×32 region packs as (64 shl 32) or 32; a width of 65 on a 64-wide image
        // fails this check with IllegalArgumentException.
        require(
            (srcOffset shr 32).toInt() >= 0 &&
                (srcOffset and 0xffffffffL).toInt() >= 0 &&
                (srcSize shr 32).toInt() >= 0 &&
                (srcSize and 0xffffffffL).toInt() >= 0 &&
                (srcSize shr 32).toInt() <= (image as e_2).a.width &&
                (srcSize and 0xffffffffL).toInt() <= (image as e_2).a.height
        )
    }

    private val intSize: Long = srcSize

    /**
     * Covers the whole image: offset 0 means (0, 0), and the size packs the image's width and
     * height.
     */
    constructor(image: x_2) : this(
        image,
        0L,
        ((image as e_2).a.width.toLong() shl 32) or ((image as e_2).a.height.toLong() and 0xffffffffL)
    )

    override fun applyAlpha(alpha: Float) {
        this.alpha = alpha
    }

    override fun applyColorFilter(colorFilter: r_2?) {
        this.colorFilter = colorFilter
    }

    override val intrinsicSize: Long
        get() = BufferUtils.toSize(intSize)

    /**
     * Both halves of drawScope.e() are read as float bits, rounded and repacked as ints, so 99.6
     * becomes 100.
     */
    override fun onDraw(drawScope: d_2) {
        d_2.u(
            drawScope,
            image,
            srcOffset,
            srcSize,
            ((Math.round(
                Float.fromBits((drawScope.e() shr 32).toInt())
            ).toLong() shl 32) or (Math.round(
                Float.fromBits((drawScope.e() and 0xffffffffL).toInt())
            ).toLong() and 0xffffffffL)),
            alpha,
            colorFilter,
            filterQuality,
            328
        )
    }

    /**
     * Alpha and color filter are left out, so painters that differ only in those are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false
        if (image != other.image) return false
        if (!j_2.a(srcOffset, other.srcOffset)) return false
        if (!l_2.a(srcSize, other.srcSize)) return false
        if (!I_2.p(filterQuality, other.filterQuality)) return false
        return true
    }

    /**
     * Combines the same fields as equals, so equal painters hash alike.
     */
    override fun hashCode(): Int {
        val result = hashCombine(hashCombine(image.hashCode() * 31, srcOffset, 31), srcSize, 31)
        return filterQuality.hashCode() + result
    }

    override fun toString(): String {
        return "BitmapPainter(" +
                "image=$image, " +
                "srcOffset=${j_2.d(srcOffset)}, " +
                "srcSize=${l_2.b(srcSize)}, " +
                "filterQuality=${
                    when {
                        I_2.p(filterQuality, 0) -> "None"
                        I_2.p(filterQuality, 1) -> ""
                        I_2.p(filterQuality, 2) -> "Medium"
                        I_2.p(filterQuality, 3) -> "High"
                        else -> "Unknown"
                    }
                }" +
                ")"
    }
}
