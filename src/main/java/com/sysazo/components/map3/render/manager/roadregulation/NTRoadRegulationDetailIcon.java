package com.sysazo.components.map3.render.manager.roadregulation;

import app.traffic.VehicleRestrictionType;

/**
 * 交通規制の種別ごとのアイコン画像。
 */
public class NTRoadRegulationDetailIcon {

    private final VehicleRestrictionType mRegulationType;
    private final int mImageResource;

    public NTRoadRegulationDetailIcon(VehicleRestrictionType regulationType, int imageResource) {
        mRegulationType = regulationType;
        mImageResource = imageResource;
    }

    /**
     * 交通規制がこのアイコンの対象か.
     */
    public boolean isTarget(NTRoadRegulationData data) {
        return data.getRegulationType() == mRegulationType;
    }

    public int getImageResource() {
        return mImageResource;
    }
}
