/*
 * Status codes for TTS operations, including where requested data was found: cache, old cache,
 * heap, static, custom, local or SE.
 */
package com.sysazo.components.texttospeech;

public enum TtsStatus {
    SUCCESS,
    INVALID_PARAM,
    INVALID_STATUS,
    OLD_SPEAKER_REV,
    OLD_SYSTEM_VER,
    SAME_VERSION,
    NEWER_VERSION,
    DATA_NOT_EXIST,
    DATA_EXIST_CACHE,
    DATA_EXIST_CACHE_OLD,
    DATA_EXIST_HEAP,
    DATA_EXIST_STATIC,
    DATA_EXIST_CUSTOM,
    DATA_EXIST_LOCAL,
    DATA_EXIST_SE
}
