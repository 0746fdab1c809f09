/*
 * Immutable snapshot of a swipe between two values; equality and hashing cover from, to and
 * fraction.
 */
package ui.animation

internal class SwipeProgress<out T>(
    val fraction: Float,
    val from: T,
    val to: T,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwipeProgress<*>) return false
        if (from != other.from) return false
        if (to != other.to) return false
        return fraction == other.fraction
    }

    override fun hashCode(): Int {
        // A null from or to hashes as 0, in line with equals, which treats two nulls as equal.
        var result = from?.hashCode() ?: 0
        result = 31 * result + (to?.hashCode() ?: 0)
        result = 31 * result + fraction.hashCode()
        return result
    }

    override fun toString(): String = "SwipeProgress(from=$from, to=$to, fraction=$fraction)"
}
