package app.jaltator

/**
 * The value rate of the way from start to end (rate 0 gives start, 1 gives end); fallback when
 * rate is not a number.
 */
fun interpolate(start: Float, end: Float, rate: Float, fallback: Float): Float {
    if (rate.isNaN()) {
        return fallback
    }
    return start + (end - start) * rate
}
