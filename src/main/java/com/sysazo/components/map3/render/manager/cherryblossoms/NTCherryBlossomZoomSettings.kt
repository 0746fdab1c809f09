/*
 * Decides from a zoom level which cherry blossom layers show. A blurred circle shows from its own
 * minimum up to, but not including, the icon minimum. Icons and 3D models each show from their own
 * minimums. Nothing shows below zoom 4.
 */
package com.sysazo.components.map3.render.manager.cherryblossoms

/**
 * 桜の開花状況表示のズーム設定クラス
 *
 * @param blurredCircleEnabledMinZoom ぼかし円を表示するズームレベル
 * @param iconEnabledMinZoom アイコンを表示するズームレベル
 * @param modelEnabledMinZoom 3Dモデルを表示するズームレベル
 */
data class NTCherryBlossomZoomSettings(val blurredCircleEnabledMinZoom: Float = ENABLED_MIN_ZOOM,
                                       val iconEnabledMinZoom: Float = 9f,
                                       val modelEnabledMinZoom: Float = 16.0f) {

    companion object {
        private const val ENABLED_MIN_ZOOM = 4.0f
    }

    internal fun getMinZoomLevel(): Float {
        val minZoomLevels = listOf(blurredCircleEnabledMinZoom, iconEnabledMinZoom, modelEnabledMinZoom)
        // The list always has three entries, so the fallback is never taken. With the defaults
        // this returns 4, and a setting below 4 is returned even though the checks below still
        // hide everything under 4.
        return minZoomLevels.minOrNull() ?: ENABLED_MIN_ZOOM
    }

    /**
     * With the defaults, zoom 8 gives true and zoom 9 gives false because icons take over there.
     * If iconEnabledMinZoom is not above blurredCircleEnabledMinZoom, the circle never shows.
     */
    internal fun isBlurredCircleEnabled(zoomLevel: Float) = when {
        // ズームが下限未満の場合は表示しない
        zoomLevel < ENABLED_MIN_ZOOM -> false
        // ぼかし円表示ズーム未満の場合は表示しない
        zoomLevel < blurredCircleEnabledMinZoom -> false
        // ぼかし円はぼかし円表示ズーム以上かつ、アイコン表示ズーム未満の場合のみ有効
        zoomLevel >= blurredCircleEnabledMinZoom && zoomLevel < iconEnabledMinZoom -> true
        else -> false
    }

    internal fun isIconEnabled(zoomLevel: Float) = when {
        // ズームが下限未満の場合は表示しない
        zoomLevel < ENABLED_MIN_ZOOM -> false
        // アイコンはアイコン表示ズーム以上で表示する
        zoomLevel >= iconEnabledMinZoom -> true
        else -> false
    }

    /**
     * This check does not depend on the icon check, so with the defaults zoom 16 enables both the
     * icon and the model.
     */
    internal fun isModelEnabled(zoomLevel: Float) = when {
        // ズームが下限未満の場合は表示しない
        zoomLevel < ENABLED_MIN_ZOOM -> false
        // 3Dモデルは3Dモデル表示ズーム以上で表示する
        zoomLevel >= modelEnabledMinZoom -> true
        else -> false
    }
}
