package com.sysazo.components.map3.render.manager.landmark.helper;

import java.util.Objects;

/**
 * ランドマーク1つ分のモデルデータの解析依頼。
 */
public class NTLandmarkParseTask {

    private final long mRequestId;
    private final String mLandmarkName;
    private final byte[] mFileBuffer;

    public NTLandmarkParseTask(long requestId, String landmarkName, byte[] fileBuffer) {
        mRequestId = requestId;
        mLandmarkName = landmarkName;
        mFileBuffer = fileBuffer;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public String getLandmarkName() {
        return mLandmarkName;
    }

    public byte[] getFileBuffer() {
        return mFileBuffer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NTLandmarkParseTask)) {
            return false;
        }
        NTLandmarkParseTask other = (NTLandmarkParseTask) o;
        return mRequestId == other.mRequestId && Objects.equals(mLandmarkName, other.mLandmarkName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mRequestId, mLandmarkName);
    }
}
