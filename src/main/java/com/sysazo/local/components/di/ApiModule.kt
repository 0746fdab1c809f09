/*
 * Declares three abstract binding methods, each mapping a concrete context to its API interface:
 * MapContext to MapApis, NaviContext to NaviApis and LogMapContext to LogMapApis.
 */
package com.sysazo.local.components.di

import com.sysazo.local.components.logmap.LogMapApis
import com.sysazo.local.components.logmap.LogMapContext
import com.sysazo.local.components.map.MapApis
import com.sysazo.local.components.map.MapContext
import com.sysazo.local.components.navi.NaviApis
import com.sysazo.local.components.navi.NaviContext

abstract class ApiModule {
    abstract fun bindMapApi(mapContext: MapContext): MapApis

    abstract fun bindNaviApi(naviContext: NaviContext): NaviApis

    abstract fun bindLogMapApi(mapContext: LogMapContext): LogMapApis
}
