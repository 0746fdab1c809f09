/*
 * Owns one native graphics context and builds the native materials, meshes, textures and index
 * buffers that render with it. Construction loads the MapEngine library and creates the context.
 * Each factory method then passes the context pointer to a JNI call and wraps the returned address
 * in the matching Native class through that class's create, together with nativeCleanupRegistry.
 * The context itself is freed only by destroy, which sets the pointer to zero so that later calls
 * pass 0L. The deprecated destroy helpers only forward to release on the given object.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import app.render.gl.GlDataType
import app.render.gl.PrimitiveType
import app.render.gl.TextureOptions

/**
 * GL3のグラフィックコンテキスト。ネイティブ側のマテリアル、メッシュ、テクスチャを生成します。
 */
class NativeGL3Context(
        val nativeCleanupRegistry: CleanupRegistry
) : NativeGraphicContext {

    /**
     * Native context address: 0L until init runs ndkCreate, that call's result afterwards, and 0L
     * again after destroy.
     */
    override var instance: Long = 0L
        private set

    init {
        // The library must be loaded before the first external call, or JNI cannot resolve
        // ndkCreate and throws UnsatisfiedLinkError, so this line has to stay ahead of ndkCreate
        // in init.
        System.loadLibrary("MapEngine")
        instance = ndkCreate()
    }

    private external fun ndkCreate(): Long

    private external fun ndkCreateBlurTextureMaterialInstance(inst: Long): Long

    private external fun ndkCreateEmptyTexture2D(
            inst: Long,
            width: Int,
            height: Int,
            wrapS: Int,
            wrapT: Int,
            minFilter: Int,
            magFilter: Int
    ): Long

    private external fun ndkCreateFireworksMaterialInstance(inst: Long): Long

    private external fun ndkCreateGradationTextureMaterialInstance(inst: Long): Long

    private external fun ndkCreateHeatMapMaterialInstance(inst: Long): Long

    private external fun ndkCreateHeatSpotMaterialInstance(inst: Long): Long

    private external fun ndkCreateIlluminationMaterialInstance(inst: Long): Long

    private external fun ndkCreateMesh(
            inst: Long,
            first: Int,
            count: Int,
            primitive: Int,
            vertexBuffer: Long,
            indexBuffer: Long
    ): Long

    private external fun ndkCreateMorphingTextureMaterialInstance(inst: Long): Long

    private external fun ndkCreateUnlitColorDashAnimationMaterialInstance(inst: Long): Long

    private external fun ndkCreateUnlitColorDashMaterialInstance(inst: Long): Long

    private external fun ndkCreateUnlitColorMaterialInstance(inst: Long): Long

    private external fun ndkCreateUnlitTextureMaterialInstance(inst: Long): Long

    private external fun ndkCreateUnlitTextureUVAnimationMaterialInstance(inst: Long): Long

    private external fun ndkDestroy(inst: Long): Boolean

    private external fun ndkPopDebugGroup(inst: Long): Boolean

    private external fun ndkPushDebugGroup(inst: Long, name: String): Boolean

    private external fun ndkRefresh(inst: Long): Boolean

    private external fun ndkUnload(inst: Long): Boolean

    private external fun ndkWrapIndexBuffer(
            inst: Long,
            count: Int,
            iboPtr: Int,
            type: Int,
            coords: Int,
            stride: Int
    ): Long

    private external fun ndkWrapTexture2D(
            inst: Long,
            textureId: Int,
            width: Int,
            height: Int,
            wrapS: Int,
            wrapT: Int,
            minFilter: Int,
            magFilter: Int
    ): Long

    /**
     * Every material factory follows this pattern: native creation under this context's pointer,
     * then wrapping and registering the address with nativeCleanupRegistry. The context keeps no
     * reference to the objects it returns.
     */
    fun createBlurTextureMaterialInstance(): NativeGL3BlurTextureMaterialInstance {
        val ndkAddress = ndkCreateBlurTextureMaterialInstance(instance)
        return NativeGL3BlurTextureMaterialInstance.create(nativeCleanupRegistry, ndkAddress)
    }

    /**
     * Each of the four TextureOptions fields is unwrapped with !!, so an options object with
     * wrapS, wrapT, minFilter or magFilter left null throws NullPointerException before the native
     * call. Their glCode values cross to native code as plain ints.
     */
    fun createEmptyTexture(width: Int, height: Int, options: TextureOptions): NativeGL3Texture2D {
        val ndkAddress = ndkCreateEmptyTexture2D(
                instance,
                width,
                height,
                options.wrapS!!.glCode,
                options.wrapT!!.glCode,
                options.minFilter!!.glCode,
                options.magFilter!!.glCode
        )
        return NativeGL3Texture2D.create(nativeCleanupRegistry, ndkAddress)
    }

    fun createFireworksMaterialInstance(): NativeGL3FireworksMaterialInstance {
        val ndkAddress = ndkCreateFireworksMaterialInstance(instance)
        return NativeGL3FireworksMaterialInstance.create(nativeCleanupRegistry, ndkAddress)
    }

    fun createGradationTextureMaterialInstance(): NativeGL3GradationTextureMaterialInstance {
        val ndkAddress = ndkCreateGradationTextureMaterialInstance(instance)
        return NativeGL3GradationTextureMaterialInstance.create(nativeCleanupRegistry, ndkAddress)
    }

    fun createHeatMapMaterialInstance(): NativeGL3HeatMapMaterialInstance {
        val ndkAddress = ndkCreateHeatMapMaterialInstance(instance)
        return NativeGL3HeatMapMaterialInstance.create(nativeCleanupRegistry, ndkAddress)
    }

    fun createHeatSpotMaterialInstance(): NativeGL3HeatSpotMaterialInstance {
        val ndkAddress = ndkCreateHeatSpotMaterialInstance(instance)
        return NativeGL3HeatSpotMaterialInstance.create(nativeCleanupRegistry, ndkAddress)
    }

    fun createIlluminationMaterialInstance(): NativeGL3IlluminationMaterialInstance {
        val ndkAddress = ndkCreateIlluminationMaterialInstance(instance)
        return NativeGL3IlluminationMaterialInstance.create(nativeCleanupRegistry, ndkAddress)
    }

    /**
     * Non-indexed mesh: first and count go through unchanged, and 0L is passed in place of an
     * index buffer address.
     */
    fun createMesh(
            first: Int,
            count: Int,
            primitive: PrimitiveType,
            vertexBuffer: NativeIVertexBuffer
    ): NativeGL3Mesh {
        val ndkAddress = ndkCreateMesh(instance, first, count, primitive.glMode, vertexBuffer.instance, 0L)
        return NativeGL3Mesh.create(nativeCleanupRegistry, ndkAddress)
    }

    /**
     * Indexed mesh: first is fixed at 0 and both buffer addresses are passed. For example, count 6
     * reaches native code as ndkCreateMesh(instance, 0, 6, primitive.glMode,
     * vertexBuffer.instance, indexBuffer.instance).
     */
    fun createMesh(
            count: Int,
            primitive: PrimitiveType,
            vertexBuffer: NativeIVertexBuffer,
            indexBuffer: NativeIIndexBuffer
    ): NativeGL3Mesh {
        val ndkAddress = ndkCreateMesh(instance, 0, count, primitive.glMode, vertexBuffer.instance, indexBuffer.instance)
        return NativeGL3Mesh.create(nativeCleanupRegistry, ndkAddress)
    }

    fun createMorphingTextureMaterialInstance(): NativeGL3MorphingTextureMaterialInstance {
        val ndkAddress = ndkCreateMorphingTextureMaterialInstance(instance)
        return NativeGL3MorphingTextureMaterialInstance.create(nativeCleanupRegistry, ndkAddress)
    }

    fun createUnlitColorDashAnimationMaterialInstance(): NativeGL3UnlitColorDashAnimationMaterialInstance {
        val ndkAddress = ndkCreateUnlitColorDashAnimationMaterialInstance(instance)
        return NativeGL3UnlitColorDashAnimationMaterialInstance.create(nativeCleanupRegistry, ndkAddress)
    }

    fun createUnlitColorDashMaterialInstance(): NativeGL3UnlitColorDashMaterialInstance {
        val ndkAddress = ndkCreateUnlitColorDashMaterialInstance(instance)
        return NativeGL3UnlitColorDashMaterialInstance.create(nativeCleanupRegistry, ndkAddress)
    }

    fun createUnlitColorMaterialInstance(): NativeGL3UnlitColorMaterialInstance {
        val ndkAddress = ndkCreateUnlitColorMaterialInstance(instance)
        return NativeGL3UnlitColorMaterialInstance.create(nativeCleanupRegistry, ndkAddress)
    }

    fun createUnlitTextureMaterialInstance(): NativeGL3UnlitTextureMaterialInstance {
        val ndkAddress = ndkCreateUnlitTextureMaterialInstance(instance)
        return NativeGL3UnlitTextureMaterialInstance.create(nativeCleanupRegistry, ndkAddress)
    }

    fun createUnlitTextureUVAnimationMaterialInstance(): NativeGL3UnlitTextureUVAnimationMaterialInstance {
        val ndkAddress = ndkCreateUnlitTextureUVAnimationMaterialInstance(instance)
        return NativeGL3UnlitTextureUVAnimationMaterialInstance.create(nativeCleanupRegistry, ndkAddress)
    }

    /**
     * After this, instance is 0L and every later call in this class passes 0L. Wrappers already
     * handed out hold their own addresses and are freed through their own release.
     */
    fun destroy() {
        ndkDestroy(instance)
        instance = 0L
    }

    /**
     * Kept for older callers. The context does no bookkeeping of its own here, so calling release
     * directly on the object has the same effect, and the same holds for the four helpers below.
     */
    @Deprecated("直接releaseメソッドを呼ぶこと", ReplaceWith("indexBuffer.release()"))
    fun destroyIndexBuffer(indexBuffer: NativeIIndexBuffer) {
        indexBuffer.release()
    }

    @Deprecated("直接releaseメソッドを呼ぶこと", ReplaceWith("materialInstance.release()"))
    fun destroyMaterialInstance(materialInstance: NativeIMaterialInstance) {
        materialInstance.release()
    }

    @Deprecated("直接releaseメソッドを呼ぶこと", ReplaceWith("mesh.release()"))
    fun destroyMesh(mesh: NativeIMesh) {
        mesh.release()
    }

    @Deprecated("直接releaseメソッドを呼ぶこと", ReplaceWith("texture.release()"))
    fun destroyTexture(texture: NativeITexture2D) {
        texture.release()
    }

    @Deprecated("直接releaseメソッドを呼ぶこと", ReplaceWith("vertexBuffer.release()"))
    fun destroyVertexBuffer(vertexBuffer: NativeIVertexBuffer) {
        vertexBuffer.release()
    }

    /**
     * pushDebugGroup and popDebugGroup only forward to native code; nothing in this class counts
     * pushes and pops or checks that they balance.
     */
    fun popDebugGroup() {
        ndkPopDebugGroup(instance)
    }

    fun pushDebugGroup(name: String) {
        ndkPushDebugGroup(instance, name)
    }

    /**
     * refresh and unload only forward the context pointer; neither changes instance.
     */
    fun refresh() {
        ndkRefresh(instance)
    }

    fun unload() {
        ndkUnload(instance)
    }

    fun wrapIndexBuffer(
            count: Int,
            iboPtr: Int,
            type: GlDataType,
            coords: Int,
            stride: Int
    ): NativeGL3IndexBuffer {
        // GlDataType goes across through its code property, unlike the glCode and glMode values
        // used elsewhere; count, iboPtr, coords and stride pass through unchanged.
        val ndkAddress = ndkWrapIndexBuffer(instance, count, iboPtr, type.code, coords, stride)
        return NativeGL3IndexBuffer.create(nativeCleanupRegistry, ndkAddress)
    }

    /**
     * Wraps an existing texture name given as textureId instead of allocating a new texture. The
     * options are unwrapped with !! and converted exactly as in createEmptyTexture.
     */
    fun wrapTexture2D(textureId: Int, width: Int, height: Int, options: TextureOptions): NativeGL3Texture2D {
        val ndkAddress = ndkWrapTexture2D(
                instance,
                textureId,
                width,
                height,
                options.wrapS!!.glCode,
                options.wrapT!!.glCode,
                options.minFilter!!.glCode,
                options.magFilter!!.glCode
        )
        return NativeGL3Texture2D.create(nativeCleanupRegistry, ndkAddress)
    }
}
