package com.sysazo.components.common.media;

import app.util.VibrationPattern;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 再生する音声のインタフェースとなるデータ<br>
 * 音声の発声タイミングや、発声順を表す
 */
public abstract class MediaItem {
    /**
     * Defaults: no type, SKIP priority, no vibration. An item that sets nothing is dropped when
     * queued behind a current FORCE, FORCE_LOW, NORMAL or WAIT item.
     */
    protected MediaType type = MediaType.MEDIA_TYPE_NONE;
    protected MediaPriority priority = MediaPriority.MEDIA_PRIORITY_SKIP;
    protected VibrationPattern vibPattern = VibrationPattern.VIBRATION_NONE;
    protected ArrayList dataList = new ArrayList();
    protected MediaEventListener listener;
    /**
     * Applies only when the queued item has the same priority as the current one and would replace
     * it; it then waits instead.
     */
    private boolean shouldWaitForSamePriority;

    /**
     * 再生に伴ってオープンされたリソース等を解放する
     */
    abstract public void closePlayMedia();

    /**
     * 再生する音声を取得する
     *
     * @param index 再生する音声のインデックス<br>
     *              0から(getDataSize() - 1)までの値を指定する
     * @return 再生する音声
     * @see #getDataSize()
     */
    abstract public MediaFileData getData(int index);

    /**
     * <p>コンテンツIDを取得する
     * <p>保持しない場合は-1を返却する
     *
     * @param index コンテンツIDを取得するファイルのインデックス
     * @return コンテンツID
     */

    public int getDataId(int index) {
        // -1 means no content ID. skipInvalidData never matches it.
        return -1;
    }

    /**
     * 再生する音声の数を取得する
     * <p>getDataSize()が0より大きい場合、かつgetData()が有効なファイルを返す場合、ファイルが再生される
     * </p>
     * <p>そうでない場合の動作は保証されない
     * </p>
     *
     * @return 再生する音声の数
     * @see #getData(int)
     */
    /**
     * index 番目のデータの読み上げテキスト. テキストを持たないデータは null.
     */
    public String getDataText(int index) {
        return null;
    }

    /**
     * 読み上げテキストの一覧. テキストを持たない場合は空.
     */
    public List<String> getDataTextList() {
        return Collections.emptyList();
    }

    public int getDataSize() {
        // The player reads this once, when the item becomes current. With 0, no file plays and the
        // item is finished on the next pass.
        return dataList.size();
    }

    /**
     * 音声の種類を取得する
     *
     * @return 音声の種類
     */
    public MediaType getType() {
        return type;
    }

    /**
     * 音声のキュー内優先度を取得する
     *
     * @return 音声のキュー内優先度
     */
    public MediaPriority getPriority() {
        return priority;
    }

    /**
     * 再生開始と同時に行うバイブレーションを取得する<br>
     * ファイル再生と同時に、バイブレーションパターンに基づいて振動する
     *
     * @return バイブレーションパターン
     */
    public VibrationPattern getVibrationPattern() {
        return vibPattern;
    }

    /**
     * <p>通知を受け取るリスナを取得する
     * <p>再生したときにonStartPlayMediaを、終わったときにonFinishedPlayMediaを、
     * </p>キャンセルされたときにonCancelledPlayMediaを呼び出す
     *
     * @return リスナ
     * @see #setListener(MediaEventListener)
     */

    public MediaEventListener getListener() {
        return listener;
    }

    /**
     * <p>通知を受け取るリスナを設定する
     * <p>再生したときにonStartPlayMediaを、終わったときにonFinishedPlayMediaを、
     * </p>キャンセルされたときにonCancelledPlayMediaを呼び出す
     *
     * @param listener リスナ
     * @see #getListener()
     */

    public void setListener(MediaEventListener listener) {
        this.listener = listener;
    }

    /**
     * 同じ優先度である場合、現在のメディアを中断せずに終了してから再生する場合はtrueを設定。
     */
    public void setShouldWaitForSamePriority(boolean shouldWaitForSamePriority) {
        this.shouldWaitForSamePriority = shouldWaitForSamePriority;
    }

    public boolean isShouldWaitForSamePriority() {
        return this.shouldWaitForSamePriority;
    }
}
