/*
 * Draws parking-line groups and parking-and-stopping-line groups into an offscreen render target
 * sized to the viewport. That target is then composited onto the map as one textured quad tinted
 * by alpha, and the focused link's lines are redrawn on top. draw and onTouch both run under
 * stateLock. draw copies the viewport into touchCamera and snapshots the drawn groups into
 * drawMultiSegmentList, and taps are hit-tested against that snapshot through that camera. A tap
 * therefore finds nothing until a draw has filled the snapshot.
 */
package app.map.parkingoverlay

import android.content.Context
import app.compose.selection.ObjectHelpers
import app.compose.support.BufferUtils
import app.location.RgbaColor
import app.location.MillSecBounds
import app.map.layer.BaseLayer
import app.map.render.MapRenderer
import app.map.event.TouchEvent
import app.render.gl.Float2VertexData
import app.render.gl.Float3VertexData
import app.render.gl.FrameBufferBinding
import app.render.gl.FramebufferTarget
import app.render.gl.GlGraphicContext
import app.render.gl.GlMesh
import app.render.gl.GraphicContext
import app.render.gl.PrimitiveType
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import com.sysazo.components.map3.render.ndk.NTNvCamera
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 駐車禁止路線を描画するオーバーレイ。
 */
class ParkingStopOverlay(context: Context, renderer: MapRenderer) : BaseLayer(renderer) {

    /**
     * Recreated whenever the viewport size changes, and replaced together with renderPass; after
     * unload, the next draw builds a new one.
     */
    private var renderTarget: FramebufferTarget? = null
    private var renderPass: FrameBufferBinding? = null
    /**
     * Used only as the alpha of the composited quad's tint, so the whole offscreen image fades as
     * one while the focused redraw keeps full strength.
     */
    var alpha = 1.0f

    /**
     * The parking pair draws singleSegmentList, the parking-stop pair draws multiSegmentList, and
     * the focused pair draws the focused link; a frame is skipped only when all four non-focused
     * painters are null.
     */
    var parkingInLinePainter: INTNvGLStrokePainter? = null
    var parkingOutLinePainter: INTNvGLStrokePainter? = null
    var parkingStopInLinePainter: INTNvGLStrokePainter? = null
    var parkingStopOutLinePainter: INTNvGLStrokePainter? = null
    var focusedInLinePainter: INTNvGLStrokePainter? = null
    var focusedOutLinePainter: INTNvGLStrokePainter? = null

    /**
     * Lines whose linkId equals this value are redrawn with the focused painters after the
     * composite; null turns that pass off.
     */
    var focusedLinkId: String? = null

    /** The parking-line groups shown; the parking-stop manager edits it under stateLock. */
    @Suppress("UNCHECKED_CAST")
    val singleSegmentList = ObjectHelpers.newSynchronizedList() as MutableList<ParkingMultiSegment>
    /** The parking-and-stopping-line groups shown. */
    @Suppress("UNCHECKED_CAST")
    val multiSegmentList = ObjectHelpers.newSynchronizedList() as MutableList<ParkingMultiSegment>
    /**
     * Snapshot of both lists taken in draw, multi groups first, so taps match what was drawn.
     */
    private val drawMultiSegmentList = LinkedList<ParkingMultiSegment>()
    /**
     * Guards both lists, the snapshot, touchCamera and the render target across draw, onTouch and
     * the remove methods.
     */
    val stateLock = ReentrantLock()

    // タップ判定の半径
    private val touchRadius = (context.resources.displayMetrics.density * 28).toInt()
    private val touchCamera = NTNvCamera()

    override fun release() {
        touchCamera.destroy()
    }

    override fun load(gc: GraphicContext) {
    }

    override fun draw(gc: GraphicContext, renderer: MapRenderer) {
        val camera = renderer.viewport
        stateLock.withLock {
            // Clearing the snapshot here means taps hit nothing while no groups are shown.
            if (multiSegmentList.isEmpty() && singleSegmentList.isEmpty()) {
                drawMultiSegmentList.clear()
                return
            }
            // Returning here leaves the snapshot and touchCamera as the previous frame set them.
            if (parkingOutLinePainter == null &&
                parkingInLinePainter == null &&
                parkingStopOutLinePainter == null &&
                parkingStopInLinePainter == null
            ) {
                return
            }

            touchCamera.set(camera)

            // Create new rendering target
            val width = camera.clientWidth.toInt()
            val height = camera.clientHeight.toInt()
            // 上手く取れなかったら失敗
            if (width > 0 && height > 0) {
                // A zero-size viewport keeps any previous target; a change from 1080x1920 to
                // 1920x1080 deletes the old target, then creates and wraps a new one.
                val renderTarget = renderTarget
                // すでにあれば破棄
                // サイズ異なれば廃棄
                if (renderTarget == null || renderTarget.width != width || renderTarget.height != height) {
                    gc as GlGraphicContext
                    if (renderTarget != null) {
                        gc.deleteRenderTarget(renderTarget)
                    }
                    this.renderPass = gc.wrapRenderTarget(gc.createRenderTarget(width, height).also { this.renderTarget = it })
                }
            }
            // Without a target, as on a first frame with a zero-size viewport, nothing is drawn.
            val target = renderTarget ?: return
            val pass = renderPass ?: return

            camera.setProjectionPerspective()

            gc as GlGraphicContext
            // ターゲットにセグメントを描画（スタイルが異なる駐車禁止路線ごとに描画処理を行う）
            // The groups drawn this frame are the ones hit-tested until the next draw.
            drawMultiSegmentList.clear()
            drawMultiSegmentList.addAll(multiSegmentList)
            drawMultiSegmentList.addAll(singleSegmentList)
            gc.withFrame(pass) {
                // Each group gets its outline pass before its inline pass, so the inline stroke
                // lands over the outline.
                for (segment in multiSegmentList) {
                    segment.render(gc, camera, parkingStopOutLinePainter)
                    segment.render(gc, camera, parkingStopInLinePainter)
                }
                for (segment in singleSegmentList) {
                    segment.render(gc, camera, parkingOutLinePainter)
                    segment.render(gc, camera, parkingInLinePainter)
                }
            }

            camera.setProjectionOrtho2D()

            // create quad
            val quad = createQuadMesh(gc, camera.clientWidth, camera.clientHeight)
            val material = gc.createUnlitTextureMaterial()
            material.setTexture(target.colorTexture)
            material.setColor(RgbaColor(1.0f, 1.0f, 1.0f, alpha))
            material.setMesh(quad)
            material.setMatrix(
                null,
                camera.modelViewMatrix,
                camera.projectionMatrix,
            )
            material.draw()
            gc.destroyMesh(quad)
            gc.destroyMaterial(material)

            // ターゲットにフォーカスした方のセグメントだけ上に書き直す（レンダリングターゲット以外に描画）
            if (focusedLinkId != null) {
                // The focused lines go straight to the current framebuffer in perspective, and the
                // 2D projection is restored afterwards.
                camera.setProjectionPerspective()
                val drawList = ArrayList<ParkingStopLine>()
                // The snapshot holds both lists, so a focused link can come from either kind of
                // group.
                for (multiSegment in drawMultiSegmentList) {
                    drawList.addAll(multiSegment.lines)
                }
                // Focus 路線のセグメントのみ対象
                drawList.asSequence().filter { it.linkId == focusedLinkId }.forEach {
                    it.render(gc, camera, focusedOutLinePainter)
                    it.render(gc, camera, focusedInLinePainter)
                }
                camera.setProjectionOrtho2D()
            }
        }
    }

    override fun onTouch(event: TouchEvent): Boolean {
        stateLock.withLock {
            if (!visible) return false
            // タップ以外は無視
            if (event.action != 4) return false
            val point = event.point

            // If the touch is inside the skyrect, we'll ignore it
            if (touchCamera.skyRect.contains(point.x, point.y)) {
                return false
            }
            if (event.action == 4) {
                // 駐車禁止路線のセグメントをタップ
                return hitTestParkingStop(touchCamera.clientToWorld(point.x, point.y))
            }
            return false
        }
    }

    private fun hitTestParkingStop(location: NTGeoLocation): Boolean {
        val r = touchRadius.toDouble()
        val camera = touchCamera
        // タップ判定の範囲（座標単位）
        val size = BufferUtils.degreesPerPixel(camera.tileZoomLevel, camera.tileSize, location) * r
        val half = size / 2
        val bounds = MillSecBounds(
            NTGeoLocation(location.latitude - half, location.longitude - half),
            NTGeoLocation(location.latitude + half, location.longitude + half),
        )

        // まず複数のセグメントグループに対し検索する
        for (multiSegment in drawMultiSegmentList) {
            // Each group is locked while its lines are read, and an invisible group is skipped in
            // favour of the next one.
            synchronized(multiSegment) {
                // 表示中のもののみチェック
                if (!multiSegment.visible) return@synchronized
                // タップした座標と交差するセグメントを抽出する
                val intersectSegmentList = LinkedList<ParkingStopLine>()
                for (segment in multiSegment.lines) {
                    if (segment.intersects(bounds)) {
                        intersectSegmentList.add(segment)
                    }
                }
                // 交差したセグメントを対象に、タップした座標と一番近いセグメントを取得
                var minDistSegment: ParkingStopLine? = null
                var minDistance = Int.MAX_VALUE
                var minLocation: NTGeoLocation? = null
                // Among lines that intersect the box, the one whose nearest point is closest wins;
                // ties keep the earlier line, because only a strictly smaller distance replaces
                // it.
                for (segment in intersectSegmentList) {
                    val nearestLocation = NTLocationUtil.calcNearestLocation(location, segment.locationList)
                    val distance = NTLocationUtil.getDistance(location, nearestLocation)
                    if (distance < minDistance) {
                        minDistSegment = segment
                        minDistance = distance
                        minLocation = nearestLocation
                    }
                }
                // 見つかったらリスナーのコールバックを返す
                if (minDistSegment != null) {
                    multiSegment.listener?.onClickParkingStopSegment(minDistSegment.parkingStopData, minLocation ?: return true)
                    return true
                }
            }
        }
        return false
    }

    override fun unload() {
        renderTarget = null
        renderPass = null
    }

    fun removeSingleSegmentGroup(group: ParkingMultiSegment) {
        // Removing under stateLock keeps a group from vanishing while draw or a hit test walks the
        // lists.
        stateLock.withLock {
            singleSegmentList.remove(group)
        }
    }

    fun removeMultiSegmentGroup(group: ParkingMultiSegment) {
        stateLock.withLock {
            multiSegmentList.remove(group)
        }
    }

    companion object {
        private val highlightColor = RgbaColor(1.0f, 1.0f, 1.0f, 0f)

        /**
         * Builds a four-vertex triangle fan covering 0..width by 0..height; the UVs put v=1 at y=0
         * and v=0 at y=height, so v runs opposite to y.
         */
        private fun createQuadMesh(gc: GraphicContext, width: Float, height: Float): GlMesh {
            val vertexData = Float3VertexData(
                BufferUtils.makeFloatBuffer(
                    floatArrayOf(
                        0f, 0f,
                        0f, height,
                        width, height,
                        width, 0f,
                    ),
                ),
                2,
                8,
            )
            val uvData = Float2VertexData(
                BufferUtils.makeFloatBuffer(
                    floatArrayOf(
                        0f, 1f,
                        0f, 0f,
                        1f, 0f,
                        1f, 1f,
                    ),
                ),
                0,
            )
            val glContext = gc as GlGraphicContext
            return glContext.createMesh(0, 4, PrimitiveType.TRIANGLE_FAN, glContext.createVertexBuffer(4, vertexData, uvData))
        }
    }
}
