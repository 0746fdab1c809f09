/*
 * Pairs an hour and a minute; neither value is range-checked.
 */
package com.sysazo.components.map3.render.manager.roadimpassable

data class NTRoadImpassableTime(val hour: Int, val minute: Int)
