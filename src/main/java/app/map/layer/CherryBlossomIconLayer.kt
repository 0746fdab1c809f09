/*
 * Draws blossom status icons for every point held in pointGroups and registers one collidable per
 * point so touches can be matched to a point code. Points are grouped by blooming status and 3D
 * flag, so each group shares one textured material and one point renderable. draw holds the layer
 * lock for the whole frame. Within it, draw destroys the previous frame's collidables, snapshots
 * the viewport into projectionCamera, draws the groups, then rebuilds the collidables and
 * pointsByCode. onTouch takes the same lock and hit-tests against that snapshot, so it finds
 * nothing until a draw has registered collidables.
 */
package app.map.layer

import android.content.Context
import app.map.event.TouchEvent
import app.map.render.Camera
import app.map.render.MapRenderer
import app.map.sprite2.SparseCache
import app.map.sprite2.TexturedSprite
import app.render.gl.BlendFactor
import app.render.gl.GeometryCollider
import app.render.gl.GlGraphicContext
import app.render.gl.GraphicContext
import app.render.gl.Material
import app.render.gl.PointCollidable
import app.render.gl.PointGeometryWrapper
import app.render.gl.PointRenderable
import app.render.gl.RenderDataSource
import app.render.gl.DataSourceRenderer
import app.traffic.CherryBlossomStatus
import cache.CleanupRegistryImpl
import com.sysazo.components.map3.render.manager.cherryblossoms.NTCherryBlossomIconSettings
import com.sysazo.components.map3.render.manager.cherryblossoms.type.NTCherryBlossomPointData
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import java.util.Collections
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 개화상황 이미지를 그린다
 */
class CherryBlossomIconLayer(
    private val context: Context?,
    renderer: MapRenderer
) : BaseLayer(renderer) {

    // 개화상황 이미지 설정
    var iconSettings: NTCherryBlossomIconSettings? = null

    // 지점 렌더링 레이어
    private val pointSource = DataSourceRenderer()

    // 데이터 저장소
    private val collidableStore = RenderDataSource()

    // 충돌 처리 (현재 위치와 지점이 충분히 가까운지)
    private val collisionIndex = GeometryCollider()

    // 개화예시 지점
    val pointGroups = mutableMapOf<Any, List<NTCherryBlossomPointData>>()

    // 개화예상 정보
    private val pointsByCode = mutableMapOf<String, NTCherryBlossomPointData>()

    // 뷰포트
    private val projectionCamera = NTNvProjectionCamera()

    // DPI 설정
    private val density: Float

    // 스레드 잠금
    private val lock = ReentrantLock()

    /**
     * Both the point renderer and the collider read from collidableStore, so whatever draw puts
     * there is drawn and hit-tested alike.
     */
    init {
        @Suppress("Deprecation")
        density = context?.resources?.displayMetrics?.density ?: 1.0f
        pointSource.renderer.setDataSource(collidableStore.native)
        collisionIndex.setDataSource(collidableStore)
    }

    /**
     * 투영 카메라를 해제시킨다
     */
    override fun release() {
        // Only the camera is destroyed here; collidables are destroyed at the start of the next
        // draw.
        projectionCamera.destroy()
    }

    /**
     * 지도에 개화상황 이미지를 표시한다
     */
    override fun draw(gc: GraphicContext?, renderer: MapRenderer) {

        // Returning here leaves the previous frame's collidables registered.
        if (gc == null || context == null) return

        // 뷰포트
        val camera = renderer.viewport

        // 렌더 잠금 (지도 다시 그리기)
        lock.withLock {

            if (!visible) return
            if (pointGroups.isEmpty()) return
            val iconSettings = iconSettings ?: return

            // 기존 충돌 요소를 해제한다
            val collidables = synchronized(collidableStore) {
                Collections.unmodifiableMap(collidableStore.collidableMap)
            }
            // Each old collidable is destroyed explicitly before the store is cleared, not just
            // dropped from the map.
            for (item in collidables.values) {
                item.destroy()
            }
            collidableStore.clear()

            // Cleared so that codes of points no longer in pointGroups do not survive;
            // registerCollidables refills it after drawing.
            pointsByCode.clear()

            // 지도에 개화상황 이미지 그리기
            projectionCamera.set(camera)
            // Icons are drawn with the viewport set to a 2D orthographic projection.
            camera.setProjectionOrtho2D()
            (gc as GlGraphicContext).setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA)
            // Drawing comes before registration, so the store holds the group renderables first
            // and then one collidable per point.
            drawPoints(gc, camera, renderer.sparseStore, iconSettings)

            // 개화상황 관련 정보를 다시 저장한다
            registerCollidables(renderer.disposables)

            // After drawing, the context is left with ONE / ONE_MINUS_SRC_ALPHA blending rather
            // than the SRC_ALPHA blending used for the icons.
            camera.setProjectionOrtho2D()
            gc.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA)

        }
    }

    /**
     * update 를 하지 않는다
     */
    override fun load(gc: GraphicContext?) {
        // Ignore
    }

    /**
     * 터치 동작 처리 (현재 위치와 지점이 사전 정의된 거리보다 같거나 작은 경우에 대한 처리). 항상 false 를 반환한다
     */
    override fun onTouch(event: TouchEvent?): Boolean {

        if (event == null) return false
        val position = event.point

        lock.withLock {

            val collidableCount = synchronized(collidableStore) {
                collidableStore.native.collidableCount
            }
            // A count of zero means no draw has registered points yet.
            if (collidableCount < 1) return false

            val iconSettings = iconSettings ?: return false

            // 탭 동작만 처리한다
            if (event.action != 4) return false

            // Touches inside the camera's sky rectangle are ignored.
            if (projectionCamera.skyRect.contains(position.x, position.y)) return false

            // The hit radius is 1.5 icon widths, e.g. size 32 at density 2.0 gives 96 pixels.
            val pixel = iconSettings.size * density * 1.5f
            val code = collisionIndex.lock.withLock {
                collisionIndex.collider.findCollisionObjectKey(projectionCamera, position, pixel)
            } ?: return false

            if (pointsByCode[code] != null) return false

            return false

        }

    }

    /**
     * 초기화할 데이터가 없다
     */
    override fun unload() {
    }

    /**
     * 지도에 개화예상 이미지를 표시한다
     */
    private fun drawPoints(gc: GraphicContext, camera: Camera, sparseStore: SparseCache, iconSettings: NTCherryBlossomIconSettings) {

        // 지도에 개화상황 이미지 렌더링
        val entities = pointGroups.values.flatten()
        // Example: two 2D points with status A and one 3D point with status A give two groups,
        // keyed "points_A" and "points_A_3d".
        val entitiesByKey = entities.groupBy {
            (it.bloomingStatus to it.has3D)
        }

        // 지도에 개화상황 표시
        val renderables = mutableListOf<PointRenderable>()
        val materials = mutableListOf<Material>()
        val images = mutableListOf<TexturedSprite?>()

        entitiesByKey.forEach { (key, value) ->

            val (status, has3D) = key

            // 아이콘 가져오기
            val bitmap = this.iconSettings?.let { settings ->

                val resIds = if (has3D && settings.resIdsFor3D != null) {
                    // The 3D resource set is used only when the point is 3D and the settings
                    // provide one; otherwise resIds is used.
                    settings.resIdsFor3D
                } else {
                    settings.resIds
                }

                // With no resource id for a status, no sprite is made and that group draws
                // nothing.
                val resId = resIds.getResId(status)
                resId?.let {
                    TexturedSprite(context, gc, it, sparseStore)
                }

            }

            if (bitmap != null) {

                images.add(bitmap)

                // 재질
                (gc as GlGraphicContext).createUnlitTextureMaterial().also { material ->
                    material.setTexture(bitmap.textureData)
                    // The on-screen width is size × density, e.g. 32 × 2.0 = 64.
                    material.material.setWidth(iconSettings.size * density)
                    materials.add(material)
                }.let { material ->

                    // 지점 생성
                    val locations = value.map {
                        it.info.location
                    }

                    // 지도 데이터 등록
                    val dataRegistry = gc.cleanupRegistry

                    // 지점 정보
                    val geometry = PointGeometryWrapper(dataRegistry, locations)

                    // 레이어 번호
                    val layerMap = CherryBlossomStatus.statuses.toMutableList().also {
                        it.reverse()
                    }

                    // The code is the index in the reversed status list, e.g. statuses [a, b, c]
                    // give a → 2 and c → 0; an unlisted status gives -1.
                    val layerCode = layerMap.indexOf(status)

                    // 렌더링
                    PointRenderable(dataRegistry, geometry, material, layerCode.toLong()).also { renderer ->
                        renderables.add(renderer)
                        val key = "points_${status}${if (has3D) "_3d" else ""}"
                        collidableStore.putRenderable(key, renderer)
                    }

                }

            }

        }

        // 개화예상을 그림
        pointSource.draw(gc, camera)

        // 그린 뒤 materialInstance 를 제거하고 활성화한다
        renderables.forEach {
            // Runs only after pointSource.draw, because the renderables and their materials are
            // needed while drawing.
            it.clearMaterialInstance()
            it.activate()
        }

        // 메모리 해제
        materials.forEach { it.dispose() }
        // Sprites are disposed after drawing, so every frame loads its textures again.
        images.forEach { it?.dispose() }

    }

    /**
     * 개화상황 지도 요소를 모두 등록한다. 충돌 처리를 위해 필요하다
     */
    private fun registerCollidables(dataRegistry: CleanupRegistryImpl) {

        // Each point gets its own collidable keyed by its property code; if two points share a
        // code, the later one replaces the earlier in pointsByCode.
        pointGroups.values.flatten().forEach { item ->

            // 지점 정보
            val locations = listOf(item.info.location)
            val geometry = PointGeometryWrapper(dataRegistry, locations)

            // 레이어 번호
            val layerMap = CherryBlossomStatus.statuses.toMutableList().also {
                it.reverse()
            }
            val layerCode = layerMap.indexOf(item.bloomingStatus)

            // 지점
            val point = PointCollidable(dataRegistry, geometry, layerCode.toLong())

            val code = item.info.property.code
            collidableStore.putCollidable(code, point)
            pointsByCode[code] = item

        }

    }

}
