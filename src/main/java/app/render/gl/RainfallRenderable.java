package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIRenderable;
import com.sysazo.components.map3.render.ndk.mapengine.NativePolygonRenderable;

/**
 * Draws a polygon geometry with a material at a priority, through one native polygon renderable.
 */
public final class RainfallRenderable implements RenderableMarker, RenderableGroup {
    public final PolygonGeometry geometry;
    public final Material material;
    public final NativePolygonRenderable renderable;

    public RainfallRenderable(PolygonGeometry geometry, Material material, long priority) {
        this.geometry = geometry;
        this.material = material;
        this.renderable = NativePolygonRenderable.Companion.create(RenderUtils.defaultContext,
                geometry.getNative(), material.getNative(), priority);
    }

    public RainfallRenderable(PolygonGeometry geometry, Material material) {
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
