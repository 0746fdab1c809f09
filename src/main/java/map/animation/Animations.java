package map.animation;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * Builds the animations MapController runs for a camera change: length and easing come from the
 * options, each step goes to the given listener.
 */
public final class Animations {

    private Animations() {
    }

    /**
     * A missing start (no marker yet) starts at the end, so the location is set at once.
     */
    public static PanAnimation createLocationAnimation(NTGeoLocation from, NTGeoLocation to, AnimationOptions options, PanAnimation.UpdateListener listener) {
        PanAnimation animation = new PanAnimation(from == null ? to : from, to);
        setUp(animation, options);
        animation.updateListener = listener;
        return animation;
    }

    public static Animation createFloatAnimation(float from, float to, AnimationOptions options, Animation.UpdateListener listener) {
        Animation animation = new Animation(from, to);
        setUp(animation, options);
        animation.updateListener = listener;
        return animation;
    }

    /**
     * Turns the shorter way around the circle: 350 to 10 runs through 360, ending at 370.
     */
    public static Animation createAngleAnimation(float from, float to, AnimationOptions options, Animation.UpdateListener listener) {
        float end = to;
        while (end - from > 180.0F) {
            end -= 360.0F;
        }
        while (from - end > 180.0F) {
            end += 360.0F;
        }
        return createFloatAnimation(from, end, options, listener);
    }

    private static void setUp(AnimationTask animation, AnimationOptions options) {
        animation.setDuration(options.duration);
        animation.interpolator = options.createInterpolator();
    }
}
