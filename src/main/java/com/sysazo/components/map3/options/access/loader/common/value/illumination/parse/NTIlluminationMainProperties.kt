package com.sysazo.components.map3.options.access.loader.common.value.illumination.parse

import n7.c_2

data class NTIlluminationMainProperties(
    @c_2("providerID") val providerId : String?,
    @c_2("spotID") val spotId : String?,
    @c_2("name") val name : String?,
    @c_2("nameShorten") val nameShorten: String?,
    @c_2("ruby") val ruby : String?,
    @c_2("address") val address : String?,
    @c_2("periodDate") val periodDate: String?,
    @c_2("periodTime") val periodTime: String?,
    @c_2("colors") val colors: List<String>?,
    @c_2("objects") val objects : List<String>?
) {
    /**
     * Null ids appear as "null", e.g. providerId "A" with no spotId gives "A-null". Ids containing
     * '-' can collide: "a-b"+"c" and "a"+"b-c" both give "a-b-c".
     */
    val spotIdWithProvider: String
        get() = "$providerId-$spotId"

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
