/*
 * Lists apps that can be shown in the market app and builds the intent that opens each one's page
 * there.
 */
package com.sysazo.local.data

import android.content.Intent
import android.net.Uri

/**
 * アプリ情報.
 * @param packageName パッケージ名
 */
enum class Product(
    private val packageName: String,
) {
    // スピードメーター
    SPEED_METER("com.sysazo.local.speedometer"),
    ;

    /**
     * マーケットへ遷移するIntentを作成する
     * @return マーケットへのIntent
     */
    fun createGoToMarketIntent(): Intent {
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse(MARKET_BASE_URL + this.packageName)
        ).apply {
            // This flag lets the intent start from a context that is not an activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    companion object {
        /**
         * The package name is appended directly to this prefix.
         */
        private const val MARKET_BASE_URL = "market://details?id="
    }
}
