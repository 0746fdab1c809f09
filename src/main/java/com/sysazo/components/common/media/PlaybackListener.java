package com.sysazo.components.common.media;

/**
 * 再生リスナ
 */
public interface PlaybackListener {
    /**
     * 再生が開始された
     */
    void onStart();
    /**
     * 再生が終了した
     */
    void onFinish();
}
