package com.sysazo.components.positioning2.location;

/**
 * NTFeedbackData を組み立てるための可変の値.<br>
 * マップマッチで選ばれた道路リンク上の位置を、デッドレコニングへのフィードバックとして渡す.
 */
class FeedbackBuilder {
    /** 緯度(ミリ秒). */
    public int latitude;
    /** 経度(ミリ秒). */
    public int longitude;
    public int altitude;
    public int direction;
    public int distFromShapeStartNode;
    public int distToShapeEndNode;
    public int distFromRoadLinkStartNode;
    public int distToRoadLinkEndNode;
    /** フィードバック種別. */
    public LinkAttribute situationType = LinkAttribute.NONE;
    /** 道路変更で選ばれたリンクか. */
    public boolean isForceSelect;
    /** リンク上にマッチしているか. */
    public boolean isConfidence;
}
