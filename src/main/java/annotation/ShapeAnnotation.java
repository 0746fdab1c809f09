/*
 * Annotation for TextData. Unlike PoiAnnotation, its clickability, visibility and style are read
 * from the wrapped object on each call, and its type2 is 1. A click reports the shared data's
 * type, location, appearance (as the label) and node id to the click listener, if one is set.
 */
package annotation;

import map.annotation.MapAnnotationObject;
import map.annotation.TextData;

import android.graphics.PointF;

import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.manager.annotation.NTAnnotationData;
import com.sysazo.components.map3.render.manager.annotation.NTMapAnnotationManager;

/**
 * Clickability, visibility, style and offset come from the wrapped TextData. The
 * casts throw ClassCastException for any other type.
 */
public final class ShapeAnnotation extends WrappedAnnotation {
    @Override public MapAnnotationObject getMapAnnotationObject() {
        return ((TextData) this.annotation);
    }

    @Override public final boolean isClickable() {
        return ((TextData) this.annotation).clickable;
    }

    @Override public final boolean isVisible() {
        return ((TextData) this.annotation).visible;
    }

    @Override public final void onClick(NTVector2 position) {
        final NTMapAnnotationManager listener = this.clickListener;
        if (listener != null) {
            // The label comes from the data's appearance, not from a field of the wrapped object
            // as in PoiAnnotation.
            NTAnnotationData data = NTAnnotationData.builder()
                    .type(this.annotation.getData().getType())
                    .location(this.annotation.getData().getLat(), this.annotation.getData().getLon())
                    .label(this.annotation.getData().getAppearance())
                    .nodeId(this.annotation.getData().getNodeId())
                    .build();
            listener.onAnnotationClick(data, position);
        }
    }

    @Override public final int getStyle() {
        // The style is the TextData's origin value.
        return ((TextData) this.annotation).origin;
    }

    @Override public final int getType2() {
        return 1;
    }

    @Override public final PointF getOffset() {
        return ((TextData) this.annotation).offset;
    }

    /**
     * The object should be a TextData; the constructor does not check this, so a wrong type fails
     * at the first cast.
     */
    public ShapeAnnotation(MapAnnotationObject annotation) {
        super(annotation);
    }
}
