package com.sysazo.local.speedometer.ui.screen.loglist

import com.sysazo.local.data.log.LogSummary

/**
 * index から items の要素を取り出して key を求める
 */
internal fun LogListItemKey(
    items: List<LogSummary>,
    key: (index: Int, item: LogSummary) -> Any,
): (index: Int) -> Any {
    // Reads items when the key is requested. An index outside items throws.
    return { index -> key(index, items[index]) }
}
