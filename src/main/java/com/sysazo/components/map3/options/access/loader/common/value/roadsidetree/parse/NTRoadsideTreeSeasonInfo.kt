/*
 * Picks a tree's seasonal status for a date from three lists of terms. The lists are checked in a
 * fixed order (blooming, then coloring, then withering), and the status is NORMAL when no term
 * matches.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import java.util.Date

internal class NTRoadsideTreeSeasonInfo(
        private val blooming : List<NTRoadsideTreeTerm>,
        private val coloring : List<NTRoadsideTreeTerm>,
        private val withering : List<NTRoadsideTreeTerm>) {

    /**
     * The first matching term wins, so a date covered by both a blooming and a coloring term
     * returns BLOOMING. Empty lists never match.
     */
    fun judgeTreeStatus(date: Date): NTRoadsideTreeStatus {
        blooming.forEach {
            if (it.isInTerm(date)) {
                return NTRoadsideTreeStatus.BLOOMING
            }
        }
        coloring.forEach {
            if (it.isInTerm(date)) {
                return NTRoadsideTreeStatus.COLORING
            }
        }
        withering.forEach {
            if (it.isInTerm(date)) {
                return NTRoadsideTreeStatus.WITHERING
            }
        }
        return NTRoadsideTreeStatus.NORMAL
    }
}
