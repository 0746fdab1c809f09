/*
 * Combines separate x and y animated values into one point animation that is static only when both
 * halves are.
 */
package teldaza;

import java.util.List;

import frames.g_2;
import frames.m_2;

public final class SplitDimensionValue implements AnimatableValue {
    public final ListKeyframeFactory xValue;
    public final ListKeyframeFactory yValue;

    public SplitDimensionValue(ListKeyframeFactory xValue, ListKeyframeFactory yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }

    @Override
    public com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation createAnimator() {
        // Each half's createAnimator yields a g_2 from ListKeyframeFactory, which m_2 drives
        // together.
        m_2 animation = new m_2((g_2) this.xValue.createAnimator(), (g_2) this.yValue.createAnimator());
        return animation;
    }

    @Override
    public List getKeyframes() {
        // Keyframes exist only per axis and never as one list, so this call always throws.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isStatic() {
        return this.xValue.isStatic() && this.yValue.isStatic();
    }
}
