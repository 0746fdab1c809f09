/*
 * Annotation for IconData with a fixed style of 5 and a type2 of 2. isClickable and isVisible are
 * not overridden, so they return WrappedAnnotation's false. A tap reports the data's type,
 * location and node id, together with the IconData's own label, to the click listener.
 */
package annotation;

import map.annotation.MapAnnotationObject;
import map.annotation.IconData;

import android.graphics.PointF;

import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.manager.annotation.NTAnnotationData;
import com.sysazo.components.map3.render.manager.annotation.NTMapAnnotationManager;

/**
 * Wraps a IconData. Any other wrapped type throws ClassCastException in the casts
 * below.
 */
public final class PoiAnnotation extends WrappedAnnotation {
    public PoiAnnotation(MapAnnotationObject annotation) {
        super(annotation);
    }

    @Override public MapAnnotationObject getMapAnnotationObject() {
        return ((IconData) this.annotation);
    }

    @Override public final void onClick(NTVector2 position) {
        final NTMapAnnotationManager listener = this.clickListener;
        // With no listener set, the click is dropped.
        if (listener != null) {
            IconData poi = (IconData) this.annotation;
            NTAnnotationData data = NTAnnotationData.builder()
                    .type(poi.data.getType())
                    .location(poi.data.getLat(), poi.data.getLon())
                    .label(poi.label)
                    .nodeId(poi.data.getNodeId())
                    .build();
            listener.onAnnotationClick(data, position);
        }
    }

    @Override public final int getStyle() {
        return 5;
    }

    @Override public final int getType2() {
        return 2;
    }

    /**
     * Returns the IconData's offset object itself, not a copy.
     */
    @Override public final PointF getOffset() {
        return ((IconData) this.annotation).offset;
    }
}
