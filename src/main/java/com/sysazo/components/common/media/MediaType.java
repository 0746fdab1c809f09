/*
 * Classifies audio as guidance, voice control or unset, each with a fixed integer code.
 */
package com.sysazo.components.common.media;

public enum MediaType {

    /**
     * 案内用音声を扱います
     */
    MEDIA_TYPE_GUIDANCE(1),

    /**
     * ボイスコントロール用音声を扱います
     */
    MEDIA_TYPE_VOICE_CONTROL(2),

    /**
     * 未設定を扱います
     */
    MEDIA_TYPE_NONE(0xFF);

    public final int code;

    private MediaType(int code) {
        this.code = code;
    }

}
