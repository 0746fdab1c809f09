/*
 * Bundles the three callbacks that NaviContext.initialize hands out, one each to LibraManager,
 * PositioningManager and TtsManager.
 */
package com.sysazo.local.components.navi

import com.sysazo.local.components.navi.callback.NaviCallback
import com.sysazo.local.components.navi.callback.PositioningCallback
import com.sysazo.local.components.navi.callback.TtsCallback

class NaviCallbackInitializer(
    val naviCallback: NaviCallback,
    val positioningCallback: PositioningCallback,
    val ttsCallback: TtsCallback
)
