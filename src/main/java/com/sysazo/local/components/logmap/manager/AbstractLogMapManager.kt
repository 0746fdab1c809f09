package com.sysazo.local.components.logmap.manager

import com.sysazo.local.components.logmap.LogMapContext
import com.sysazo.local.components.map.MapInitializer

/**
 * Base of the managers LogMapContext holds. LogMapContext calls init at ON_CREATE and passes on
 * the other lifecycle events.
 */
abstract class AbstractLogMapManager(protected val mapContext: LogMapContext) {

    abstract fun init(mapInitializer: MapInitializer)

    open fun onStart() {
    }

    open fun onResume() {
    }

    open fun onPause() {
    }

    open fun onStop() {
    }

    open fun onDestroy() {
    }
}
