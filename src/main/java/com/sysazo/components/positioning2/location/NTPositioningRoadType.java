/*
 * Sorts the sixteen raw ROAD_TYPE codes into GENERAL, EXPRESS and OTHER by listing each group's
 * members, and convert finds the group that holds a given raw type. Every raw type appears in
 * exactly one group. NONE lists nothing, so it comes back only for null.
 */
package com.sysazo.components.positioning2.location;

/**
 * 道路タイプ.
 */
public enum NTPositioningRoadType {

    GENERAL(
            NTRoadLinkPositionData.ROAD_TYPE.NATIONAL,
            NTRoadLinkPositionData.ROAD_TYPE.LOCAL_MAIN,
            NTRoadLinkPositionData.ROAD_TYPE.UPGRADE_OVER_NWLV3,
            NTRoadLinkPositionData.ROAD_TYPE.PREFECTURE,
            NTRoadLinkPositionData.ROAD_TYPE.UPGRADE,
            NTRoadLinkPositionData.ROAD_TYPE.UPGRADE_VICS,
            NTRoadLinkPositionData.ROAD_TYPE.GENERAL_MAIN,
            NTRoadLinkPositionData.ROAD_TYPE.GENERAL,
            NTRoadLinkPositionData.ROAD_TYPE.DETAIL,
            NTRoadLinkPositionData.ROAD_TYPE.UNSUPPORT
    ),

    EXPRESS(
            NTRoadLinkPositionData.ROAD_TYPE.NATIONAL_EXPRESSWAY,
            NTRoadLinkPositionData.ROAD_TYPE.URBAN_EXPRESSWAY
    ),

    OTHER(
            NTRoadLinkPositionData.ROAD_TYPE.UNUSE1,
            NTRoadLinkPositionData.ROAD_TYPE.FERRY,
            NTRoadLinkPositionData.ROAD_TYPE.UNUSE2,
            NTRoadLinkPositionData.ROAD_TYPE.UNUSE3
    ),

    /**
     * Built with an empty array, so its equal check is always false.
     */
    NONE;

    public final NTRoadLinkPositionData.ROAD_TYPE[] mRawRoadTypes;

    NTPositioningRoadType(final NTRoadLinkPositionData.ROAD_TYPE... rawRoadTypes) {
        mRawRoadTypes = rawRoadTypes;
    }

    /**
     * Groups are tried in declaration order. For example, FERRY misses GENERAL and EXPRESS and
     * matches OTHER.
     */
    public static NTPositioningRoadType convert(final NTRoadLinkPositionData.ROAD_TYPE rawRoadType) {
        if (GENERAL.equal(rawRoadType)) {
            return GENERAL;
        } else if (EXPRESS.equal(rawRoadType)) {
            return EXPRESS;
        } else if (OTHER.equal(rawRoadType)) {
            return OTHER;
        }

        return NONE;
    }

    /**
     * Linear scan by identity, which is exact for enum constants; a null argument matches nothing.
     */
    public boolean equal(final NTRoadLinkPositionData.ROAD_TYPE rawRoadType) {
        for (final NTRoadLinkPositionData.ROAD_TYPE roadType : mRawRoadTypes) {
            if (roadType == rawRoadType) {
                return true;
            }
        }
        return false;
    }

}
