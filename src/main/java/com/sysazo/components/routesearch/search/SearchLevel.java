/*
 * Four levels, LOW to TOTAL, with no int codes attached.
 */
package com.sysazo.components.routesearch.search;

public enum SearchLevel {
    LOW,
    MEDIUM,
    HIGH,
    TOTAL,
}
