package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import n7.c_2

/**
 * Every field is nullable, so a consumer must handle an absent tree type and absent term lists
 * separately.
 */
internal data class NTRoadsideTreeTypeData(
    @c_2("tree_type")
    val treeType: Int?,
    @c_2("blooming")
    val bloomingTerms: List<NTRoadsideTreeTermData>?,
    @c_2("coloring")
    val coloringTerms: List<NTRoadsideTreeTermData>?,
    @c_2("withering")
    val witheringTerms: List<NTRoadsideTreeTermData>?
) {
    override fun toString() = "NTRoadsideTreeTypeData(" +
            "treeType=$treeType, " +
            "bloomingTerms=$bloomingTerms, " +
            "coloringTerms=$coloringTerms, " +
            "witheringTerms=$witheringTerms" +
            ")"
}
