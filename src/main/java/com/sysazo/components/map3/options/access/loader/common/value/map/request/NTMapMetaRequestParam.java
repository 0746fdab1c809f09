package com.sysazo.components.map3.options.access.loader.common.value.map.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapRequestKey;

/**
 * 地図メタリクエストパラメタ。
 */
public class NTMapMetaRequestParam extends NTBaseRequestParams {

    private final NTMapRequestKey mKey;
    private final boolean mIsLocalMode;
    private final boolean mIsIgnorableLocalDB;

    /**
     * @param key         本体キー
     * @param isLocalMode ローカルモード
     */
    public NTMapMetaRequestParam(NTMapRequestKey key, boolean isLocalMode) {
        this(key, isLocalMode, false);
    }

    /**
     * @param key                本体キー
     * @param isLocalMode        ローカルモード
     * @param isIgnorableLocalDB 保持済みのメタが古い場合true(ローカルDBを使わず取得し直す)
     */
    public NTMapMetaRequestParam(NTMapRequestKey key, boolean isLocalMode, boolean isIgnorableLocalDB) {
        mKey = key;
        mIsLocalMode = isLocalMode;
        mIsIgnorableLocalDB = isIgnorableLocalDB;
    }

    public NTMapRequestKey getKey() {
        return mKey;
    }

    public boolean isLocalMode() {
        return mIsLocalMode;
    }

    public boolean isIgnorableLocalDB() {
        return mIsIgnorableLocalDB;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMapMetaRequestParam)) {
            return false;
        }
        final NTMapMetaRequestParam other = (NTMapMetaRequestParam) obj;
        return mKey.equals(other.mKey) && mIsLocalMode == other.mIsLocalMode
                && mIsIgnorableLocalDB == other.mIsIgnorableLocalDB;
    }

    @Override
    public int hashCode() {
        return (mKey.hashCode() * 31 + (mIsLocalMode ? 1 : 0)) * 31 + (mIsIgnorableLocalDB ? 1 : 0);
    }
}
