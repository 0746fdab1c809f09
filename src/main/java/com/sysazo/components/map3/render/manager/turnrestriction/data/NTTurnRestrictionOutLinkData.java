package com.sysazo.components.map3.render.manager.turnrestriction.data;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkFeature;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkRestriction;

import java.util.ArrayList;
import java.util.List;

/**
 * 右左折規制の退出リンク。退出位置(リンクの終点)、リンクの形状と、該当する規制を持ちます。
 */
public class NTTurnRestrictionOutLinkData {

    private final NTGeoLocation mOutLocation;
    private final List<NTGeoLocation> mLocationList;
    private final List<NTTurnRestrictionOutLinkRestrictionData> mRestrictionDataList;

    /**
     * 退出リンクの全ての規制を持つデータを作ります.
     */
    public NTTurnRestrictionOutLinkData(NTTurnRestrictionOutLinkFeature feature) {
        mLocationList = feature.getLineStringGeometry().getLocationList();
        mOutLocation = mLocationList.get(mLocationList.size() - 1);
        mRestrictionDataList = new ArrayList<>();
        for (NTTurnRestrictionOutLinkRestriction restriction : feature.getProperties().getRestrictions()) {
            mRestrictionDataList.add(new NTTurnRestrictionOutLinkRestrictionData(restriction));
        }
    }

    public NTTurnRestrictionOutLinkData(NTGeoLocation outLocation, List<NTGeoLocation> locationList,
                                        List<NTTurnRestrictionOutLinkRestrictionData> restrictionDataList) {
        mOutLocation = outLocation;
        mLocationList = locationList;
        mRestrictionDataList = restrictionDataList;
    }

    public NTGeoLocation getOutLocation() {
        return mOutLocation;
    }

    public List<NTGeoLocation> getLocationList() {
        return mLocationList;
    }

    public List<NTTurnRestrictionOutLinkRestrictionData> getRestrictionDataList() {
        return mRestrictionDataList;
    }
}
