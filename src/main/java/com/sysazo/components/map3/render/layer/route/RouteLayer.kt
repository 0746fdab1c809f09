/*
 * Draws a list of route layers each frame and passes touches to them. draw sorts the routes by
 * ascending priority and lets painter routes render themselves. It collects every other route's
 * line renderables into one data source and draws that in a single alpha-blended pass. draw also
 * copies the viewport into camera, and onTouch uses that copy to turn a touch into a geographic
 * box, testing routes from the last one down. addRoute and removeRoute change the list and flag
 * the signal layer, and these entry points synchronize on the layer.
 */
package com.sysazo.components.map3.render.layer.route

import app.map.layer.BaseLayer
import android.content.Context
import app.compose.selection.ObjectHelpers
import app.compose.support.BufferUtils
import app.location.MillSecBounds
import app.map.render.MapRenderer
import app.render.gl.BlendFactor
import app.render.gl.EmptyDataLayer
import app.render.gl.DataSourceRenderer
import app.render.gl.GlGraphicContext
import app.render.gl.GlRenderFrame
import app.render.gl.GraphicContext
import app.render.gl.LineRenderable
import app.render.gl.RenderDataSource
import app.render.gl.Renderable
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.ndk.NTNvCamera
import app.map.event.TouchEvent
import java.util.Collections

class RouteLayer(context: Context, env: MapRenderer) : BaseLayer(env), RouteLayerItem {

    /**
     * Each draw leaves this in ascending priority order; routes added since the last draw stay at
     * the end until the next one.
     */
    val routes = ObjectHelpers.newSynchronizedList() as MutableList<BaseRouteLayer>

    /**
     * Every draw disposes these with its graphic context and empties the list first; unload also
     * unloads them.
     */
    val secondaryRoutes = ObjectHelpers.newSynchronizedList() as MutableList<BaseRouteLayer>

    private val geometryBuffer = DataSourceRenderer()

    private val renderableMap = RenderDataSource()

    /**
     * Holds the viewport from the last draw that had routes, and onTouch converts screen points
     * with it, so before such a draw it holds its initial state.
     */
    private val camera = NTNvCamera()

    /**
     * Side of the touch box in pixels, 28 dp truncated, e.g. 56 px at density 2.0.
     */
    private val touchRadius: Int = (28 * context.resources.displayMetrics.density).toInt()

    var preloadPending: Boolean = false

    override fun release() {}

    @Synchronized
    override fun draw(graphicContext: GraphicContext, env: MapRenderer) {
        secondaryRoutes.forEach { route -> route.dispose(graphicContext) }
        secondaryRoutes.clear()

        if (routes.isEmpty()) {
            return
        }

        try {
            Collections.sort(routes, PRIORITY_COMPARATOR)
        } catch (e: IllegalArgumentException) {
            // 並び替えに失敗した場合は現在の順序のまま描画する
        }

        camera.set(env.viewport)

        val renderCamera = env.viewport
        renderCamera.setProjectionPerspective()
        // The data source is detached before the map it may point at is cleared, and it is
        // reattached only after the map is refilled.
        geometryBuffer.setDataSource(EmptyDataLayer.instance)
        renderableMap.clear()

        // Fractional part of the zoom, e.g. 14.3 gives 0.3, which is passed to each line material.
        val decimalZoom = renderCamera.tileZoomLevel - renderCamera.tileZoomLevel.toInt()
        val sharedScale = renderCamera.getWorldToPixelScale()

        val gl = graphicContext as GlGraphicContext
        (gl.currentRenderFrame as GlRenderFrame).clear(false, false)
        var currentDispOrder = 0f
        routes.forEach { route ->
            route.isUsePainter.let {
                if (it) {
                    route.render(graphicContext, env.viewport, env.getFloorData())
                } else {
                    val geometry: Map<String, Renderable>? = route.buildRenderables(gl, env.getFloorData())
                    if (geometry != null) {
                        for ((key, value) in geometry) {
                            // Every renderable from buildRenderables must be a LineRenderable,
                            // or this cast throws.
                            val sensor = value as LineRenderable
                            // The offset grows by 0.05 per renderable across all routes in sorted
                            // order, so the first gets 0, the third gets 0.1, and higher-priority
                            // routes get larger values.
                            sensor.renderable.setSuspendHeightZ(currentDispOrder)

                            val labelSensor = sensor.material
                            labelSensor?.setDecimalZoomLevel(decimalZoom)

                            renderableMap.putRenderable(key, value)
                            currentDispOrder += 0.05f
                        }
                    }
                }
            }
        }
        (gl.currentRenderFrame as GlRenderFrame).clear(false, false)

        geometryBuffer.setDataSource(renderableMap)

        gl.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA)
        geometryBuffer.draw(gl, renderCamera)
        // Leaves the blend function set to ONE, ONE_MINUS_SRC_ALPHA for whatever draws after this
        // layer.
        gl.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA)

        preloadRoutes()
    }

    @Synchronized
    override fun onTouch(event: TouchEvent): Boolean {
        // 全ルートへ通知のみ行い、タッチは消費しない
        if (event.action == 6) {
            for (route in routes) {
                route.touchEvent(event, null)
            }
            return false
        }

        // Touches inside the camera's sky area are never tested against routes.
        if (camera.skyRect.contains(event.point.x, event.point.y)) {
            return false
        }

        val touchGeoLocation: NTGeoLocation = camera.clientToWorld(event.point.x, event.point.y)
        // Side of the touch box in degrees, equal to touchRadius pixels times the degrees per
        // pixel at the touch point; it is halved below so the box is centred on the touch.
        val dispDegree = touchRadius * BufferUtils.degreesPerPixel(camera.getTileZoomLevel(), camera.tileSize, touchGeoLocation)
        val halfDispDegree = dispDegree / 2

        val southWest = NTGeoLocation(
                touchGeoLocation.getLatitude() - halfDispDegree, touchGeoLocation.getLongitude() - halfDispDegree)
        val northEast = NTGeoLocation(touchGeoLocation.getLatitude() + halfDispDegree, touchGeoLocation.getLongitude() + halfDispDegree)
        val dispBounds = MillSecBounds(southWest, northEast)

        // 逆並びのリスト検索を行う
        for (index in routes.size - 1 downTo 0) {
            val route = routes[index]
            if (route.touchEvent(event, dispBounds)) {
                return true
            }
        }
        return false
    }

    @Synchronized
    override fun unload() {
        geometryBuffer.setDataSource(EmptyDataLayer.instance)
        renderableMap.clear()

        // Both lists are kept, and only their contents are unloaded.
        routes.forEach { route -> route.onUnload() }
        secondaryRoutes.forEach { route -> route.onUnload() }
    }

    override fun load(graphicContext: GraphicContext) {}

    /**
     * Adds a route; the next frame draws it.
     */
    @Synchronized
    fun addRoute(route: BaseRouteLayer) {
        // A route already present is neither attached again nor added twice, but the change flag
        // and render request still fire.
        if (!routes.contains(route)) {
            route.onAttach(this)
            routes.add(route)
        }
        notifyRouteChanged()
        requestRender()
    }

    /**
     * Removes a route; the next frame no longer draws it.
     */
    @Synchronized
    fun removeRoute(route: BaseRouteLayer) {
        routes.remove(route)
        notifyRouteChanged()
        requestRender()
    }

    /**
     * The map context's route location layer tells the managers at its next camera update that
     * the routes changed.
     */
    private fun notifyRouteChanged() {
        (renderer as MapRenderer).mapContext.getSignalLayer()?.pendingUpdate = true
    }

    @Synchronized
    private fun preloadRoutes() {
        if (!preloadPending) {
            return
        }
        // The flag is cleared first, so later frames skip this until preloadPending is set again.
        preloadPending = false

        for (route in routes) {
            route.preloadTask.let{}
        }
    }

    companion object {
        private val PRIORITY_COMPARATOR = RoutePriorityComparator
    }
}
