/*
 * A route layer that takes its RouteLayer from the render context in setupLayer. It posts a
 * route-update handler event only while pendingUpdate is set. It also tests whether any visible
 * route crosses a small box around a location.
 */
package map.route

import android.content.Intent
import app.location.MillSecBounds
import app.map.render.MapRenderer
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.layer.route.RouteLayer

class RouteLocationLayer(glContext: NTMapGLContext) : RouteLayerBase(glContext) {
    var routeLayer: RouteLayer? = null
    var pendingUpdate = false

    override fun setupLayer() {
        routeLayer = mapContext.renderContext.routeLayer
    }

    override fun applyPendingUpdate(mapView: MapRenderer?) {
        if (!pendingUpdate) {
            return
        }
        val intent = Intent("com.sysazo.components.map3.render.handler.ACTION_UPDATE_ROUTE")
        mapContext.notifyHandlerEvent(HandlerType.ROUTE, intent)
        // The flag is cleared after posting, so each pending update triggers one event.
        pendingUpdate = false
    }

    fun intersectsRoute(location: NTGeoLocation): Boolean {
        val distance = 30.0
        // Offsets of the given distance in metres, expressed in degrees
        val latOffset = 8.983148616e-06 * distance
        val lonOffset = distance * 1.0966382364e-05
        // For 30 m, the box reaches about 0.000269 degrees of latitude and 0.000329 degrees of
        // longitude on each side of the location.
        val bounds = MillSecBounds(
            NTGeoLocation(location.latitude - latOffset, location.longitude - lonOffset),
            NTGeoLocation(location.latitude + latOffset, location.longitude + lonOffset)
        )
        // routeLayer must already be set, as setupLayer does; a null value here throws
        // NullPointerException.
        val layer = routeLayer!!
        // The route layer is locked while its routes are iterated; hidden routes never count as a
        // hit.
        synchronized(layer) {
            for (route in layer.routes) {
                if (route.isVisible && route.intersects(bounds)) {
                    return true
                }
            }
            return false
        }
    }
}
