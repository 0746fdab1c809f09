/*
 * Holds a main name, a sub name and a list of integer road IDs as one immutable value.
 */
package com.sysazo.components.map3.render.manager.annotationalongline

internal data class NTAnnotationAlongLineRoadwayIDData(
        val mainName: String,
        val subName: String,
        val roadIDs: List<Int>
)
