/*
 * Extends the shared voice playback properties with a speech synthesis request URL; the only
 * constructor requires it and there is no setter, so it stays fixed.
 */
package com.sysazo.libra.properties;

/**
 * 音声再生システム初期化オンラインプロパティクラス
 */
public final class LibraOnlineVoicePlaybackProperties extends LibraVoicePlaybackProperties {

    /** 音声合成リクエストURL */
    private String mTtsRequestUrl;

    /**
     * コンストラクタ
     *
     * @param ttsRequestUrl 音声合成リクエストURL
     */
    public LibraOnlineVoicePlaybackProperties(String ttsRequestUrl) {
        mTtsRequestUrl = ttsRequestUrl;
    }

    /**
     * 音声合成リクエストURLを取得する
     *
     * @return 音声合成リクエストURL
     */
    public String getTtsRequestUrl() {
        return mTtsRequestUrl;
    }
}
