package com.sysazo.components.common.media;

/**
 * メディアイベント(再生・キャンセル等)を受け取るリスナ
 */

public interface MediaEventListener {
    /**
     * 再生開始
     * <p>メディアアイテムの再生を開始する直前に呼ばれる
     * </p>
     *
     * @param item 再生開始したメディアアイテム
     */
    void onStartPlayMedia(MediaItem item);

    /**
     * 再生終了
     * <p>メディアアイテムが再生終了したときに呼ばれる
     * <p>音声ファイルの連続再生指定した場合、２つ目以降の再生開始の場合にはonStartPlayMediaは呼ばれない
     *
     * @param item 再生終了したメディアアイテム
     */
    void onFinishedPlayMedia(MediaItem item);

    /**
     * 再生キャンセル
     * <p>キューに入れている、または再生中の音声がキャンセルされたときに呼ばれる
     * </p>
     *
     * @param item キャンセルされたメディアアイテム
     */
    void onCancelledPlayMedia(MediaItem item);

    /**
     * 再生スキップ
     * <p>再生中またはキュー内のメディアアイテムが優先度により破棄されたときに呼ばれる
     * </p>
     *
     * @param item スキップされたメディアアイテム
     */
    void onSkippedPlayMedia(MediaItem item);

    /**
     * ファイル再生開始
     * <p>音声ファイル毎にファイル再生開始を通知する
     * </p>引き数のメディアファイルは再生するもののディスクリプタ
     *
     * @param data 再生するメディアファイル
     */
    void onStartPlayMediaFile(MediaFileData data);
}
