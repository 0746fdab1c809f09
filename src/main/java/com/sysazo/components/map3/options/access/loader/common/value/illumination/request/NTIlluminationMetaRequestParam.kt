/*
 * Carries no fields, so every instance equals every other and all share one hash code.
 */
package com.sysazo.components.map3.options.access.loader.common.value.illumination.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * 作図要素情報取得のリクエストパラメータクラス.
 */
class NTIlluminationMetaRequestParam : NTBaseRequestParams() {

    override fun equals(other: Any?): Boolean {
        return other is NTIlluminationMetaRequestParam
    }

    override fun hashCode(): Int {
        // Any constant fits here, because all instances are equal.
        return 0
    }

}
