/*
 * Default styles for impassable-road lines, holding a normal and a focused pair of inline and
 * outline styles, with the focused pair drawn wider.
 */
package com.sysazo.components.map3.render.manager.roadimpassable

/**
 * Widths are in dp, and in both states the outline is 2 dp wider than the inline (6 vs 4, 10 vs
 * 8).
 */
data class NTRoadImpassableLineSettings(
    val normal: NTRoadImpassableLineStyles = NTRoadImpassableLineStyles(
        inlineStyle = NTRoadImpassableLineStyle(
            color = 0x039BE5,
            width = 4f,
        ),
        outlineStyle = NTRoadImpassableLineStyle(
            color = 0xFFFFFF,
            width = 6f,
        ),
    ),
    val focused: NTRoadImpassableLineStyles = NTRoadImpassableLineStyles(
        inlineStyle = NTRoadImpassableLineStyle(
            color = 0xF57C00,
            width = 8f,
        ),
        outlineStyle = NTRoadImpassableLineStyle(
            color = 0xFFFFFF,
            width = 10f,
        ),
    ),
)
