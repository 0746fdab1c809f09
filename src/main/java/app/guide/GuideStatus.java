/*
 * Enumerates guidance states: none, error, start, passing points, and the arrival kinds.
 */
package app.guide;

public enum GuideStatus {
    GUIDE_STATUS_NONE,
    GUIDE_STATUS_ERROR,
    GUIDE_STATUS_START,
    GUIDE_STATUS_PASSVIAPOINT,
    GUIDE_STATUS_PASSPOINT,
    GUIDE_STATUS_PASSTARGETPOINT,
    GUIDE_STATUS_ARRIVAL,
    GUIDE_STATUS_ARRIVAL_VIA,
}
