/*
 * Keeps a native palette instance that layers per-code paint overrides on top of another
 * INTNvPalette. The constructor builds that instance from the wrapped palette's native handle, and
 * mInstance is passed as the first argument to every native call. Setters for one code act on that
 * code. File-name variants first fetch the file's code list from native code, then apply or remove
 * an override for each listed code. Visible paints become new native paint objects, and invisible
 * ones are sent as 0L. Getters wrap native pointers in new Java paint objects, while image and
 * texture queries go to the wrapped palette. destroy tears down the wrapped palette first and then
 * the native instance.
 */
package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.sysazo.components.map3.render.manager.palette.type.NTPaletteMarkPaint;
import com.sysazo.components.map3.render.manager.palette.type.NTPalettePolygonPaint;
import com.sysazo.components.map3.render.manager.palette.type.NTPaletteSymbolPaint;
import com.sysazo.components.map3.render.manager.palette.type.NTPaletteTextPaint;

import java.util.Map;

public class NTNvPaletteWrapper implements INTNvPalette {

    static {
        // Runs once at class initialization, before any native method below can be called;
        // NvShared is loaded before NvRenderer.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * Native instance handle: set by the constructor, passed to every ndk call, and reset to 0 by
     * destroy.
     */
    private long mInstance = 0;
    /**
     * Palette being overridden; image, texture and destroy calls are forwarded to it, and it is
     * null after destroy.
     */
    private INTNvPalette mWrappedPalette;

    /**
     * wrapPalette must be non-null because its getNative() is called at once; the new native
     * instance is built around that handle.
     */
    public NTNvPaletteWrapper(INTNvPalette wrapPalette) {
        mInstance = ndkCreate(wrapPalette.getNative());
        mWrappedPalette = wrapPalette;
    }

    /**
     * Looks up every code registered for the file name, then removes all their icon overrides in
     * one batch native call.
     */
    public void removeIconPaint(String fileName) {
        removeModifyIconPaintAll(ndkGetNtjCodeList(mInstance, fileName));
    }

    public void removeIconPaintByCode(long ntjCode) {
        // A single code is put in a one-element array so it goes through the same batch removal
        // path as file names.
        removeModifyIconPaintAll(new long[]{ntjCode});
    }

    public void removeModifyPolygonPaint(String fileName) {
        removeModifyPolygonPaintAll(ndkGetNtjCodeList(mInstance, fileName));
    }

    public void removePolylinePaint(long ntjCode) {
        ndkRemoveModifyPolylinePaint(mInstance, ntjCode);
    }

    public void removeMatPaint(long ntjCode) {
        ndkRemoveModifyMatPaint(mInstance, ntjCode);
    }

    public void removeMarkPaintByCode(long ntjCode) {
        ndkRemoveModifyMarkPaint(mInstance, ntjCode);
    }

    /**
     * Background paint, water color and background color are single per-palette overrides, so
     * these removals take no code.
     */
    public void removeBackgroundPaint() {
        ndkRemoveModifyBackgroundPaint(mInstance);
    }

    public void removeWaterColor() {
        ndkRemoveModifyWaterColor(mInstance);
    }

    public void removeBackgroundColor() {
        ndkRemoveModifyBackgroundColor(mInstance);
    }

    /**
     * Clear drops every override of one kind, while the remove methods drop only the listed codes.
     */
    public void clearIconPaint() {
        ndkClearModifyIconPaint(mInstance);
    }

    public void clearPolygonPaint() {
        ndkClearModifyPolygonPaint(mInstance);
    }

    /**
     * Only the visibility flag and the scale are read from symbolPaint. For example, a visible
     * paint with scale 1.5 yields a fresh native icon paint with scale 1.5 for this code, and an
     * invisible paint sets 0L.
     */
    public void setModifyIconPaintByCode(long ntjCode, NTPaletteSymbolPaint symbolPaint) {
        if (!symbolPaint.isVisible()) {
            ndkSetModifyIconPaint(mInstance, ntjCode, 0L);
        } else {
            NTNvPaletteIconPaint nvIconPaint = new NTNvPaletteIconPaint();
            nvIconPaint.setScale(symbolPaint.getScale());
            ndkSetModifyIconPaint(mInstance, ntjCode, nvIconPaint.getNative());
        }
    }

    public void setModifyIconPaint(String fileName, NTPaletteSymbolPaint symbolPaint) {
        // The codes are resolved from the file name, and the private array overload then applies
        // one paint to all of them.
        setModifyIconPaint(ndkGetNtjCodeList(mInstance, fileName), symbolPaint);
    }

    public void setModifyPolygonPaint(String fileName, NTPalettePolygonPaint polygonPaint) {
        setModifyPolygonPaint(ndkGetNtjCodeList(mInstance, fileName), polygonPaint);
    }

    public void setModifyMatPaint(long ntjCode, long nativePaint) {
        // The caller supplies an already built native paint handle; this method does no
        // conversion.
        ndkSetModifyMatPaint(mInstance, ntjCode, nativePaint);
    }

    public void setModifyPolylinePaint(long ntjCode, long nativePaint) {
        ndkSetModifyPolylinePaint(mInstance, ntjCode, nativePaint);
    }

    public void setModifyMarkPaintByCode(long ntjCode, NTPaletteMarkPaint markPaint) {
        // A visible markPaint does not install a new paint: it removes the override for the code.
        // Only the visibility flag is read.
        if (!markPaint.isVisible()) {
            ndkSetModifyMarkPaint(mInstance, ntjCode, 0L);
        } else {
            removeMarkPaintByCode(ntjCode);
        }
    }

    public void setModifyBackgroundPaint(long nativePaint) {
        ndkSetModifyBackgroundPaint(mInstance, nativePaint);
    }

    public void setModifyWaterColor(long color) {
        // The color is passed through as a long, unchanged.
        ndkSetModifyWaterColor(mInstance, color);
    }

    public void setModifyBackgroundColor(long color) {
        ndkSetModifyBackgroundColor(mInstance, color);
    }

    /**
     * Builds at most one native icon paint and hands the same handle to every code in the list.
     */
    private void setModifyIconPaint(long[] ntjCodeList, NTPaletteSymbolPaint symbolPaint) {
        if (!symbolPaint.isVisible()) {
            setModifyIconPaintAll(ntjCodeList, 0L);
        } else {
            NTNvPaletteIconPaint nvIconPaint = new NTNvPaletteIconPaint();
            nvIconPaint.setScale(symbolPaint.getScale());
            setModifyIconPaintAll(ntjCodeList, nvIconPaint.getNative());
        }
    }

    /**
     * Copies the fill color, edge color and edge width into the native polygon paint; an invisible
     * paint sends 0L to every code.
     */
    private void setModifyPolygonPaint(long[] ntjCodeList, NTPalettePolygonPaint polygonPaint) {
        if (!polygonPaint.isVisible()) {
            setModifyPolygonPaintAll(ntjCodeList, 0L);
        } else {
            NTNvPalettePolygonPaint nvPolygonPaint = new NTNvPalettePolygonPaint();
            nvPolygonPaint.setPolygonColor(polygonPaint.getColor());
            nvPolygonPaint.setPolygonEdge(polygonPaint.getEdgeColor(), polygonPaint.getEdgeWidth());
            setModifyPolygonPaintAll(ntjCodeList, nvPolygonPaint.getNative());
        }
    }

    private void removeModifyPolygonPaintAll(long[] ntjCodeList) {
        // The alias passes the caller's array unchanged to native code.
        long[] polygonNtjCodeList = ntjCodeList;
        ndkRemoveModifyMultiplePolygonPaint(mInstance, polygonNtjCodeList);
    }

    private void setModifyPolygonPaintAll(long[] ntjCodeList, long nativePaint) {
        long[] polygonNtjCodeList = ntjCodeList;
        ndkSetModifyMultiplePolygonPaint(mInstance, polygonNtjCodeList, nativePaint);
    }

    private void removeModifyIconPaintAll(long[] ntjCodeList) {
        long[] iconNtjCodeList = ntjCodeList;
        ndkRemoveModifyMultipleIconPaint(mInstance, iconNtjCodeList);
    }

    private void setModifyIconPaintAll(long[] ntjCodeList, long nativePaint) {
        long[] iconNtjCodeList = ntjCodeList;
        ndkSetModifyMultipleIconPaint(mInstance, iconNtjCodeList, nativePaint);
    }

    @Override
    public NTNvConcatImage getMarkImage() {
        // Images come from the wrapped palette, not from this instance's overrides.
        return mWrappedPalette.getMarkImage();
    }

    @Override
    public NTNvConcatImage getSymbolImage() {
        return mWrappedPalette.getSymbolImage();
    }

    @Override
    public NTNvPaletteMarkPaint getMarkPaint(long ntjCode) {
        // Each getter wraps the pointer returned by native code in a new Java object, so two calls
        // give two distinct wrappers.
        return new NTNvPaletteMarkPaint(ndkGetMarkPaint(mInstance, ntjCode));
    }

    @Override
    public NTNvPaletteIconPaint getIconPaint(long ntjCode) {
        return new NTNvPaletteIconPaint(ndkGetIconPaint(mInstance, ntjCode));
    }

    @Override
    public NTNvPaletteAnnotationPaint getAnnotationPaint(long ntjCode) {
        return new NTNvPaletteAnnotationPaint(ndkGetAnnotationPaint(mInstance, ntjCode));
    }

    @Override
    public NTNvPaletteAnnotationPaint getAnnotationPaint(long ntjCode, float fontSize, Typeface typeface) {
        // These overloads pass fontSize, typeface and maxWidth to the wrapper constructor along
        // with the same native annotation paint.
        return new NTNvPaletteAnnotationPaint(ndkGetAnnotationPaint(mInstance, ntjCode), fontSize, typeface);
    }

    @Override
    public NTNvPaletteAnnotationPaint getAnnotationPaint(long ntjCode, float fontSize, Typeface typeface, float maxWidth) {
        return new NTNvPaletteAnnotationPaint(ndkGetAnnotationPaint(mInstance, ntjCode), fontSize, typeface, maxWidth);
    }

    @Override
    public NTNvPalettePolylinePaint getPolylinePaint(long ntjCode) {
        return new NTNvPalettePolylinePaint(ndkGetPolylinePaint(mInstance, ntjCode));
    }

    @Override
    public NTNvPaletteMatPaint getMatPaint(long ntjCode) {
        return new NTNvPaletteMatPaint(ndkGetMatPaint(mInstance, ntjCode));
    }

    public NTNvPalettePolygonPaint getBackgroundPaint() {
        // The background paint is returned wrapped as a polygon paint.
        return new NTNvPalettePolygonPaint(ndkGetBackgroundPaint(mInstance));
    }

    @Override
    public Map<String, Bitmap> getTextureMap() {
        return mWrappedPalette.getTextureMap();
    }

    @Override
    public long getNative() {
        // Returns this wrapper's own handle, so another NTNvPaletteWrapper can be built around
        // this one.
        return mInstance;
    }

    @Override
    public long[] getNtjCodeList(String fileName) {
        return ndkGetNtjCodeList(mInstance, fileName);
    }

    public void removeAnnotationPaintByCode(long ntjCode) {
        ndkRemoveModifyAnnotationPaint(mInstance, ntjCode);
    }

    @Override
    public String getSerial() {
        // The native serial int is turned into decimal text; for example, 42 becomes "42".
        return Integer.toString(ndkGetSerialNo(mInstance));
    }

    public void setModifyAnnotationPaintByCode(long ntjCode, NTPaletteTextPaint textPaint) {
        // Same rule as marks: invisible sets 0L for the code, and visible removes the code's
        // override.
        if (!textPaint.isVisible()) {
            ndkSetModifyAnnotationPaint(mInstance, ntjCode, 0L);
        } else {
            removeAnnotationPaintByCode(ntjCode);
        }
    }

    public void setModifyAnnotationPaint(String fileName, NTPaletteTextPaint textPaint) {
        // Unlike icons and polygons, annotations have no batch native call here, so each code is
        // handled one native call at a time.
        long[] ntjCodeList = ndkGetNtjCodeList(mInstance, fileName);
        if (!textPaint.isVisible()) {
            setModifyAnnotationPaintAll(ntjCodeList, 0L);
        } else {
            // The visible path looks up the file's code list again inside removeAnnotationPaint
            // instead of reusing ntjCodeList.
            removeAnnotationPaint(fileName);
        }
    }

    public void removeAnnotationPaint(String fileName) {
        // If the file has no codes, the loop does nothing.
        for (long ntjcode : ndkGetNtjCodeList(mInstance, fileName)) {
            removeAnnotationPaintByCode(ntjcode);
        }
    }

    private void setModifyAnnotationPaintAll(long[] ntjCodeList, long nativePaint) {
        // The same nativePaint value, 0L on the only current caller, is set for each code in turn.
        for (long ntjCode : ntjCodeList) {
            ndkSetModifyAnnotationPaint(mInstance, ntjCode, nativePaint);
        }
    }

    public void clearMatPaint() {
        ndkClearModifyMatPaint(mInstance);
    }

    public void clearMarkPaint() {
        ndkClearModifyMarkPaint(mInstance);
    }

    public void clearAnnotationPaint() {
        ndkClearModifyAnnotationPaint(mInstance);
    }

    public void clearPolylinePaint() {
        ndkClearModifyPolylinePaint(mInstance);
    }

    @Override
    public int getLayer() {
        return ndkGetLayer(mInstance);
    }

    @Override
    public int getMode() {
        return ndkGetMode(mInstance);
    }

    @Override
    public void setMode(int mode) {
        ndkSetMode(mInstance, mode);
    }

    @Override
    public boolean updateLayer(int siteId, float alphaRatio) {
        // Passes the site id and alpha ratio to native code and returns its boolean result
        // unchanged.
        return ndkUpdateLayer(mInstance, siteId, alphaRatio);
    }

    @Override
    public void destroy() {
        // The wrapped palette is destroyed before this native instance. Afterwards mWrappedPalette
        // is null, so any call that forwards to it, destroy included, throws NullPointerException.
        mWrappedPalette.destroy();
        mWrappedPalette = null;
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * Each native method below except ndkCreate takes the instance handle first; ndkCreate takes
     * the wrapped palette's handle and returns the new one.
     */
    private native long ndkCreate(long nativeWrapped);

    private native long ndkGetAnnotationPaint(long nativeInstance, long ntjCode);

    private native long ndkGetBackgroundPaint(long nativeInstance);

    private native long ndkGetIconPaint(long nativeInstance, long ntjCode);

    private native long ndkGetMarkIcon(long nativeInstance);

    private native long ndkGetMarkPaint(long nativeInstance, long ntjCode);

    private native long ndkGetMatPaint(long nativeInstance, long ntjCode);

    private native long ndkGetPolylinePaint(long nativeInstance, long ntjCode);

    private native long ndkGetSymbolIcon(long nativeInstance);

    private native boolean ndkLoadFromBuffer(long nativeInstance, float dpi, byte[] paletteBuffer);

    private native long ndkRemoveModifyAnnotationPaint(long nativeInstance, long ntjCode);

    private native long ndkRemoveModifyBackgroundPaint(long nativeInstance);

    private native long ndkRemoveModifyIconPaint(long nativeInstance, long ntjCode);

    private native long ndkRemoveModifyMarkPaint(long nativeInstance, long ntjCode);

    private native long ndkRemoveModifyMatPaint(long nativeInstance, long ntjCode);

    private native long ndkRemoveModifyPolygonPaint(long nativeInstance, long ntjCode);

    private native long ndkRemoveModifyPolylinePaint(long nativeInstance, long ntjCode);

    private native boolean ndkSetModifyAnnotationPaint(long nativeInstance, long ntjCode, long nativePaint);

    private native boolean ndkSetModifyBackgroundPaint(long nativeInstance, long nativePaint);

    private native boolean ndkSetModifyIconPaint(long nativeInstance, long ntjCode, long nativePaint);

    private native boolean ndkSetModifyMatPaint(long nativeInstance, long ntjCode, long nativePaint);

    private native boolean ndkSetModifyPolygonPaint(long nativeInstance, long ntjCode, long nativePaint);

    private native boolean ndkSetModifyPolylinePaint(long nativeInstance, long ntjCode, long nativePaint);

    private native long ndkGetWaterPaint(long nativeInstance);

    /**
     * Returns the codes registered for a file name; every file-name method in this class starts
     * from this list.
     */
    private native long[] ndkGetNtjCodeList(long nativeInstance, String fileName);

    private native int ndkGetSerialNo(long nativeInstance);

    private native int ndkGetMode(long nativeInstance);

    private native int ndkGetLayer(long nativeInstance);

    private native boolean ndkDestroy(long nativeInstance);

    private native boolean ndkSetMode(long nativeInstance, int mode);

    private native long ndkGetBackgroundColor(long nativeInstance);

    private native long ndkGetWaterColor(long nativeInstance);

    private native boolean ndkSetModifyWaterPaint(long nativeInstance, long nativePaint);

    private native long ndkRemoveModifyWaterPaint(long nativeInstance);

    private native boolean ndkSetModifyMarkPaint(long nativeInstance, long ntjCode, long nativePaint);

    private native boolean ndkUpdateLayer(long nativeInstance, int siteId, float alphaRatio);

    private native boolean ndkSetModifyBackgroundColor(long nativeInstance, long color);

    private native long ndkRemoveModifyBackgroundColor(long nativeInstance);

    private native boolean ndkSetModifyWaterColor(long nativeInstance, long color);

    private native long ndkRemoveModifyWaterColor(long nativeInstance);

    private native boolean ndkClearModifyIconPaint(long nativeInstance);

    private native boolean ndkClearModifyPolygonPaint(long nativeInstance);

    private native boolean ndkClearModifyPolylinePaint(long nativeInstance);

    private native boolean ndkClearModifyMatPaint(long nativeInstance);

    private native boolean ndkClearModifyMarkPaint(long nativeInstance);

    private native boolean ndkClearModifyAnnotationPaint(long nativeInstance);

    /**
     * The batch variants take the whole code array with one paint handle, or only the array for
     * removal.
     */
    private native boolean ndkSetModifyMultipleIconPaint(long nativeInstance, long[] ntjCodeList, long nativePaint);

    private native void ndkRemoveModifyMultipleIconPaint(long nativeInstance, long[] ntjCodeList);

    private native boolean ndkSetModifyMultiplePolygonPaint(long nativeInstance, long[] ntjCodeList, long nativePaint);

    private native void ndkRemoveModifyMultiplePolygonPaint(long nativeInstance, long[] ntjCodeList);
}
