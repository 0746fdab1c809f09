/*
 * Holds one icon-style annotation point with an anchor, X and Y offsets, a scale and an optional
 * sprite that can be assigned later, plus the offset, location and property required by
 * AnnotationPoiObject.
 */
package map.poi.annotation

import android.graphics.Point
import android.graphics.PointF
import app.map.sprite2.TexturedSprite
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.parse.NTAnnotationPOIProperty

class AnnotationPoi(
    val anchor: Point,
    val offsetX: Float,
    val offsetY: Float,
    val scale: Float,
    var icon: TexturedSprite? = null,
    override val offset: PointF,
    override val location: NTGeoLocation,
    override val property: NTAnnotationPOIProperty
) : AnnotationPoiObject {
    companion object
}
