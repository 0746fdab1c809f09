/*
 * Wraps a native GL3 illumination material instance as a Material, exposing it through getNative
 * and releasing it in dispose. The zoom level and line shift setters ignore their arguments.
 */
package app.render.gl;

import android.graphics.PointF;

import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3IlluminationMaterialInstance;
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMaterialInstance;

import app.location.RgbaColor;
import math.Matrix2;

public final class IlluminationMaterial implements Material {
    public final NativeGL3IlluminationMaterialInstance material;

    static {
        // The identity matrix is created when the class loads and then discarded.
        Matrix2.identity();
    }

    public IlluminationMaterial(final NativeGL3IlluminationMaterialInstance instance) {
        this.material = instance;
        PointF bottomLeft = new PointF();
        PointF topRight = new PointF();
        RgbaColor yellow = new RgbaColor(1.0f, 0.9f, 0.0f, 1.0f);
    }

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
        // Release is delegated to the native instance, the only per-instance object the wrapper
        // keeps.
        this.material.release();
    }

    @Override
    public NativeIMaterialInstance getNative() {
        return this.material;
    }
}
