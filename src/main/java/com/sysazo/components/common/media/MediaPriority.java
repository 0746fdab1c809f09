package com.sysazo.components.common.media;

/**
 * 再生する音声のキュー内優先度
 */
public enum MediaPriority {
    /**
     * 強制実行
     * <p>再生中の音声を破棄して再生する</p>
     */
    MEDIA_PRIORITY_FORCE,
    /**
     * 低強制実行
     * <p>再生中の音声がMEDIA_PRIORITY_FORCEの場合は待機し、
     * それ以外は再生中の音声を破棄して再生する</p>
     */
    MEDIA_PRIORITY_FORCE_LOW,
    /**
     * 通常
     * <p>再生中の音声がMEDIA_PRIORITY_FORCE_LOW以上の場合は待機し、
     * それ以外は再生中の音声を破棄して再生する</p>
     */
    MEDIA_PRIORITY_NORMAL,
    /**
     * 待機
     * <p>再生中の音声がMEDIA_PRIORITY_WAIT以上の場合は待機し、
     * それ以外は再生中の音声を破棄して再生する</p>
     */
    MEDIA_PRIORITY_WAIT,
    /**
     * スキップ
     * <p>再生中の音声がMEDIA_PRIORITY_WAIT以上の場合は破棄して再生しない</p>
     */
    MEDIA_PRIORITY_SKIP,
    /**
     * 低スキップ
     * <p>再生中の音声がMEDIA_PRIORITY_SKIP以上の場合は破棄して再生しない</p>
     */
    MEDIA_PRIORITY_SKIP_LOW
}
