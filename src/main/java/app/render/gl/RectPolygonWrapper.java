/*
 * Builds a native rectangle polygon from two opposite corners and wraps it as a PolygonGeometry
 * that releases it in destroy.
 */
package app.render.gl;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.mapengine.NativeIPolygonGeometry;
import com.sysazo.components.map3.render.ndk.mapengine.NativeRectPolygonGeometry;
import com.sysazo.components.map3.render.ndk.mapengine.NativeRectPolygonGeometryBuilder;

public final class RectPolygonWrapper implements PolygonGeometry {
    public final NativeRectPolygonGeometry nativeGeometry;

    @Override
    public void destroy() {
        this.nativeGeometry.release();
    }

    @Override
    public NativeIPolygonGeometry getNative() {
        return this.nativeGeometry;
    }

    public RectPolygonWrapper(NTGeoLocation northEast, NTGeoLocation southWest) {
        // The corners go to the builder as north-east then south-west. The geometry is built
        // against the shared RenderUtils.defaultContext, not a registry supplied by the caller.
        NativeRectPolygonGeometryBuilder builder = NativeRectPolygonGeometryBuilder.Companion.builder(northEast, southWest);
        this.nativeGeometry = builder.build(RenderUtils.defaultContext);
    }
}
