/*
 * Defines the closed set of four road line kinds, each with a label and a numeric priority, split
 * into inline and outline families that list their members in values.
 */
package com.sysazo.components.map3.render.manager.roadimpassable

/**
 * Priorities run 1 normal outline, 2 normal inline, 3 focused outline, 4 focused inline, so both
 * focused kinds rank above both normal ones.
 */
sealed class LineType(val label: String, val priority: Long) {

    sealed class Inline(label: String, priority: Long) : LineType(label, priority) {

        object Normal : Inline(label = "normal_inline", priority = 2L)

        object Focused : Inline(label = "focused_inline", priority = 4L)

        companion object {

            val values: List<Inline> = listOf(Normal, Focused)
        }
    }

    sealed class Outline(label: String, priority: Long) : LineType(label, priority) {

        object Normal : Outline(label = "normal_outline", priority = 1L)

        object Focused : Outline(label = "focused_outline", priority = 3L)

        companion object {

            val values: List<Outline> = listOf(Normal, Focused)
        }
    }
}
