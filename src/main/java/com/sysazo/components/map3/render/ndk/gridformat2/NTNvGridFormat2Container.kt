/*
 * Wraps a native grid-format handle passed in at construction. retain asks native code for another
 * handle from the current one and wraps it in a new container. release hands the handle to native
 * code and then sets the field to 0.
 */
package com.sysazo.components.map3.render.ndk.gridformat2

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * グリッドフォーマットコンテナ.
 */
class NTNvGridFormat2Container {
    /**
     * ポインタ.
     */
    var instance = 0L
        private set

    /**
     * Only retain takes this lock. release and the constructor do not.
     */
    private val lock = ReentrantLock()

    /**
     * コンストラクタ.
     */
    constructor(ptr: Long) {
        this.instance = ptr
    }

    /**
     * 自身のリソース開放処理.
     */
    fun release() {
        ndkRelease(instance)
        // After this, the field holds 0, and a later retain passes 0 to native code.
        instance = 0
    }

    /**
     * コンテナを複製する.
     *
     * @return 複製したコンテナを返す.
     */
    fun retain(): NTNvGridFormat2Container {
        lock.withLock {
            // The new container owns its own handle, separate from this one, so it needs its own
            // release call.
            return NTNvGridFormat2Container(ndkRetain(instance))
        }
    }

    /**
     * コンテナを複製する.
     *
     * @return 複製したコンテナを返す.
     */
    private external fun ndkRetain(inst: Long): Long

    /**
     * 自身のリソース開放処理.
     */
    private external fun ndkRelease(inst: Long): Boolean

    companion object {
        /**
         * Runs when the class is first initialized, so both libraries load before any external
         * method here is called.
         */
        init {
            System.loadLibrary("NvShared")
            System.loadLibrary("NvRenderer")
        }
    }
}
