package com.sysazo.libra.sound;

import com.sysazo.libra.core.LibraResultCode;

/**
 * 音声再生の結果を受け取るリスナ
 */
public interface LibraVoicePlaybackRequestListener {
    /**
     * 音声再生リクエストが正常に終了した場合、このメソッドが呼ばれます。
     */
    void onCompletedVoicePlaybackRequest(LibraTextVoice voice);

    /**
     * 音声再生リクエストが失敗した場合、エラーコードを伴って本メソッドが呼ばれます。エラーコードについては{@link LibraResultCode}を参照
     * @param errorCode {@link LibraResultCode.VoicePlaybackError}
     */
    void onFailedVoicePlaybackRequest(LibraTextVoice voice, @LibraResultCode.VoicePlaybackError int errorCode);
}
