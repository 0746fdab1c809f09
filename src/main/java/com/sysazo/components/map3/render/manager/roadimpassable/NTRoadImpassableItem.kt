/*
 * Groups the line renderables, optional collidables and markers for one impassable road, so they
 * can be released together and their callouts switched as a unit.
 */
package com.sysazo.components.map3.render.manager.roadimpassable

internal data class NTRoadImpassableItem(
        val lineRenderables: Set<NTRoadImpassableLineRenderable>,
        val lineCollidables: Set<NTRoadImpassableLineCollidable>?,
        val markers: List<NTRoadImpassableMarker>,
        var isRefresh: Boolean = false
) {
    /**
     * Each renderable has its material instance cleared before it is destroyed, and a null
     * collidable set is skipped.
     */
    fun dispose() {
        lineRenderables.forEach { lineRenderable ->
            lineRenderable.renderable.run {
                clearMaterialInstance()
                destroy()
            }
        }
        lineCollidables?.forEach { lineCollidable ->
            lineCollidable.collidable.destroy()
        }
        markers.forEach { it.dispose() }
    }

    /**
     * 詳細テキスト表示状態を更新する.
     */
    fun setCalloutsVisible(isVisible: Boolean) {
        markers.forEach {
            it.setCalloutVisible(isVisible)
        }
    }
}
