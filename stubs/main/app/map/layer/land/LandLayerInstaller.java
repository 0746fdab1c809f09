// Stand-in for the map renderer's land layer installer: installs nothing.
package app.map.layer.land;

import app.map.render.MapRenderer;
import com.sysazo.components.map3.render.NTMapGLContext;

public final class LandLayerInstaller {
    public LandLayerInstaller(NTMapGLContext mapContext, MapRenderer renderer) {
    }
}
