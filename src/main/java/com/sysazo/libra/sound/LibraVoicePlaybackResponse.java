/*
 * Carries the outcome of one voice playback. success() gives a result whose isSuccess is true, and
 * error(code) gives one whose isSuccess is false and that carries the code.
 */
package com.sysazo.libra.sound;

import com.sysazo.libra.core.LibraResultCode;

class LibraVoicePlaybackResponse {

    /**
     * A success result keeps LibraResultCode.UNKNOWN here, because only the error constructor
     * assigns this field; package code reads it directly.
     */
    int mErrorCode = LibraResultCode.UNKNOWN;

    private final boolean mIsSuccess;

    /**
     * エラーレスポンス用コンストラクタ.
     */
    private LibraVoicePlaybackResponse(int errorCode) {
        mIsSuccess = false;
        mErrorCode = errorCode;
    }

    /**
     * 正常レスポンス用コンストラクタ.
     */
    private LibraVoicePlaybackResponse() {
        mIsSuccess = true;
    }

    public static LibraVoicePlaybackResponse error(int errorCode) {
        return new LibraVoicePlaybackResponse(errorCode);
    }

    public static LibraVoicePlaybackResponse success() {
        return new LibraVoicePlaybackResponse();
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }
}
