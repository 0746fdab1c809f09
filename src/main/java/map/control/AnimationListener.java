/*
 * Callbacks for the start, end and cancellation of a map animation.
 */
package map.control;

public interface AnimationListener {
    void onAnimationCancel();

    void onAnimationEnd();

    void onAnimationStart();
}
