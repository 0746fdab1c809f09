package map.poi.annotation

import android.graphics.PointF
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.parse.NTAnnotationPOIProperty

/**
 * An annotation POI placed on the map: where it stands, its screen offset, and its data.
 */
interface AnnotationPoiObject {
    val offset: PointF
    val location: NTGeoLocation
    val property: NTAnnotationPOIProperty
}
