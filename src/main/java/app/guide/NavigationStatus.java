/*
 * Navigation states; handlers start in PREPARE, follow-road matching moves to ON_ROUTE, and ending
 * reports IDLE.
 */
package app.guide;

public enum NavigationStatus {
    NAVIGATION_STATUS_NONE,

    NAVIGATION_STATUS_IDLE,

    NAVIGATION_STATUS_PREPARE,

    /** ON ROUTE*/
    NAVIGATION_STATUS_ON_ROUTE,

    /** NEAR ROUTE*/
    NAVIGATION_STATUS_NEAR_ROUTE,

    /** OFF ROUTE*/
    NAVIGATION_STATUS_OFF_ROUTE,

    NAVIGATION_STATUS_UNKNOWN,
}
