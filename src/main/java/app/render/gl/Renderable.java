/*
 * A native-backed drawable that can be activated, stripped of its material instance, or destroyed.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIRenderable;

public interface Renderable {
    void activate();

    void clearMaterialInstance();

    void destroy();

    NativeIRenderable getNative();
}
