/*
 * Maps integer keys from the data to tree types. convert searches values() in declaration order
 * and returns null for any key with no match, for example 4.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

enum class NTRoadsideTreeType(val key: Int) {
    NORMAL(0),
    CHERRY_BLOSSOM(1),
    AUTUMN_RED(2),
    AUTUMN_YELLOW(3),
    /**
     * Keys are not contiguous: the weeping variants use 201 to 203 and PLANT_NORMAL uses 100.
     */
    CHERRY_BLOSSOM_WEEPING(201),
    AUTUMN_RED_WEEPING(202),
    AUTUMN_YELLOW_WEEPING(203),
    PLANT_NORMAL(100);

    companion object {
        fun convert(treeType: Int): NTRoadsideTreeType? {
            values().forEach {
                if (treeType == it.key) {
                    return it
                }
            }
            return null
        }
    }
}
