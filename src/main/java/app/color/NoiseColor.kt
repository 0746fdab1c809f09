package app.color

/**
 * Channels are plain floats; the constructor checks no range, and equality compares all four.
 */
data class NoiseColor(val r: Float, val g: Float, val b: Float, val a: Float)
