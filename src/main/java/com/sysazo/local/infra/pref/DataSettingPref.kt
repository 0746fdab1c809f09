/*
 * Stores two data-sharing switches in their own preferences file: location information and the
 * positioning log, the latter read and written through the SelroRix methods. Each getter reads
 * straight from storage with a fixed default, so a save shows on the next read.
 */
package com.sysazo.local.infra.pref

import android.content.Context

import com.sysazo.local.common.ext.getPrefBoolean
import com.sysazo.local.common.ext.putPrefBoolean

/**
 * データアクセス設定で設定された情報を取得するためのクラス
 *
 * @property context
 */
class DataSettingPref(private val context: Context) {

    companion object {
        private const val PREF_NAME = "PREF_NAME_DATA_SETTING"

        private const val PREF_KEY_LOCATION_INFORMATION = "PREF_KEY_LOCATION_INFORMATION"
        /**
         * Until saved, location information reads true and the positioning log reads false.
         */
        private const val DEFAULT_LOCATION_INFORMATION = true

        private const val PREF_KEY_POSITIONING_LOG = "PREF_KEY_POSITIONING_LOG"
        private const val DEFAULT_POSITIONING_LOG = false
    }

    /**
     * 位置情報提供
     */
    fun isLocationInformation(): Boolean = context.getPrefBoolean(
        PREF_NAME,
        PREF_KEY_LOCATION_INFORMATION,
        DEFAULT_LOCATION_INFORMATION,
    )

    /**
     * 位置情報提供を保存
     *
     * @param enabled
     */
    fun saveLocationInformation(enabled: Boolean) {
        context.putPrefBoolean(PREF_NAME, PREF_KEY_LOCATION_INFORMATION, enabled)
    }

    /**
     * 測位ログを提供
     */
    fun isSelroRix(): Boolean = context.getPrefBoolean(
        PREF_NAME,
        PREF_KEY_POSITIONING_LOG,
        DEFAULT_POSITIONING_LOG,
    )

    /**
     * 測位ログを保存
     *
     * @param enabled
     * @return 保存した値
     */
    fun saveSelroRix(enabled: Boolean): Boolean {
        context.putPrefBoolean(PREF_NAME, PREF_KEY_POSITIONING_LOG, enabled)
        // Returns the argument itself, not a value read back from storage.
        return enabled
    }

}
