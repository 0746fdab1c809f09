/*
 * Keeps style lists by reference id; each set swaps in a new map under the object's lock.
 */
package com.sysazo.components.map3.render.layer.route

internal class RouteStyleList constructor(@JvmField var styleMap: Map<Int, List<Any?>> = emptyMap()) {

    fun setStyleList(styleList: List<Any?>, refId: Int = 0) {
        synchronized(this) {
            this.styleMap = this.styleMap + mapOf(refId to styleList)
        }
    }

}
