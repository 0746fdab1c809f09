/*
 * Persists the map's tracking mode as its key string in a dedicated preferences file. The string
 * is mapped back through TrackingMode.findByKey on every read.
 */
package com.sysazo.local.infra.pref

import android.content.Context

import com.sysazo.local.common.ext.getPrefString
import com.sysazo.local.common.ext.putPrefString
import com.sysazo.local.data.TrackingMode

class MapSettingPref(private val context: Context) {

    companion object {
        private const val PREF_NAME = "PREF_NAME_MAP_SETTING"

        // 地図表示方角
        private const val PREF_KEY_TRACKING_MODE = "PREF_KEY_TRACKING_MODE"
        /**
         * HEADING_UP's key is the stored default, so an unsaved preference resolves through that
         * key.
         */
        private val DEFAULT_TRACKING_MODE = TrackingMode.HEADING_UP.key
    }

    val trackingMode: TrackingMode
        get() = TrackingMode.findByKey(context.getPrefString(PREF_NAME, PREF_KEY_TRACKING_MODE, DEFAULT_TRACKING_MODE))

    /**
     * Stores mode.key, the same string the getter passes to findByKey.
     */
    fun saveTrackingMode(mode: TrackingMode) {
        context.putPrefString(PREF_NAME, PREF_KEY_TRACKING_MODE, mode.key)
    }
}
