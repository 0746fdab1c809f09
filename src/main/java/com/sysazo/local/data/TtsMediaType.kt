/*
 * Assigns a media priority to each kind of spoken announcement.
 */
package com.sysazo.local.data

import com.sysazo.components.common.media.MediaPriority

enum class TtsMediaType(val priority: MediaPriority) {
    VELOCITY_CAUTION(MediaPriority.MEDIA_PRIORITY_SKIP_LOW)
}
