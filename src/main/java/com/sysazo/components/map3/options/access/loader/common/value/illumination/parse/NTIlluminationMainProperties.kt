/*
 * Gson-bound properties of one illumination spot, mapped by JSON key names. Every field is
 * nullable because any key may be absent. colors feeds the brightened color list in
 * NTIlluminationMainInfo.
 */
package com.sysazo.components.map3.options.access.loader.common.value.illumination.parse

import com.google.gson.annotations.SerializedName

data class NTIlluminationMainProperties(
    @SerializedName("providerID") val providerId : String?,
    @SerializedName("spotID") val spotId : String?,
    @SerializedName("name") val name : String?,
    @SerializedName("nameShorten") val nameShorten: String?,
    @SerializedName("ruby") val ruby : String?,
    @SerializedName("address") val address : String?,
    @SerializedName("periodDate") val periodDate: String?,
    @SerializedName("periodTime") val periodTime: String?,
    @SerializedName("colors") val colors: List<String>?,
    @SerializedName("objects") val objects : List<String>?
) {
    /**
     * This is computed on every read. Null parts are interpolated as the text null, so a missing
     * providerID with spotID "12" gives "null-12".
     */
    val spotIdWithProvider: String
        get() = "$providerId-$spotId"

    /**
     * Prints all ten constructor fields in declaration order; spotIdWithProvider is not included.
     */
    override fun toString(): String =
        "NTIlluminationMainProperties(" +
            "providerId=$providerId, " +
            "spotId=$spotId, " +
            "name=$name, " +
            "nameShorten=$nameShorten, " +
            "ruby=$ruby, " +
            "address=$address, " +
            "periodDate=$periodDate, " +
            "periodTime=$periodTime, " +
            "colors=$colors, " +
            "objects=$objects)"

}
