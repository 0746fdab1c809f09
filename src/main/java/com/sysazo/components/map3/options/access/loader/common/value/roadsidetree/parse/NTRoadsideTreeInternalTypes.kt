package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import app.traffic.RoadStyle

/**
 * Picks the road style for a tree type and season status. Any pairing without its own style falls
 * back to NORMAL, or to NORMAL_WITHERING while withering.
 */
internal fun getRoadsideTree3DModelType(treeType: NTRoadsideTreeType, status: NTRoadsideTreeStatus): RoadStyle {
    return when (status) {
        NTRoadsideTreeStatus.NORMAL -> when (treeType) {
            NTRoadsideTreeType.PLANT_NORMAL -> RoadStyle.PLANT_NORMAL
            else -> RoadStyle.NORMAL
        }
        NTRoadsideTreeStatus.WITHERING -> when (treeType) {
            NTRoadsideTreeType.PLANT_NORMAL -> RoadStyle.PLANT_NORMAL_WITHERING
            else -> RoadStyle.NORMAL_WITHERING
        }
        // Only the two cherry types have a blooming style. Every other type in bloom renders as
        // NORMAL.
        NTRoadsideTreeStatus.BLOOMING -> when (treeType) {
            NTRoadsideTreeType.CHERRY_BLOSSOM -> RoadStyle.CHERRY_BLOSSOM
            NTRoadsideTreeType.CHERRY_BLOSSOM_WEEPING -> RoadStyle.CHERRY_BLOSSOM_WEEPING
            else -> RoadStyle.NORMAL
        }
        NTRoadsideTreeStatus.COLORING -> when (treeType) {
            NTRoadsideTreeType.AUTUMN_RED -> RoadStyle.AUTUMN_RED
            NTRoadsideTreeType.AUTUMN_YELLOW -> RoadStyle.AUTUMN_YELLOW
            NTRoadsideTreeType.AUTUMN_RED_WEEPING -> RoadStyle.AUTUMN_RED_WEEPING
            NTRoadsideTreeType.AUTUMN_YELLOW_WEEPING -> RoadStyle.AUTUMN_YELLOW_WEEPING
            else -> RoadStyle.NORMAL
        }
    }
}

/**
 * 街路樹の季節の状態.
 */
internal enum class NTRoadsideTreeStatus {
    /** 通常 */
    NORMAL,
    /** 開花 */
    BLOOMING,
    /** 紅葉 */
    COLORING,
    /** 落葉 */
    WITHERING
}
