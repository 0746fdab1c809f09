package com.sysazo.local.components.map.manager

import com.sysazo.local.components.map.MapContext
import com.sysazo.local.components.map.MapInitializer

/**
 * Base of the managers MapContext holds. MapContext calls init at ON_CREATE and passes on the
 * other lifecycle events.
 */
abstract class AbstractMapManager(protected val mapContext: MapContext) {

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
