/*
 * Four camera tracking modes: none, plain follow, heading-up follow and north-up follow.
 */
package app.traffic;

public enum CameraFollowMode {
    /**
     * 追従なし
     */
    NONE,

    /**
     * 追従
     */
    FOLLOW,

    /**
     * ヘディングアップ追従
     */
    FOLLOW_HEADINGUP,

    /**
     * ノースアップ追従
     */
    FOLLOW_NORTHING,
}
