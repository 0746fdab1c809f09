package map.animation;

import app.math.util.FloatPairFunction;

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

    /**
     * Maps (elapsed, duration) to the eased fraction: 1 linear, 2 ease-in, 3 ease-out, 4 ease-in
     * and out; any other value is linear.
     */
    public FloatPairFunction createInterpolator() {
        switch (easing) {
            case 2:
                return (elapsed, total) -> {
                    double r = (double) elapsed / total;
                    return r * r;
                };
            case 3:
                return (elapsed, total) -> {
                    double r = 1.0 - (double) elapsed / total;
                    return 1.0 - r * r;
                };
            case 4:
                return (elapsed, total) -> (1.0 - Math.cos(Math.PI * elapsed / total)) / 2.0;
            default:
                return (elapsed, total) -> (double) elapsed / total;
        }
    }
}
