package map.annotation;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationNote;

/**
 * A note of the map annotation data (a text or an icon) made ready for drawing; data is the
 * parsed note it was made from.
 */
public abstract class MapAnnotationObject {
    public final NTMapAnnotationNote data;

    protected MapAnnotationObject(NTMapAnnotationNote data) {
        this.data = data;
    }

    public final NTMapAnnotationNote getData() {
        return data;
    }
}
