/*
 * Ties each course type to its JSON key and to a string resource for its display name.
 */
package com.sysazo.local.data.member

import androidx.annotation.StringRes
import com.sysazo.local.data.DataResources

enum class CourseType(
    val jsonKey: String,
    @StringRes
    val nameResId: Int
) {
    PRO("SPEED_PRO", DataResources.string.course_type_name_pro),
    PRO_PLUS("SPEED_PRO_PLUS", DataResources.string.course_type_name_pro_plus),
    NON_MEMBER("NON_MEMBER", DataResources.string.course_type_name_non_member);

    companion object {
        /**
         * Matching is exact and case-sensitive, and any key that no entry uses yields NON_MEMBER,
         * never null.
         */
        fun findByJsonKey(targetJsonKey: String) =
            values().find { it.jsonKey == targetJsonKey } ?: NON_MEMBER
    }
}
