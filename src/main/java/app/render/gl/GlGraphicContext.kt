/*
 * Implements GraphicContext over GLES through a NativeGL3Context built from the cleanup registry,
 * which creates and destroys meshes, vertex buffers, materials, textures and render targets.
 * Framebuffer binding is tracked with a stack of GlRenderFrame objects and each frame's bound
 * flag, so withFrame calls can nest and restore the outer frame. resetState starts a frame from
 * the default framebuffer. A quad mesh and a triangle mesh are built on first request and then
 * kept in meshCache. Every method issues GL or native calls directly, so the GL context must be
 * current on the calling thread.
 */
package app.render.gl

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20.*
import android.opengl.GLES30
import app.compose.support.BufferUtils
import app.compose.support.asGles3
import math.Matrix2
import cache.CleanupRegistryImpl
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Context
import java.util.Stack

class GlGraphicContext(
    val context: Context,
    private val renderSource: CleanupRegistryImpl
) : GraphicContext {

    // Native
    override val native: NativeGL3Context = NativeGL3Context(renderSource)
    /**
     * Holds the registry that was passed in, the same one the native context was built from.
     */
    val cleanupRegistry: CleanupRegistryImpl = renderSource

    // Cache
    val pool = Matrix2.identity()
    /**
     * The positionBuffer and matrixBuffer slots of this object cache the meshes built by
     * getQuadMesh and getTriangleMesh.
     */
    val meshCache = QuadRenderer(0)

    // Context
    private var initialized: Boolean = false
    val isInitialized: Boolean get() = initialized
    /**
     * Holds the frames entered by nested withFrame calls, innermost on top; it is empty outside
     * any withFrame.
     */
    private val frameStack = Stack<GlRenderFrame>()
    private val defaultFrame = DefaultFramebuffer()
    /**
     * Holds the frame this context bound last; its bound flag lets withFrame skip
     * glBindFramebuffer when that frame is already bound.
     */
    private var currentFrame: GlRenderFrame = defaultFrame
    override val currentRenderFrame: RenderFrame get() = currentFrame

    // Time
    val createdTime = System.currentTimeMillis()
    var lastFrameTime = System.currentTimeMillis()
    var isPaused: Boolean = false
    var resumeTime: Long = 0L

    /** The offscreen frame in use, if any; dropped whenever the surface changes or is recreated. */
    var offscreenTarget: FrameBufferBinding? = null

    /**
     * Binds frameBuffer while block runs, then rebinds the enclosing frame, or the default
     * framebuffer if none is stacked. Example: withFrame(A) { withFrame(B) {} } binds A and then
     * B; when the inner block ends, B is popped and A is bound again; when the outer block ends,
     * the stack is empty and the default framebuffer is bound. A frame that is not a GlRenderFrame
     * fails the check with IllegalStateException.
     */
    override fun withFrame(frameBuffer: RenderFrame, block: () -> Unit) {
        // Clearing the outgoing frame's flag first makes a later return to that frame issue a real
        // glBindFramebuffer.
        currentFrame.bound = false
        check(frameBuffer is GlRenderFrame) { "$frameBuffer is not GLES3 type." }

        currentFrame = frameBuffer
        if (!frameBuffer.bound) {
            frameBuffer.bound = true
            frameBuffer.bindFramebuffer()
        }
        frameStack.push(currentFrame)
        block.invoke()
        frameStack.pop()

        // Cleared so that a later withFrame on this same frame binds it again.
        currentFrame.bound = false

        currentFrame = frameStack.lastOrNull() ?: defaultFrame
        if (!currentFrame.bound) {
            currentFrame.bound = true
            currentFrame.bindFramebuffer()
        }
    }

    /**
     * Builds a width-by-height target: a colour texture from the native context and a
     * depth24/stencil8 renderbuffer, both attached to a new framebuffer. The method ends with
     * framebuffer 0 bound and does not change any frame's bound flag.
     */
    override fun createRenderTarget(width: Int, height: Int): FramebufferTarget {
        val glColorTexture = GlTexture2D.create(native, width, height)

        val renderbuffers = IntArray(1)
        glGenRenderbuffers(1, renderbuffers, 0)
        val renderbufferId = renderbuffers.first()
        glBindRenderbuffer(GL_RENDERBUFFER, renderbufferId)
        glRenderbufferStorage(GL_RENDERBUFFER, GLES30.GL_DEPTH24_STENCIL8, width, height)
        glBindRenderbuffer(GL_RENDERBUFFER, 0)

        val framebuffers = IntArray(1)
        glGenFramebuffers(1, framebuffers, 0)
        val framebufferId = framebuffers.first()
        glBindFramebuffer(GL_FRAMEBUFFER, framebufferId)
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, glColorTexture.textureId, 0)
        glFramebufferRenderbuffer(GL_FRAMEBUFFER, GLES30.GL_DEPTH_STENCIL_ATTACHMENT, GL_RENDERBUFFER, renderbufferId)
        glBindFramebuffer(GL_FRAMEBUFFER, 0)
        checkGLError()

        return FramebufferTarget(
            framebufferId, width, height, glColorTexture, renderbufferId
        )
    }

    /**
     * Wraps the GLES3 form of the target in a FrameBufferBinding.
     */
    override fun wrapRenderTarget(target: FramebufferTarget): FrameBufferBinding {
        return FrameBufferBinding(target.asGles3())
    }

    /**
     * Frees what createRenderTarget made: it releases the colour texture natively, then deletes
     * the renderbuffer and the framebuffer by id. The GLES delete calls take arrays, so each id is
     * copied into a one-element array first.
     */
    override fun deleteRenderTarget(renderFrame: FrameBuffer) {
        val framebuffers = IntArray(1)
        val renderbuffers = IntArray(1)
        renderFrame.asGles3().apply {
            colorTexture.texture.release()
            renderbuffers[0] = renderbufferId
            glDeleteRenderbuffers(1, renderbuffers, 0)
            framebuffers[0] = framebufferId
            glDeleteFramebuffers(1, framebuffers, 0)
        }
    }

    /**
     * Returns the shared quad mesh, which is built on the first call and stored in
     * meshCache.positionBuffer; later calls return that same object. The positions are 8 floats at
     * 2 per vertex, so quads.size / 2 = 4 vertices, drawn from vertex 0 as a 4-vertex
     * TRIANGLE_FAN.
     */
    override fun getQuadMesh(): GlMesh {
        return meshCache.positionBuffer as GlMesh? ?: run {
            val quads = FloatArray(8)
            val positions = Float3VertexData(BufferUtils.makeFloatBuffer(quads), 2, quads.size)

            val matrices = FloatArray(16)
            val buffers = BufferAttribute(BufferUtils.makeFloatBuffer(matrices))

            val uvs = FloatArray(8)
            val uv = Float2VertexData(BufferUtils.makeFloatBuffer(uvs), 0)

            val holder = FloatArray(16)
            val bufferHolder = VertexBufferHolder(BufferUtils.makeFloatBuffer(holder))

            val matrix = FloatArray(16)
            val matrixAttribute = FloatAttribute(BufferUtils.makeFloatBuffer(matrix), 4, matrix.size)

            val vertices = GlVertexBuffer.createVertexBuffer(native, quads.size / 2, positions, buffers, uv, bufferHolder, matrixAttribute)
            createMesh(0, 4, PrimitiveType.TRIANGLE_FAN, vertices).apply {
                meshCache.positionBuffer = this
            }
        }
    }

    /**
     * Follows the same pattern as getQuadMesh but caches the result in meshCache.matrixBuffer.
     * Here 12 floats at 3 per vertex give triangles.size / 3 = 4 vertices, also drawn as a
     * 4-vertex TRIANGLE_FAN.
     */
    override fun getTriangleMesh(): GlMesh {
        return meshCache.matrixBuffer as GlMesh? ?: run {
            val triangles = FloatArray(12)
            val positions = Float3VertexData(BufferUtils.makeFloatBuffer(triangles), 3, triangles.size)

            val matrices = FloatArray(16)
            val buffers = BufferAttribute(BufferUtils.makeFloatBuffer(matrices))

            val uvs = FloatArray(8)
            val uv = Float2VertexData(BufferUtils.makeFloatBuffer(uvs), 0)

            val holder = FloatArray(16)
            val bufferHolder = VertexBufferHolder(BufferUtils.makeFloatBuffer(holder))

            val matrix = FloatArray(16)
            val matrixAttribute = FloatAttribute(BufferUtils.makeFloatBuffer(matrix), 4, matrix.size)

            val vertices = GlVertexBuffer.createVertexBuffer(native, triangles.size / 3, positions, buffers, uv, bufferHolder, matrixAttribute)
            createMesh(0, 4, PrimitiveType.TRIANGLE_FAN, vertices).apply {
                meshCache.matrixBuffer = this
            }
        }
    }

    /**
     * Starts a frame from a known state: the default framebuffer bound with nothing stacked on it,
     * and blending on.
     */
    fun resetState() {
        // Drops any frames still on the stack, so the next withFrame falls back to the default
        // framebuffer.
        frameStack.clear()
        currentFrame = defaultFrame
        // The flag is set together with the real bind, so withFrame and clear treat the default
        // framebuffer as already bound.
        defaultFrame.bound = true
        defaultFrame.bindFramebuffer()
        enableBlend()
    }

    override fun setBlendFunc(src: BlendFactor, dst: BlendFactor) {
        glBlendFunc(RenderUtils.toGLInt(src), RenderUtils.toGLInt(dst))
        checkGLError()
    }

    override fun enableBlend() {
        glEnable(RenderUtils.toGLInt(GlCapability.BLEND))
        checkGLError()
    }

    /**
     * Covers the whole vertex buffer: start 0, and a count equal to vertexBuffer.vertexCount.
     */
    override fun createMesh(primitiveType: PrimitiveType, vertexBuffer: GlVertexBuffer): GlMesh {
        return native.createMesh(0, vertexBuffer.vertexCount, primitiveType, vertexBuffer.native)
            .let { GlMesh.create(it, 0, vertexBuffer.vertexCount, primitiveType, vertexBuffer) }
    }

    override fun createMesh(vertexStart: Int, vertexCount: Int, primitiveType: PrimitiveType, vertexBuffer: GlVertexBuffer): GlMesh {
        return native.createMesh(vertexStart, vertexCount, primitiveType, vertexBuffer.native)
            .let { GlMesh.create(it, vertexStart, vertexCount, primitiveType, vertexBuffer) }
    }

    /**
     * A null mesh is ignored; otherwise the native vertex and index buffers are destroyed before
     * the native mesh.
     */
    override fun destroyMesh(mesh: GlMesh?) {
        if (mesh != null) {
            mesh.vertexBuffer?.let { native.destroyVertexBuffer(it.native) }
            mesh.indexBuffer?.let { native.destroyIndexBuffer(it.native) }
            native.destroyMesh(mesh.native)
        }
    }

    override fun createVertexBuffer(
        vertexCount: Int,
        vertexData: Float3VertexData,
        uvAttribute: Float2VertexData?
    ): GlVertexBuffer {
        // Passes only positions and the optional UVs; the other parameters of createVertexBuffer
        // keep their defaults.
        return GlVertexBuffer.createVertexBuffer(native, vertexCount, vertexData, uvsData = uvAttribute)
    }

    override fun createUnlitColorMaterial(): UnlitColorMaterial {
        // Each call creates a new native material instance, which destroyMaterial frees.
        return native.createUnlitColorMaterialInstance().let {
            UnlitColorMaterial(it)
        }
    }

    override fun createUnlitTextureMaterial(): UnlitTextureMaterial {
        return native.createUnlitTextureMaterialInstance().let {
            UnlitTextureMaterial(it)
        }
    }

    override fun createTexture(bitmap: Bitmap, options: TextureOptions): GlTexture2D {
        return GlTexture2D.createFrom(native, bitmap, options)
    }

    override fun destroyMaterial(material: Material?) {
        // A null material is ignored.
        material?.let { native.destroyMaterialInstance(it.native) }
    }
}
