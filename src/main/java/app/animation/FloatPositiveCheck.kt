/*
 * Returns true only above zero, so zero and NaN give false.
 */
package app.animation

internal suspend fun checkFloatPositive(it: Float): Boolean = it > 0f
