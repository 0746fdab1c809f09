/*
 * Maps numeric link type ids to road link kinds.
 */
package com.sysazo.local.data

enum class LinkType(private val id: Int) {
    /** 連続 */
    CONNECTING(3),

    /** トンネル */
    TUNNEL(4),

    /** ランプ */
    RAMP(5),

    /** 側道 */
    SIDE(7);

    companion object {
        /**
         * Linear search by id; an id with no entry, such as 1 or 6, returns null.
         */
        fun findById(targetId: Int): LinkType? {
            val values = LinkType.values()
            for (linkType in values) {
                if (linkType.id == targetId) {
                    return linkType
                }
            }

            return null
        }
    }
}
