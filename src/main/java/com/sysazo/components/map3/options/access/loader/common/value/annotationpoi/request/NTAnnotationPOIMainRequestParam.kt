/*
 * Request parameters made of language, mesh name and serial. Equality and hashing both use these
 * three fields, so equal requests also hash alike.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * リクエストのパラメーターです。
 */
class NTAnnotationPOIMainRequestParam(
    var lang: String,
    val meshName: String,
    val serial: String
) : NTBaseRequestParams() {

    override fun equals(other: Any?): Boolean {
        // The smart cast after the type check sends this call to the private overload below, not
        // back into this method.
        return if (other !is NTAnnotationPOIMainRequestParam) false else equals(other)
    }

    private fun equals(param: NTAnnotationPOIMainRequestParam): Boolean {
        return (lang == param.lang &&
                meshName == param.meshName &&
                serial == param.serial)
    }

    override fun hashCode(): Int {
        // Xor of the three field hashes gives equal hashes for params that equals accepts, because
        // both use the same fields.
        return (lang.hashCode() xor
                meshName.hashCode() xor
                serial.hashCode())
    }
}
