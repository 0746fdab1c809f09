/*
 * Holds a month and day without a year, with value-based equality.
 */
package com.sysazo.components.map3.render.manager.roadimpassable

data class NTRoadImpassableDate(val month: Int, val day: Int)
