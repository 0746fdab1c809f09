package com.sysazo.components.map3.render.manager.illumination.type

import com.sysazo.components.map3.options.access.loader.common.value.illumination.NTIlluminationMainInfo

/**
 * イルミネーションの情報
 */
data class NTIlluminationItem(
        /**
         * イルミネーション情報
         */
        val info: NTIlluminationMainInfo)
