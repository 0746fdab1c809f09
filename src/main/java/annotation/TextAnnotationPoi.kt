/*
 * Wraps an AnnotationPoiObject that must be a BitmapAnnotationPoi as an annotation item, takes
 * offset and style flags from that object, uses a fixed type code, and forwards clicks to the POI
 * manager when one is set.
 */
package annotation

import android.graphics.PointF
import com.sysazo.components.map3.render.layer.internal.math.NTVector2
import map.poi.annotation.AnnotationPoiObject
import map.poi.annotation.BitmapAnnotationPoi

class TextAnnotationPoi(annotationObject: AnnotationPoiObject)
    : AnnotationPOIItem(annotationObject) {

    override fun onClick(vector: NTVector2?) {
        poiManager?.onAnnotationPOIClick(property.property, property.location, vector)
    }

    /**
     * The cast throws ClassCastException if the wrapped property is not a BitmapAnnotationPoi.
     */
    val textObject: BitmapAnnotationPoi
        get() = property as BitmapAnnotationPoi

    fun getMapAnnotationObject(): AnnotationPoiObject {
        return textObject
    }

    override fun getOffset(): PointF {
        return textObject.offset
    }

    override fun getStyle(): Int {
        return textObject.drawFlags
    }

    override fun getType2(): Int {
        return 3
    }

    override fun isVisible(): Boolean {
        return textObject.selectable
    }

    override fun isClickable(): Boolean {
        return textObject.visible
    }

}
