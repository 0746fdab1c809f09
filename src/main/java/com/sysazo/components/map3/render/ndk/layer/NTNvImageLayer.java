/*
 * Draws a single bitmap at a geographic location on an Android Canvas, entirely in Java. onDraw
 * projects the location to screen coordinates through the renderer's camera. It then builds a
 * matrix from the pixel offset, the bitmap direction relative to the camera, and the projected
 * point. The setters only store values, and the next onDraw uses them.
 */
package com.sysazo.components.map3.render.ndk.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;
import com.sysazo.components.map3.render.ndk.canvas.NTNvDrawCanvas;

public class NTNvImageLayer extends NTNvLayer {

    /**
     * Final, so setLocation updates this object through set and getLocation hands out this same
     * instance.
     */
    private final NTGeoLocation mLocation = new NTGeoLocation();

    /**
     * Rotation in degrees; onDraw subtracts the camera direction from it.
     */
    private int mDirectoin = 0;

    private Bitmap mBitmap = null;
    /**
     * Pixel shift applied before rotation, so the bitmap pixel at minus this offset lands on the
     * location and the rotation turns around that pixel.
     */
    private final PointF mOffset = new PointF();

    public NTNvImageLayer() {}

    public NTNvImageLayer(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    @Override
    public boolean onDraw(NTNvCanvas ncanvas, NTNvRenderer nrenderer) {
        // The canvas must be an NTNvDrawCanvas; the cast runs before the null checks, so a
        // different canvas type throws even when there is no bitmap.
        Canvas canvas = ((NTNvDrawCanvas)ncanvas).getCanvas();
        // No bitmap or no location value returns false; a location outside the view returns true
        // without drawing.
        if (mBitmap == null) {
            return false;
        }

        if (!mLocation.existValue()) {
            return false;
        }

        if (!nrenderer.getCamera().isLocationInView(mLocation)) {
            return true;
        }

        PointF point = nrenderer.getCamera().worldToClient(mLocation);
        // Example: offset (-16, -32), direction 90 and camera direction 30 put bitmap pixel (16,
        // 32) at the origin, rotate 60 degrees about it, then move it to the projected point.
        Matrix matrix = new Matrix();
        matrix.postTranslate(mOffset.x, mOffset.y);
        matrix.postRotate(mDirectoin - nrenderer.getCamera().getDirection());
        matrix.postTranslate(point.x, point.y);

        canvas.drawBitmap(mBitmap, matrix, null);
        return true;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setDirection(int direction) {
        mDirectoin = direction;
    }

    public void setLocation(NTGeoLocation location) {
        mLocation.set(location);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public NTGeoLocation getLocation() {
        // Returns the internal object, so changes made by the caller affect later draws.
        return mLocation;
    }

    public void setOffsetPixel(float x, float y) {
        mOffset.set(x, y);
    }
}
