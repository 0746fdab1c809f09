/*
 * Holds one color as four float channels, red, green, blue and alpha, with data-class equality and
 * copying.
 */
package app.color

data class NoiseColor(val red: Float, val green: Float, val blue: Float, val alpha: Float)
