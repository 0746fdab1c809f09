package map.camera;

import app.location.LocationRecord;
import app.traffic.CameraFollowMode;

import map.animation.AnimationTask;

/**
 * What the tracking camera follows: the follow mode, the last position applied, and the two
 * animations (camera set, marker set) started for it, which the next position cancels.
 */
public final class TrackingState {
    /** Duration in ms of animated tracking updates. */
    public int animationDuration;
    public CameraFollowMode trackingMode;
    public LocationRecord position;
    public AnimationTask cameraAnimation;
    public AnimationTask trackingAnimation;

    public LocationRecord getPosition() {
        return position;
    }

    public void updatePosition(LocationRecord position) {
        this.position = position;
    }
}
