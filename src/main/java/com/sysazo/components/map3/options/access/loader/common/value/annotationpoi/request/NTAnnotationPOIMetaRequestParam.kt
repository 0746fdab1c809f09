/*
 * Request parameters for annotation POI meta data made of language and serial. Both fields can be
 * left out and then take the defaults below, and both decide equality and hashing.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * リクエストのパラメーターです。
 */
class NTAnnotationPOIMetaRequestParam(
    var lang: String = DEFAULT_LANGUAGE,
    var serial: String = DEFAULT_SERIAL
) : NTBaseRequestParams() {

    companion object {
        const val DEFAULT_LANGUAGE = "ja"
        const val DEFAULT_SERIAL = ""
    }

    override fun equals(other: Any?): Boolean {
        // Null and other types return false, and the smart cast then sends equals(other) to the
        // private overload below, so there is no recursion.
        return if (other == null) false else
            if (other !is NTAnnotationPOIMetaRequestParam) false else
                equals(other)
    }

    private fun equals(param: NTAnnotationPOIMetaRequestParam): Boolean {
        return (lang == param.lang &&
                serial == param.serial)
    }

    override fun hashCode(): Int {
        // Hashes only the two fields that equals compares, so equal params get equal hashes.
        return (lang.hashCode() xor
                serial.hashCode())
    }
}
