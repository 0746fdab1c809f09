/*
 * Holds the URL set selected by the key stored in DebugPref and swaps it when a new definition is
 * chosen.
 */
package com.sysazo.local.infra.net

import com.sysazo.local.common.url.AppUrlDefinition
import com.sysazo.local.common.url.AppUrls
import com.sysazo.local.infra.pref.DebugPref

/**
 * アプリで使うURLを一元管理する。
 */
class AppUrlsHandler(
    private val debugPref: DebugPref
) {

    private var appUrl = AppUrlDefinition
        .get(debugPref.contentsUrlKey)
        .url
        private set

    fun change(def: AppUrlDefinition) {
        debugPref.saveContentsUrlKey(def.key)
        // The key is read back from DebugPref after saving, so appUrl follows the persisted key
        // rather than def itself.
        appUrl = AppUrlDefinition.get(debugPref.contentsUrlKey).url
    }

    val urls: AppUrls
        get() = appUrl
}
