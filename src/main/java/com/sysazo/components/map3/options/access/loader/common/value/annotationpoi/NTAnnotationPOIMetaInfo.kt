/*
 * Holds annotation POI metadata parsed from JSON with Gson, keeping the serial field together with
 * the raw JSON text. Identity depends on serial alone, so instances with different JSON but the
 * same serial are equal and hash alike. isValid requires both values to be non-empty.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotationpoi

import com.google.gson.Gson

import com.google.gson.annotations.SerializedName

class NTAnnotationPOIMetaInfo private constructor(
    @field:SerializedName("serial")
    val serial: String? = null,
    var metaJson: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (other !is NTAnnotationPOIMetaInfo) {
            return false
        }
        return this.serial == other.serial
    }

    override fun hashCode(): Int {
        return serial?.hashCode() ?: 0
    }

    fun isValid(): Boolean {
        if (serial.isNullOrEmpty() || metaJson.isNullOrEmpty()) {
            return false
        }
        return true
    }

    companion object {

        fun createFromJson(metaJson: String?): NTAnnotationPOIMetaInfo? {
            // Null or empty text returns null before Gson is used.
            if (metaJson.isNullOrEmpty()) return null
            val mapper = Gson()
            return try {
                val metaInfo = mapper.fromJson(
                    metaJson,
                    NTAnnotationPOIMetaInfo::class.java
                ) as NTAnnotationPOIMetaInfo
                // Set to the input text, replacing anything Gson put there, so the stored JSON is
                // the text that was parsed.
                metaInfo.metaJson = metaJson
                metaInfo
            } catch (ignored: Exception) {
                null
            }
        }

    }

}
