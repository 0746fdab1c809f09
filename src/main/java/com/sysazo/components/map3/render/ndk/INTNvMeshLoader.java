package com.sysazo.components.map3.render.ndk;

/**
 * メッシュデータのローダ。描画側はネイティブインスタンスを介してメッシュデータを参照します。
 */
public interface INTNvMeshLoader {

    /**
     * ネイティブインスタンスを取得します.
     */
    long getNative();
}
