/*
 * Keeps debug-only overrides in their own preferences file. Each value has a getter that reads
 * with a fixed default and a save method that writes the same key. Nothing is cached, so a save
 * shows on the next read. The content-access environment is stored as its accessColor string and
 * mapped back to the enum on every read. The other values are stored directly as strings, booleans
 * or a long.
 */
package com.sysazo.local.infra.pref

import android.content.Context

import com.sysazo.local.common.ext.getPrefBoolean
import com.sysazo.local.common.ext.getPrefLong
import com.sysazo.local.common.ext.getPrefString
import com.sysazo.local.common.ext.putPrefBoolean
import com.sysazo.local.common.ext.putPrefLong
import com.sysazo.local.common.ext.putPrefString
import com.sysazo.local.data.setting.ContentsAccessColor

class DebugPref(private val context: Context) {

    companion object {
        private const val PREF_NAME = "PREF_NAME_DEBUG"

        // コンテンツアクセス環境
        private const val PREF_KEY_CONTENTS_ACCESS_COLOR = "PREF_KEY_CONTENTS_ACCESS_COLOR"
        /**
         * The default is stored as UNSPECIFIED's accessColor string, so an unsaved preference goes
         * through findByAccessColor with that string.
         */
        private val DEFAULT_CONTENTS_ACCESS_COLOR = ContentsAccessColor.UNSPECIFIED

        // コンテンツアクセスURLキー
        private const val PREF_KEY_CONTENTS_URL_KEY = "PREF_KEY_CONTENTS_URL_KEY"
        /**
         * contentsUrlKey returns this value until saveContentsUrlKey is called.
         */
        private const val DEFAULT_CONTENTS_URL_KEY = ""

        // 会員かどうか
        private const val PREF_KEY_IS_DEBUG_MEMBER = "PREF_KEY_IS_DEBUG_MEMBER"
        /**
         * All four boolean debug flags in this class read false until saved.
         */
        private const val DEFAULT_IS_DEBUG_MEMBER = false

        // デバッグ情報表示
        private const val PREF_KEY_IS_SHOW_DEBUG_INFO = "PREF_KEY_IS_SHOW_DEBUG_INFO"
        private const val DEFAULT_IS_SHOW_DEBUG_INFO = false

        // 振動時間
        private const val PREF_KEY_VIBRATION_MILLI_SECONDS = "PREF_KEY_VIBRATION_MILLI_SECONDS"
        /**
         * Vibration reads 1000 ms, which is one second, until another length is saved.
         */
        private const val DEFAULT_VIBRATION_MILLI_SECONDS = 1000L

        // インタースティシャル広告表示間隔を1分にする
        private const val PREF_KEY_IS_SHOW_INTERSTITIAL_AD_1_MIN = "PREF_KEY_IS_SHOW_INTERSTITIAL_AD_1_MIN"
        private const val DEFAULT_IS_SHOW_INTERSTITIAL_AD_1_MIN = false

        // レビュー促進ダイアログを表示する
        private const val PREF_KEY_IS_SHOW_PROMOTE_REVIEW_DIALOG = "PREF_KEY_IS_SHOW_PROMOTE_REVIEW_DIALOG"
        private const val DEFAULT_IS_SHOW_PROMOTE_REVIEW_DIALOG = false
    }

    // コンテンツアクセス環境
    val contentsAccessColor: ContentsAccessColor
        get() = ContentsAccessColor.findByAccessColor(
            context.getPrefString(PREF_NAME, PREF_KEY_CONTENTS_ACCESS_COLOR, DEFAULT_CONTENTS_ACCESS_COLOR.accessColor)
        )

    /**
     * Writes the enum's accessColor string, the same form the getter passes to findByAccessColor.
     */
    fun saveContentsAccessColor(color: ContentsAccessColor) {
        context.putPrefString(PREF_NAME, PREF_KEY_CONTENTS_ACCESS_COLOR, color.accessColor)
    }

    // コンテンツアクセスURLキー
    val contentsUrlKey: String
        get() = context.getPrefString(PREF_NAME, PREF_KEY_CONTENTS_URL_KEY, DEFAULT_CONTENTS_URL_KEY)

    /**
     * The key is stored as given, with no validation.
     */
    fun saveContentsUrlKey(key: String) {
        context.putPrefString(PREF_NAME, PREF_KEY_CONTENTS_URL_KEY, key)
    }

    // 会員かどうか
    val isDebugMember: Boolean
        get() = context.getPrefBoolean(PREF_NAME, PREF_KEY_IS_DEBUG_MEMBER, DEFAULT_IS_DEBUG_MEMBER)

    /**
     * Writes the flag read by isDebugMember. It is a separate key from the course type that
     * AccountPref uses for membership.
     */
    fun saveIsDebugMember(enabled: Boolean) {
        context.putPrefBoolean(PREF_NAME, PREF_KEY_IS_DEBUG_MEMBER, enabled)
    }

    // デバッグ情報表示
    val isShowDebugInfo: Boolean
        get() = context.getPrefBoolean(PREF_NAME, PREF_KEY_IS_SHOW_DEBUG_INFO, DEFAULT_IS_SHOW_DEBUG_INFO)

    fun saveIsShowDebugInfo(enabled: Boolean) {
        context.putPrefBoolean(PREF_NAME, PREF_KEY_IS_SHOW_DEBUG_INFO, enabled)
    }

    // 振動時間
    val vibrationMilliSeconds: Long
        get() = context.getPrefLong(PREF_NAME, PREF_KEY_VIBRATION_MILLI_SECONDS, DEFAULT_VIBRATION_MILLI_SECONDS)

    /**
     * Any long, including zero or a negative value, is stored unchanged and returned as is by the
     * getter.
     */
    fun saveVibrationMilliSeconds(milliSeconds: Long) {
        context.putPrefLong(PREF_NAME, PREF_KEY_VIBRATION_MILLI_SECONDS, milliSeconds)
    }

    // インタースティシャル広告表示間隔を1分にする
    val isShowInterstitialAd1Min: Boolean
        get() = context.getPrefBoolean(
            PREF_NAME, PREF_KEY_IS_SHOW_INTERSTITIAL_AD_1_MIN, DEFAULT_IS_SHOW_INTERSTITIAL_AD_1_MIN
        )

    /**
     * Writes the flag read by isShowInterstitialAd1Min.
     */
    fun saveIsShowInterstitialAd1Min(enabled: Boolean) {
        context.putPrefBoolean(PREF_NAME, PREF_KEY_IS_SHOW_INTERSTITIAL_AD_1_MIN, enabled)
    }

    // レビュー促進ダイアログを表示する
    val isShowPromoteReviewDialog: Boolean
        get() = context.getPrefBoolean(
            PREF_NAME, PREF_KEY_IS_SHOW_PROMOTE_REVIEW_DIALOG, DEFAULT_IS_SHOW_PROMOTE_REVIEW_DIALOG
        )

    /**
     * Writes the flag read by isShowPromoteReviewDialog.
     */
    fun saveIsShowPromoteReviewDialog(isShow: Boolean) {
        context.putPrefBoolean(PREF_NAME, PREF_KEY_IS_SHOW_PROMOTE_REVIEW_DIALOG, isShow)
    }
}
