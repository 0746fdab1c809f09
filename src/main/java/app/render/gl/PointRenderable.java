package app.render.gl;

import cache.CleanupRegistry;
import com.sysazo.components.map3.render.ndk.mapengine.NativeIRenderable;
import com.sysazo.components.map3.render.ndk.mapengine.NativePointRenderable;

/**
 * Draws a point geometry (one icon per point) with a material at a priority, through one native
 * point renderable.
 */
public final class PointRenderable implements RenderableMarker {
    public final PointGeometryWrapper geometry;
    public final Material material;
    public final NativePointRenderable renderable;

    public PointRenderable(CleanupRegistry registry, PointGeometryWrapper geometry, Material material, long priority) {
        this.geometry = geometry;
        this.material = material;
        this.renderable = NativePointRenderable.Companion.create(registry, geometry.getNative(), material.getNative(), priority);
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
