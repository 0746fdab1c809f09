/*
 * Wraps a native GL3 gradation texture material instance as a Material; getNative exposes it and
 * dispose releases it.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3GradationTextureMaterialInstance;
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMaterialInstance;

import math.Matrix2;

public final class GradationTextureMaterial implements Material {
    public final NativeGL3GradationTextureMaterialInstance material;

    static {
        // The identity matrix is created when the class loads and then discarded.
        Matrix2.identity();
    }

    public GradationTextureMaterial(final NativeGL3GradationTextureMaterialInstance instance) {
        this.material = instance;
    }

    /**
     * The zoom level and line shift are accepted and ignored.
     */
    @Override
    public void setDecimalZoomLevel(final float zoomLevel) {

    }

    @Override
    public void setLineLeftShift(final float leftShift) {

    }

    @Override
    public void setMatrix(Matrix2 model, Matrix2 view, Matrix2 projection) {
        throw null;
    }

    @Override
    public void setMesh(Mesh mesh) {
        throw null;
    }

    @Override
    public void draw() {
        throw null;
    }

    @Override
    public void dispose() {
        // Releases the native instance held since construction; the field is final, so the wrapper
        // can never point at another instance.
        this.material.release();
    }

    @Override
    public NativeIMaterialInstance getNative() {
        return this.material;
    }
}
