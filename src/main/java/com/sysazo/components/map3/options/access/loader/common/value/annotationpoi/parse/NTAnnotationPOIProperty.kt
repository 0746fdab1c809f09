/*
 * Holds the attribute values of one annotation POI. Equality and hashing use only spotId, spotName
 * and crosspointId, so POIs that differ only in providerId, ntjCode or priority count as equal.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.parse

class NTAnnotationPOIProperty(
    val providerId: String,
    val spotId: String,
    val spotName: String,
    val ntjCode: Int,
    val priority: Int,
    val crosspointId: String
) {

    override fun equals(other: Any?): Boolean {
        if (other !is NTAnnotationPOIProperty) {
            return false
        }
        return this.spotId == other.spotId && this.spotName == other.spotName && this.crosspointId == other.crosspointId
    }

    override fun hashCode(): Int {
        // XOR combines the three hashes. If spotId and spotName are the same string, their hashes
        // cancel and only crosspointId's hash remains.
        return spotId.hashCode().xor(spotName.hashCode()).xor(crosspointId.hashCode())
    }
}
