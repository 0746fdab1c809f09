/*
 * Two fetch outcomes: a failure to be retried, or success with empty data.
 */
package app.traffic;

public enum FetchResult {
    FAILURE_WILL_RETRY,
    SUCCESS_AS_EMPTY_DATA
}
