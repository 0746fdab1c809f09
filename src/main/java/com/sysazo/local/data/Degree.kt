/*
 * Maps a whole-number compass bearing in degrees to one of eight direction entries, each carrying
 * a string resource for its display name.
 */
package com.sysazo.local.data

import androidx.annotation.StringRes

/**
 * 8方位を表す値。方向は真北から時計回りで表す。0-22を北とする。
 */
enum class Degree(
    @StringRes val degreeName: Int,
    private vararg val degreeRange: IntRange,
) {
    /**
     * North is the only entry with two ranges, so its sector wraps across zero.
     */
    N(R.string.degree_n, 0..22, 338..360),
    NE(R.string.degree_ne, 23..67),
    E(R.string.degree_e, 68..112),
    SE(R.string.degree_se, 113..157),
    S(R.string.degree_s, 158..202),
    SW(R.string.degree_sw, 203..247),
    W(R.string.degree_w, 248..292),
    NW(R.string.degree_nw, 293..337),
    ;

    companion object {
        /**
         * Scans entries in order; a bearing outside 0..360, such as -1 or 361, matches no range
         * and yields null.
         */
        fun findByDegree(degree: Int): Degree? {
            return values().firstOrNull { entry ->
                entry.degreeRange.any { it.contains(degree) }
            }
        }
    }
}
