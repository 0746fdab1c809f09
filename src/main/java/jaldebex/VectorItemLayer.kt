package jaldebex

import app.map.event.TouchEvent
import app.map.layer.BaseLayer
import app.map.render.MapRenderer
import app.render.gl.BlendFactor
import app.render.gl.GlGraphicContext
import app.render.gl.GraphicContext
import com.sysazo.components.map3.render.manager.mapvector.type.NTMapVectorItem
import com.sysazo.components.map3.render.ndk.vformat.NTNvVFormatRenderer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * - 벡터 아이템 다시 그림
 */
class VectorItemLayer(renderer: MapRenderer) : BaseLayer(renderer) {

    // V 포맷에서 벡터 아이템 다시 그림
    private val renderer = NTNvVFormatRenderer()

    // 데이터
    val nearItems = arrayListOf<NTMapVectorItem>()
    /**
     * draw reads both lists under the lock, and removeItem changes them under the same lock.
     */
    val farItems = arrayListOf<NTMapVectorItem>()

    // 스레드 잠금
    val itemLock = ReentrantLock()

    /**
     * 메모리 해제
     */
    override fun release() {
        // Releases the V format renderer owned by this layer.
        renderer.destroy()
    }

    /**
     * 지도에 벡터 아이템을 다시 그린다
     *
     * @param gc GraphicContext
     * @param renderer MapRenderer
     */
    override fun draw(gc: GraphicContext?, renderer: MapRenderer) {

        gc ?: return

        // When both lists are empty there is nothing to draw. This check is made before the lock
        // is taken.
        if (nearItems.isEmpty() && farItems.isEmpty()) {
            return
        }

        // 뷰포트
        val camera = renderer.viewport

        // 렌더 잠금 (지도 다시 그리기)
        itemLock.withLock {

            // 원거리 아이템
            drawItems(gc, renderer, farItems, false)

            // 근거리 아이템 (메시 축척이 4 미만이면 원거리 컬링 사용)
            val farCullerEnabled = if (camera.meshScale < 4) {
                // Near items use far culling only when the mesh scale is below 4.
                true
            } else {
                false
            }

            // Near items are drawn after far items, so they paint over them. Each drawItems call
            // registers and then clears its own groups, so far groups are not drawn a second time
            // here.
            drawItems(gc, renderer, nearItems, farCullerEnabled)

        }

    }

    /**
     * update 를 하지 않는다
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
     * 초기화할 데이터가 없다
     */
    override fun unload() {
    }

    /**
     * 벡터 아이템 드로잉
     */
    private fun drawItems(gc: GraphicContext, renderer: MapRenderer, items: ArrayList<NTMapVectorItem>, farCullerEnabled: Boolean) {

        // 벡터 아이템의 렌더링 그룹 등록
        items.forEach { item ->
            item.renderableGroupMap.forEach { (_, group) ->
                this.renderer.addVFormatRenderable(group)
            }
        }

        // 원거리 컬링 설정
        this.renderer.setFarCullingEnabled(farCullerEnabled)

        // 폴리라인과 폴리곤을 그림
        (gc as GlGraphicContext).setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA)

        // 배경
        this.renderer.draw(gc.native, renderer.viewport, NTNvVFormatRenderer.RenderLayer.BACKGROUND)

        // 물
        this.renderer.draw(gc.native, renderer.viewport, NTNvVFormatRenderer.RenderLayer.WATER_SHAPE)

        // 폴리곤
        this.renderer.draw(gc.native, renderer.viewport, NTNvVFormatRenderer.RenderLayer.POLYGON_SHAPE)

        // 폴리라인 경계선
        this.renderer.draw(gc.native, renderer.viewport, NTNvVFormatRenderer.RenderLayer.POLYLINE_OUT_SHAPE)

        // 폴리라인
        this.renderer.draw(gc.native, renderer.viewport, NTNvVFormatRenderer.RenderLayer.POLYLINE_IN_SHAPE)

        // 등록된 렌더링 그룹을 지운다
        this.renderer.clearVFormatRenderble()

    }

    /**
     * 벡터 아이템을 삭제한다
     */
    fun removeItem(item: NTMapVectorItem) {
        // 지도 그리기 쓰레드와 lock을 잡아야 한다
        itemLock.withLock {
            // The item is removed from both lists, whichever one holds it.
            nearItems.remove(item)
            farItems.remove(item)
        }
    }

}
