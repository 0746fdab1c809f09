package com.sysazo.components.map3.render.manager;

import android.content.Intent;

import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;

import com.sysazo.components.map3.render.NTMapGLContext;

import map.route.HandlerType;

/**
 * GL描画のデータを管理するマネージャの基底クラスです。
 * NTMapGLContextが登録順にライフサイクル・カメラ更新・ハンドライベントを通知します。
 */
public abstract class NTAbstractGLManager {

    protected final NTMapGLContext mMapGLContext;

    public NTAbstractGLManager(NTMapGLContext mapGLContext) {
        mMapGLContext = mapGLContext;
    }

    /**
     * 描画レイヤの準備ができた後に呼ばれます.
     */
    public void init() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * 描画データを破棄するときに呼ばれます.
     */
    public void onUnload() {
    }

    public void onDestroy() {
    }

    /**
     * 毎フレーム、カメラの状態で呼ばれます.
     */
    public void updateCamera(GraphicContext graphicContext, MapCamera camera) {
    }

    /**
     * ハンドライベントを受け取ります. 関係しない種別は無視します.
     */
    public void notifyHandlerEvent(HandlerType type, Intent intent) {
    }

    /**
     * 描画レイヤを持つ地図レンダラを取得します.
     */
    public MapRenderer getGLLayerHelper() {
        return mMapGLContext.renderContext;
    }

    /**
     * 再描画を要求します.
     */
    public void invalidate() {
        mMapGLContext.renderContext.invalidate();
    }
}
