package com.sysazo.components.map3.render.ndk.gridformat2

/**
 * グリッドフォーマット2レンダリングクラス.
 */
class NTNvGridFormat2Renderable {
    /**
     * ポインタ.
     */
    var instance = 0L
        private set

    /**
     * コンストラクタ.
     */
    init {
        instance = ndkCreate()
    }

    /**
     * グリッドポリゴンのレンダリングに必要なソースデータを構築する.
     *
     * @param is3D         3D表示を行うかのフラグ.
     * @param isDrawSnow   雪を描画するかのフラグ.
     * @param isDrawSimple 簡易描画を行うかのフラグ.
     * @param drawTime     描画時刻を指定する.
     * @param gridFormat2Ref     コンテナのポインタ.
     */
    fun buildRenderableSource(is3D: Boolean, isDrawSnow: Boolean, isDrawSimple: Boolean, drawTime: Long?, gridFormat2Ref: NTNvGridFormat2Container?) {
        // With no time or no container, nothing is built and the native side keeps its previous
        // source.
        if (drawTime == null || gridFormat2Ref == null) {
            return
        }
        // Only the container's raw handle is passed; the container object itself is not kept here.
        ndkBuildRenderableSource(instance, is3D, isDrawSnow, isDrawSimple, drawTime, gridFormat2Ref.instance)
    }

    /**
     * 自身のリソース開放処理.
     */
    fun destroy() {
        // After destroy, instance is 0, so any later call passes 0 to native.
        ndkDestroy(instance)
        instance = 0
    }

    /**
     * Colour is passed per level as separate alpha, red, green and blue components; the native
     * result is discarded.
     */
    fun setColor(level: Int, alpha: Int, red: Int, green: Int, blue: Int) {
        ndkSetColor(instance, level, alpha, red, green, blue)
    }

    /**
     * 初期化.
     *
     * @return 生成したインスタンスのポインタを返す.
     */
    private external fun ndkCreate(): Long

    /**
     * 自身のリソース開放処理.
     *
     * @return 実行結果を返す. true: 成功、false: 失敗.
     */
    private external fun ndkDestroy(inst: Long): Boolean

    /**
     * グリッドポリゴンのレンダリングに必要なソースデータを構築する.
     *
     * @param is3D         3D表示を行うかのフラグ.
     * @param isDrawSnow   雪を描画するかのフラグ.
     * @param isDrawSimple 簡易描画を行うかのフラグ.
     * @param drawTime     描画時刻を指定する.
     * @param gridFormat2Ref     コンテナのポインタ.
     * @return 実行結果を返す. true: 成功 false:失敗.
     */
    private external fun ndkBuildRenderableSource(inst: Long, is3D: Boolean, isDrawSnow: Boolean, isDrawSimple: Boolean, drawTime: Long, gridFormat2Ref: Long): Boolean

    /**
     * レベルごとのカラーを設定する.
     *
     * @param level    レベル.
     * @param alpha    アルファ値.
     * @param red      赤成分.
     * @param green    緑成分.
     * @param blue     青成分.
     * @return 実行結果を返す. true: 成功 false: 失敗.
     */
    private external fun ndkSetColor(inst: Long, level: Int, alpha: Int, red: Int, green: Int, blue: Int): Boolean

    companion object {
        /**
         * Runs when the class is initialized, so both libraries are loaded before any external
         * method is called.
         */
        init {
            System.loadLibrary("NvShared")
            System.loadLibrary("NvRenderer")
        }
    }
}
