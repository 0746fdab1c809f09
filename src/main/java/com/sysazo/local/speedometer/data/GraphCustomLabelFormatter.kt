package com.sysazo.local.speedometer.data

import r4.c_2

class GraphCustomLabelFormatter(private val labelValues: List<String>) : c_2() {
    override fun getFormattedValue(position: Float): String {
        // Position is truncated to an index; out-of-range positions get an empty label.
        return labelValues.getOrNull(position.toInt()) ?: ""
    }
}
