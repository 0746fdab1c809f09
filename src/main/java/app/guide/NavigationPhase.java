/*
 * Lists the three phases a navigation state and its controller use.
 */
package app.guide;

public enum NavigationPhase {
    IDLE,
    PAUSE,
    NAVIGATE,
}
