/*
 * Base for figures drawn by the postal-code area layer, holding visibility, priority, zoom range
 * and draw state. The layer renders only figures in READY state, which the constructor sets. It
 * calls render, which skips hidden figures and otherwise delegates to the subclass's onRender.
 * destroy is package-private and is called from the layer's release. update is final and empty, so
 * the setters here only store their values.
 */
package com.sysazo.components.map3.render.layer.postalcodeareapolygon;

import app.map.render.MapCamera;

import app.render.gl.GraphicContext;

import android.content.Context;

import com.sysazo.components.map3.type.NTZoomRange;

/**
 * 地域集計図形データを表現するベースクラス.
 */
public abstract class PostalCodeAreaFigure{

    protected FigureState mFigureState;
    private NTZoomRange mZoomRange;
    /**
     * Only the constructor sets this, to true, so isMapNoteOverlay returns true for every
     * instance.
     */
    private boolean mIsMapNoteOverlay;
    private boolean mIsVisible;
    private int mPriority = 0;
    private FigureStatusListener mOnFigureStatusListener;
    protected Context mContext;

    /**
     * A new figure starts visible and READY, so it is drawable without further setup.
     */
    public PostalCodeAreaFigure(Context context) {
        mContext = context;
        mIsVisible = true;
        mIsMapNoteOverlay = true;
        mFigureState = FigureState.READY;
    }

    /**
     * 描画状態を返す
     * @return 描画状態
     */
    public FigureState getFigureDrawState(){
        return mFigureState;
    }

    /**
     * リクエスト作成処理.
     */
    public void onCreatRequest(){

    }

    /**
     * リスナーを設定する(現在は保持しない).
     * @param listener リスナー
     */
    final public void setOnFigureStatusListener(FigureStatusListener listener) {
    }

    /**
     * 更新処理(現在は何もしない).
     */
    final public void update() {
    }


    /**
     * Figureを表示・非表示に設定する.
     * @param isVisible 表示するならtrue、非表示にするならfalse
     */
    public final synchronized void setVisible(boolean isVisible) {
        mIsVisible = isVisible;
        update();
    }

    /**
     * Figureの表示・非表示状態を取得する.
     * @return 表示状態
     */
    public final boolean isVisible() {
        return mIsVisible;
    }

    /**
     * Figureを表示できる文字列重なり許容範囲の表示状態を取得する.
     * @return 文字列重なり許容範囲の表示状態
     */
    public final synchronized boolean isMapNoteOverlay() {
        return mIsMapNoteOverlay;
    }

    /**
     * 優先度を設定する.
     * @param priority 優先度
     */
    public final void setPriority(int priority) {
        mPriority = priority;
        update();
    }

    /**
     * 優先度を取得する.
     * @return 優先度
     */
    public final int getPriority() {
        return mPriority;
    }

    /**
     * 有効なズーム範囲を設定する.
     * @param range ズーム範囲
     */
    public final void setZoomRange(NTZoomRange range) {
        // Passing null removes the limit, since isValidZoom then accepts every zoom.
        mZoomRange = range;
        update();
    }

    /**
     * ズーム範囲を取得する.
     */
    public final NTZoomRange getZoomRange() {
        return mZoomRange;
    }

    /**
     * 現在のズーム値が有効な範囲か否か
     * @param zoom 現在設定中のズーム値
     */
    public final boolean isValidZoom(float zoom) {
        // With no range set every zoom is valid; otherwise NTZoomRange.contains decides.
        return (mZoomRange == null || mZoomRange.contains(zoom));
    }

    /**
     * このFigureが、レイヤーに追加されたというコールバック.
     */
    public void onAddedLayer() {
    }

    /**
     * このFigureが、レイヤーからはずされたというコールバック.
     */
    public void onRemovedLayer() {
    }


    /**
     * 描画処理
     * @param context コンテキスト
     * @param camera カメラ
     */
    public abstract void onRender(GraphicContext context, MapCamera camera);

    /**
     * アンロード処理.
     */
    public abstract void onUnload();

    /**
     * 破棄.
     */
    abstract void destroy();

    /**
     * 描画(内部利用).
     * @param context コンテキスト
     * @param camera カメラ
     */
    public final void render(GraphicContext context, MapCamera camera) {
        // A hidden figure skips onRender entirely, so subclasses need no visibility check of their
        // own.
        if (!mIsVisible) {
            return;
        }
        onRender(context, camera);
    }

}
