package map.marker2;

import android.content.Context;

import app.model.TreeRenderStatus;
import app.map.touch.GestureHandler;
import app.render.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.gl.landmark.NTNvGlb;

/**
 * A GLB model (the cherry blossom trees' 3D model), read from source off the GL thread by
 * app.model.ModelTaskFactory. state: 1 not loaded, 2 loading, 4 ready (nvGlb set). While it loads,
 * a model made with showLoading draws a spinning indicator through gestureHandler; frame counts
 * the indicator's frames. renderStatus is how the model is drawn in the current frame.
 */
public final class GlbModel {
    public final Context context;
    public final GlbModelSource source;
    /** Whether a loading indicator is drawn while the model loads. */
    public final boolean showLoading;
    public int state = 1;
    public NTNvGlb nvGlb;
    public TreeRenderStatus renderStatus;
    public int frame;
    public final GestureHandler gestureHandler = new GestureHandler(0.0F, 0.0F);
    public final ModelResources modelResources = new ModelResources();

    public GlbModel(Context context, GlbModelSource source, boolean showLoading) {
        this.context = context;
        this.source = source;
        this.showLoading = showLoading;
    }

    /** Frees the GL side of the model and of the loading indicator. */
    public synchronized void dispose(GraphicContext graphicContext) {
        NTNvGlb glb = nvGlb;
        if (glb != null) {
            glb.dispose(graphicContext);
        }
        gestureHandler.disposeIcons();
    }

    /** The model file's bytes, kept after loading until released. */
    public static final class ModelResources {
        public byte[] data;

        public synchronized void release() {
            data = null;
        }
    }
}
