package stroke;

import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;
import app.render.gl.LineRenderable;
import app.render.gl.Material;
import app.render.gl.Renderable;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

/**
 * How a line is stroked: its colour and width, and whether it ends in an arrow. Styles are map
 * keys, so equal styles share painters and renderables.
 */
public abstract class StrokeStyle {
    public final int color;
    public final float width;
    public boolean isArrow;

    protected StrokeStyle(int color, float width, boolean isArrow) {
        this.color = color;
        this.width = width;
        this.isArrow = isArrow;
    }

    /**
     * A painter for the native stroke renderer.
     */
    public abstract INTNvGLStrokePainter createPainter();

    /**
     * A material for line renderables, already carrying this style.
     */
    public abstract Material createMaterial(GraphicContext graphicContext);

    /**
     * Applies this style to a material made by createMaterial.
     */
    public abstract void updateMaterial(Material material);

    public void applyStyle(Renderable renderable) {
        if (renderable instanceof LineRenderable) {
            ((LineRenderable) renderable).renderable.useArrow(isArrow);
        }
    }

    protected static GlGraphicContext gl(GraphicContext graphicContext) {
        return (GlGraphicContext) graphicContext;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        StrokeStyle style = (StrokeStyle) other;
        return color == style.color && Float.compare(width, style.width) == 0 && isArrow == style.isArrow;
    }

    @Override
    public int hashCode() {
        return ((getClass().hashCode() * 31 + color) * 31 + Float.floatToIntBits(width)) * 31 + (isArrow ? 1 : 0);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(color=" + Integer.toHexString(color) + ", width=" + width + ", arrow=" + isArrow + ")";
    }
}
