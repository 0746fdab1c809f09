/*
 * Builds a native point geometry from a list of geographic locations, then owns it and releases it
 * in destroy.
 */
package app.render.gl;

import cache.CleanupRegistryImpl;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.mapengine.NativeIPointGeometry;
import com.sysazo.components.map3.render.ndk.mapengine.NativePointGeometry;
import com.sysazo.components.map3.render.ndk.mapengine.NativePointGeometryBuilder;

import java.util.List;

public final class PointGeometryWrapper implements DestroyableMarker {
    public final NativePointGeometry nativeGeometry;

    @Override
    public void destroy() {
        this.nativeGeometry.release();
    }

    public NativeIPointGeometry getNative() {
        return this.nativeGeometry;
    }

    /**
     * Locations are added in list order, then built against the given cleanup registry. An empty
     * list adds none before build, and a null list throws a NullPointerException in the loop.
     */
    public PointGeometryWrapper(final CleanupRegistryImpl context, final List<NTGeoLocation> locations) {
        final NativePointGeometryBuilder.Companion companion = NativePointGeometryBuilder.Companion;
        final NativePointGeometryBuilder builder = companion.builder();

        for (final NTGeoLocation location : locations) {
            builder.addLocation(location);
        }
        this.nativeGeometry = builder.build(context);
    }
}
