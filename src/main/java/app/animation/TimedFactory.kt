/*
 * Builds an R.j_2 from source's result for the initial value, plus cache and durationMs. Equality
 * and hashCode use the same three fields.
 */
package app.animation

import app.animation.U_2
import app.animation.m_2
import app.animation.r0_2
import app.animation.t0_2
import app.animation.y_2

internal class TimedFactory(
    private val source: y_2,
    private val cache: U_2,
    private val durationMs: Long
) : m_2 {
    override fun a(initialValue: r0_2): t0_2 =
        R.j_2(
            source.a(initialValue),
            cache,
            durationMs
        )

    /**
     * cache is compared by identity but source by equals, so factories over distinct, equal caches
     * are unequal.
     */
    override fun equals(other: Any?): Boolean {
        return other is TimedFactory &&
                other.source == source &&
                other.cache === cache &&
                other.durationMs == durationMs
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + cache.hashCode()
        result = 31 * result + durationMs.hashCode()
        return result
    }
}
