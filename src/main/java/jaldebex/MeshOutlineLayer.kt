/*
 * Draws a red outline and a text label for map meshes. On the first draw, one unlit color material
 * is created with a shared five-vertex line-strip mesh. For each mesh name, the four projected
 * corners are written into that shared buffer and drawn at once, so the buffer only ever holds the
 * current mesh. Labels for the names in drawRectMesh are kept in an LRU cache; entries it evicts
 * are queued by its listener and their icons disposed at the start of the next draw. unload clears
 * all three so the next draw rebuilds them.
 */
package jaldebex

import android.graphics.Color
import app.compose.support.NTGLUtil
import app.location.RgbaColor
import app.map.event.TouchEvent
import app.map.layer.BaseLayer
import app.map.render.MapRenderer
import app.render.gl.Float3VertexData
import app.render.gl.GlGraphicContext
import app.render.gl.GlMesh
import app.render.gl.GlVertexBuffer
import app.render.gl.GraphicContext
import app.render.gl.PrimitiveType
import app.render.gl.UnlitColorMaterial
import app.typhoon.TextLabel
import cache.LruCache
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.ndk.NTNvMesh

/**
 * 메시 가장자리 표시
 */
class MeshOutlineLayer(
    private val glContext: NTMapGLContext,
    renderer: MapRenderer
) : BaseLayer(renderer) {

    // 메시 외곽선 재질과 형상
    private var outlineInstance: UnlitColorMaterial? = null
    /**
     * Holds the single line-strip mesh whose vertices are rewritten for each outline.
     */
    private var outlineMaterial: GlMesh? = null

    // 메시 번호 라벨
    private val locationTags = LruCache<String, TextLabel>(1)

    // 불필요한 데이터는 메모리에서 직접 해제시킨다
    private val removedLocationTagList = mutableListOf<TextLabel>()

    /**
     * Evicted labels are only queued here; their icons are disposed during draw.
     */
    init {
        locationTags.setListener { _, value ->
            removedLocationTagList.add(value)
        }
    }

    /**
     * 해제할 것이 없다
     */
    override fun release() {
        // Ignore
    }

    /**
     * 레이어 다시 그림
     */
    override fun draw(gc: GraphicContext?, renderer: MapRenderer) {

        gc ?: return

        // 레이어를 표시하지 않는 경우에 대한 처리
        if (!visible) return

        // 메시 외곽선 재질 생성
        if (outlineInstance == null) {

            val gc2 = gc as GlGraphicContext
            outlineInstance = gc2.createUnlitColorMaterial().also { item ->
                // 폴리라인 설정
                item.color = RgbaColor(Color.RED)
                item.lineWidth = 2.0f
                item.solidFlag = true
                if (outlineMaterial == null) {
                    // Ten floats give five x,y vertices, the fifth repeating the first to close
                    // the square.
                    val coordinates = FloatArray(10)
                    val buffer = NTGLUtil.makeFloatBuffer(coordinates)
                    val positionData = Float3VertexData(buffer, 2, 8)
                    // The buffer is sized for five vertices to match the closed outline.
                    val vertexBuffer = GlVertexBuffer.createVertexBuffer(gc2.native, 5, positionData)
                    val mesh = gc2.createMesh(PrimitiveType.LINE_STRIP, vertexBuffer)
                    outlineMaterial = mesh
                }
                item.mesh = outlineMaterial

            }
        }

        // 뷰포트
        val camera = renderer.viewport

        // 메시 포인트 다시 그림
        val meshNames = renderer.getMeshNames()
        val meshLatches = renderer.drawRectMesh.toList()

        // The capacity follows the number of labelled meshes this frame.
        locationTags.jumpUpCapacity(meshLatches.size)

        // Disposes the icons of labels evicted since the previous draw, then empties the queue.
        removedLocationTagList.forEach {
            it.icon.dispose()
        }
        removedLocationTagList.clear()

        // 메시 번호 추출
        for (meshName in meshNames) {

            // 메시 경계선을 표시
            outlineMaterial?.also {

                // Corners are taken at mesh-relative (0,0), (1,0), (1,1) and (0,1), going around
                // the mesh in order.
                val coord0 = camera.worldToGround(NTNvMesh.getLocation(meshName, 0f, 0f))
                val coord1 = camera.worldToGround(NTNvMesh.getLocation(meshName, 1f, 0f))
                val coord2 = camera.worldToGround(NTNvMesh.getLocation(meshName, 1f, 1f))
                val coord3 = camera.worldToGround(NTNvMesh.getLocation(meshName, 0f, 1f))

                // 좌표 변경
                val mesh = (it.vertexBuffer as GlVertexBuffer)
                val coordinates = floatArrayOf(
                    coord0.x, coord0.y,
                    coord1.x, coord1.y,
                    coord2.x, coord2.y,
                    coord3.x, coord3.y,
                    coord0.x, coord0.y,
                )

                // 정점 데이터 변경
                val buffer = NTGLUtil.makeFloatBuffer(coordinates)
                val positionData = Float3VertexData(buffer, 2, 8)
                // Overwrites the shared mesh, so each outline must be drawn before the next mesh's
                // corners are written.
                mesh.updatePositions(positionData)

            }

            outlineInstance?.let {

                // 재질 설정
                it.setMatrix(null, camera.modelViewMatrix, camera.projectionMatrix)
                it.draw()

            }

        }

        // Labels follow drawRectMesh, a separate list from the outlined meshNames.
        for (meshName in meshLatches) {

            // 메시 번호 설정
            val locationItem = locationTags[meshName] ?: run {

                // 메시 중심 위치
                val location = NTNvMesh.getCenterLocation(meshName)

                // 메시 번호
                val textLabel = TextLabel(this@MeshOutlineLayer.glContext, location, meshName)
                textLabel.setColors(Color.RED, Color.WHITE)

                // 저장한다
                locationTags.put(meshName, textLabel)

                textLabel

            }

            // 메시 좌표 표시
            locationItem.draw(gc, camera)

        }

    }

    /**
     * 아무 동작을 하지 않는다
     */
    override fun load(gc: GraphicContext?) {
        // Ignore
    }

    /**
     * 터치를 처리하지 않는다
     */
    override fun onTouch(event: TouchEvent?): Boolean {
        return false
    }

    /**
     * 데이터 초기화
     */
    override fun unload() {
        // Setting both to null makes the next draw create the material and the mesh again.
        outlineInstance = null
        outlineMaterial = null
        locationTags.clear()
    }

}
