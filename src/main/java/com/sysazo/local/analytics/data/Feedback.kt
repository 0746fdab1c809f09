/*
 * Pairs each rating from 1 to 5 with a bad or good label, and uses NONE with rate 0 when there is
 * no rating.
 */
package com.sysazo.local.analytics.data

enum class Feedback(val rate: Int, val evaluation: String) {
    RATE_1(1, "bad"),
    RATE_2(2, "bad"),
    RATE_3(3, "good"),
    RATE_4(4, "good"),
    RATE_5(5, "good"),
    NONE(0, "none");

    companion object {
        fun findByRate(targetRate: Int): Feedback {
            // Searches the constants in order. A rate with no match, such as 7 or -1, falls back
            // to NONE, and so does 0.
            return values().find { it.rate == targetRate } ?: NONE
        }
    }
}
