/*
 * Wraps an already built native polygon geometry as a PolygonGeometry, returning it from getNative
 * and releasing it in destroy.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIPolygonGeometry;
import com.sysazo.components.map3.render.ndk.mapengine.NativePolygonGeometry;

public final class PolygonGeometryWrapper implements PolygonGeometry {
    public final NativePolygonGeometry nativeGeometry;

    @Override
    public void destroy() {
        this.nativeGeometry.release();
    }

    @Override
    public final NativeIPolygonGeometry getNative() {
        return this.nativeGeometry;
    }

    /**
     * Takes the native geometry as given; destroy later releases it.
     */
    public PolygonGeometryWrapper(NativePolygonGeometry nativePolygonGeometry) {
        this.nativeGeometry = nativePolygonGeometry;
    }
}
