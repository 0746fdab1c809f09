/*
 * Draws map markers as textured sprite batches, one batch per map region. removeItems and draw
 * share regionItems, a map from region to marker snapshots guarded by its own monitor. draw copies
 * that map, culls each copy against an enlarged view and splits the remaining markers among pool
 * threads that fill per-marker arrays. The filled arrays go to a native sprite batch builder,
 * which produces triangle vertices and texture coordinates. Those are wrapped in a temporary GL
 * mesh and drawn with the region's sprite texture. release shuts the pool down.
 */
package app.map.sprite;

import app.map.render.Camera;
import app.map.render.MapRenderer;

import app.render.gl.Float2VertexData;
import app.render.gl.Float3VertexData;
import app.render.gl.GlGraphicContext;
import app.render.gl.GlMesh;
import app.render.gl.GlVertexBuffer;
import app.render.gl.GraphicContext;
import app.render.gl.PrimitiveType;

import app.map.event.TouchEvent;

import app.map.layer.BaseLayer;

import app.compose.support.BufferUtils;

import app.map.sprite2.Sprite;
import app.map.sprite2.Texture;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLSpriteBatchBuilder;

import java.nio.FloatBuffer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SpriteLayer extends BaseLayer {
    /**
     * Maps region to Sprite; regions without an entry are skipped in draw.
     */
    public final HashMap sprites;
    public final NTNvGLCamera cullingCamera;
    public final int threadCount;
    public final ExecutorService executor;
    public final Context context;
    /**
     * Maps region to a list of MarkerSnapshot; every access here is synchronized on this map.
     */
    public final HashMap regionItems;

    public SpriteLayer(Context context, MapRenderer mapRenderer) {
        super(mapRenderer);
        HashMap hashMap = new HashMap();
        this.sprites = hashMap;
        this.context = context;
        this.cullingCamera = new NTNvGLCamera();
        // One pool thread per available processor, and draw splits each region's markers into
        // exactly that many slices.
        this.threadCount = Runtime.getRuntime().availableProcessors();
        this.executor = Executors.newFixedThreadPool(this.threadCount);
        this.regionItems = new HashMap();
    }

    public final void removeItems(LinkedList linkedList) {
        synchronized (this.regionItems) {
            Iterator it = linkedList.iterator();
            while (it.hasNext()) {
                MarkerSnapshot markerSnapshot = (MarkerSnapshot) it.next();
                NTMapRegion nTMapRegion = markerSnapshot.source.region;
                // List.remove drops only the first equal snapshot; snapshots whose region has no
                // entry are ignored.
                if (this.regionItems.containsKey(nTMapRegion)) {
                    ((List) this.regionItems.get(nTMapRegion)).remove(markerSnapshot);
                }
            }
        }
        requestRender();
    }

    @Override
    public final void release() {
        // After shutdown, draw submits no more slice tasks, while tasks already queued still run.
        this.executor.shutdown();
    }

    @Override
    public final void load(GraphicContext graphicContext) {
    }

    @Override
    public final void unload() {
    }

    @Override
    public final boolean onTouch(TouchEvent touchEvent) {
        return false;
    }

    @Override
    public final void draw(GraphicContext graphicContext, MapRenderer mapRenderer) {
        if (this.sprites == null) {
            return;
        }
        // Each region's list is copied under the lock, so culling and the worker tasks use the
        // copies while removeItems may change the originals.
        HashMap hashMap = new HashMap();
        synchronized (this.regionItems) {
            for (Map.Entry entry : (Set<Map.Entry>) this.regionItems.entrySet()) {
                hashMap.put((NTMapRegion) entry.getKey(), new LinkedList((Collection) entry.getValue()));
            }
        }
        Camera camera = ((MapRenderer) this.renderer).viewport;
        for (Map.Entry regionEntry : (Set<Map.Entry>) hashMap.entrySet()) {
            Sprite sprite = (Sprite) this.sprites.get(regionEntry.getKey());
            if (sprite != null) {
                // Reset from the view camera for every region, so the enlargement below is applied
                // once and not accumulated across regions.
                this.cullingCamera.set(camera);
                // Enlarge the view by the sprite size so partly visible sprites are kept
                this.cullingCamera.setClientSize(this.cullingCamera.getClientWidth() + sprite.width, this.cullingCamera.getClientHeight() + sprite.height);
                Iterator it = ((List) regionEntry.getValue()).iterator();
                while (it.hasNext()) {
                    if (!this.cullingCamera.isLocationInView(((MarkerSnapshot) it.next()).location)) {
                        it.remove();
                    }
                }
                List<MarkerSnapshot> list = (List) regionEntry.getValue();
                if (!list.isEmpty()) {
                    int size = list.size();
                    int[] textureXs = new int[size];
                    int[] textureYs = new int[size];
                    int[] longitudes = new int[size];
                    int[] latitudes = new int[size];
                    float[] angles = new float[size];
                    float[] scales = new float[size];
                    float direction = camera.getDirection();
                    // Keeps only the fractional part of the zoom plus one: zoom 14.3 gives 14.3 -
                    // 14 + 1 = 1.3.
                    float tileZoomLevel = (camera.getTileZoomLevel() - ((int) camera.getTileZoomLevel())) + 1.0f;
                    int perThread = size / this.threadCount;
                    // Adding one per slice makes threadCount slices cover every marker: 10 markers
                    // on 4 threads gives chunkSize 3 and slices [0,3), [3,6), [6,9), [9,10).
                    int chunkSize = perThread + 1;
                    // One task per thread, each filling its own slice of the arrays
                    CountDownLatch countDownLatch = new CountDownLatch(this.threadCount);
                    for (int thread = 0; thread < this.threadCount; thread++) {
                        if (!this.executor.isShutdown()) {
                            int chunkEnd = (thread + 1) * chunkSize;
                            // Later slices may be empty or start past size. For example, 5 markers
                            // on 4 threads gives chunkSize 2 and a last slice from 6 to 5; its
                            // loop does nothing, but it still counts down.
                            if (chunkEnd > size) {
                                chunkEnd = size;
                            }
                            this.executor.execute(new SpriteArrayTask(this, thread * chunkSize, chunkEnd, list, direction, textureXs, textureYs, longitudes, latitudes, angles, scales, tileZoomLevel, sprite, countDownLatch));
                        }
                    }
                    // Blocks the render thread until every slice is filled. An interrupt keeps
                    // the thread's interrupt status and stops drawing this frame.
                    try {
                        countDownLatch.await();
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    NTNvGLSpriteBatchBuilder nTNvGLSpriteBatchBuilder = new NTNvGLSpriteBatchBuilder(size, true, sprite.scaleX, sprite.scaleY, sprite.width, sprite.height);
                    nTNvGLSpriteBatchBuilder.setTexArray(textureXs, textureYs).setLocationArray(longitudes, latitudes).setAngleArray(angles).setScaleArray(scales);
                    // Sized for six vertices per marker, with three floats each for position and
                    // two each for texture coordinates.
                    float[] vertices = new float[size * 18];
                    float[] texCoords = new float[size * 12];
                    // The returned count is used below as the number of sprites, giving build * 6
                    // vertices.
                    int build = nTNvGLSpriteBatchBuilder.build(camera, vertices, texCoords);
                    // The native builder is released as soon as vertices and texCoords are filled;
                    // a new one is made for each region on each frame.
                    nTNvGLSpriteBatchBuilder.destroy();
                    camera.setProjectionPerspective();
                    FloatBuffer vertexBuffer = BufferUtils.makeFloatBuffer(vertices);
                    FloatBuffer texCoordBuffer = BufferUtils.makeFloatBuffer(texCoords);
                    Float3VertexData float3VertexData = new Float3VertexData(vertexBuffer);
                    Float2VertexData float2VertexData = new Float2VertexData(texCoordBuffer, 0);
                    GlGraphicContext glGraphicContext = (GlGraphicContext) graphicContext;
                    // The vertex count is build * 6, so array space beyond that count is not
                    // drawn.
                    GlVertexBuffer createVertexBuffer = glGraphicContext.createVertexBuffer(build * 6, float3VertexData, float2VertexData);
                    GlMesh createMeshFromBuffer = glGraphicContext.createMesh(PrimitiveType.TRIANGLES, createVertexBuffer);
                    Texture texture = sprite.texture;
                    // Without a texture nothing is drawn, but the mesh is still destroyed below.
                    if (texture != null) {
                        texture.drawTransformed(graphicContext, camera, null, createMeshFromBuffer);
                    }
                    // A new mesh is created and destroyed for every region on every frame.
                    glGraphicContext.destroyMesh(createMeshFromBuffer);
                }
            }
        }
    }
}
