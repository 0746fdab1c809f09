package com.sysazo.components.common.location;

import java.io.Serializable;

/**
 * 屋内のフロア情報(エリア・建物・フロアの ID と屋内かどうか).<br>
 * ID が 0 のものは未設定を表す.
 */
public class NTFloorData implements Serializable {

    private final int mAreaID;
    private final int mBuildingID;
    private final int mFloorID;
    private final boolean mIsIndoor;

    /**
     * 屋外(フロア未設定)のフロア情報.
     */
    public NTFloorData() {
        this(0, 0, 0, false);
    }

    public NTFloorData(int areaID, int buildingID, int floorID) {
        this(areaID, buildingID, floorID, floorID != 0);
    }

    public NTFloorData(int areaID, int buildingID, int floorID, boolean isIndoor) {
        mAreaID = areaID;
        mBuildingID = buildingID;
        mFloorID = floorID;
        mIsIndoor = isIndoor;
    }

    public int getAreaID() {
        return mAreaID;
    }

    public int getBuildingID() {
        return mBuildingID;
    }

    public int getFloorID() {
        return mFloorID;
    }

    public boolean isIndoor() {
        return mIsIndoor;
    }

    /**
     * エリアと建物が設定されているか.
     *
     * @return true:設定あり
     */
    public boolean isValid() {
        return mAreaID != 0 && mBuildingID != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NTFloorData)) {
            return false;
        }
        NTFloorData other = (NTFloorData) o;
        return mAreaID == other.mAreaID && mBuildingID == other.mBuildingID
                && mFloorID == other.mFloorID && mIsIndoor == other.mIsIndoor;
    }

    @Override
    public int hashCode() {
        int result = mAreaID;
        result = 31 * result + mBuildingID;
        result = 31 * result + mFloorID;
        return 31 * result + (mIsIndoor ? 1 : 0);
    }

    @Override
    public String toString() {
        return "NTFloorData{area=" + mAreaID + ", building=" + mBuildingID + ", floor=" + mFloorID
                + ", indoor=" + mIsIndoor + "}";
    }
}
