/*
 * Adapts a native unlit-texture material instance to TextureMaterial. After the mesh, matrices,
 * texture and colors are set, draw runs the native draw and dispose releases the instance. A null
 * matrix becomes a shared identity; a null mesh, texture or color matrix is skipped, while a null
 * color or color offset is still passed on. Zoom level and line left shift have no effect on this
 * material.
 */
package app.render.gl;

import app.location.RgbaColor;
import math.Matrix2;
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3UnlitTextureMaterialInstance;
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMaterialInstance;
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMesh;
import com.sysazo.components.map3.render.ndk.mapengine.NativeITexture2D;

public final class UnlitTextureMaterial implements TextureMaterial {
    /**
     * Fallback used for every null matrix argument across all instances.
     */
    public static final Matrix2 IDENTITY = Matrix2.Companion.identity();
    public final NativeGL3UnlitTextureMaterialInstance material;

    public UnlitTextureMaterial(NativeGL3UnlitTextureMaterialInstance material) {
        this.material = material;
    }

    @Override // app.render.gl.Material
    public NativeIMaterialInstance getNative() {
        return this.material;
    }

    @Override // app.render.gl.Material
    public void setMatrix(Matrix2 modelMatrix, Matrix2 viewMatrix, Matrix2 projectionMatrix) {
        Matrix2 matrix2 = IDENTITY;
        // Example: setMatrix(model, null, null) sends model, identity and identity to the native
        // instance.
        if (modelMatrix == null) {
            modelMatrix = matrix2;
        }
        if (viewMatrix == null) {
            viewMatrix = matrix2;
        }
        if (projectionMatrix == null) {
            projectionMatrix = matrix2;
        }
        this.material.setMatrix(modelMatrix, viewMatrix, projectionMatrix);
    }

    @Override // app.render.gl.Material
    public void setDecimalZoomLevel(float f) {
    }

    @Override // app.render.gl.Material
    public void setMesh(Mesh mesh) {
        if (mesh != null) {
            NativeIMesh iMesh = mesh.getNative();
            this.material.setMesh(iMesh);
        }
    }

    @Override // app.render.gl.Material
    public void setLineLeftShift(float f) {
    }

    @Override // app.render.gl.Material
    public void dispose() {
        this.material.release();
    }

    @Override // app.render.gl.Material
    public void draw() {
        this.material.draw();
    }

    @Override // app.render.gl.TextureMaterial
    public void setTexture(Texture texture) {
        // The texture reaches the native material before requireGles3 runs, so a texture that is
        // not a GlTexture2D is already set when the exception is thrown.
        if (texture != null) {
            NativeITexture2D iTexture = texture.getNative();
            this.material.setTexture(iTexture);
        }
        if (texture != null) {
            GlUtilsKt.requireGles3(texture);
        }
    }

    @Override // app.render.gl.TextureMaterial
    public void setColorOffset(RgbaColor offsetColor) {
        // No null check here, so null reaches the native instance as given.
        this.material.setColorOffset(offsetColor);
    }

    @Override // app.render.gl.TextureMaterial
    public void setColor(RgbaColor offsetColor) {
        this.material.setColor(offsetColor);
    }

    @Override // app.render.gl.TextureMaterial
    public void setColorMatrix(Matrix2 colorMatrix) {
        // Skipping null leaves the color matrix the native instance already holds.
        if (colorMatrix != null) {
            this.material.setColorMatrix(colorMatrix);
        }
    }
}
