package com.sysazo.components.map3.render.manager.mapspot.data;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseData;

import java.io.Serializable;
import java.util.Objects;

/**
 * 地図上に描画するスポット。読み込んだスポット情報から作成し、スポットIDとメッシュで識別します。
 */
public class NTMapSpotData implements Serializable {

    private final String mSpotId;
    private final String mName;
    private final String mNtjCode;
    private final String mMeshName;
    private final NTGeoLocation mDispCoordinate;
    private final NTMapSpotSpeedCamera mSpeedCamera;

    public NTMapSpotData(NTMapSpotParseData parseData) {
        mSpotId = parseData.getSpotId();
        mName = parseData.getName();
        mNtjCode = parseData.getNtjCode();
        mMeshName = parseData.getMeshName();
        mDispCoordinate = parseData.getDispCoordinate() != null ? parseData.getDispCoordinate().toGeoLocation() : null;
        mSpeedCamera = parseData.getSpeedCamera() != null ? new NTMapSpotSpeedCamera(parseData.getSpeedCamera()) : null;
    }

    public String getSpotId() {
        return mSpotId;
    }

    public String getName() {
        return mName;
    }

    public String getNtjCode() {
        return mNtjCode;
    }

    public String getMeshName() {
        return mMeshName;
    }

    /** 表示位置 */
    public NTGeoLocation getDispCoordinate() {
        return mDispCoordinate;
    }

    /** 速度取締機情報. 速度取締機でないスポットはnull */
    public NTMapSpotSpeedCamera getSpeedCamera() {
        return mSpeedCamera;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NTMapSpotData)) {
            return false;
        }
        NTMapSpotData other = (NTMapSpotData) o;
        return Objects.equals(mSpotId, other.mSpotId) && Objects.equals(mMeshName, other.mMeshName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSpotId, mMeshName);
    }
}
