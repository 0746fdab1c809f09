package map.animation;

/**
 * How a camera change is animated: its length and its easing. easing is stored as the enum value
 * plus one, as MapController reads it (2 is ease-in, the square of the elapsed fraction).
 */
public final class AnimationOptions {
    public final long duration;
    public final int easing;

    public AnimationOptions(long duration, int easing) {
        this.duration = duration;
        this.easing = easing;
    }
}
