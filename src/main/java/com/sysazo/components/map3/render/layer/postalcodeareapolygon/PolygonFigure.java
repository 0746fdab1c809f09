/*
 * Base for postal-code area figures drawn as one native GL polygon. Fill colour, line colour and
 * line width are kept in fields and also pushed to mNvGlPolygon when it exists. This class never
 * creates the polygon; it only renders, recolours and destroys it. Those methods share the
 * instance lock, so rendering and destroying cannot overlap.
 */
package com.sysazo.components.map3.render.layer.postalcodeareapolygon;

import app.map.render.MapCamera;
import app.map.render.MapRenderer;

import app.render.gl.GraphicContext;

import android.content.Context;
import android.graphics.Color;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvGLPolygon;

/**
 * ポリゴン図形を表現するベースクラス.
 */
public abstract class PolygonFigure extends PostalCodeAreaFigure {

    /**
     * The default fill is the line's colour at alpha 64 of 255, about a quarter opaque, while the
     * default line is fully opaque.
     */
    private final static int DEFAUL_CENTER_COLOR = Color.argb(64, 255, 0, 64);
    private final static int DEFAUL_OUTSIDE_OLOR = Color.argb(255,255,0,64);
    /** 中身の色. */
    protected int mColor = DEFAUL_CENTER_COLOR;
    /** 線の色. */
    protected int mLineColor = DEFAUL_OUTSIDE_OLOR;
    /** 線の幅. */
    protected float mLineWidth = 0;
    /** このポリゴンが配置されているエリア. */
    protected NTGeoRect mGeoRect;
    /** 描画用ポリゴン. */
    protected NTNvGLPolygon mNvGlPolygon;

    public PolygonFigure(Context context) {
        super(context);
    }

    /**
     * Unloading leaves the polygon in place; only destroy releases it.
     */
    @Override
    public void onUnload() {
    }

    /**
     * 描画用ポリゴンを破棄する処理.
     */
     public synchronized void destroyGLPolygon() {
        if (mNvGlPolygon != null) {
            mNvGlPolygon.destroy();
            mNvGlPolygon = null;
            // Clearing the rect along with the polygon makes isInGeoRect return false for a
            // destroyed figure.
            mGeoRect = null;
        }
    }

    public void dispose(GraphicContext context) {
    }

    @Override
    public synchronized void onRender(GraphicContext context, MapCamera camera) {
        if (mNvGlPolygon == null) {
            return;
        }
        // The camera must be a MapRenderer, whose viewport the polygon renders with; any other
        // MapCamera throws ClassCastException here.
        MapRenderer mapRenderer = (MapRenderer) camera;
        mNvGlPolygon.render(context, mapRenderer.viewport);
    }

    @Override
    void destroy() {
        destroyGLPolygon();
    }

    /**
     * 範囲内にFigureが存在するか判定する.
     * @param rect 判定範囲
     * @return true:範囲内に存在, false:範囲内に存在しない
     */
    public boolean isInGeoRect(NTGeoRect rect) {
        // Read once into a local because this method is unsynchronized and destroyGLPolygon may
        // null the field between the check and the call.
        final NTGeoRect geoRect = mGeoRect;
        if (geoRect == null) {
            return false;
        }
        return geoRect.intersects(rect);
    }

    /**
     * 面の色を設定する.
     * @param color 面の色
     */
    public synchronized void setColor(final int color) {
        // The value is stored even without a polygon, so getColor still reflects it; update does
        // nothing in the base class.
        mColor = color;
        if (mNvGlPolygon != null) {
            mNvGlPolygon.setColor(color);
        }

        update();
    }

    /**
     * 境界線の色を設定する.
     * @param lineColor 境界線の色
     */
    public synchronized void setLineColor(final int lineColor) {
        mLineColor = lineColor;
        if (mNvGlPolygon != null) {
            mNvGlPolygon.setLineColor(lineColor);
        }

        update();
    }

    /**
     * 境界線の太さを指定する.
     * @param lineWidth 境界線の太さ
     */
    public synchronized void setLineWidth(final float lineWidth) {
        mLineWidth = lineWidth;
        if (mNvGlPolygon != null) {
            mNvGlPolygon.setLineWidth(lineWidth);
        }

        update();
    }

    /**
     * 面の色を取得する.
     * @return 色
     */
    public int getColor() {
        return mColor;
    }

    /**
     * 境界線の色を取得する.
     * @return 線の色
     */
    public int getLineColor() {
        return mLineColor;
    }

    /**
     * 線の幅を取得する.
     * @return 線の太さ
     */
    public float getLineWidth() {
        return mLineWidth;
    }

    public NTGeoRect getGeoRect() {
        return mGeoRect;
    }
}
