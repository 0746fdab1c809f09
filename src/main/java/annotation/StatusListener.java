/*
 * Manager callbacks; BaseAnnotation.draw passes its animation through onDrawStart.
 */
package annotation;

import map.animation.AnimationTask;

public interface StatusListener {
    void onDrawStart(AnimationTask animationTask);
    void onChangeStatus();
}
