package com.sysazo.local.components.map.api

import com.sysazo.libra.core.data.LibraGuidanceInfo

interface RouteMarkerApi {
    /**
     * オービスアイコンの表示/非表示
     */
    fun setIsShowOrbis(isShow: Boolean)

    fun updateGuide(guidanceInfo: LibraGuidanceInfo)
}
