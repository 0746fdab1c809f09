package app.render.gl;

import cache.CleanupRegistry;
import com.sysazo.components.map3.render.ndk.mapengine.NativeICollidable;
import com.sysazo.components.map3.render.ndk.mapengine.NativePointCollidable2D;

/**
 * A point geometry that taps are tested against (by the collider reading the same data source),
 * at a priority.
 */
public final class PointCollidable implements Collidable {
    public final PointGeometryWrapper geometry;
    public final NativePointCollidable2D collidable;

    public PointCollidable(CleanupRegistry registry, PointGeometryWrapper geometry, long priority) {
        this.geometry = geometry;
        this.collidable = NativePointCollidable2D.Companion.create(registry, geometry.getNative(), priority);
    }

    /**
     * Releases the native collidable only; the geometry stays with its owner.
     */
    @Override
    public void destroy() {
        collidable.release();
    }

    @Override
    public NativeICollidable getNative() {
        return collidable;
    }

    @Override
    public void add(LabelResult label) {
    }
}
