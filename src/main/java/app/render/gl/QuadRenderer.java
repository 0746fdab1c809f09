/*
 * Draws one solid-colored rectangle using the camera's view and projection. Each drawQuad call
 * writes the corners into a reusable float buffer. It loads them, together with a zero-filled
 * extrusion buffer, into the context's shared quad mesh, creates a temporary unlit color material,
 * draws, and destroys the material.
 */
package app.render.gl;

import app.compose.support.BufferUtils;
import app.location.RgbaColor;
import app.map.render.Camera;
import java.nio.FloatBuffer;

public final class QuadRenderer {
    public static final float[] WHITE_COLORS = {1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
    public static final float[] TEXCOORDS = {0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f};
    public static final float[] MATRIX_DATA = new float[16];
    public Object positionBuffer;
    public Object matrixBuffer;

    public QuadRenderer() {
        // Eight floats, one x/y pair per corner; drawQuad overwrites them in place with absolute
        // puts on every call.
        this.positionBuffer = BufferUtils.makeFloatBuffer(WHITE_COLORS);
        BufferUtils.makeFloatBuffer(TEXCOORDS);
        this.matrixBuffer = BufferUtils.makeFloatBuffer(MATRIX_DATA);
    }

    public void drawQuad(GraphicContext context, Camera camera, float left, float top, float right, float bottom, RgbaColor color, boolean enableStencilTest) {
        // Quad corners as x/y pairs
        ((FloatBuffer) this.positionBuffer).put(0, left);
        ((FloatBuffer) this.positionBuffer).put(1, top);
        ((FloatBuffer) this.positionBuffer).put(2, left);
        ((FloatBuffer) this.positionBuffer).put(3, bottom);
        ((FloatBuffer) this.positionBuffer).put(4, right);
        ((FloatBuffer) this.positionBuffer).put(5, bottom);
        ((FloatBuffer) this.positionBuffer).put(6, right);
        ((FloatBuffer) this.positionBuffer).put(7, top);
        // Example: left 0, top 10, right 20, bottom 0 gives corners (0,10), (0,0), (20,0),
        // (20,10). The context must be a GlGraphicContext, or the cast throws.
        GlGraphicContext gl = (GlGraphicContext) context;
        UnlitColorMaterial material = gl.createUnlitColorMaterial();
        Mesh mesh = gl.getQuadMesh();
        ((GlVertexBuffer) mesh.getVertexBuffer()).updatePositions(new Float3VertexData((FloatBuffer) this.positionBuffer, 2, 8));
        ((GlVertexBuffer) mesh.getVertexBuffer()).updateExtrusions(new FloatAttribute((FloatBuffer) this.matrixBuffer, 4, 16));
        material.setMesh(mesh);
        material.setColor(color);
        material.setSolidFlag(true);
        material.material.setStencilTestEnable(enableStencilTest);
        // The null model matrix becomes identity inside setMatrix.
        material.setMatrix(null, camera.getModelViewMatrix(), camera.getProjectionMatrix());
        material.draw();
        // The material lives only for this call; every draw creates a new one.
        gl.destroyMaterial(material);
    }

    /**
     * Leaves both buffers null, so drawQuad needs an instance built with the no-argument
     * constructor.
     */
    public QuadRenderer(int i) {
    }
}
