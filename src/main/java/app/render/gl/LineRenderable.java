package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIRenderable;
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineRenderable;

/**
 * Draws a line geometry with a material at a priority, through one native line renderable.
 */
public final class LineRenderable implements RenderableMarker {
    public final LineGeometry geometry;
    public final Material material;
    public final NativeLineRenderable renderable;

    public LineRenderable(LineGeometry geometry, Material material, long priority) {
        this.geometry = geometry;
        this.material = material;
        this.renderable = NativeLineRenderable.Companion.create(RenderUtils.defaultContext,
                geometry.getNative(), material.getNative(), priority);
    }

    public LineRenderable(LineGeometry geometry, Material material) {
        this(geometry, material, 0L);
    }

    /**
     * Hands the material to the native renderable again, after clearMaterialInstance.
     */
    @Override
    public void activate() {
        renderable.setMaterialInstance(material.getNative());
    }

    @Override
    public void clearMaterialInstance() {
        renderable.clearMaterialInstance();
    }

    /**
     * Releases the native renderable only; the geometry and material stay with their owners.
     */
    @Override
    public void destroy() {
        renderable.release();
    }

    @Override
    public NativeIRenderable getNative() {
        return renderable;
    }
}
