/*
 * Holds the vehicle class, length and maximum load that the turn-restriction manager compares
 * against limited-car restrictions; all fields are final, equality compares all three, and the
 * hash combines them with XOR.
 */
package com.sysazo.components.map3.render.manager.turnrestriction;

import app.traffic.VehicleClass;

/**
 *
 * 右左折規制情報に対する車パラメータ
 */
public class NTTurnRestrictionVehicleParam {
    //  車種
    private final VehicleClass mCarType;
    //  車長
    private final int mLength;
    // 最大積載量
    private final int mMaxLoad;

    public NTTurnRestrictionVehicleParam(final VehicleClass carType, final int length, final int maxLoad){
        mCarType = carType;
        mLength = length;
        mMaxLoad = maxLoad;
    }

    @Override
    public boolean equals(final Object object) {
        if (object == null) {
            return false;
        } else if (object instanceof NTTurnRestrictionVehicleParam) {
            // Delegates to the typed overload, which requires all three fields to match.
            return equals((NTTurnRestrictionVehicleParam) object);
        }

        return false;
    }

    public boolean equals(final NTTurnRestrictionVehicleParam carInfo) {
        // The car type is compared by reference, and length and load are compared by value.
        boolean result = mCarType == carInfo.mCarType
                && mLength == carInfo.mLength
                && mMaxLoad == carInfo.mMaxLoad;

        return result;
    }

    /**
     * Copies all three fields, and the copy shares the same VehicleClass instance.
     */
    public NTTurnRestrictionVehicleParam(final NTTurnRestrictionVehicleParam copyObj) {
        this.mCarType = copyObj.mCarType;
        this.mLength = copyObj.mLength;
        this.mMaxLoad = copyObj.mMaxLoad;
    }

    public VehicleClass getCarType() {
        return mCarType;
    }

    public int getLength() {
        return mLength;
    }

    public int getMaxLoad() {
        return mMaxLoad;
    }

    @Override
    public int hashCode() {
        // Equal objects share all three fields, so their hashes match. Example: code 2, length 10
        // and load 3 give 2 ^ 10 = 8, then 8 ^ 3 = 11. The car type must be non-null.
        return mCarType.code ^ mLength ^ mMaxLoad;
    }
}
