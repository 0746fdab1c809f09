/*
 * Destroyable line geometry that exposes its native line geometry handle.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeILineGeometry;

public interface LineGeometry extends Destroyable {
    NativeILineGeometry getNative();
}
