/*
 * Destroyable polygon geometry that exposes its native polygon geometry handle.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIPolygonGeometry;

public interface PolygonGeometry extends Destroyable {
    NativeIPolygonGeometry getNative();
}
