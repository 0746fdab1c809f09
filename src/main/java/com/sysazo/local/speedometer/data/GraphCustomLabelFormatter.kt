/*
 * Supplies chart labels by truncating each position to an index into the list, with an empty label
 * when the index is out of range.
 */
package com.sysazo.local.speedometer.data

import com.github.mikephil.charting.formatter.ValueFormatter

class GraphCustomLabelFormatter(private val labelValues: List<String>) : ValueFormatter() {
    override fun getFormattedValue(position: Float): String {
        return labelValues.getOrNull(position.toInt()) ?: ""
    }
}
