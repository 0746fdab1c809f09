/*
 * Lists the sound types for speed-over announcements, each with a stored key, a name resource and
 * a description resource; findByKey restores an entry from its key.
 */
package com.sysazo.local.data.setting

import com.sysazo.local.data.DataResources.string

enum class SpeedOverAnnounceSoundType(
    val key: String,
    val nameResId: Int,
    val descriptionResId: Int
) {
    UTTERANCE(
        "UTTERANCE",
        string.speed_over_announce_sound_type_utterance,
        string.speed_over_announce_sound_type_utterance_description
    ),
    ALARM(
        "ALARM",
        string.speed_over_announce_sound_type_alarm,
        string.speed_over_announce_sound_type_alarm_description
    );

    companion object {
        /**
         * Returns null when the key matches no entry.
         */
        fun findByKey(target: String): SpeedOverAnnounceSoundType? {
            return entries.find { it.key == target }
        }
    }
}
