package stroke;

import app.location.RgbaColor;
import app.render.gl.GraphicContext;
import app.render.gl.Material;
import app.render.gl.UnlitColorMaterial;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;

/**
 * A line in one solid colour.
 */
public final class SolidStrokeStyle extends StrokeStyle {

    public SolidStrokeStyle(int color, float width, boolean isArrow) {
        super(color, width, isArrow);
    }

    public SolidStrokeStyle(float width, int color) {
        this(color, width, false);
    }

    @Override
    public INTNvGLStrokePainter createPainter() {
        return new NTNvGLStrokeSolidPainter(color, width, isArrow);
    }

    @Override
    public Material createMaterial(GraphicContext graphicContext) {
        UnlitColorMaterial material = gl(graphicContext).createUnlitColorMaterial();
        updateMaterial(material);
        return material;
    }

    @Override
    public void updateMaterial(Material material) {
        if (material instanceof UnlitColorMaterial) {
            UnlitColorMaterial colorMaterial = (UnlitColorMaterial) material;
            colorMaterial.setColor(new RgbaColor(color));
            colorMaterial.setLineWidth(width);
            colorMaterial.setSolidFlag(true);
        }
    }
}
