/*
 * Draws the map tiles visible to the camera as textured quads through one reusable mesh. Each
 * frame, the scanner is updated with the camera, a zoom level and the datum settings. For every
 * listed tile, the corners are projected into vertexData, texture coordinates are chosen in
 * texCoordData, and drawTile uploads both and draws. A tile without its own texture borrows the
 * matching part of its nearest loaded ancestor unless paused is set, and tileCallback receives the
 * drawn tile's rectangle when tileRects has one.
 */
package app.render.group;

import app.map.render.Camera;
import app.map.render.MapRenderer;
import app.render.gl.BlendFactor;
import app.render.gl.Float2VertexData;
import app.render.gl.Float3VertexData;
import app.render.gl.GlGraphicContext;
import app.render.gl.GlMesh;
import app.render.gl.GlVertexBuffer;
import app.render.gl.GraphicContext;
import app.render.gl.PrimitiveType;

import app.compose.support.BufferUtils;
import app.render.shared.SessionPrefix;
import app.location.DatumHolder;
import app.location.TileCoord;
import app.map.sprite2.TexturedSprite;

import app.map.event.TouchEvent;

import app.map.layer.BaseLayer;

import math.Matrix2;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.tile.NTNvTile;
import com.sysazo.components.map3.render.ndk.tile.NTNvTileScanner;

import android.graphics.Point;
import android.graphics.PointF;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class TileLayer extends BaseLayer {

    /**
     * Texture coordinates for the four quad corners, in the same order as the corner projections
     * in draw, so each vertex gets its matching texture corner.
     */
    public static final float[] TEXTURE_COORDS = {
        0.0f, 0.0f,
        0.0f, 1.0f,
        1.0f, 1.0f,
        1.0f, 0.0f,
    };

    public final NTNvTileScanner tileScanner;
    public final SessionPrefix tileCallback;
    /**
     * Textures keyed by TileCoord. draw looks up each tile here and, when that fails, the tile's
     * ancestors.
     */
    public final ConcurrentHashMap tileTextures = new ConcurrentHashMap();
    /**
     * Rectangles keyed by TileCoord, passed to tileCallback after the tile with that key has been
     * drawn.
     */
    public final ConcurrentHashMap tileRects = new ConcurrentHashMap();
    /**
     * Red, green, blue and alpha values that drawTile applies as the sprite's second color.
     */
    public float[] tint = {0.0f, 0.0f, 0.0f, 0.0f};
    public int state;
    public float opacity;
    /**
     * Added to the camera's tile zoom before the int cast truncates it: 14.7 plus 0.5 gives 15.2,
     * which becomes zoom 15.
     */
    public float zoomBias;
    /**
     * When true, tiles without their own texture are skipped instead of borrowing from an
     * ancestor.
     */
    public boolean paused;
    /**
     * Twelve floats, three per corner. draw writes only x and y, at stride 3, so indices 2, 5, 8
     * and 11 are never written there.
     */
    public final FloatBuffer vertexData = BufferUtils.makeFloatBuffer(new float[12]);
    public final FloatBuffer texCoordData = BufferUtils.makeFloatBuffer(TEXTURE_COORDS);
    /**
     * Created on the first draw and reset to null by unload and release, so the next draw rebuilds
     * it.
     */
    public GlMesh vertexBuffer;
    public Matrix2 shader;

    public TileLayer(MapRenderer renderer, SessionPrefix tileCallback) {
        super(renderer);
        this.tileCallback = tileCallback;
        this.state = 0;
        this.opacity = 1.0f;
        this.zoomBias = 0.0f;
        this.paused = false;
        this.tileScanner = new NTNvTileScanner();
    }

    @Override
    public void release() {
        GlMesh glMesh = this.vertexBuffer;
        if (glMesh != null) {
            glMesh.release();
        }
        this.vertexBuffer = null;
        this.tileScanner.destroy();
    }

    @Override
    public void draw(GraphicContext gl, MapRenderer renderer) {
        Camera camera = ((MapRenderer) this.renderer).viewport;
        GlMesh glMesh = this.vertexBuffer;
        FloatBuffer floatBuffer = this.vertexData;
        FloatBuffer floatBuffer2 = this.texCoordData;
        if (glMesh == null) {
            Float3VertexData float3VertexData = new Float3VertexData(floatBuffer);
            Float2VertexData float2VertexData = new Float2VertexData(floatBuffer2, 0);
            GlGraphicContext glGraphicContext = (GlGraphicContext) gl;
            GlVertexBuffer glVertexBuffer = glGraphicContext.createVertexBuffer(4, float3VertexData, float2VertexData);
            this.vertexBuffer = glGraphicContext.createMesh(PrimitiveType.TRIANGLE_FAN, glVertexBuffer);
        }
        int zoomLevel = (int) (camera.getTileZoomLevel() + this.zoomBias);
        NTNvTileScanner scanner = this.tileScanner;
        DatumHolder datumHolder = renderer.datumSettings;
        scanner.update(camera, zoomLevel, datumHolder);
        List tileList = scanner.getTileList();
        BlendFactor blendFactor = BlendFactor.SRC_ALPHA;
        BlendFactor blendFactor2 = BlendFactor.ONE_MINUS_SRC_ALPHA;
        GlGraphicContext context = (GlGraphicContext) gl;
        // Tiles blend by source alpha. The last line of draw switches the source factor to ONE for
        // whatever is drawn afterwards.
        context.setBlendFunc(blendFactor, blendFactor2);
        Iterator it = tileList.iterator();
        while (it.hasNext()) {
            TileCoord tileCoord = (TileCoord) it.next();
            PointF corner = camera.worldToGround(NTNvTile.getLocation(tileCoord, 0.0f, 0.0f, datumHolder));
            PointF corner2 = camera.worldToGround(NTNvTile.getLocation(tileCoord, 0.0f, 1.0f, datumHolder));
            PointF corner3 = camera.worldToGround(NTNvTile.getLocation(tileCoord, 1.0f, 1.0f, datumHolder));
            PointF corner4 = camera.worldToGround(NTNvTile.getLocation(tileCoord, 1.0f, 0.0f, datumHolder));
            // Absolute puts leave the buffer position unchanged, so these writes need no rewind.
            floatBuffer.put(0, corner.x);
            floatBuffer.put(1, corner.y);
            floatBuffer.put(3, corner2.x);
            floatBuffer.put(4, corner2.y);
            floatBuffer.put(6, corner3.x);
            floatBuffer.put(7, corner3.y);
            floatBuffer.put(9, corner4.x);
            floatBuffer.put(10, corner4.y);
            ConcurrentHashMap concurrentHashMap = this.tileTextures;
            TexturedSprite texturedSprite = (TexturedSprite) concurrentHashMap.get(tileCoord);
            ConcurrentHashMap concurrentHashMap2 = this.tileRects;
            SessionPrefix taggedDelegate = this.tileCallback;
            if (texturedSprite == null) {
                if (!this.paused) {
                    // Fall back to the nearest loaded ancestor tile, drawing the matching sub-region of its texture
                    for (TileCoord parent = tileCoord.getParent(); parent != null; parent = parent.getParent()) {
                        TexturedSprite texturedSprite2 = (TexturedSprite) concurrentHashMap.get(parent);
                        if (texturedSprite2 != null) {
                            // The tile covers one cell of a scale by scale grid on the ancestor,
                            // where scale is 2 raised to the zoom difference. A zoom 15 tile under
                            // a zoom 13 ancestor gives scale 4, and tile x 13, y 6 falls in cell
                            // (1, 2).
                            int scale = (int) Math.pow(2.0d, tileCoord.zoom - parent.zoom);
                            float uStep = texturedSprite2.getUScale() / scale;
                            float vStep = texturedSprite2.getVScale() / scale;
                            Point point = new Point(tileCoord.x % scale, tileCoord.y % scale);
                            // For cell (1, 2) with scale 4, u runs from uScale/4 to 2·uScale/4 and
                            // v from 2·vScale/4 to 3·vScale/4. The values are written in
                            // TEXTURE_COORDS corner order.
                            floatBuffer2.put(0, point.x * uStep);
                            floatBuffer2.put(1, point.y * vStep);
                            floatBuffer2.put(2, point.x * uStep);
                            floatBuffer2.put(3, (point.y * vStep) + vStep);
                            floatBuffer2.put(4, (point.x * uStep) + uStep);
                            floatBuffer2.put(5, (point.y * vStep) + vStep);
                            floatBuffer2.put(6, (point.x * uStep) + uStep);
                            floatBuffer2.put(7, point.y * vStep);
                            drawTile(context, camera, texturedSprite2);
                            if (concurrentHashMap2.containsKey(parent)) {
                                taggedDelegate.queryRect((NTGeoRect) concurrentHashMap2.get(parent), parent);
                            }
                            // Only the nearest ancestor with a texture is drawn; coarser ancestors
                            // are never consulted.
                            break;
                        }
                    }
                }
            } else {
                ((Buffer) floatBuffer2).rewind();
                // The bulk put advances the position, hence the rewinds before and after it. This
                // also restores the full UVs if an ancestor fallback overwrote them for an earlier
                // tile.
                floatBuffer2.put(TEXTURE_COORDS);
                ((Buffer) floatBuffer2).rewind();
                drawTile(context, camera, texturedSprite);
                if (concurrentHashMap2.containsKey(tileCoord)) {
                    taggedDelegate.queryRect((NTGeoRect) concurrentHashMap2.get(tileCoord), tileCoord);
                }
            }
        }
        context.setBlendFunc(BlendFactor.ONE, blendFactor2);
    }

    @Override
    public void load(GraphicContext gl) {
    }

    @Override
    public boolean onTouch(TouchEvent event) {
        return false;
    }

    @Override
    public void unload() {
        // Only the mesh is freed; the scanner and buffers are kept, so the next draw can rebuild
        // the mesh.
        GlMesh glMesh = this.vertexBuffer;
        if (glMesh != null) {
            glMesh.release();
        }
        this.vertexBuffer = null;
    }

    /**
     * Expects vertexBuffer to be non-null, which draw ensures before the tile loop. Both shared
     * buffers are uploaded on every call, so they must already hold this tile's corners and UVs.
     * Opacity, tint and the transform are set on the sprite before it draws.
     */
    public final void drawTile(GraphicContext gl, Camera camera, TexturedSprite texturedSprite) {
        GlVertexBuffer meshBuffer = this.vertexBuffer.getVertexBuffer();
        Float3VertexData float3VertexData = new Float3VertexData(this.vertexData);
        meshBuffer.updatePositions(float3VertexData);
        GlVertexBuffer meshBuffer2 = this.vertexBuffer.getVertexBuffer();
        Float2VertexData float2VertexData = new Float2VertexData(this.texCoordData, 0);
        meshBuffer2.updateUvs(float2VertexData);
        texturedSprite.setAlpha(this.opacity);
        float[] tint = this.tint;
        texturedSprite.setSecondRed(tint[0]);
        texturedSprite.setSecondGreen(tint[1]);
        texturedSprite.setSecondBlue(tint[2]);
        texturedSprite.setSecondAlpha(tint[3]);
        texturedSprite.setTransform(this.shader);
        texturedSprite.drawTransformed(gl, camera, null, this.vertexBuffer);
    }
}
