/*
 * Pairs a toolbar action callback with an optional icon and text.
 */
package com.sysazo.local.speedometer.data

import androidx.compose.ui.graphics.painter.Painter

data class ToolbarButton(
    val icon: Painter?,
    val text: String? = null,
    val action: () -> Unit
)
