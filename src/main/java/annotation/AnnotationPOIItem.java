/*
 * Base for POI annotations that wrap an AnnotationPoiObject: location, ntjCode and priority are
 * read from the wrapped object, the angle is fixed at 0, and by default the item is hidden and not
 * clickable.
 */
package annotation;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.annotationpoi.NTAnnotationPOIManager;

import map.poi.annotation.AnnotationPoiObject;

public abstract class AnnotationPOIItem extends BaseAnnotation {

    public final AnnotationPoiObject property;

    public NTAnnotationPOIManager poiManager;

    public AnnotationPOIItem(AnnotationPoiObject property) {
        this.property = property;
        this.setLocked(true);
    }

    /**
     * A false result sends these items through the hidden-item branch of AnnotationLayer's depth
     * ordering.
     */
    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public final int getAngle() {
        return 0;
    }

    @Override
    public final NTGeoLocation getLocation() {
        return this.property.getLocation();
    }

    @Override
    public final int getNtjCode() {
        return this.property.getProperty().getNtjCode();
    }

    @Override
    public final int getPriority() {
        return this.property.getProperty().getPriority();
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
