/*
 * Holds two degree values, each reduced modulo 360, and computes the shortest signed turn between
 * them.
 */
package com.sysazo.local.speedometer.data

@JvmInline
value class DegreeDiff(private val degreeFromTo: Pair<Int, Int> = 0 to 0) {
    val from: Int
        get() = degreeFromTo.first % 360
    val to: Int
        get() = degreeFromTo.second % 360

    // Signed turn from "from" to "to", wrapped into -180..180
    fun diff(): Int {
        var diff = to - from
        if (diff > 180) {
            // For example, 10 to 350 gives 340, which becomes -20.
            diff = -(360 - diff)
        } else if (diff < -180) {
            diff += 360
        }
        return diff
    }
}
