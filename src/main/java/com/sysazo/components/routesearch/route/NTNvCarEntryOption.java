/*
 * Wraps a native car entry-option object used when searching with via points. The constructor
 * allocates it and keeps its pointer in handle, and every getter and setter forwards that handle
 * to a matching native call. Callers fill the option through the setters and read back link, mesh,
 * location, pair-link and road-category data through the getters. They release it with destroy,
 * which finalize also invokes when the object is collected.
 */
package com.sysazo.components.routesearch.route;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;


/**
 * 車の経由地探索で使用されるオプションです。
 */
public class NTNvCarEntryOption {

    /**
     * Native pointer returned by ndkNvCarEntryOptionCreate; destroy resets it to 0, and any later
     * call on this object passes 0 to native code.
     */
    public long handle;

    /**
     * 新しくオプション情報を生成します。
     */
    public NTNvCarEntryOption() {
        handle = ndkNvCarEntryOptionCreate();
    }

    /**
     * オプションをクリアします。
     */
    public final void clear() {
        ndkNvCarEntryOptionClear(handle);
    }

    /**
     * 探索するリンクのIDを取得します。
     * @return 探索するリンクのID
     */
    public final int getLinkId() {
        return ndkNvCarEntryOptionGetLinkID(handle);
    }

    /**
     * 探索する緯度経度を取得します。
     * @return 緯度経度、取得できない場合はnull
     */
    public final NTGeoLocation getLocation() {
        NTGeoLocation geo = new NTGeoLocation();
        // The native call fills geo in place and reports success; on false, null is returned
        // instead of geo.
        return ndkNvCarEntryOptionGetLocation(handle, geo) ? geo : null;
    }

    /**
     * 探索するリンクが属するメッシュIDを取得します。
     * @return メッシュID
     */
    public final int getMeshId() {
        return ndkNvCarEntryOptionGetMeshID(handle);
    }

    /**
     * オブジェクトの破棄処理です。
     */
    public final void destroy() {
        // Zeroing the handle after release means a second destroy, for example from finalize after
        // an explicit call, passes 0 rather than the released pointer.
        ndkNvCarEntryOptionDestroy(handle);
        handle = 0;
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            super.finalize();
        } finally {
            // Placed in finally so the native object is released even if the superclass finalizer
            // throws.
            destroy();
        }
    }
    
    /**
     * 音声案内用のラベルを追加します。
     * @param value ラベルの値
     */
    public final void addVoiceGuideLabel(String value) {
        // The value is stored under the fixed label key "voiceguide".
        ndkNvCarEntryOptionAddLabel(handle, "voiceguide", value);
    }

    /**
     * ペアリンクかを取得します。
     * @return ペアリンクの場合はtrue、そうでない場合はfalse
     */
    public final boolean isPairLink() {
        return ndkNvCarEntryOptionGetPairLink(handle);
    }

    /**
     * 現在指定されている経由地探索時での道路種別を取得します。
     * @return 経由地探索時の道路種別
     */
    public final NTCarRoadCategory getRoadCategory() {
        // The native integer code is turned into an enum through NTCarRoadCategory.getName.
        return NTCarRoadCategory.getName(ndkNvCarEntryOptionGetRoadCategory(handle));
    }

    /**
     * 道なり設定を行います。
     * @param value 道なり設定
     */
    public final void setAlongSideOption(int value) {
        // The caller's 1-based value is sent 0-based (value - 1) to native
        // code.
        ndkNvCarEntryOptionSetAlongSideOption(handle, (value - 1));
    }

    /**
     * 方向を設定します。
     * @param dirCode 方向
     * @param bOut 方向の指定フラグ
     */
    public final void setDirection(int dirCode, boolean bOut) {
        // Both arguments go to native code unchanged; the native parameter names call them an
        // angle and an in/out flag.
        ndkNvCarEntryOptionSetDirection(handle, dirCode, bOut);
    }

    /**
     * ETCのみ入場可能な料金所を除外するかを設定します。
     * @param bVal 除外するか否か
     */
    public final void setRestrictsEtcOnlyTollgate(boolean bVal) {
        ndkNvCarEntryOptionSetRestrictsEtcOnlyTollgate(handle, bVal);
    }

    /**
     * トンネルを除外するかを設定します。
     * @param bVal 除外するか否か
     */
    public final void setExcludeTunnel(boolean bVal) {
        ndkNvCarEntryOptionSetExcludeTunnel(handle, bVal);
    }
    
    /**
     * 制限距離を指定します。
     * @param value 距離
     */
    public final void setLimitDistance(int value) {
        // Passed through unchanged, like the other setters here; no range check happens on the
        // Java side.
        ndkNvCarEntryOptionSetLimitDistance(handle, value);
    }

    /**
     * 探索する緯度、経度を指定します
     * @param latitude 緯度
     * @param longitude 経度
     */
    public final void setLocation(int latitude, int longitude) {
        // Latitude and longitude are ints and are passed through exactly as given.
        ndkNvCarEntryOptionSetLocation(handle, latitude, longitude);
    }

    /**
     * 経由地探索時の道路種別を指定します。
     * @param rc 経由地探索時の道路種別
     */
    public final void setRoadCategory(NTCarRoadCategory rc) {
        // rc must be non-null, since the result of its getValue call is what native code receives.
        ndkNvCarEntryOptionSetRoadCategory(handle, rc.getValue());
    }

    /**
     * 滞在時間を指定します。
     * @param value 滞在時間
     */
    public final void setStayTime(int value) {
        ndkNvCarEntryOptionSetStayTime(handle, value);
    }

    private native boolean ndkNvCarEntryOptionAddLabel(long handle, String label, String value);
    private native boolean ndkNvCarEntryOptionClear(long handle);
    private native long ndkNvCarEntryOptionCreate();
    private native boolean ndkNvCarEntryOptionDestroy(long handle);
    private native int ndkNvCarEntryOptionGetAlongSideOption(long handle);
    private native boolean ndkNvCarEntryOptionGetBothDirection(long handle);
    private native int ndkNvCarEntryOptionGetDirection(long handle);
    private native boolean ndkNvCarEntryOptionGetExcludeTunnel(long handle);
    private native int ndkNvCarEntryOptionGetLimitDistance(long handle);
    private native int ndkNvCarEntryOptionGetLinkID(long handle);
    private native boolean ndkNvCarEntryOptionGetLocation(long handle, Point pt);
    private native int ndkNvCarEntryOptionGetMeshID(long handle);
    private native boolean ndkNvCarEntryOptionGetPairLink(long handle);
    private native boolean ndkNvCarEntryOptionGetRestrictsEtcOnlyTollgate(long handle);
    private native int ndkNvCarEntryOptionGetRoadCategory(long handle);
    private native int ndkNvCarEntryOptionGetStayTime(long handle);
    private native boolean ndkNvCarEntryOptionSetAlongSideOption(long handle, int alongSide);
    private native boolean ndkNvCarEntryOptionSetDirection(long handle, int angle, boolean inOut);
    private native boolean ndkNvCarEntryOptionSetExcludeTunnel(long handle, boolean val);
    private native boolean ndkNvCarEntryOptionSetLimitDistance(long handle, int distance);
    private native boolean ndkNvCarEntryOptionSetLocation(long handle, int latitude, int longitude);
    private native boolean ndkNvCarEntryOptionSetRestrictsEtcOnlyTollgate(long handle, boolean val);
    private native boolean ndkNvCarEntryOptionSetRoadCategory(long handle, int rc);
    private native boolean ndkNvCarEntryOptionSetSpecifyLink(long handle, int linkID, int meshID, boolean pair);
    private native boolean ndkNvCarEntryOptionSetStayTime(long handle, int stayTime);
}
