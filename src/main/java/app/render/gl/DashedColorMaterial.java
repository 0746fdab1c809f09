/*
 * Wraps a native dashed unlit-color material instance behind the Material interface. Zoom level
 * and line left shift go straight to the native instance, dispose releases it, and getNative hands
 * it to callers that need the native type.
 */
package app.render.gl;

import math.Matrix2;
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3UnlitColorDashMaterialInstance;
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMaterialInstance;

public final class DashedColorMaterial implements DashedMaterial {
    public final NativeGL3UnlitColorDashMaterialInstance material;

    static {
        Matrix2.Companion.identity();
    }

    public DashedColorMaterial(NativeGL3UnlitColorDashMaterialInstance material) {
        this.material = material;
    }

    @Override // app.render.gl.Material
    public NativeIMaterialInstance getNative() {
        return this.material;
    }

    @Override // app.render.gl.Material
    public void setMatrix(Matrix2 modelMatrix, Matrix2 viewMatrix, Matrix2 projectionMatrix) {
        throw null;
    }

    @Override // app.render.gl.Material
    public void setDecimalZoomLevel(float f) {
        this.material.setDecimalZoomLevel(f);
    }

    @Override // app.render.gl.Material
    public void setMesh(Mesh mesh) {
        throw null;
    }

    @Override // app.render.gl.Material
    public void setLineLeftShift(float f) {
        this.material.setLineLeftShift(f);
    }

    @Override // app.render.gl.Material
    public void dispose() {
        this.material.release();
    }

    @Override // app.render.gl.Material
    public void draw() {
        throw null;
    }
}
