/*
 * Builds a g_2 animation from the value in the inherited field o, which must be a List or
 * createAnimator throws ClassCastException.
 */
package teldaza;

import A1.r_2;

import java.util.List;

import frames.g_2;

public final class ListKeyframeFactory extends r_2 {

    @Override
    public com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation createAnimator() {
        return new g_2((List) this.o);
    }

    public ListKeyframeFactory(Object value, int mode) {
        super(value, mode);
    }
}
