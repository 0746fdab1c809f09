/*
 * Wraps an Android Context and implements NaviApis by building five managers in initialize and
 * storing them in a map keyed by the companion's name constants. Each API property looks up its
 * key and casts the entry to a non-null type. Reading any property before initialize therefore
 * throws, because the missing entry is null. Each manager receives this wrapper as its context,
 * plus whichever callback or initializer it needs.
 */
package com.sysazo.local.components.navi

import android.content.Context
import android.content.ContextWrapper
import com.sysazo.libra.core.LibraManager
import com.sysazo.local.components.navi.api.BackgroundPositioningApi
import com.sysazo.local.components.navi.api.JaltatorApi
import com.sysazo.local.components.navi.api.PositioningApi
import com.sysazo.local.components.navi.api.TtsApi
import com.sysazo.local.components.navi.manager.AbstractManager
import com.sysazo.local.components.navi.manager.BackgroundPositioningManager
import com.sysazo.local.components.navi.manager.JaltatorManager
import com.sysazo.local.components.navi.manager.PositioningManager
import com.sysazo.local.components.navi.manager.TtsManager

class NaviContext(context: Context) : ContextWrapper(context), NaviApis {

    /**
     * A linked map keeps insertion order, so the init loop below visits managers in the order they
     * were put in.
     */
    private val managerMap = linkedMapOf<String, AbstractManager>()

    override val libraManager: LibraManager
        get() = managerMap[LIBRA_MANAGER] as LibraManager

    override val positioningApi: PositioningApi
        get() = managerMap[POSITIONING_MANAGER] as PositioningApi

    override val ttsApi: TtsApi
        get() = managerMap[TTS_MANAGER] as TtsApi

    override val backgroundPositioningApi: BackgroundPositioningApi
        get() = managerMap[BACKGROUND_POSITIONING_MANAGER] as BackgroundPositioningApi

    override val jaltatorApi: JaltatorApi
        get() = managerMap[JALTATOR_MANAGER] as JaltatorManager

    override fun initialize(
        naviInitializer: NaviInitializer,
        naviCallbackInitializer: NaviCallbackInitializer
    ) {
        // Only LibraManager gets both the initializer and a callback. BackgroundPositioningManager
        // gets the initializer alone, and JaltatorManager gets only the context.
        managerMap[LIBRA_MANAGER] = LibraManager(this, naviInitializer, naviCallbackInitializer.naviCallback)
        managerMap[POSITIONING_MANAGER] = PositioningManager(this, naviCallbackInitializer.positioningCallback)
        managerMap[TTS_MANAGER] = TtsManager(this, naviCallbackInitializer.ttsCallback)
        managerMap[BACKGROUND_POSITIONING_MANAGER] = BackgroundPositioningManager(this, naviInitializer)
        managerMap[JALTATOR_MANAGER] = JaltatorManager(this)
        // init runs only after all five entries exist, in the order Libra, Positioning, Tts,
        // BackgroundPositioning, Jaltator. Calling initialize again replaces every entry with new
        // managers and runs init on those.
        managerMap.values.forEach { it.init() }
    }

    companion object {
        private const val LIBRA_MANAGER = "LibraManager"
        private const val POSITIONING_MANAGER = "PositioningManager"
        private const val TTS_MANAGER = "TtsManager"
        private const val BACKGROUND_POSITIONING_MANAGER = "BackgroundPositioningManager"
        private const val JALTATOR_MANAGER = "JaltatorManager"
    }
}
