/*
 * A Texture that draws itself as one textured quad through the triangle mesh of a
 * GlGraphicContext. Each instance owns three float buffers, made from the static arrays, for 4
 * corners with 3 position floats, 2 UV floats and 4 colour floats each. fillBuffers writes
 * positions from the current width and height and UVs from the u/v scale. draw refills the
 * buffers, uploads them to the mesh and calls drawTransformed. drawAtScreen and drawInOrtho first
 * build a matrix that centres the quad on a point.
 */
package app.map.sprite2;

import app.compose.support.BufferUtils;
import app.map.render.Camera;
import app.render.gl.Float2VertexData;
import app.render.gl.Float3VertexData;
import app.render.gl.FloatAttribute;
import app.render.gl.GlGraphicContext;
import app.render.gl.GlMesh;
import app.render.gl.GlVertexBuffer;
import app.render.gl.GraphicContext;
import app.render.gl.NativeBufferSource;
import app.render.gl.TextureOptions;
import math.Matrix2;
import app.traffic.ScreenPosition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import java.nio.FloatBuffer;

public final class TexturedSprite extends Texture implements RenderItem {

    public static final float[] vertexPositions = new float[12];
    public static final float[] texCoords = new float[8];
    public static final float[] vertexColors = new float[16];
    public FloatBuffer positionBuffer;
    public FloatBuffer texCoordBuffer;
    public FloatBuffer colorBuffer;

    public TexturedSprite(Context context, GraphicContext graphicContext, int i, SparseCache sparseCache) {
        super(context, graphicContext, i, sparseCache);
        initBuffers();
    }

    public TexturedSprite(GraphicContext gfx, Bitmap bitmap, TextureOptions options) {
        super(gfx, bitmap, options);
        initBuffers();
    }

    public TexturedSprite(GraphicContext gfx, Bitmap bitmap) {
        super(gfx, bitmap);
        initBuffers();
    }

    @Override
    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final PointF getAnchorPoint(ScreenPosition position) {
        // Starts at the far corner (width, height), which any ordinal not listed, such as 8,
        // keeps.
        float xAxis = this.width;
        float yAxis = this.height;

        // Some cases deliberately fall through to share the remaining adjustment
        switch (position.ordinal()) {
            case 0:
                xAxis = 0.0F;
                yAxis = 0.0F;
                break;
            // Ordinal 1 halves x, then takes case 2's y = 0. A 40x20 sprite gives (20, 0).
            case 1:
                xAxis /= 2.0F;
            case 2:
                yAxis = 0.0F;
                break;
            // Ordinal 3 halves y and then joins case 6, which zeroes x, giving (0, h/2). Case 6
            // alone gives (0, h).
            case 3:
                yAxis /= 2.0F;
            case 6:
                xAxis = 0.0F;
                break;
            // Ordinal 4 halves x and falls into case 5's halving of y, which gives the centre.
            // Case 5 alone gives (w, h/2).
            case 4:
                xAxis /= 2.0F;
            case 5:
                yAxis /= 2.0F;
                break;
            // Ordinal 7 gives (w/2, h). Ordinals 0 to 8 give the same points as TileSprite's
            // table.
            case 7:
                xAxis /= 2.0F;
                break;
            default:
                break;
        }

        return new PointF(xAxis, yAxis);
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final void recycle() {
        // Calls the inherited dispose, so recycle and RenderItem's dispose do the same work.
        super.dispose();
    }

    @Override
    public final void draw(GraphicContext graphicContext, NTNvProjectionCamera camera, Matrix2 matrix) {
        GlGraphicContext glGraphicContext = (GlGraphicContext) graphicContext;
        GlMesh glmesh = glGraphicContext.getTriangleMesh();
        // The buffers are rewritten before the upload, so it reflects the current width, height
        // and UV scale.
        fillBuffers();

        NativeBufferSource buffer = glmesh.getVertexBuffer();
        // The three updates upload positions as 3-float vertices, UVs as 2-float pairs at offset
        // 0, and colorBuffer as the mesh's extrusion attribute.
        Float3VertexData Float3Data = new Float3VertexData(positionBuffer);
        ((GlVertexBuffer) buffer).updatePositions(Float3Data);

        buffer = glmesh.getVertexBuffer();
        Float2VertexData Float2Data = new Float2VertexData(texCoordBuffer, 0);
        ((GlVertexBuffer) buffer).updateUvs(Float2Data);

        buffer = glmesh.getVertexBuffer();
        FloatAttribute floatAttribute = new FloatAttribute(colorBuffer);
        ((GlVertexBuffer) buffer).updateExtrusions(floatAttribute);

        drawTransformed(glGraphicContext, camera, matrix, glmesh);
    }

    /**
     * Converts the screen point to ground coordinates and switches to perspective. It then
     * translates to that point, scales with the alpha argument as the x factor and -1 as y to flip
     * it, and shifts back by half the size so the quad's centre lands on the point. A 64x32 sprite
     * is shifted by (-32, -16).
     */
    public final void drawAtScreen(GraphicContext graphicContext, NTNvProjectionCamera camera, float x, float y, float alpha) {

        PointF groundPoint = camera.clientToGround(new PointF(x, y));
        camera.setProjectionPerspective();

        // The matrix comes from the context and is reset to identity, so nothing left from an
        // earlier use enters this transform.
        Matrix2 matrix = ((GlGraphicContext) graphicContext).getPool();
        matrix.setIdentity();
        matrix.translate(groundPoint.x, groundPoint.y);
        matrix.scale(alpha, -1.0f);
        matrix.translate(-width / 2.0f, -height / 2.0f);

        draw(graphicContext, camera, matrix);
    }

    /**
     * Uses the same centring as drawAtScreen, but the point is used directly under the
     * orthographic 2D projection, with no ground conversion.
     */
    public final void drawInOrtho(GraphicContext graphicContext, Camera camera, float x, float y, float alpha) {

        camera.setProjectionOrtho2D();

        Matrix2 matrix = ((GlGraphicContext) graphicContext).getPool();
        matrix.setIdentity();
        matrix.translate(x, y);
        matrix.scale(alpha, -1.0F);
        matrix.translate(-width / 2.0F, -height / 2.0F);

        draw(graphicContext, camera, matrix);
    }

    /**
     * Each constructor calls this after super, so the buffers exist and hold the construction-time
     * size before the first draw.
     */
    public final void initBuffers() {
        positionBuffer = BufferUtils.makeFloatBuffer(vertexPositions);
        texCoordBuffer = BufferUtils.makeFloatBuffer(texCoords);
        colorBuffer = BufferUtils.makeFloatBuffer(vertexColors);
        fillBuffers();
    }

    /**
     * Positions capture the size at the time of the call. In this class initBuffers and draw call
     * this.
     */
    public final void fillBuffers() {

        // The corners go (0,0), (0,h), (w,h), (w,0). The UVs pair with them in the same order and
        // reach (uScale, vScale) at (w,h). colorBuffer is not written here.
        float width = this.width;
        float height = this.height;
        float uScaled = this.getUScale();
        float vScaled = this.getVScale();

        positionBuffer.put(0, 0.0F).put(1, 0.0F).put(2, 0.0F);
        positionBuffer.put(3, 0.0F).put(4, height).put(5, 0.0F);
        positionBuffer.put(6, width).put(7, height).put(8, 0.0F);
        positionBuffer.put(9, width).put(10, 0.0F).put(11, 0.0F);

        texCoordBuffer.put(0, 0.0F).put(1, 0.0F);
        texCoordBuffer.put(2, 0.0F).put(3, vScaled);
        texCoordBuffer.put(4, uScaled).put(5, vScaled);
        texCoordBuffer.put(6, uScaled).put(7, 0.0F);
    }
}
