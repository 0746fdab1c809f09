/*
 * Bus route course record whose equality and hash use only courseId and courseSeqNo.
 */
package com.sysazo.components.map3.render.manager.busroute

import android.text.TextUtils

class NTBusRouteData(
    val companyId: String? = null,
    val companyName: String? = null,
    val courseDir: String? = null,
    val courseType: String? = null,
    val courseId: String? = null,
    val courseNumber: String? = null,
    val courseSeqNo: Long = 0,
    val maxSectionDistance: Long = 0
) {
    override fun equals(other: Any?): Boolean {
        if (other !is NTBusRouteData) return false
        // TextUtils.equals counts two null courseIds as equal.
        return TextUtils.equals(this.courseId, other.courseId) && this.courseSeqNo == other.courseSeqNo
    }

    override fun hashCode(): Int {
        // A null courseId hashes as 0, so records that are equal share a hash.
        return (courseId?.hashCode() ?: 0) xor courseSeqNo.hashCode()
    }
}
