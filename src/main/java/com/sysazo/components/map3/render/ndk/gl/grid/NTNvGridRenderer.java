package com.sysazo.components.map3.render.ndk.gl.grid;

import app.render.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

/**
 * グリッドデータの描画の基底クラス。描画はサブクラスのonDrawが行います。
 */
public abstract class NTNvGridRenderer {

    /**
     * 描画します.
     * @param context グラフィックコンテキスト
     * @param camera カメラ
     * @param offset サブクラスごとの描画オプション
     * @return 描画したか
     */
    public synchronized boolean draw(GraphicContext context, NTNvProjectionCamera camera, boolean offset) {
        return onDraw(context, camera, offset);
    }

    public abstract boolean onDraw(GraphicContext context, NTNvProjectionCamera camera, boolean offset);

    /**
     * 描画資源を破棄します.
     */
    public synchronized void destroy() {
    }

    /**
     * 描画先の測地系をネイティブの描画インスタンスに設定します.
     */
    protected native boolean ndkSetBaseDatum(long instance, int datum);

    /**
     * データの測地系をネイティブの描画インスタンスに設定します.
     */
    protected native boolean ndkSetDataDatum(long instance, int datum);
}
