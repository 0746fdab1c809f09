/*
 * Wraps a native GL3 fireworks material instance as a Material, exposing it through getNative and
 * releasing it in dispose.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3FireworksMaterialInstance;
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMaterialInstance;

import math.Matrix2;

public final class FireworksMaterial implements Material {
    public final NativeGL3FireworksMaterialInstance material;

    static {
        // The identity matrix is created when the class loads and then discarded.
        Matrix2.identity();
    }

    public FireworksMaterial(final NativeGL3FireworksMaterialInstance instance) {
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
        this.material.release();
    }

    @Override
    public NativeIMaterialInstance getNative() {
        return this.material;
    }
}
