/*
 * Wraps a native hair-line geometry as a LineGeometry, returning it from getNative and releasing
 * it in destroy.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeHairLineGeometry;
import com.sysazo.components.map3.render.ndk.mapengine.NativeILineGeometry;

public final class HairLineGeometryWrapper implements LineGeometry {
    public final NativeHairLineGeometry nativeGeometry;

    @Override
    public void destroy() {
        this.nativeGeometry.release();
    }

    @Override
    public NativeILineGeometry getNative() {
        return this.nativeGeometry;
    }

    /**
     * Stores the given native geometry without building it; since destroy releases it, the wrapper
     * takes over its lifetime.
     */
    public HairLineGeometryWrapper(NativeHairLineGeometry nativeHairLineGeometry) {
        this.nativeGeometry = nativeHairLineGeometry;
    }
}
