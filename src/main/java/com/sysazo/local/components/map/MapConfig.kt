/*
 * Holds a shared zoom-level table of nine values, 10 through 18.
 */
package com.sysazo.local.components.map

class MapConfig {
    companion object {
        // ズームレベル変換テーブル
        val ZOOM_TABLE = floatArrayOf(10f, 11f, 12f, 13f, 14f, 15f, 16f, 17f, 18f)
    }
}
