package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import app.traffic.RoadsideTree3DModelType

/**
 * Picks the 3D model type for a tree type and season status. Any pairing without its own model falls
 * back to NORMAL, or to NORMAL_WITHERING while withering.
 */
internal fun getRoadsideTree3DModelType(treeType: NTRoadsideTreeType, status: NTRoadsideTreeStatus): RoadsideTree3DModelType {
    return when (status) {
        NTRoadsideTreeStatus.NORMAL -> when (treeType) {
            NTRoadsideTreeType.PLANT_NORMAL -> RoadsideTree3DModelType.PLANT_NORMAL
            else -> RoadsideTree3DModelType.NORMAL
        }
        NTRoadsideTreeStatus.WITHERING -> when (treeType) {
            NTRoadsideTreeType.PLANT_NORMAL -> RoadsideTree3DModelType.PLANT_NORMAL_WITHERING
            else -> RoadsideTree3DModelType.NORMAL_WITHERING
        }
        // Only the two cherry types have a blooming model. Every other type in bloom renders as
        // NORMAL.
        NTRoadsideTreeStatus.BLOOMING -> when (treeType) {
            NTRoadsideTreeType.CHERRY_BLOSSOM -> RoadsideTree3DModelType.CHERRY_BLOSSOM
            NTRoadsideTreeType.CHERRY_BLOSSOM_WEEPING -> RoadsideTree3DModelType.CHERRY_BLOSSOM_WEEPING
            else -> RoadsideTree3DModelType.NORMAL
        }
        NTRoadsideTreeStatus.COLORING -> when (treeType) {
            NTRoadsideTreeType.AUTUMN_RED -> RoadsideTree3DModelType.AUTUMN_RED
            NTRoadsideTreeType.AUTUMN_YELLOW -> RoadsideTree3DModelType.AUTUMN_YELLOW
            NTRoadsideTreeType.AUTUMN_RED_WEEPING -> RoadsideTree3DModelType.AUTUMN_RED_WEEPING
            NTRoadsideTreeType.AUTUMN_YELLOW_WEEPING -> RoadsideTree3DModelType.AUTUMN_YELLOW_WEEPING
            else -> RoadsideTree3DModelType.NORMAL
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
