package app.map.render;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

/**
 * The map's view camera: the native projection camera that layers draw with and that managers
 * copy into their own calculation cameras.
 */
public class Camera extends NTNvProjectionCamera {
    public Camera() {
        super();
    }
}
