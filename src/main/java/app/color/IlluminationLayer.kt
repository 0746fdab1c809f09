/*
 * Draws an animated illumination effect over the map from line and polygon data stored under
 * string keys. Callers add, replace or remove that data under a lock. Each draw takes the same
 * lock, frees the previous frame's renderables, keeps only the data in the camera's view grouped
 * by colour, and then runs a glow pass followed by an illumination pass. The glow pass renders
 * coloured outlines offscreen, blurs them horizontally into a second target and vertically onto
 * the frame at half alpha. The illumination pass draws shader-animated lines using a noise texture
 * built once, plus a thin white core line; with no stored data only a translucent black quad is
 * drawn.
 */
package app.color

import app.map.layer.BaseLayer
import app.map.event.TouchEvent
import app.map.render.Camera
import app.map.render.MapRenderer
import app.render.gl.DataSourceRenderer
import app.render.gl.BlendFactor
import app.render.gl.BlurTextureMaterial
import app.render.gl.FrameBufferBinding
import app.render.gl.FramebufferTarget
import app.render.gl.Float2VertexData
import app.render.gl.Float3VertexData
import app.render.gl.GlGraphicContext
import app.render.gl.GraphicContext
import app.render.gl.IlluminationMaterial
import app.render.gl.Material
import app.render.gl.PolygonGeometryWrapper
import app.render.gl.PrimitiveType
import app.render.gl.QuadRenderer
import app.render.gl.RenderDataSource
import app.render.gl.RainfallRenderable
import app.render.gl.Renderable
import app.render.gl.RouteGeometry
import app.render.gl.LineRenderable
import app.render.gl.GlRenderFrame
import app.render.gl.Texture
import app.render.gl.requireGles3
import app.compose.support.BufferUtils
import app.location.RgbaColor
import app.jaltator.interpolate
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTGeoRect
import com.sysazo.components.map3.options.access.loader.common.value.illumination.parse.NTIlluminationLineData
import com.sysazo.components.map3.options.access.loader.common.value.illumination.parse.NTIlluminationPolygonData
import com.sysazo.components.map3.render.ndk.mapengine.NativePolygonGeometryBuilder
import java.util.Date
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.pow

/**
 * イルミネーション演出レイヤー
 */
class IlluminationLayer(
    context: Context,
    mapRenderer: MapRenderer,
) : BaseLayer(mapRenderer) {

    // イルミネーション線・ポリゴン描画用
    private val lineRenderer = DataSourceRenderer()
    /**
     * Data source behind lineRenderer. It receives the transparent stencil-tested polygon in
     * drawBlur and the illumination and solid lines in drawIllumination, and it is cleared at the
     * end of drawBlur and at the start of every draw.
     */
    private val lineBatch = RenderDataSource()

    /**
     * Offscreen target the coloured outlines are rendered into as the blur source. drawBlur
     * recreates it whenever the client size changes, and the pass field wraps it for withFrame.
     */
    private var sceneTarget: FramebufferTarget? = null
    private var sceneTargetPass: FrameBufferBinding? = null
    /**
     * Second target that receives the horizontal blur pass. It is kept the same size as
     * sceneTarget, and both are dropped in unload.
     */
    private var blurTarget: FramebufferTarget? = null
    private var blurTargetPass: FrameBufferBinding? = null

    // ぼかし描画用
    private val polygonRenderer = DataSourceRenderer()
    /**
     * Holds the per-colour outline renderables, which are drawn only into sceneTarget, never
     * directly onto the frame.
     */
    private val polygonBatch = RenderDataSource()

    /**
     * コンストラクタ
     * @param [context] コンテキスト
     * @param [mapRenderer] マップレンダラ
     */
    init {
        // Each renderer is bound to its batch once here, so each frame only has to refill the
        // batches and call draw.
        lineRenderer.renderer.setDataSource(lineBatch.native)
        polygonRenderer.renderer.setDataSource(polygonBatch.native)
        // The layer starts hidden, so draw returns at once until visibility is turned on.
        setVisible(false)
    }

    override fun load(graphicContext: GraphicContext) {
    }

    /**
     * Touch events are never consumed.
     */
    override fun onTouch(event: TouchEvent): Boolean {
        return false
    }

    /**
     * Must run after updateLocations, because it reads the per-colour maps and polygonLocations.
     * With no stored polygon data it only dims the sky. Otherwise it sizes the two targets,
     * renders outlines into sceneTarget, blurs horizontally into blurTarget and then vertically
     * onto the current frame.
     */
    private fun drawBlur(graphicContext: GlGraphicContext, camera: Camera) {
        if (polygonDataByKey.isEmpty()) {
            drawSky(graphicContext, camera, 0.5f)
            return
        }
        val width = camera.clientWidth.toInt()
        val height = camera.clientHeight.toInt()
        if (width > 0 && height > 0) {
            // For example, going from 1080x1920 to 1920x1080 changes the width, so the old target
            // is deleted and a new one is created. A zero width or height leaves the existing
            // targets as they are.
            if (sceneTarget == null || sceneTarget?.width != width || sceneTarget?.height != height) {
                sceneTarget?.let { graphicContext.deleteRenderTarget(it) }
                sceneTarget = graphicContext.createRenderTarget(width, height)
                sceneTargetPass = graphicContext.wrapRenderTarget(sceneTarget!!)
            }
            if (blurTarget == null || blurTarget?.width != width || blurTarget?.height != height) {
                blurTarget?.let { graphicContext.deleteRenderTarget(it) }
                blurTarget = graphicContext.createRenderTarget(width, height)
                blurTargetPass = graphicContext.wrapRenderTarget(blurTarget!!)
            }
        }

        val sceneFb = sceneTarget
        val scenePass = sceneTargetPass
        val blurFb = blurTarget
        val blurPass = blurTargetPass
        // If the client was zero-sized before any target existed, the targets are still null and
        // no glow is drawn this frame.
        if (sceneFb == null || scenePass == null || blurFb == null || blurPass == null) return

        // Only the stencil of the current frame is cleared: the stencil-tested passes below start
        // from an empty stencil.
        (graphicContext.currentRenderFrame as GlRenderFrame).clear(false, false)
        val dataSource = graphicContext.cleanupRegistry
        // Set union, so a colour present in both maps is visited once, and its line and polygon
        // outlines share one material.
        for (key in lineLocationsByColor.keys + polygonLocationsByColor.keys) {
            val lineLocations = lineLocationsByColor[key]
            val polygonLocations = polygonLocationsByColor[key]
            if (lineLocations != null || polygonLocations != null) {
                val material = graphicContext.createUnlitColorMaterial()
                material.setSolidFlag(true)
                material.setColor(key)
                // The width is 12 density-scaled pixels, for example 36 px at density 3.
                material.setLineWidth(density * 12f)
                // Materials stay alive until disposeDrawItems at the start of the next draw, after
                // the renderers have used them.
                disposables.add(material)
                if (lineLocations != null) {
                    val geo = RouteGeometry.create(dataSource, lineLocations)
                    if (geo != null) {
                        val renderable = LineRenderable(geo, material)
                        renderable.activate()
                        polygonBatch.put("blur_" + key.toKeyString() + "_line", renderable)
                        drawItems += renderable
                    }
                }
                if (polygonLocations != null) {
                    // Polygon rings are built as route geometry, so only their outlines feed the
                    // glow, not their fills.
                    val geo = RouteGeometry.create(dataSource, polygonLocations)
                    if (geo != null) {
                        val renderable = LineRenderable(geo, material)
                        renderable.activate()
                        polygonBatch.put("blur_" + key.toKeyString() + "_polygon", renderable)
                        drawItems += renderable
                    }
                }
            }
        }

        // The blur source: this frame's illumination lines and polygons, drawn offscreen.
        graphicContext.withFrame(scenePass) {
            // Cleared transparent, so only the lines and polygons drawn here end up blurred.
            scenePass.clearValues = RgbaColor(0f, 0f, 0f, 0f)
            scenePass.clear(true, true)
            polygonRenderer.draw(graphicContext, camera)
        }

        val polygonGeoBuilder = NativePolygonGeometryBuilder.builder()
        // Uses polygonLocations, which holds every polygon of every key, not just those in view.
        for (locations in polygonLocations) polygonGeoBuilder.addLocations(locations)
        val geo = polygonGeoBuilder.build(dataSource)
        val geoWrapper = geo?.let { PolygonGeometryWrapper(it) }
        if (geoWrapper != null) {
            val transparentPolygonMaterial = graphicContext.createUnlitColorMaterial()
            transparentPolygonMaterial.setSolidFlag(true)
            transparentPolygonMaterial.setColor(RgbaColor(0f, 0f, 0f, 0f))
            // Fully transparent, so under the SRC_ALPHA blend set by draw it leaves frame colours
            // unchanged. Its stencil test setting matches the blur material below.
            transparentPolygonMaterial.material.setStencilTestEnable(true)
            disposables.add(transparentPolygonMaterial)
            val transparentPolygonRenderable = RainfallRenderable(geoWrapper, transparentPolygonMaterial)
            lineBatch.put("transparent_polygon", transparentPolygonRenderable)
            drawItems += transparentPolygonRenderable
        }

        // Draws the transparent polygon onto the current frame. The projection then switches to 2D
        // orthographic, so the quad below is in pixel coordinates.
        lineRenderer.draw(graphicContext, camera)
        camera.setProjectionOrtho2D()

        // The four client corners (0,0), (0,h), (w,h), (w,0) are paired with texture coordinates
        // (0,1), (0,0), (1,0), (1,1), which flips v against screen y. A TRIANGLE_FAN over these
        // four vertices covers the whole rectangle.
        var quadVertex = graphicContext.createVertexBuffer(
            4,
            Float3VertexData(BufferUtils.makeFloatBuffer(floatArrayOf(
                0.0f, 0.0f,
                0.0f, camera.clientHeight,
                camera.clientWidth, camera.clientHeight,
                camera.clientWidth, 0.0f,
            )), 2, 8),
            Float2VertexData(BufferUtils.makeFloatBuffer(floatArrayOf(0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f)), 0)
        )
        var quadMesh = graphicContext.createMesh(0, 4, PrimitiveType.TRIANGLE_FAN, quadVertex)
        var blurMaterial = BlurTextureMaterial()
        blurMaterial.material = graphicContext.native.createBlurTextureMaterialInstance()
        blurMaterial.material.setWeightSize(20)
        blurMaterial.material.setWeightFactor(20f)
        blurMaterial.material.setStencilTestEnable(true)
        blurMaterial.setMesh(quadMesh)
        // The matrices are captured after the orthographic switch, so the quad maps to the screen.
        blurMaterial.setMatrix(null, camera.modelViewMatrix, camera.projectionMatrix)
        disposables.add(blurMaterial)
        // First pass: the sceneTarget colour texture is blurred horizontally into the freshly
        // cleared blurTarget.
        graphicContext.withFrame(blurPass) {
            blurPass.clearValues = RgbaColor(0f, 0f, 0f, 0f)
            blurPass.clear(true, true)
            blurMaterial.setTexture(sceneFb.colorTexture)
            blurMaterial.setHorizontal(true)
            blurMaterial.draw()
        }
        // Second pass: it reads blurTarget and blurs vertically. It runs outside withFrame, so it
        // lands on the current frame, tinted white at alpha 0.5.
        blurMaterial.setTexture(blurFb.colorTexture)
        blurMaterial.setHorizontal(false)
        blurMaterial.setColor(RgbaColor(1f, 1f, 1f, 0.5f))
        blurMaterial.draw()
        // The quad mesh is created and destroyed on every call; only the blur material waits in
        // disposables.
        graphicContext.destroyMesh(quadMesh)
        lineBatch.clear()
    }

    /**
     * Switches to orthographic, draws a black quad starting at the camera's skyRect bottom with
     * the given alpha, then restores the perspective projection. Every caller passes 0.5.
     */
    private fun drawSky(
        graphicContext: GraphicContext,
        camera: Camera,
        alpha: Float,
    ) {
        camera.setProjectionOrtho2D()
        quadRenderer.drawQuad(
            graphicContext,
            camera,
            0f,
            camera.skyRect.bottom,
            camera.clientWidth,
            camera.clientHeight,
            RgbaColor(0f, 0f, 0f, alpha),
            true
        )
        camera.setProjectionPerspective()
    }

    /**
     * Returns false when no line group is in view or both flags are off. Otherwise it builds the
     * noise texture if needed, queues one animated line set per colour when drawLine is set and a
     * white core line over all lines when drawSolid is set, draws lineBatch and returns true.
     */
    private fun drawIllumination(
        graphicContext: GraphicContext,
        camera: Camera,
        drawSolid: Boolean,
        drawLine: Boolean,
    ): Boolean {
        if (lineLocationsByColor.isEmpty() || (!drawLine && !drawSolid)) return false
        val glContext = graphicContext as GlGraphicContext

        // Built once, then cached until unload clears it.
        if (seedTexture == null) {
            // ==========================================================================
            // ノイズを作成する
            // ==========================================================================
            val SIZE = 16
            val CHANNELS = 4
            var tmpImage = FloatArray(SIZE * SIZE * CHANNELS) { 0f }
            for (index in 0 until CHANNELS) {
                // ceil(16 * 0.33333334) = 6 gradient cells per side, so each cell covers about
                // three pixels. Each channel gets its own GradientNoise, seeded 1 to 4.
                val width = ceil(SIZE * 0.33333334f).toInt()
                val height = ceil(SIZE * 0.33333334f).toInt()
                val random = GradientNoise(width, height, index + 1)
                for (y in 0..<SIZE) {
                    for (x in 0..<SIZE) {
                        val nx = x * 0.33333334f
                        val ny = y * 0.33333334f
                        val x0 = floor(nx).toInt()
                        val y0 = floor(ny).toInt()
                        val tx = nx - x0
                        val ty = ny - y0
                        // Wraps the last cell. For x = 15, nx is about 5.0 and x0 = 5 = width - 1,
                        // so the right neighbour becomes column 0.
                        val x1 = if (x0 == random.width - 1) 0 else x0 + 1
                        val y1 = if (y0 == random.height - 1) 0 else y0 + 1
                        // Each corner sample takes the pixel's offset from that corner, which is
                        // why the right and upper corners get tx - 1 and ty - 1.
                        val v00 = random.sample(
                            x = x0,
                            y = y0,
                            u = tx,
                            v = ty,
                        )
                        val v10 = random.sample(
                            x = x1,
                            y = y0,
                            u = tx - 1f,
                            v = ty,
                        )
                        val v01 = random.sample(
                            x = x0,
                            y = y1,
                            u = tx,
                            v = ty - 1f,
                        )
                        val v11 = random.sample(
                            x = x1,
                            y = y1,
                            u = tx - 1f,
                            v = ty - 1f,
                        )
                        // 3t^2 - 2t^3 による補間
                        val fadeX = (3f - tx * 2f) * (tx * tx)
                        // The corner samples are combined with interpolate, using the fade of tx
                        // for each row and then the fade of ty between the rows.
                        val bottom = interpolate(v10, v00, fadeX, v00)
                        var value = interpolate(interpolate(v11, v01, fadeX, v01), bottom, (3f - 2f * ty) * (ty * ty), bottom)
                        // 1.0.pow(1.0) evaluates to 1, so the value is added unweighted.
                        tmpImage[(y * SIZE + x) * CHANNELS + index] += value * 1.0.pow(1.0).toFloat()
                    }
                }
                // 1 / (0 + 1) evaluates to 1, so this loop leaves the channel values unchanged.
                val normalize = 1f / (0f + 1.0.pow(1.0).toFloat())
                for (y in 0..<SIZE) {
                    for (x in 0..<SIZE) {
                        tmpImage[(y * SIZE + x) * CHANNELS + index] *= normalize
                    }
                }
            }
            val two_dim_image = mutableListOf<NoiseColor>()
            for (y in 0..<SIZE) {
                for (x in 0..<SIZE) {
                    val index = (y * SIZE + x) * CHANNELS
                    two_dim_image += NoiseColor(
                        red = tmpImage[index + 0],
                        green = tmpImage[index + 1],
                        blue = tmpImage[index + 2],
                        alpha = tmpImage[index + 3],
                    )
                }
            }
            // Per-channel extremes over all 256 pixels, which remapToRange uses to stretch each
            // channel.
            val r_min = two_dim_image.map { it.red }.minOrNull() ?: 0f
            val g_min = two_dim_image.map { it.green }.minOrNull() ?: 0f
            val b_min = two_dim_image.map { it.blue }.minOrNull() ?: 0f
            val a_min = two_dim_image.map { it.alpha }.minOrNull() ?: 0f
            val r_max = two_dim_image.map { it.red }.maxOrNull() ?: 0f
            val g_max = two_dim_image.map { it.green }.maxOrNull() ?: 0f
            val b_max = two_dim_image.map { it.blue }.maxOrNull() ?: 0f
            val a_max = two_dim_image.map { it.alpha }.maxOrNull() ?: 0f
            // For example, a green value at the channel minimum maps to -0.1 and is clamped to 0.
            // At the maximum it maps to 1.1 and becomes 255, and the midpoint gives 0.5, which
            // becomes 127. Red never falls below 0.1, which is 25.
            val noiseImage = two_dim_image.map {
                NoiseColor(
                    red = remapToRange(it.red, r_min, r_max, redRange),
                    green = remapToRange(it.green, g_min, g_max, greenRange),
                    blue = remapToRange(it.blue, b_min, b_max, blueRange),
                    alpha = remapToRange(it.alpha, a_min, a_max, alphaRange)
                )
            }
            val colors = (0 until SIZE * SIZE).map {
                when (it) {
                    in noiseImage.indices -> {
                        noiseImage[it].run {
                            // Every pixel is opaque; only the RGB channels come from the noise.
                            Color.argb(
                                255,
                                (red.coerceIn(0f, 1f) * 255f).toInt(),
                                (green.coerceIn(0f, 1f) * 255f).toInt(),
                                (blue.coerceIn(0f, 1f) * 255f).toInt(),
                            )
                        }
                    }

                    else -> Color.TRANSPARENT
                }
            }

            // ==========================================================================
            // ノイズテクスチャを作成する
            // ==========================================================================
            val bitmap = Bitmap.createBitmap(colors.toIntArray(), SIZE, SIZE, Bitmap.Config.ARGB_8888)
            seedTexture = graphicContext.createTexture(bitmap)
        }
        val noiseTexture = seedTexture

        // Needed because a full drawBlur run leaves the camera orthographic.
        camera.setProjectionPerspective()
        if (drawLine) {
            // Only view-filtered groups are iterated. A group whose items are all out of view
            // still appears here, with an empty list.
            for ((brightColors, lineLocations) in lineLocationsByColor) {
                val geo = RouteGeometry.create(glContext.cleanupRegistry, lineLocations)
                if (geo != null) {
                    val instance = glContext.native.createIlluminationMaterialInstance()
                    val material = IlluminationMaterial(instance)
                    if (noiseTexture != null) {
                        instance.setSeedTexture(noiseTexture.native)
                    }
                    if(noiseTexture != null){
                        requireGles3(noiseTexture)
                    }
                    // Elapsed seconds since construction, for example 90.0 after 90 s. It advances
                    // because draw requests another render whenever lines are drawn.
                    instance.setTime((System.currentTimeMillis() - startTime).toFloat() / 1000f)
                    instance.setZoomLevel(camera.tileZoomLevel)
                    val scale = camera.worldToPixelScale
                    instance.setWorldToPixelScale(scale)
                    instance.setCellSize(cellSize)
                    // 32 density-scaled pixels, for example 96 px at density 3, which is wider
                    // than the 12 px glow outline at the same density.
                    instance.setLineWidth(32f * density)
                    instance.setColor(brightColors)
                    // The material is disposed at the start of the next draw, not here.
                    disposables.add(material)
                    val renderable = LineRenderable(
                        geo,
                        material,
                        1L
                    )
                    lineBatch.put("illumination_" + brightColors.toKeyString() + "_line", renderable)
                    drawItems += renderable
                }
            }
        }
        if (drawSolid) {
            // Uses lineLocations, which holds every line of every key in one geometry, regardless
            // of the view.
            val geo = RouteGeometry.create(glContext.cleanupRegistry, lineLocations)
            if (geo != null) {
                val material = glContext.createUnlitColorMaterial()
                material.setSolidFlag(true)
                material.setColor(RgbaColor(1f, 1f, 1f, 1f))
                material.setLineWidth(density * 4f)
                disposables.add(material)
                val renderable = LineRenderable(
                    geo, material
                )
                renderable.activate()
                lineBatch.put("solid_line", renderable)
                drawItems += renderable
            }
        }
        // Draws the illumination and solid lines together, using the blend function set by draw.
        lineRenderer.draw(graphicContext, camera)
        return true
    }

    /**
     * イルミネーションデータを配置する。
     * 指定したキーのデータは上書きされる。
     *
     * @param key データのキー
     * @param lineData 配置する線データ
     * @param polyData 配置するポリゴンデータ
     */
    fun putLocations(
        key: String,
        lineData: List<NTIlluminationLineData>,
        polyData: List<NTIlluminationPolygonData>
    ) {
        // Replaces both lists for the key under the lock that draw holds, so a frame never sees
        // half an update. Because put, remove and clear always touch both maps together, the two
        // maps always have the same keys.
        this.lock.lock()
        try {
            lineDataByKey.put(key, lineData)
            polygonDataByKey.put(key, polyData)
        } finally {
            this.lock.unlock()
        }
    }

    /**
     * 全てのイルミネーションデータを削除する。
     */
    fun clearLocations() {
        this.lock.lock()
        try {
            lineDataByKey.clear()
            polygonDataByKey.clear()
        } finally {
            this.lock.unlock()
        }
    }

    /**
     * Runs at the start of each draw. It destroys the previous frame's renderables, then disposes
     * their materials, and empties both lists.
     */
    private fun disposeDrawItems(graphicContext: GraphicContext) {
        for (drawItem in this.drawItems) {
            drawItem.clearMaterialInstance()
            drawItem.destroy()
        }
        this.drawItems.clear()
        for (disposable in this.disposables) {
            disposable.dispose()
        }
        this.disposables.clear()
    }

    /**
     * Linear map that sends min to range.start and max to range.endInclusive. For example, 0.5
     * between 0 and 1 into 0.1..1.0 gives 0.55.
     */
    private fun remapToRange(value: Float, min: Float, max: Float, range: ClosedRange<Float>): Float {
        val remapped = (value - min) / (max - min) // Remap to [0.0, 1.0]
        return remapped * (range.endInclusive - range.start) + range.start // Remap to the desired range
    }

    /**
     * Rebuilds the four derived lists from the stored data. draw calls it under the lock before
     * drawBlur and drawIllumination read them.
     */
    private fun updateLocations(camera: Camera) {
        /*
         * Lines的なやつ
         */
        lineLocationsByColor = lineDataByKey.values
            .flatten().groupBy {
                // For example, one item with the single bright colour red and one with two bright
                // colours fall into two groups: red and defaultColor.
                if (it.brightColors.size == 1) return@groupBy it.brightColors.first() else defaultColor
            }.map { (brightColors, ds) ->
                brightColors to ds.mapNotNull { d ->
                    val bbox = d.bbox
                    val south = NTGeoLocation()
                    // Two corners of the item's bbox, fetched through offsetLocation, form the
                    // rect tested against the camera's bounding rect. Items whose box misses it
                    // are dropped.
                    bbox.offsetLocation(3, south)
                    val north = NTGeoLocation()
                    bbox.offsetLocation(2, north)
                    // Exclude data outside the drawing area.
                    if (camera.boundingRect.intersects(NTGeoRect(south, north))) d.locations else null
                }
            }.toMap()
        // Every line of every key, ignoring the view; drawSolid uses it for the white core line.
        lineLocations = lineDataByKey.entries
            .map { (key, ds) ->
                ds.map { it.locations }
            }.flatten()

        /*
         * Polygons的なやつ
         */
        polygonLocationsByColor = polygonDataByKey.values
            .flatten().groupBy {
                if (it.brightColors.size == 1) it.brightColors.first() else defaultColor
            }.map { (brightColors, ds) ->
                brightColors to ds.mapNotNull { d ->
                    val bbox = d.bbox
                    val south = NTGeoLocation()
                    bbox.offsetLocation(3, south)
                    val north = NTGeoLocation()
                    bbox.offsetLocation(2, north)
                    // Exclude data outside the drawing area.
                    if (camera.boundingRect.intersects(NTGeoRect(south, north))) d.locationsList else null
                }
            }.toMap()
        // Every polygon of every key, ignoring the view; drawBlur uses it for the transparent
        // stencil polygon.
        polygonLocations = polygonDataByKey
            .map { (key, ds) ->
                ds.map { it.locationsList }
            }.flatten()
    }

    /**
     * 指定したキーのイルミネーションデータを削除する。
     * @param key データのキー
     */
    fun removeLocations(key: String) {
        // Removing a key that is absent leaves both maps unchanged.
        lock.lock()
        try {
            lineDataByKey.remove(key)
            polygonDataByKey.remove(key)
        } finally {
            lock.unlock()
        }
    }

    override fun release() {
    }

    /**
     * Start time for the shader animation.
     */
    private var startTime: Long = Date().time

    /**
     * Drops the targets, their passes and the noise texture, so the next draw recreates them, and
     * empties both item lists.
     */
    override fun unload() {
        this.sceneTarget = null
        this.sceneTargetPass = null
        this.blurTarget = null
        this.blurTargetPass = null
        this.seedTexture = null
        drawItems.clear()
        disposables.clear()
    }

    /**
     * Runs the whole frame under the lock, so putLocations and the other mutators wait until
     * drawing ends.
     */
    override fun draw(graphicContext: GraphicContext?, mapRenderer: MapRenderer) {
        if (graphicContext == null) return
        if (!visible) return

        val camera = mapRenderer.viewport
        camera.setProjectionPerspective()
        lock.lock()
        try {
            // A key stored with empty lists still counts as data here.
            if (lineDataByKey.isEmpty() && polygonDataByKey.isEmpty()) {
                drawSky(graphicContext, camera, 0.5f)
                return
            }

            // Last frame's items are freed here rather than right after drawing, so they stay
            // alive for as long as the renderers use them.
            disposeDrawItems(graphicContext)
            lineBatch.clear()
            polygonBatch.clear()
            // For example, at zoom 13 only the solid line is drawn and no re-render is requested.
            // At zoom 16 both are drawn, and the request keeps the time animation running.
            val drawSolid = camera.tileZoomLevel >= 12f
            val drawLine = camera.tileZoomLevel >= 15f
            updateLocations(camera)
            val glContext = graphicContext as GlGraphicContext
            // Alpha blending is used for the glow and illumination passes, then switched to ONE /
            // ONE_MINUS_SRC_COLOR before returning.
            glContext.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA)
            drawBlur(glContext, camera)
            val result = drawIllumination(graphicContext, camera, drawSolid, drawLine)
            glContext.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_COLOR)

            // Continuous rendering is requested only while the animated lines are actually drawn.
            if (result && drawLine) {
                requestRender()
            }
        } finally {
            lock.unlock()
        }
    }

    // ==========================================================================
    // Noise to color
    // ==========================================================================
    private val redRange = 0.1f..1.0f
    private val greenRange = -0.1f..1.1f
    private val blueRange = -0.1f..1.1f
    private val alphaRange = 0.0f..1.0f

    /**
     * Cell size passed to every illumination material.
     */
    private val cellSize = PointF(1f / 250f, 1f / 250f)

    /**
     * Colour used for items that do not have exactly one bright colour.
     */
    private val defaultColor = RgbaColor(1f, 0.93f, 0.3f, 1f)

    /**
     * Per-colour lists holding only the items in view, refreshed each draw by updateLocations.
     */
    private var lineLocationsByColor: Map<RgbaColor, List<List<NTGeoLocation>>> = emptyMap()
    private var lineLocations: List<List<NTGeoLocation>> = emptyList()

    private var polygonLocationsByColor: Map<RgbaColor, List<List<NTGeoLocation>>> = emptyMap()
    private var polygonLocations: List<List<NTGeoLocation>> = emptyList()

    // ==========================================================================
    // Noise image
    // ==========================================================================
    private var seedTexture: Texture? = null

    private val quadRenderer = QuadRenderer()
    /**
     * Renderables and materials created during a frame, kept until the next draw's
     * disposeDrawItems.
     */
    private val drawItems = mutableListOf<Renderable>()
    private val disposables = mutableListOf<Material>()
    /**
     * Screen density, used to scale every line width.
     */
    private val density: Float = context.resources.displayMetrics.density

    /**
     * Guards the two data maps and is held for the whole of draw.
     */
    private val lock = ReentrantLock()

    // キーごとのイルミネーションデータ
    private val lineDataByKey = mutableMapOf<String, List<NTIlluminationLineData>>()
    private val polygonDataByKey = mutableMapOf<String, List<NTIlluminationPolygonData>>()
}
