/*
 * Wraps an AnnotationPoiObject as an annotation item that takes its offset from the icon object,
 * uses fixed style and type codes, and forwards clicks to the POI manager when one is set.
 */
package annotation

import android.graphics.PointF
import com.sysazo.components.map3.render.layer.internal.math.NTVector2
import map.poi.annotation.AnnotationPoi
import map.poi.annotation.AnnotationPoiObject

class IconAnnotationPoi(annotationObject: AnnotationPoiObject)
    : AnnotationPOIItem(annotationObject) {

    override fun onClick(vector: NTVector2?) {
        poiManager?.onAnnotationPOIClick(property.property, property.location, vector)
    }

    /**
     * The cast throws ClassCastException if the wrapped property is not an AnnotationPoi.
     */
    val iconObject: AnnotationPoi
        get() = property as AnnotationPoi

    fun getMapAnnotationObject(): AnnotationPoiObject {
        return iconObject
    }

    override fun getOffset(): PointF {
        return iconObject.offset
    }

    override fun getStyle(): Int {
        return 5
    }

    override fun getType2(): Int {
        return 4
    }


}
