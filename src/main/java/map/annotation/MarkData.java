package map.annotation;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationMark;

/**
 * A mark: its icon cell in the palette's mark image of region (iconPosition, imageWidth x
 * imageHeight), its scale and its rasterized text (textBitmap). Two marks with the same code at
 * the same place are equal (the renderer drops such duplicates).
 */
public final class MarkData {
    public final NTMapAnnotationMark mark;
    public Bitmap textBitmap;
    public Point iconPosition;
    public int imageWidth;
    public int imageHeight;
    public float scale;
    public NTMapRegion region;

    public MarkData(NTMapAnnotationMark mark) {
        this.mark = mark;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MarkData)) {
            return false;
        }
        MarkData other = (MarkData) o;
        return mark.getNtjCode() == other.mark.getNtjCode()
                && mark.getLat() == other.mark.getLat()
                && mark.getLon() == other.mark.getLon();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mark.getNtjCode()) * 31 + Double.hashCode(mark.getLat()) * 17 + Double.hashCode(mark.getLon());
    }
}
