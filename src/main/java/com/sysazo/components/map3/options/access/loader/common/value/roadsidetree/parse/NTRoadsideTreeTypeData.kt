/*
 * Gson-mapped record for one roadside tree type: the numeric tree_type code plus its blooming,
 * coloring and withering term lists, each nullable so a missing JSON key stays null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import com.google.gson.annotations.SerializedName

internal data class NTRoadsideTreeTypeData(
    @SerializedName("tree_type")
    val treeType: Int?,
    @SerializedName("blooming")
    val bloomingTerms: List<NTRoadsideTreeTermData>?,
    @SerializedName("coloring")
    val coloringTerms: List<NTRoadsideTreeTermData>?,
    @SerializedName("withering")
    val witheringTerms: List<NTRoadsideTreeTermData>?
) {
    /**
     * Each list prints through its elements' own toString, so nested term data shows inline.
     */
    override fun toString() = "NTRoadsideTreeTypeData(" +
            "treeType=$treeType, " +
            "bloomingTerms=$bloomingTerms, " +
            "coloringTerms=$coloringTerms, " +
            "witheringTerms=$witheringTerms" +
            ")"
}
