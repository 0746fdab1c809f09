/*
 * Holds one route-matching result as a mutable record: a caller fills it field by field through
 * the setters, readers use the getters, and clearResult, also run by the constructor, resets
 * nearly every field to a sentinel. The on-route state arrives as an int and is mapped to
 * ONROUTE_STATE. The matched position is kept as two int coordinates mirrored into an optional
 * NTGeoLocation, and the fixed route id is kept both as text and, when it parses as a UUID, as 16
 * bytes.
 */
package com.sysazo.components.routesearch.guidance;

import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.UUID;

public class NTGuidanceRouteMatchResult {

    /**
     * Codes 0 to 3 are the MMVALID states and 4 to 7 the MMINVALID states, each group ordered on,
     * temp-on, near, off, so a code is its group offset (0 or 4) plus its position; -1 is the
     * error state.
     */
    public enum ONROUTE_STATE {
        ONROUTE_STATUS_ERROR(-1),
        ONROUTE_STATUS_MMVALID_ONROUTE(0),
        ONROUTE_STATUS_MMVALID_TEMPONROUTE(1),
        ONROUTE_STATUS_MMVALID_NEARROUTE(2),
        ONROUTE_STATUS_MMVALID_OFFROUTE(3),
        ONROUTE_STATUS_MMINVALID_ONROUTE(4),
        ONROUTE_STATUS_MMINVALID_TEMPONROUTE(5),
        ONROUTE_STATUS_MMINVALID_NEARROUTE(6),
        ONROUTE_STATUS_MMINVALID_OFFROUTE(7);

        private final int mIntValue;

        ONROUTE_STATE(int intValue) {
            mIntValue = intValue;
        }

        /**
         * Overloads the generated valueOf(String) with a linear search over the codes; any
         * unmatched number, e.g. 8, returns ONROUTE_STATUS_ERROR instead of throwing.
         */
        public static ONROUTE_STATE valueOf(int num) {
            for (ONROUTE_STATE state : values()) {
                if (state.getValue() == num) {
                    return state;
                }
            }
            return ONROUTE_STATUS_ERROR;
        }

        private int getValue() {
            return mIntValue;
        }
    }

    public static final int INVALID_ROUTEMATCH_RESULT = -1;
    public static final int ROUTEMATCH_RESULT_NOTINDOOR = 0;
    public static final int ROUTEMATCH_RESULT_ISINDOOR = 1;

    private ONROUTE_STATE mOnRouteState = ONROUTE_STATE.ONROUTE_STATUS_ERROR;
    private int mSubRouteIndex;
    private int mLinkArrayIndex;
    private int mCoordIndex;
    private int mRouteMatchLatitude;
    private int mRouteMatchLongitude;
    /**
     * Null until setRouteMatchlocation is called; clearResult clears it in place rather than
     * dropping it, so once set it survives resets.
     */
    private NTGeoLocation mRouteMatchLocation;
    private int mDirection;
    private int mDiffDistance;
    private int mDiffDirection;
    private long mMatchingMesh;
    private long mMatchingLink;
    private int mIsIndoor;
    private int mRemainDistance;
    private int mIsHighWay;
    private int mNextGpIndex;
    private int mNextGpDistance;
    private int mNextGpTransitTime;
    private int mNextViaDirection;
    private int mTargetGpIndex;
    private int mTargetGpDistance;
    private int mIsPassingGp;
    private int mPassingViaNum;
    private int mPassingVirtualViaNum;
    private int mIsArrivedVia;
    private int mIsPassingGoal;
    private boolean mIsPassingTargetGp;
    private int mGoalDistance;
    private int mGoalTransitTime;
    private int mGoalDirection;
    private String mFixedRouteId;
    /**
     * Null whenever the fixed route id is null, empty or not parseable as a UUID.
     */
    private byte[] mFixedRouteIdBytes = null;
    /**
     * clearResult does not reset this field, so the last road attribute carries over a reset.
     */
    private int mRoadAttribute;
    private boolean mIsReverseRunning;

    public NTGuidanceRouteMatchResult() {
        clearResult();
    }

    public void clearResult() {
        mOnRouteState = ONROUTE_STATE.ONROUTE_STATUS_ERROR;
        mSubRouteIndex = -1;
        mLinkArrayIndex = -1;
        mCoordIndex = -1;
        mRouteMatchLatitude = -1;
        mRouteMatchLongitude = -1;
        mDirection = -1;
        mDiffDistance = -1;
        mDiffDirection = -1;
        // Mesh and link reset to 0 rather than -1; the indoor value 0 equals
        // ROUTEMATCH_RESULT_NOTINDOOR.
        mMatchingMesh = 0L;
        mMatchingLink = 0L;
        mIsIndoor = 0;
        mRemainDistance = -1;
        mIsHighWay = -1;
        mNextGpIndex = -1;
        mNextGpDistance = -1;
        mNextGpTransitTime = -1;
        mNextViaDirection = -1;
        mTargetGpIndex = -1;
        mTargetGpDistance = -1;
        mIsPassingGp = -1;
        mPassingViaNum = -1;
        mPassingVirtualViaNum = -1;
        mIsArrivedVia = -1;
        mIsPassingGoal = -1;
        mIsPassingTargetGp = false;
        mGoalDistance = -1;
        mGoalTransitTime = -1;
        mGoalDirection = -1;
        // The existing object is cleared in place, so a reference obtained earlier from
        // getRouteMatchlocation sees the reset.
        if (mRouteMatchLocation != null) {
            mRouteMatchLocation.clear();
        }
        mFixedRouteId = "";
        mFixedRouteIdBytes = null;
        mIsReverseRunning = false;
    }

    /**
     * Builds a fresh location from the int fields on every call, independent of
     * mRouteMatchLocation; after clearResult it holds (-1, -1).
     */
    public NTGeoLocation createLocation() {
        return new NTGeoLocation(mRouteMatchLatitude, mRouteMatchLongitude);
    }

    public void setOnRouteState(int num) {
        mOnRouteState = ONROUTE_STATE.valueOf(num);
    }

    public void setSubRouteIndex(int routeIndex) {
        mSubRouteIndex = routeIndex;
    }

    public void setLinkArrayIndex(int linnkArrayIndex) {
        mLinkArrayIndex = linnkArrayIndex;
    }

    /**
     * Each coordinate setter rewrites the location with the other coordinate read back from it, so
     * the two setters may be called in either order. setRouteMatchlocation does not update the int
     * fields, so they and the location can differ until both setters run.
     */
    public void setRouteMatchResultLatitude(int routeMatchResultLatitude) {
        mRouteMatchLatitude = routeMatchResultLatitude;
        if (mRouteMatchLocation != null) {
            mRouteMatchLocation.set(routeMatchResultLatitude, mRouteMatchLocation.getLongitudeMillSec());
        }
    }

    public void setRouteMatchResultLongitude(int routeMatchResultLongitude) {
        mRouteMatchLongitude = routeMatchResultLongitude;
        if (mRouteMatchLocation != null) {
            mRouteMatchLocation.set(mRouteMatchLocation.getLatitudeMillSec(), routeMatchResultLongitude);
        }
    }

    /**
     * If a location already exists, it is replaced with a copy of the caller's object, and later
     * latitude and longitude setters modify that copy. If none exists, a new NTGeoLocation is built
     * from the argument.
     */
    public void setRouteMatchlocation(NTGeoLocation lastLocation) {
        // Passing null while a location exists removes it, after which the coordinate setters
        // update only the int fields.
        if (mRouteMatchLocation != null) {
            mRouteMatchLocation = lastLocation != null ? new NTGeoLocation(lastLocation) : null;
        } else {
            mRouteMatchLocation = new NTGeoLocation(lastLocation);
        }
    }

    public void setDirection(int movePointDirection) {
        mDirection = movePointDirection;
    }

    public void setRoadAttribute(int roadAttribute) {
        mRoadAttribute = roadAttribute;
    }

    public void setDiffDistance(int diffDistance) {
        mDiffDistance = diffDistance;
    }

    public void setDiffDirection(int diffDirection) {
        mDiffDirection = diffDirection;
    }

    public void setMatchingMesh(long nvNode) {
        mMatchingMesh = nvNode;
    }

    public void setMatchingLink(long npLinkNo) {
        mMatchingLink = npLinkNo;
    }

    public void setIsIndoor(int npIsIndoor) {
        mIsIndoor = npIsIndoor;
    }

    public void setRemainDistance(int remainDistance) {
        mRemainDistance = remainDistance;
    }

    public void setIsHighWay(int npIsHighWay) {
        mIsHighWay = npIsHighWay;
    }

    /**
     * The string is stored as given even when it is not a UUID; the bytes are cleared first, so an
     * empty id or one that UUID.fromString rejects with IllegalArgumentException leaves them null.
     */
    public void setFixedRouteId(String nvFixedRouteId) {
        mFixedRouteId = nvFixedRouteId;
        mFixedRouteIdBytes = null;
        try {
            if (!TextUtils.isEmpty(nvFixedRouteId)) {
                UUID uuid = UUID.fromString(nvFixedRouteId);
                long mostSigBits = uuid.getMostSignificantBits();
                long leastSigBits = uuid.getLeastSignificantBits();
                // Big-endian 16-byte representation of the UUID
                mFixedRouteIdBytes = new byte[16];
                // Byte i of each half goes to the mirrored index, e.g. mostSigBits
                // 0x0102030405060708: i = 0 puts 0x08 at index 7 and i = 7 puts 0x01 at index 0,
                // giving 01 02 ... 08.
                for (int i = 0; i < 8; ++i) {
                    mFixedRouteIdBytes[7 - i] = (byte) (mostSigBits >>> 8 * i);
                }
                for (int i = 0; i < 8; ++i) {
                    mFixedRouteIdBytes[15 - i] = (byte) (leastSigBits >>> 8 * i);
                }
            }
        } catch (Exception e) {
            mFixedRouteIdBytes = null;
        }
    }

    public void setTargetGpIndex(int targetGpIndex) {
        mTargetGpIndex = targetGpIndex;
    }

    public void setTargetGpDistance(int targetGpDistance) {
        mTargetGpDistance = targetGpDistance;
    }

    public void setNextGpIndex(int nextGpIndex) {
        mNextGpIndex = nextGpIndex;
    }

    public void setNextGpDistance(int nextGpDistance) {
        mNextGpDistance = nextGpDistance;
    }

    public void setNextGpTransitTime(int nextGpTransitTime) {
        mNextGpTransitTime = nextGpTransitTime;
    }

    public void setNextViaDirection(int nextViaDirection) {
        mNextViaDirection = nextViaDirection;
    }

    public void setGoalDistance(int goalDistance) {
        mGoalDistance = goalDistance;
    }

    public void setGoalTransitTime(int goalTransitTime) {
        mGoalTransitTime = goalTransitTime;
    }

    public void setGoalDirection(int goalDirection) {
        mGoalDirection = goalDirection;
    }

    public ONROUTE_STATE getOnRouteState() {
        return mOnRouteState;
    }

    public int getSubRouteIndex() {
        return mSubRouteIndex;
    }

    public int getLinkArrayIndex() {
        return mLinkArrayIndex;
    }

    public int getCoordIndex() {
        return mCoordIndex;
    }

    public int getRouteMatchResultLatitude() {
        return mRouteMatchLatitude;
    }

    public int getRouteMatchResultLongitude() {
        return mRouteMatchLongitude;
    }

    public NTGeoLocation getRouteMatchlocation() {
        return mRouteMatchLocation;
    }

    public int getDirection() {
        return mDirection;
    }

    public int getRoadAttribute() {
        return mRoadAttribute;
    }

    public int getDiffDistance() {
        return mDiffDistance;
    }

    public int getDiffDirection() {
        return mDiffDirection;
    }

    public long getMatchingMesh() {
        return mMatchingMesh;
    }

    public long getMatchingLink() {
        return mMatchingLink;
    }

    public int getIsIndoor() {
        return mIsIndoor;
    }

    public int getRemainDistance() {
        return mRemainDistance;
    }

    public int getIsHighWay() {
        return mIsHighWay;
    }

    /**
     * Returns "" after a reset, and null only if setFixedRouteId was given null.
     */
    public String getmFixedRouteId() {
        return mFixedRouteId;
    }

    public byte[] getFixedRouteIdBytes() {
        return mFixedRouteIdBytes;
    }

    public int getNextGpIndex() {
        return mNextGpIndex;
    }

    public int getNextGpDistance() {
        return mNextGpDistance;
    }

    public int getNextGpTransitTime() {
        return mNextGpTransitTime;
    }

    public int getNextViaDirection() {
        return mNextViaDirection;
    }

    public int getGuidePointPassing() {
        return mIsPassingGp;
    }

    public int getTargetGpIndex() {
        return mTargetGpIndex;
    }

    public int getTargetGpDistance() {
        return mTargetGpDistance;
    }

    public int getGoalPassing() {
        return mIsPassingGoal;
    }

    public int getViaArriving() {
        return mIsArrivedVia;
    }

    public int getPassingVirtualViaNum() {
        return mPassingVirtualViaNum;
    }

    public int getPassingViaNum() {
        return mPassingViaNum;
    }

    public boolean getIsReverseRunning() {
        return mIsReverseRunning;
    }

    public boolean getPassingTargetGp() {
        return mIsPassingTargetGp;
    }

    public int getGoalDistance() {
        return mGoalDistance;
    }

    public int getGoalTransitTime() {
        return mGoalTransitTime;
    }

    public int getGoalDirection() {
        return mGoalDirection;
    }
}
