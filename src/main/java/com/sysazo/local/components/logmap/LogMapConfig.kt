package com.sysazo.local.components.logmap

class LogMapConfig {
    companion object {
        // ログマップのズームレベル変換テーブル (インデックス0〜13)
        val LOG_MAP_ZOOM_TABLE = floatArrayOf(5f, 6f, 7f, 8f, 9f, 10f, 11f, 12f, 13f, 14f, 15f, 16f, 17f, 18f)
    }
}
