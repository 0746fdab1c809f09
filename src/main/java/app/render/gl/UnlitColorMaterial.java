/*
 * Adapts a native unlit-color material instance to ColorMaterial and adds line width and
 * solid-fill settings. Setters forward to the native instance, a null mesh or color is skipped,
 * and null matrices become a shared identity. Draw runs the native draw and dispose releases the
 * instance. Unlike the texture materials, line left shift is forwarded here, while zoom level is
 * ignored.
 */
package app.render.gl;

import app.location.RgbaColor;
import math.Matrix2;
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3UnlitColorMaterialInstance;
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMaterialInstance;
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMesh;

public final class UnlitColorMaterial implements ColorMaterial {
    /**
     * Shared fallback for any null matrix passed to setMatrix.
     */
    public static final Matrix2 IDENTITY = Matrix2.Companion.identity();
    public final NativeGL3UnlitColorMaterialInstance material;

    public UnlitColorMaterial(NativeGL3UnlitColorMaterialInstance material) {
        this.material = material;
    }

    @Override // app.render.gl.Material
    public NativeIMaterialInstance getNative() {
        return this.material;
    }

    @Override // app.render.gl.Material
    public void setMatrix(Matrix2 modelMatrix, Matrix2 viewMatrix, Matrix2 projectionMatrix) {
        Matrix2 matrix2 = IDENTITY;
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
    public void dispose() {
        this.material.release();
    }

    @Override // app.render.gl.Material
    public void draw() {
        this.material.draw();
    }

    @Override // app.render.gl.Material
    public void setLineLeftShift(float f) {
        // Forwarded here, whereas both texture materials ignore this setting.
        this.material.setLineLeftShift(f);
    }

    public void setColor(RgbaColor color) {
        // A null color keeps the color already set on the native instance.
        if (color != null) {
            this.material.setColor(color);
        }
    }

    public void setLineWidth(float width) {
        this.material.setLineWidth(width);
    }

    /**
     * QuadRenderer sets this to true before drawing its filled rectangle.
     */
    public void setSolidFlag(boolean solidFlag) {
        this.material.setSolidFlag(solidFlag);
    }
}
