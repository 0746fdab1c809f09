/*
 * Callback contract for a tap on an annotation POI, passing its parsed property, its geographic
 * location and its screen position.
 */
package annotation;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.parse.NTAnnotationPOIProperty;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

public interface AnnotationPOIClickListener {
    void onAnnotationPOIClick(NTAnnotationPOIProperty poiProperty, NTGeoLocation geoLocation, NTVector2 screenPosition);
}
