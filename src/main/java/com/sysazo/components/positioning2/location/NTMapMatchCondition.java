/*
 * Holds three map-matching options: a road type to exclude, a road type to prefer, and whether
 * car-only links are excluded. It is a mutable value object whose equality and hash cover all
 * three fields.
 */
package com.sysazo.components.positioning2.location;

import java.util.Objects;

public class NTMapMatchCondition {

    private NTPositioningRoadType mExcludedRoadType;
    private NTPositioningRoadType mPriorityRoadType;
    private boolean mIsCarOnlyLinkExcluded;

    /**
     * A fresh condition excludes and prefers nothing, with both road types NONE and the car-only
     * flag false.
     */
    public NTMapMatchCondition() {
        mExcludedRoadType = NTPositioningRoadType.NONE;
        mPriorityRoadType = NTPositioningRoadType.NONE;
        mIsCarOnlyLinkExcluded = false;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // condition even when all fields match.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        NTMapMatchCondition object1 = (NTMapMatchCondition) object;
        return mIsCarOnlyLinkExcluded == object1.mIsCarOnlyLinkExcluded
                && mPriorityRoadType == object1.mPriorityRoadType
                && mExcludedRoadType == object1.mExcludedRoadType;
    }

    public NTPositioningRoadType getExcludedRoadType() {
        return mExcludedRoadType;
    }

    public NTPositioningRoadType getPriorityRoadType() {
        return mPriorityRoadType;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal conditions hash alike; all fields
        // are mutable, so changing one after storing the object in a hash-based collection makes
        // it unfindable there.
        return Objects.hash(mPriorityRoadType, mExcludedRoadType, mIsCarOnlyLinkExcluded);
    }

    public boolean isCarOnlyLinkExcluded() {
        return mIsCarOnlyLinkExcluded;
    }

    public void setCarOnlyLinkExcluded(boolean isCarOnlyLinkExcluded) {
        mIsCarOnlyLinkExcluded = isCarOnlyLinkExcluded;
    }

    public void setExcludedRoadType(NTPositioningRoadType roadType) {
        mExcludedRoadType = roadType;
    }

    public void setPriorityRoadType(NTPositioningRoadType roadType) {
        mPriorityRoadType = roadType;
    }
}
