package stroke;

import app.location.RgbaColor;
import app.render.gl.DashedColorMaterial;
import app.render.gl.GraphicContext;
import app.render.gl.Material;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeColorPainter;

import java.util.Arrays;

/**
 * A dashed line: dashIntervals alternate drawn and skipped lengths.
 */
public final class DashedStrokeStyle extends StrokeStyle {
    public final float[] dashIntervals;

    public DashedStrokeStyle(int color, float width, float[] dashIntervals) {
        super(color, width, false);
        this.dashIntervals = dashIntervals;
    }

    @Override
    public INTNvGLStrokePainter createPainter() {
        return new NTNvGLStrokeColorPainter(color, width, isArrow, dashIntervals);
    }

    @Override
    public Material createMaterial(GraphicContext graphicContext) {
        DashedColorMaterial material = new DashedColorMaterial(gl(graphicContext).getNative().createUnlitColorDashMaterialInstance());
        updateMaterial(material);
        return material;
    }

    @Override
    public void updateMaterial(Material material) {
        if (material instanceof DashedColorMaterial) {
            DashedColorMaterial dashMaterial = (DashedColorMaterial) material;
            dashMaterial.material.setColor(new RgbaColor(color));
            dashMaterial.material.setLineWidth(width);
            dashMaterial.material.setSolidFlag(true);
            dashMaterial.material.setDashIntervals(dashIntervals);
        }
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && Arrays.equals(dashIntervals, ((DashedStrokeStyle) other).dashIntervals);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + Arrays.hashCode(dashIntervals);
    }
}
