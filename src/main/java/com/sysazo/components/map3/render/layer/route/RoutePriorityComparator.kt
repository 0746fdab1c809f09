/*
 * Orders route layers by ascending priority, so sorting puts the highest priority last; equal
 * priorities compare as zero.
 */
package com.sysazo.components.map3.render.layer.route

import java.util.Comparator

internal object RoutePriorityComparator : Comparator<BaseRouteLayer> {
    override fun compare(lhs: BaseRouteLayer, rhs: BaseRouteLayer): Int {
        return if (lhs.priority > rhs.priority) {
            1
        } else if (lhs.priority < rhs.priority) {
            -1
        } else {
            0
        }
    }
}
