/*
 * Holds the key, mesh name, local-mode flag and draw priority for a main map request. The
 * constructor stores all four arguments, and the getters return them unchanged. equals and
 * hashCode use only the key, mesh name and draw priority. So two requests that differ only in the
 * local-mode flag compare equal and share a hash.
 */
package com.sysazo.components.map3.options.access.loader.common.value.map.request;

import app.traffic.MapStyle;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapRequestKey;

/**
 * 地図本体リクエストパラメタ。
 */
public class NTMapMainRequestParam extends NTBaseRequestParams {

    private NTMapRequestKey mKey;
    private String mMeshName;
    /**
     * Boxed from the primitive constructor argument, so it is never null when set through the
     * constructor; isLocalMode unboxes it.
     */
    private Boolean mIsLocalMode;
    private MapStyle mDrawPriority;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Also accepts subclasses, since the check is instanceof rather than an exact class match.
        if (obj instanceof NTMapMainRequestParam) {
            return equals((NTMapMainRequestParam) obj);
        }
        return false;
    }

    //CHECKSTYLE OFF
    private boolean equals(NTMapMainRequestParam obj) {
        // Each comparison calls equals on this instance's field, so the key, mesh name and draw
        // priority must be non-null on this side; the local-mode flag is left out on purpose.
        return mKey.equals(obj.getKey())
                && mMeshName.equals(obj.getMeshName())
                && mDrawPriority.equals(obj.getDrawPriority());
    }
    //CHECKSTYLE ON

    /**
     * 本体リクエストパラメタ生成。
     *
     * @param key          本体キー
     * @param meshName     メッシュコード名
     * @param isLocalMode  ローカルモード
     * @param drawPriority 描画優先度
     */
    public NTMapMainRequestParam(NTMapRequestKey key, String meshName, boolean isLocalMode, MapStyle drawPriority) {
        mKey = key;
        mMeshName = meshName;
        mIsLocalMode = isLocalMode;
        mDrawPriority = drawPriority;
    }

    /**
     * 描画優先度を取得する。
     *
     * @return 描画優先度
     */
    public MapStyle getDrawPriority() {
        return mDrawPriority;
    }

    /**
     * 本体キー情報を取得する。
     *
     * @return 本体キー情報
     */
    public NTMapRequestKey getKey() {
        return mKey;
    }

    /**
     * メッシュコード名を取得する。
     *
     * @return メッシュコード名
     */
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public int hashCode() {
        // XORs the hashes of the same three fields that equals compares, so equal requests always
        // share a hash; all three fields must be non-null here too.
        return mKey.hashCode()
                ^ mMeshName.hashCode()
                ^ mDrawPriority.hashCode();
    }

    /**
     * ローカルモードを使用するかどうか。
     *
     * @return ローカルモードを使用する場合はtrue
     */
    public boolean isLocalMode() {
        return mIsLocalMode;
    }
}
