/*
 * Holds one bitmap-backed annotation point with draw flags, visibility and selectability, and
 * keeps its source bitmap until it is released.
 */
package map.poi.annotation

import android.graphics.Bitmap
import android.graphics.PointF
import app.map.sprite2.TexturedSprite
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.parse.NTAnnotationPOIProperty

class BitmapAnnotationPoi(
    bitmap: Bitmap? = null,
    val drawFlags: Int,
    val visible: Boolean,
    val selectable: Boolean,
    var icon: TexturedSprite? = null,
    override val offset: PointF,
    override val location: NTGeoLocation,
    override val property: NTAnnotationPOIProperty
) : AnnotationPoiObject {

    /** Dropped (set to null) by the manager once its sprite is built. */
    var bitmap: Bitmap? = bitmap
    /**
     * Width and height are copied at construction, so they stay known after the bitmap is
     * released; both remain 0 when no bitmap is given.
     */
    var bitmapWidth: Int = 0
        private set
    var bitmapHeight: Int = 0
        private set

    init {
        bitmap?.let {

            bitmapWidth = it.width
            bitmapHeight = it.height
        }
    }
}
