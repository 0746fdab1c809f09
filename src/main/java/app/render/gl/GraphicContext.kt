package app.render.gl

import android.graphics.Bitmap
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Context

/**
 * The drawing context handed to layers: creates and destroys meshes, buffers, materials, textures
 * and offscreen targets, and directs drawing to a render frame.
 */
interface GraphicContext {
    val native: NativeGL3Context

    val currentRenderFrame: RenderFrame

    /**
     * Runs block with frameBuffer bound, then restores the frame bound before.
     */
    fun withFrame(frameBuffer: RenderFrame, block: () -> Unit)

    fun createRenderTarget(width: Int, height: Int): FramebufferTarget

    fun wrapRenderTarget(target: FramebufferTarget): FrameBufferBinding

    fun deleteRenderTarget(renderFrame: FrameBuffer)

    fun getQuadMesh(): GlMesh

    fun getTriangleMesh(): GlMesh

    fun setBlendFunc(src: BlendFactor, dst: BlendFactor)

    fun enableBlend()

    fun createMesh(primitiveType: PrimitiveType, vertexBuffer: GlVertexBuffer): GlMesh

    fun createMesh(vertexStart: Int, vertexCount: Int, primitiveType: PrimitiveType, vertexBuffer: GlVertexBuffer): GlMesh

    fun destroyMesh(mesh: GlMesh?)

    fun createVertexBuffer(vertexCount: Int, vertexData: Float3VertexData, uvAttribute: Float2VertexData?): GlVertexBuffer

    fun createUnlitColorMaterial(): UnlitColorMaterial

    fun createUnlitTextureMaterial(): UnlitTextureMaterial

    fun createTexture(bitmap: Bitmap, options: TextureOptions = TextureOptions()): GlTexture2D

    fun destroyMaterial(material: Material?)
}
