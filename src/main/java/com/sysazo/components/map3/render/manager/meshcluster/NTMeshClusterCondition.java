package com.sysazo.components.map3.render.manager.meshcluster;

import com.google.gson.JsonObject;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;
import com.sysazo.components.map3.type.NTZoomRange;

/**
 * メッシュクラスタの表示条件。表示するデータのキーと表示範囲を持ち、線の描画スタイルは
 * 利用側がGeoJsonのプロパティとメタデータから決めます。
 */
public abstract class NTMeshClusterCondition {

    /**
     * 表示条件の変更の通知.
     */
    public interface NTOnMeshClusterStatusChangeListener {
        /**
         * @param isClear 描画データを作り直す必要がある場合はtrue
         */
        void onChangeStatus(boolean isClear);
    }

    private final NTMeshClusterKey mMeshClusterKey;
    private final int mMaxScale;
    private final NTZoomRange mZoomRange;
    private boolean mIsVisible = true;
    private boolean mIsUnderRoute = false;
    private NTOnMeshClusterStatusChangeListener mListener;

    /**
     * @param meshClusterKey 表示するデータのキー
     * @param maxScale 読み込むメッシュの最大スケール
     * @param zoomRange 表示するズーム範囲. nullは全てのズーム
     */
    protected NTMeshClusterCondition(NTMeshClusterKey meshClusterKey, int maxScale, NTZoomRange zoomRange) {
        mMeshClusterKey = meshClusterKey;
        mMaxScale = maxScale;
        mZoomRange = zoomRange;
    }

    public final NTMeshClusterKey getMeshClusterKey() {
        return mMeshClusterKey;
    }

    public final int getMaxScale() {
        return mMaxScale;
    }

    public final boolean isValidZoom(float zoom) {
        return mZoomRange == null || mZoomRange.contains(zoom);
    }

    public final synchronized boolean isVisible() {
        return mIsVisible;
    }

    public final synchronized void setVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(false);
    }

    /**
     * 経路より下に描画するか.
     */
    public final synchronized boolean isUnderRoute() {
        return mIsUnderRoute;
    }

    public final synchronized void setUnderRoute(boolean isUnderRoute) {
        if (mIsUnderRoute == isUnderRoute) {
            return;
        }
        mIsUnderRoute = isUnderRoute;
        update(false);
    }

    public final synchronized void setMeshClusterStatusChangeListener(NTOnMeshClusterStatusChangeListener listener) {
        mListener = listener;
    }

    /**
     * 線のスタイルが変わったときに呼び出し、描画データを作り直させます.
     */
    protected final synchronized void update(boolean isClear) {
        if (mListener != null) {
            mListener.onChangeStatus(isClear);
        }
    }

    /**
     * 新しいメタデータを受け取ります.
     * @param metaJson メタデータのJSON
     */
    public abstract void onUpdateMetadata(String metaJson);

    /**
     * 線のプロパティから描画スタイルを決めます. 描画しない線はnullです.
     */
    public abstract NTMeshClusterLineInfo loadLineInfo(JsonObject properties);
}
