/*
 * Adapts a native GL3 blur texture material to the TextureMaterial interface. Matrix, mesh,
 * texture, color, direction, draw and release calls are forwarded to the native instance. Null
 * arguments are absorbed: a null matrix becomes the shared identity matrix, and a null mesh,
 * texture or color leaves the native state unchanged. The color matrix, color offset, zoom level
 * and line shift setters do nothing.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3BlurTextureMaterialInstance;
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMaterialInstance;
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMesh;
import com.sysazo.components.map3.render.ndk.mapengine.NativeITexture2D;

import app.location.RgbaColor;
import math.Matrix2;

public final class BlurTextureMaterial implements TextureMaterial {
    /**
     * Identity matrix built once in the static block and substituted for any null matrix argument.
     */
    public static final Matrix2 defaultMatrix;
    public NativeGL3BlurTextureMaterialInstance material;

    @Override
    public NativeIMaterialInstance getNative() {
        return material;
    }

    @Override
    public void setColorMatrix(Matrix2 matrix) {
    }

    @Override
    public void setColorOffset(RgbaColor offset) {
    }

    @Override
    public void setDecimalZoomLevel(final float zoomLevel) {
    }

    @Override
    public void setLineLeftShift(final float leftShift) {
    }

    @Override
    public void setMatrix(Matrix2 model, Matrix2 view, Matrix2 projection) {
        Matrix2 modelMatrix = model;
        Matrix2 viewMatrix = view;
        Matrix2 projectionMatrix = projection;
        // Each null argument is replaced on its own, so passing only a model matrix pairs it with
        // identity view and projection matrices.
        if (modelMatrix == null) {
            modelMatrix = defaultMatrix;
        }
        if (viewMatrix == null) {
            viewMatrix = defaultMatrix;
        }
        if (projectionMatrix == null) {
            projectionMatrix = defaultMatrix;
        }
        this.material.setMatrix(modelMatrix, viewMatrix, projectionMatrix);
    }

    @Override
    public void setMesh(Mesh mesh) {
        if (mesh != null) {
            NativeIMesh nativeIMesh = mesh.getNative();
            this.material.setMesh(nativeIMesh);
        }
    }

    @Override
    public void setTexture(Texture texture) {
        if (texture != null) {
            NativeITexture2D nativeITexture2D = texture.getNative();
            this.material.setTexture(nativeITexture2D);
        }
        // Runs only after the native texture has been set, and only for a non-null texture.
        if (texture != null) {
            GlUtilsKt.requireGles3(texture);
        }
    }

    public final void setHorizontal(boolean z) {
        this.material.setIsHorizontal(z);
    }

    @Override
    public void setColor(RgbaColor color) {
        if (color != null) {
            this.material.setColor(color);
        }
    }

    @Override
    public void draw() {
        this.material.draw();
    }

    @Override
    public void dispose() {
        // Releases the native instance; the wrapper holds no other per-instance resources.
        this.material.release();
    }

    static {
        defaultMatrix = Matrix2.identity();
    }
}
