package teldaza;

import java.util.List;

/**
 * getKeyframes may throw, as SplitDimensionValue does.
 */
public interface AnimatableValue {
    x3.c_2 createAnimator();

    List getKeyframes();

    boolean isStatic();
}
