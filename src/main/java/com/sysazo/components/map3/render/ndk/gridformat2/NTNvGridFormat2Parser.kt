package com.sysazo.components.map3.render.ndk.gridformat2

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader

/**
 * グリッドフォーマット2パーサー.
 */
class NTNvGridFormat2Parser {
    /**
     * ポインタ.
     */
    var instance = 0L
        private set

    /**
     * コンストラクタ.
     */
    init {
        // The native parser exists from construction on; destroy() is needed to free it.
        instance = ndkCreate()
    }

    /**
     * 自身のリソース開放処理.
     */
    fun destroy() {
        ndkDestroy(instance)
        instance = 0
    }

    /**
     * パースを行う.
     *
     * @param meshName メッシュ名.
     * @return ポインタを返す.
     */
    fun parseToData(meshName: String): NTNvGridFormat2Container? {
        // A zero handle means parsing produced nothing, so the caller gets null rather than a
        // container around 0.
        val pointer = ndkParseToData(instance, meshName)
        return if (pointer != 0L) {
            NTNvGridFormat2Container(pointer)
        } else {
            null
        }
    }

    /**
     * グリッドデータを読み込むクラスのポインタを渡す.
     *
     * @param loader 読み込みクラス
     */
    fun setMeshLoader(loader: INTNvMeshLoader?) {
        // A null loader is ignored, so the native side keeps whatever loader was set before.
        if (loader != null) {
            ndkSetMeshLoader(instance, loader.native)
        }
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
     * パースを行う.
     *
     * @param meshName メッシュ名.
     * @return ポインタを返す.
     */
    private external fun ndkParseToData(inst: Long, meshName: String): Long

    /**
     * グリッドデータを読み込むクラスのポインタを渡す.
     *
     * @param loader 読み込みクラス.
     */
    private external fun ndkSetMeshLoader(inst: Long, loader: Long): Boolean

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
