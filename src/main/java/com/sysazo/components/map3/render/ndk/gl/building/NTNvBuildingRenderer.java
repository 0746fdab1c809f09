/*
 * Wraps a native building renderer reached through the handle in mInstance: the constructor
 * creates it, attaches the mesh loader and sends the default alpha, and methods that reach native
 * code pass that handle along. The alpha and shadow setters keep a Java-side copy of their value
 * and skip calls that would not change it. Except for the shadow on/off flag, they also clear the
 * full or shadow-only cache, so the next draw uses the new setting. draw renders only for cameras
 * whose mesh scale equals BUILDING_SCALE, and destroy frees the native side and zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.gl.building;

import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import android.graphics.Rect;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import java.util.Calendar;

public class NTNvBuildingRenderer {

    /**
     * Sent to native code as a 0–255 alpha; the constructor also stores it as 192 / 255f ≈ 0.753
     * in mAlpha.
     */
    private static final char DEFAULT_COLOR_ALPHA = 192;
    /**
     * Its top byte 0xC0 is 192, the same as DEFAULT_COLOR_ALPHA, and its lower three bytes are
     * zero.
     */
    private static final int DEFAULT_SHADOW_COLOR = 0xC0000000;
    /**
     * draw compares the camera's mesh scale against this value and skips rendering on any
     * mismatch.
     */
    private static int BUILDING_SCALE = 4;

    /**
     * Alpha in the 0.0–1.0 form callers pass to setAlpha, kept so repeated identical values skip
     * the native call and cache clear.
     */
    private float mAlpha;
    /**
     * These mirror the last values accepted by the setters, so the getters answer without a native
     * call and the setters can detect repeats.
     */
    private boolean mShadowEnabled = false;
    private int mShadowColor = DEFAULT_SHADOW_COLOR;

    /**
     * Null until the first accepted setShadowCalendar; afterwards it holds a clone, so the caller
     * changing its own Calendar cannot alter this comparison base.
     */
    private Calendar mShadowCalendar = null;

    /**
     * Native renderer handle passed to every ndk call; set to 0 by destroy.
     */
    private long mInstance;

    static {
        // Runs once when the class is initialized, so both libraries are loaded before any native
        // method can be called.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvBuildingRenderer(final INTNvMeshLoader loader) {
        mInstance = ndkCreate();
        ndkSetLoader(mInstance, loader.getNative());
        ndkSetColorAlpha(mInstance, DEFAULT_COLOR_ALPHA);
        mAlpha = DEFAULT_COLOR_ALPHA / 255f;
    }

    /**
     * キャッシュの破棄。
     */
    public void clearCache() {
        ndkClearCache(mInstance);
    }

    /**
     * Removes the exclusion rectangles, then clears the cache so areas that were suppressed are
     * built again.
     */
    public void clearExclude() {
        ndkClearExcludes(mInstance);
        ndkClearCache(mInstance);
    }

    /**
     * 諸々の破棄。削除後はアクセスを行わないこと。
     */
    public void destroy() {
        // Later calls would pass 0 as the handle, so the object must not be used after this.
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * 描画リソースの破棄。
     */
    public void dispose() {
        // Unlike destroy, this keeps mInstance, so the renderer remains usable.
        ndkDisposeAll(mInstance);
    }

    /**
     * 物体の描画。
     *
     * @param context
     *            描画コンテキスト。
     * @param camera
     *            カメラ。
     * @return 描画成功したらtrue.
     */
    public synchronized boolean draw(final GraphicContext context, final NTNvProjectionCamera camera) {
        // With BUILDING_SCALE 4, a camera reporting mesh scale 5 gets false and no native render
        // call.
        if (BUILDING_SCALE != camera.getMeshScale()) {
            return false;
        }
        // The context must be a GlGraphicContext, or the cast throws ClassCastException.
        return ndkRender(mInstance, ((GlGraphicContext) context).getNative().getInstance(), camera.getNative());
    }

    public float getAlpha() {
        return mAlpha;
    }

    /**
     * 影の色を取得する。
     * 
     * @return 影の色。
     */
    public int getShadowColor() {
        return mShadowColor;
    }

    /**
     * 影の表示されているかどうかを取得する。
     * 
     * @return 表示中：true 非表示中：false
     */
    public boolean isShadowEnabled() {
        return mShadowEnabled;
    }

    /**
     * 描画の透過度を設定する。 (指定可能範囲は0.0f～1.0f)
     *
     * @param alpha
     *            描画の透過度。
     */
    public synchronized void setAlpha(final float alpha) {
        // Exact float comparison, so only an identical value is treated as no change.
        if (alpha == mAlpha) {
            return;
        }
        // The cast truncates: 0.5f gives 127.5, which becomes 127, and 1.0f gives 255.
        final char nvAlpha = (char) (alpha * 255f);
        ndkSetColorAlpha(mInstance, nvAlpha);
        // Cached output was built with the old alpha, so it is dropped before mAlpha records the
        // new value.
        clearCache();
        mAlpha = alpha;
    }

    /**
     * 描画を抑制する枠を設定する。
     *
     * @param excludeRectArray
     *            抑制枠の配列。
     */
    public void setExcludes(final Rect[] excludeRectArray) {
        // A null array leaves the current exclusions and cache untouched.
        if (excludeRectArray == null) {
            return;
        }
        ndkSetExcludes(mInstance, excludeRectArray);
        ndkClearCache(mInstance);
    }

    /**
     * パレットリソースを設定する。
     *
     * @param nvPalette
     *            パレットリソース。
     */
    public void setPalette(final INTNvPalette nvPalette) {
        if (nvPalette == null) {
            return;
        }
        // The cache is cleared before the new palette is attached, so nothing built with the old
        // palette is reused.
        ndkClearCache(mInstance);
        ndkSetPalette(mInstance, nvPalette.getNative());
    }

    /**
     * 影の計算に要する時刻を変更する。
     * 
     * @param calendar 基準時。
     */
    public synchronized void setShadowCalendar(final Calendar calendar) {
        if (calendar == null) {
            return;
        }
        // A Calendar equal to the stored clone causes no native call and no shadow-cache clear.
        if (calendar.equals(mShadowCalendar)) {
            return;
        }
        // The clone is what gets stored, so later changes to the caller's object have no effect
        // here.
        Calendar currentCalendar = (Calendar) calendar.clone();
        long time = currentCalendar.getTimeInMillis();
        // getRawOffset ignores daylight saving. For a zone at +9 h (32,400,000 ms) and a time of
        // 1,000,000,000 ms, the value sent is (1,000,000,000 − 32,400,000) / 1000 = 967,600
        // seconds.
        int offset = currentCalendar.getTimeZone().getRawOffset();
        ndkSetShadowTime(mInstance, (time - offset) / 1000);
        // Only the shadow cache is cleared, because the building geometry and colours do not
        // depend on the time.
        ndkClearShadowCache(mInstance);
        mShadowCalendar = currentCalendar;
    }

    /**
     * 影の色を変更する。
     * 
     * @param color 影の色。
     */
    public synchronized void setShadowColor(final int color) {
        if (mShadowColor == color) {
            return;
        }
        ndkSetShadowColor(mInstance, color);
        ndkClearShadowCache(mInstance);
        mShadowColor = color;
    }

    /**
     * 影の表示状態を変更する。
     * 
     * @param enabled
     *            表示：true 非表示：false
     */
    public synchronized void setShadowEnabled(final boolean enabled) {
        // Unlike the other shadow setters, toggling does not clear the shadow cache.
        if (mShadowEnabled == enabled) {
            return;
        }
        ndkSetShadowEnabled(mInstance, enabled);
        mShadowEnabled = enabled;
    }

    private native long ndkCreate();

    private native boolean ndkSetColorAlpha(long instance, char alpha);

    private native boolean ndkSetPalette(long instance, long palette);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkSetExcludes(long instance, Rect[] excludeRects);

    private native boolean ndkClearExcludes(long instance);

    private native boolean ndkClearCache(long instance);

    private native boolean ndkRender(long instance, long context, long camera);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkDisposeAll(long instance);

    /**
     * 影の表示状態を設定する。
     * 
     * @return 実行成功：true
     */
    private native boolean ndkSetShadowEnabled(long instance, boolean enabled);

    /**
     * 影の色を変更する。
     * 
     * @param color
     *            変更色
     * @return 実行成功：true
     */
    private native boolean ndkSetShadowColor(long instance, int color);

    /**
     * 影計算に使う時刻を設定する。
     * 
     * @param time 秒
     * @return 実行成功：true
     */
    private native boolean ndkSetShadowTime(long instance, long time);

    /**
     * シャドウの影計算のキャッシュをクリアする。
     * 
     * @return 実行成功：true
     */
    private native boolean ndkClearShadowCache(long instance);
}
