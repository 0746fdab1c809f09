/*
 * Holds no members, and its private constructor keeps it from being instantiated.
 */
package com.sysazo.local.analytics;

public final class AnalyticsResources {

    private AnalyticsResources() {
    }
}
