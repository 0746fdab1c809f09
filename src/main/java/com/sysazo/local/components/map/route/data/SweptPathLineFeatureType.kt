/*
 * Maps an integer key to a solid or dashed route type, and any unknown key to LINE.
 */
package com.sysazo.local.components.map.route.data

/**
 * ルート種別.
 */
enum class SweptPathLineFeatureType(val key: Int) {
    LINE(1),
    DASH(2);

    companion object {
        fun findByKey(targetKey: Int): SweptPathLineFeatureType {
            return values().firstOrNull { it.key == targetKey } ?: LINE
        }
    }
}
