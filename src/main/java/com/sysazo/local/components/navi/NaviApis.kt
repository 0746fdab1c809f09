/*
 * Declares the navigation entry point: a caller passes both initializer bundles to initialize. In
 * NaviContext, the five API properties only resolve after initialize has filled its manager map.
 */
package com.sysazo.local.components.navi

import com.sysazo.libra.core.LibraManager
import com.sysazo.local.components.navi.api.BackgroundPositioningApi
import com.sysazo.local.components.navi.api.JaltatorApi
import com.sysazo.local.components.navi.api.PositioningApi
import com.sysazo.local.components.navi.api.TtsApi

interface NaviApis {

    fun initialize(
        naviInitializer: NaviInitializer,
        naviCallbackInitializer: NaviCallbackInitializer
    )

    val libraManager: LibraManager
    val positioningApi: PositioningApi
    val ttsApi: TtsApi
    val backgroundPositioningApi: BackgroundPositioningApi
    val jaltatorApi: JaltatorApi
}
