package app.location

import android.graphics.Color

/**
 * A colour as four floats, red, green, blue and alpha, each from 0 to 1, in the order GL takes
 * them.
 */
class RgbaColor(val values: FloatArray) {

    constructor(red: Float, green: Float, blue: Float, alpha: Float) : this(floatArrayOf(red, green, blue, alpha))

    /**
     * From 0..255 channel values, as Color.red() and the like give them.
     */
    constructor(red: Int, green: Int, blue: Int, alpha: Int) : this(red / 255f, green / 255f, blue / 255f, alpha / 255f)

    /**
     * From a packed ARGB int such as Color.RED.
     */
    constructor(argb: Int) : this(
        Color.red(argb) / 255f,
        Color.green(argb) / 255f,
        Color.blue(argb) / 255f,
        Color.alpha(argb) / 255f
    )

    override fun equals(other: Any?): Boolean = other is RgbaColor && values.contentEquals(other.values)

    override fun hashCode(): Int = values.contentHashCode()

    /** The four channels joined with '_', for keys that must differ per colour. */
    fun toKeyString(): String = values.joinToString("_")
}
