package com.sysazo.local.speedometer.data

import painter.c_2

/**
 * Both icon and text may be null; an action is required for every button.
 */
data class ToolbarButton(
    val icon: c_2?,
    val text: String? = null,
    val action: () -> Unit
)
