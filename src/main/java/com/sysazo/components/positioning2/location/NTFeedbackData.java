/*
 * Holds an immutable snapshot of a FeedbackBuilder: position, direction, the distances from the
 * start and to the end of a shape and a road link, a situation type and two flags. The situation
 * type is stored as its integer code and converted back with LinkAttribute.fromCode on every read.
 */
package com.sysazo.components.positioning2.location;

class NTFeedbackData {

    private final int mLatitude;

    private final int mLongitude;

    private final int mAltitude;

    private final int mDirection;

    private final int mDistFromShapeStartNode;

    private final int mDistToShapeEndNode;

    private final int mDistFromRoadLinkStartNode;

    private final int mDistToRoadLinkEndNode;

    private final int mSituationType;

    private final boolean mIsForceSelect;

    private final boolean mIsConfidence;

    /**
     * コンストラクタ
     */
    public NTFeedbackData(FeedbackBuilder feedback, LocationSourceBase base) {
        // The snapshot is built from feedback alone, through the private constructor.
        this(feedback);
    }

    public NTFeedbackData() {
        // Every value comes from a freshly built FeedbackBuilder, so this takes on whatever
        // defaults that builder holds.
        this(new FeedbackBuilder());
    }

    private NTFeedbackData(FeedbackBuilder feedback) {
        mLatitude = feedback.latitude;
        mLongitude = feedback.longitude;
        mAltitude = feedback.altitude;
        mDirection = feedback.direction;
        mDistFromShapeStartNode = feedback.distFromShapeStartNode;
        mDistToShapeEndNode = feedback.distToShapeEndNode;
        mDistFromRoadLinkStartNode = feedback.distFromRoadLinkStartNode;
        mDistToRoadLinkEndNode = feedback.distToRoadLinkEndNode;
        // situationType must be non-null, because reading code from null throws
        // NullPointerException here.
        mSituationType = feedback.situationType.code;
        mIsForceSelect = feedback.isForceSelect;
        mIsConfidence = feedback.isConfidence;
    }

    public int getAltitude() {
        return mAltitude;
    }

    public int getDirection() {
        return mDirection;
    }

    public int getDistFromShapeStartNode() {
        return mDistFromShapeStartNode;
    }

    public int getDistToShapeEndNode() {
        return mDistToShapeEndNode;
    }

    public int getDistFromRoadLinkStartNode() {
        return mDistFromRoadLinkStartNode;
    }

    public int getDistToRoadLinkEndNode() {
        return mDistToRoadLinkEndNode;
    }

    public int getLatitude() {
        return mLatitude;
    }

    public int getLongitude() {
        return mLongitude;
    }

    public LinkAttribute getSituationType() {
        // The enum is rebuilt from the stored code on each call, not cached.
        return LinkAttribute.fromCode(mSituationType);
    }

    public boolean isForceSelect() {
        return mIsForceSelect;
    }

    public boolean isConfidence() {
        return mIsConfidence;
    }
}
