/*
 * Extends the shared voice playback properties with a local voice database path; the path starts
 * as null and changes only through setLocalVoiceDBPath.
 */
package com.sysazo.libra.properties;

/**
 * 音声再生システム初期化オフラインプロパティクラス
 */
public class LibraOfflineVoicePlaybackProperties extends LibraVoicePlaybackProperties {

    /** ローカル音声データベースパス */
    private String mLocalVoiceDBPath = null;

    /**
     * ローカル音声データベースパスを取得する
     *
     * @return ローカル音声データベースパス
     */
    public String getLocalVoiceDBPath() {
        return mLocalVoiceDBPath;
    }

    /**
     * ローカル音声データベースパスを設定する
     *
     * @param localVoiceDBPath ローカル音声データベースパス
     */
    public void setLocalVoiceDBPath(String localVoiceDBPath) {
        this.mLocalVoiceDBPath = localVoiceDBPath;
    }
}
