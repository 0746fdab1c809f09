/*
 * Base for annotations that wrap a MapAnnotationObject. Angle, location, code and priority are
 * read through getData() on every call, so they follow changes to the wrapped data. Clickability
 * and visibility default to false.
 */
package annotation;

import map.annotation.MapAnnotationObject;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.annotation.NTMapAnnotationManager;

public abstract class WrappedAnnotation extends BaseAnnotation {
    public final MapAnnotationObject annotation;
    /**
     * Null until it is set from outside; while it is null, the subclasses' onClick does nothing.
     */
    public NTMapAnnotationManager clickListener;


    public WrappedAnnotation(MapAnnotationObject annotation) {
        this.annotation = annotation;
    }

    public abstract MapAnnotationObject getMapAnnotationObject();

    @Override public final int getAngle() {
        return this.annotation.getData().getAngle();
    }

    @Override public final NTGeoLocation getLocation() {
        final NTGeoLocation location;
        MapAnnotationObject info = this.annotation;
        // Builds a new NTGeoLocation on each call.
        location = new NTGeoLocation(info.getData().getLat(), info.getData().getLon());
        return location;

    }

    @Override public final int getNtjCode() {
        return (int) this.annotation.getData().getNtjCode();
    }

    @Override public final int getPriority() {
        return this.annotation.getData().getPriority();
    }

    @Override public boolean isClickable() {
        return false;
    }

    @Override public boolean isVisible() {
        return false;
    }
}
