package com.sysazo.components.map3.render.manager.mapspot.data;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseSpeedCamera;

import java.io.Serializable;

/**
 * スポットの速度取締機情報。
 */
public class NTMapSpotSpeedCamera implements Serializable {

    private final int mAngle;
    private final int mMaxSpeed;
    private final String mType;

    public NTMapSpotSpeedCamera(NTMapSpotParseSpeedCamera parseData) {
        mAngle = parseData.getAngle();
        mMaxSpeed = parseData.getMaxSpeed();
        mType = parseData.getType();
    }

    /** 撮影方向(度) */
    public int getAngle() {
        return mAngle;
    }

    public int getMaxSpeed() {
        return mMaxSpeed;
    }

    public String getType() {
        return mType;
    }
}
