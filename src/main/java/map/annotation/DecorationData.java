package map.annotation;

import android.graphics.Point;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationDecoration;

/**
 * A decoration (one-way arrow): its icon cell in the palette's symbol image of region
 * (iconPosition, imageWidth wide) and its scale; decoration gives place and angle.
 */
public final class DecorationData {
    public final NTMapAnnotationDecoration decoration;
    public Point iconPosition;
    public int imageWidth;
    public float scale;
    public NTMapRegion region;

    public DecorationData(NTMapAnnotationDecoration decoration) {
        this.decoration = decoration;
    }
}
