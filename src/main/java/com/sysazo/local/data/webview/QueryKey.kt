/*
 * Enum constants for query parameter keys, each holding its literal key string.
 */
package com.sysazo.local.data.webview

enum class QueryKey(val key: String) {
    FROM("from")
}
