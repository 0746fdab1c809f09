package com.sysazo.local.components.navi.manager

import com.sysazo.local.components.navi.NaviContext

/**
 * Base of the managers NaviContext holds. init runs once all managers are built.
 */
abstract class AbstractManager(protected val naviContext: NaviContext) {

    abstract fun init()

    open fun onResume() {
    }

    open fun onDestroy() {
    }
}
