/*
 * Describes a keyframed value that returns its keyframes, says whether it is static and builds its
 * runtime animation.
 */
package teldaza;

import java.util.List;

public interface AnimatableValue {
    com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation createAnimator();

    List getKeyframes();

    boolean isStatic();
}
