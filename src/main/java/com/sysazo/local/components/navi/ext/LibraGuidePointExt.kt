package com.sysazo.local.components.navi.ext

import com.sysazo.libra.core.LibraRoadType
import com.sysazo.libra.core.data.LibraGuidePoint

/**
 * 高速道路リンクか
 */
fun LibraGuidePoint.isHighwayLink() =
    inRoadType == LibraRoadType.HIGHWAY && outRoadType == LibraRoadType.HIGHWAY
