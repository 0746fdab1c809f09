package com.sysazo.components.map3.options.access.loader.common.value.annotation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import java.util.Objects;

/**
 * 注釈メタリクエストパラメタ.
 */
public class NTMapAnnotationMetaRequestParam extends NTBaseRequestParams {

    private final NTMapAnnotationKey mKey;
    private final boolean mLocalMode;
    private final boolean mIgnorableLocalDB;

    public NTMapAnnotationMetaRequestParam(NTMapAnnotationKey key, boolean isLocalMode) {
        mKey = key;
        mLocalMode = isLocalMode;
        mIgnorableLocalDB = false;
    }

    public NTMapAnnotationMetaRequestParam(NTMapAnnotationKey key, boolean isLocalMode, boolean isIgnorableLocalDB) {
        mKey = key;
        mLocalMode = isLocalMode;
        mIgnorableLocalDB = isIgnorableLocalDB;
    }

    public NTMapAnnotationKey getKey() {
        return mKey;
    }

    public boolean isLocalMode() {
        return mLocalMode;
    }

    public boolean isIgnorableLocalDB() {
        return mIgnorableLocalDB;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMapAnnotationMetaRequestParam)) {
            return false;
        }
        final NTMapAnnotationMetaRequestParam other = (NTMapAnnotationMetaRequestParam) obj;
        return Objects.equals(mKey, other.mKey)
                && mLocalMode == other.mLocalMode
                && mIgnorableLocalDB == other.mIgnorableLocalDB;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mKey, mLocalMode, mIgnorableLocalDB);
    }
}
