/*
 * Ties each access color to its string and turns a string back into an entry.
 */
package com.sysazo.local.data.setting

enum class ContentsAccessColor(val accessColor: String) {
    BLUE("blue"),
    GREEN("green"),
    UNSPECIFIED("");

    companion object {
        /**
         * Never returns null: an unmatched string yields UNSPECIFIED.
         */
        fun findByAccessColor(target: String): ContentsAccessColor {
            return entries.find { it.accessColor == target } ?: UNSPECIFIED
        }
    }
}
