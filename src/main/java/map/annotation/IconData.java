package map.annotation;

import android.graphics.Point;
import android.graphics.PointF;

import app.map.sprite2.TileSprite;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationNote;

/**
 * An icon note: its cell in the palette's symbol image of region (iconPosition, imageWidth x
 * imageHeight), its scale and offset, and the label it is clicked with (the appearance of the
 * text note with the same node id). tile is the drawable made from the region's icon texture.
 */
public final class IconData extends MapAnnotationObject {
    public PointF offset = new PointF();
    public Point iconPosition;
    public int imageWidth;
    public int imageHeight;
    public float scale;
    public NTMapRegion region;
    public String label;
    public TileSprite tile;

    public IconData(NTMapAnnotationNote note) {
        super(note);
    }
}
