// Stand-in for the map renderer's line layer: draws nothing.
package app.map.layer.line;

import android.content.Context;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import app.render.buffer.SharedBuffers;
import app.render.shared.SessionPrefix;

public class LineLayer extends BlankLayer {
    public LineLayer(Context context, MapCamera renderer, SharedBuffers renderCache, SessionPrefix sharedBuffers) {
        super(renderer);
    }
}
