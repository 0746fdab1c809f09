/*
 * Collects rainfall grid bytes for a centre cell and its eight neighbouring positions into a
 * native builder, then turns them into one native result. Construction creates the native builder,
 * each position method hands its byte array to that builder and returns the same Kotlin object so
 * calls can be chained, and build produces the result handle. The native builder is released
 * inside build, so build must be the last call on an object.
 */
package com.sysazo.components.map3.render.ndk.gl.rainfallgradation

class NTNvRainfallGridToPixelBlobBuilder {

    /**
     * Handle of the native builder. It is set once in init and passed to every native call.
     */
    private var instance: Long = 0

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(inst: Long): Boolean

    private external fun ndkTop(inst: Long, gridData: ByteArray): Long

    private external fun ndkLeftTop(inst: Long, gridData: ByteArray): Long

    private external fun ndkLeft(inst: Long, gridData: ByteArray): Long

    private external fun ndkLeftBottom(inst: Long, gridData: ByteArray): Long

    private external fun ndkBottom(inst: Long, gridData: ByteArray): Long

    private external fun ndkRightBottom(inst: Long, gridData: ByteArray): Long

    private external fun ndkRight(inst: Long, gridData: ByteArray): Long

    private external fun ndkRightTop(inst: Long, gridData: ByteArray): Long

    private external fun ndkCenter(inst: Long, gridData: ByteArray): Long

    private external fun ndkBuild(inst: Long, meshName: String): Long

    init {
        // The native builder exists from construction onward, so a direction method works right
        // after builder() with no separate setup call.
        instance = this.ndkCreate()
    }

    fun top(gridData: ByteArray): NTNvRainfallGridToPixelBlobBuilder {
        // The native call's Long return value is discarded; only the chaining return matters to
        // callers.
        ndkTop(instance, gridData)
        return this
    }

    fun leftTop(gridData: ByteArray): NTNvRainfallGridToPixelBlobBuilder {
        ndkLeftTop(instance, gridData)
        return this
    }

    fun left(gridData: ByteArray): NTNvRainfallGridToPixelBlobBuilder {
        ndkLeft(instance, gridData)
        return this
    }

    fun leftBottom(gridData: ByteArray): NTNvRainfallGridToPixelBlobBuilder {
        ndkLeftBottom(instance, gridData)
        return this
    }

    fun bottom(gridData: ByteArray): NTNvRainfallGridToPixelBlobBuilder {
        ndkBottom(instance, gridData)
        return this
    }

    fun rightBottom(gridData: ByteArray): NTNvRainfallGridToPixelBlobBuilder {
        ndkRightBottom(instance, gridData)
        return this
    }

    fun right(gridData: ByteArray): NTNvRainfallGridToPixelBlobBuilder {
        ndkRight(instance, gridData)
        return this
    }

    fun rightTop(gridData: ByteArray): NTNvRainfallGridToPixelBlobBuilder {
        ndkRightTop(instance, gridData)
        return this
    }

    fun center(gridData: ByteArray): NTNvRainfallGridToPixelBlobBuilder {
        ndkCenter(instance, gridData)
        return this
    }

    /**
     * Returns the handle made by the native build for the given mesh name. Ownership of that
     * handle passes to the caller, while this builder's own native object is released.
     */
    fun build(meshName: String): Long {
        val rasterTextureInstance = ndkBuild(instance, meshName)
        // The result handle is taken before the destroy, so releasing the builder does not affect
        // the value returned.
        ndkDestroy(instance)
        return rasterTextureInstance
    }

    companion object {

        /**
         * Gives the same object as the constructor, so the chain can read
         * builder().center(...).top(...).build(name).
         */
        fun builder(): NTNvRainfallGridToPixelBlobBuilder {
            return NTNvRainfallGridToPixelBlobBuilder()
        }
    }
}
