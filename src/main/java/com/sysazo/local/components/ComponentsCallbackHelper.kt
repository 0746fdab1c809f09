package com.sysazo.local.components

import reactive.CacheStatus

/**
 * Each helper instance owns its own subjects, so separate helpers share no callbacks.
 */
class ComponentsCallbackHelper {
    val updateGuidePublishSubject = CacheStatus()
    val changeMapPositionPublishSubject = CacheStatus()
    val changeMapCopyrightPublishSubject = CacheStatus()
    val initializedMapPublishSubject = CacheStatus()
    val changeLogMapCopyrightPublishSubject = CacheStatus()
    val startTouchScrollLogMapPublishSubject = CacheStatus()
    val ttsPublishSubject = CacheStatus()
}
