package map.annotation;

import android.graphics.Bitmap;
import android.graphics.PointF;

import app.map.sprite2.TexturedSprite;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationNote;

/**
 * A text note: its rasterized text (bitmap, uploaded later as texture), where the text sits
 * relative to its point (origin: the palette's position code; offset in pixels), and whether it
 * has a bullet, is always shown (force), can be clicked and is shown.
 */
public final class TextData extends MapAnnotationObject {
    public Bitmap bitmap;
    /** Size of the rasterized text in pixels. */
    public int width;
    public int height;
    public TexturedSprite texture;
    public PointF offset = new PointF();
    public int origin;
    public boolean bullet;
    public boolean force;
    /** A text laid along a road; such notes stay in the main note list whatever their priority. */
    public boolean alongLine;
    public boolean clickable = true;
    public boolean visible = true;

    public TextData(NTMapAnnotationNote note) {
        super(note);
    }
}
