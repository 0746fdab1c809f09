/*
 * A texture exposed through its native two-dimensional texture handle.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeITexture2D;

public interface Texture {
    NativeITexture2D getNative();
}
