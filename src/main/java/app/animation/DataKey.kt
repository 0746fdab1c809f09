/*
 * Key made of an optional float, a source and a hash value, where equality and hashCode both use
 * all three fields.
 */
package app.animation

import app.animation.z_2

class DataKey(
    key: Float?,
    source: z_2
) {
    internal val floatKey: Float? = key
    internal var sourceKey: z_2 = source
    internal var hashValue: Int = 0
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DataKey) return false
        return other.floatKey == floatKey && other.sourceKey == sourceKey && other.hashValue == hashValue
    }

    override fun hashCode(): Int {
        // A null floatKey contributes 0, because Kotlin's hashCode on null returns 0.
        return l9.e_2.c(
            hashValue,
            floatKey.hashCode() * 31,
            31
        ) + sourceKey.hashCode()
    }
}
