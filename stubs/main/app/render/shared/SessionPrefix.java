// Stand-in for the map renderer's per-frame tile area buffers: keeps nothing.
package app.render.shared;

import app.location.TileCoord;
import app.render.buffer.SharedBuffers;
import com.sysazo.components.common.location.NTGeoRect;

public final class SessionPrefix {
    public final SharedBuffers buffers = new SharedBuffers();

    /** Hears the area of each addition tile drawn this frame. */
    public void queryRect(NTGeoRect rect, TileCoord tile) {
    }
}
