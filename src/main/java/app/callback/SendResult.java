package app.callback;

/**
 * How a GPS-log send ended. The order is fixed: LibraGpsLogHandler maps the ordinals to its error
 * codes (1 user control, 2 not found, 3 connection error, 4 timeout, 7 running, 8 data access).
 */
public enum SendResult {
    SUCCESS,
    CANCELED,
    NOTFOUND,
    CONNECTION_ERROR,
    TIMEOUT,
    SERVER_ERROR,
    FAILED,
    SENDING,
    NODATA
}
