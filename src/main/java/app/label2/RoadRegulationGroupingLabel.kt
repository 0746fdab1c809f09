/*
 * Groups road regulation labels under one marker image, with an optional map location and a
 * gesture handler. setPosition stores a screen point through the handler's setTouchScale under the
 * object's lock. Equality and hashing both use the location and that touch scale, so two distinct
 * groups match only when both agree.
 */
package app.label2

import android.graphics.PointF
import app.map.touch.GestureHandler
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.manager.common.type.marker.INTGroupingMarkerImage

class RoadRegulationGroupingLabel constructor(val markerImage: INTGroupingMarkerImage) {

    var location: NTGeoLocation? = null

    val label = GestureHandler(0f, 0f)

    val members: MutableList<RoadRegulationLabel> = mutableListOf()

    @Synchronized
    fun setPosition(position: PointF) {
        label.setTouchScale(position.x, position.y)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A group with no location never equals any other group.
        val location = location ?: return false
        if (other !is RoadRegulationGroupingLabel) return false
        return location == other.location && label.touchScale == other.label.touchScale
    }

    /**
     * Uses the same two fields that equals compares, so equal groups hash alike; a null location
     * contributes 0.
     */
    override fun hashCode(): Int = (location?.hashCode() ?: 0) xor label.touchScale.hashCode()
}
