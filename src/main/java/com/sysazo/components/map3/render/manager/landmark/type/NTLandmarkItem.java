/*
 * Wraps one named landmark. The constructor copies the placement values from the parsed placement
 * data into a new Landmark, attaches the raw glb bytes and an NTNvGlb built from them, and sets
 * alpha to zero. Callers read back the Landmark and its name. They release the NTNvGlb through
 * destroy, through dispose with a GraphicContext, or through unload, and each of these delegates
 * to it.
 */
package com.sysazo.components.map3.render.manager.landmark.type;

import app.render.gl.GraphicContext;

import com.sysazo.components.map3.options.access.loader.common.value.landmark.parse.NTLandmarkPlacementParseData;
import com.sysazo.components.map3.render.ndk.gl.landmark.NTNvGlb;

import landmark.Landmark;

/** ランドマークリソース */
public class NTLandmarkItem {
    /** glb名 */
    private String mLandmarkName;
    /** ランドマークデータ */
    private Landmark mLandmark;

    /**
     * コンストラクタ
     *
     * @param name            ランドマークリソース名
     * @param placementData   配置情報
     * @param glbData         ランドマークデータ
     */
    public NTLandmarkItem(String name, NTLandmarkPlacementParseData placementData, byte[] glbData) {
        mLandmarkName = name;
        Landmark landmark = new Landmark();
        landmark.geoLocation = placementData.getGeoLocation();
        landmark.locationRect = placementData.getLocationRect();
        landmark.rotation = placementData.getRotation();
        landmark.scale = placementData.getScale();
        landmark.appear = placementData.getAppear();
        landmark.emphasize = placementData.getEmphasize();
        landmark.glbData = glbData;
        // Alpha starts at 0, and raising it is left to whoever holds the Landmark returned by
        // getLandmark.
        landmark.alpha = 0.f;
        // The NTNvGlb is built from the same glbData array that was stored on the line above.
        landmark.nvGlb = new NTNvGlb(glbData);
        mLandmark = landmark;
    }

    /**
     * リソースを開放する.
     */
    public void destroy() {
        // When no NTNvGlb is attached, destroy and dispose do nothing. dispose needs the GL
        // context and destroy does not.
        if (mLandmark.nvGlb != null) {
            mLandmark.nvGlb.destroy();
        }
    }

    /**
     * ネイティブリソースを開放する.
     *
     * @param gc GLコンテキストのインスタンス
     */
    public void dispose(GraphicContext gc) {
        if (mLandmark.nvGlb != null) {
            mLandmark.nvGlb.dispose(gc);
        }
    }

    /**
     * ランドマークリソースを取得する.
     *
     * @return ランドマークリソース
     */
    public Landmark getLandmark() {
        return mLandmark;
    }

    /**
     * ランドマークリソース名を取得する.
     *
     * @return ランドマークリソース名
     */
    public String getLandmarkName() {
        return mLandmarkName;
    }

    /**
     * ロード解除.
     */
    public void unload() {
        mLandmark.nvGlb.unload();
    }
}
