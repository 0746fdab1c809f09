package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import java.util.List;

/**
 * 撮影データ(地図の静止画作成用のメッシュデータとパレット)のローダー.
 */
public interface INTMapCaptureLoader {

    /**
     * 取得したメッシュデータを保持するローダーを取得する.
     *
     * @return メッシュローダー
     */
    INTNvMeshLoader getHeapLoader();

    /**
     * 撮影データの取得結果を通知するリスナーを設定する.
     *
     * @param listener リスナー
     */
    void setNTMapVFormatRequestListener(NTMapVFormatRequestListener listener);

    /**
     * 撮影データを更新する.
     *
     * @param itemSerial 撮影対象のシリアル
     * @param meshList   撮影対象のメッシュ
     * @return 更新を受け付けた場合true
     */
    boolean updateCapture(String itemSerial, List<String> meshList);

    /**
     * 全てのリクエストをキャンセルする.
     */
    void cancelAll();

    /**
     * 破棄する.
     */
    void onDestroy();

    /**
     * 撮影データの取得結果のリスナー.
     */
    interface NTMapVFormatRequestListener {

        /**
         * メッシュデータの取得が完了した.
         */
        void onVFormatSuccess();

        /**
         * パレットの取得が完了した.
         *
         * @param palette パレット
         */
        void onPaletteSuccess(INTNvPalette palette);
    }
}
