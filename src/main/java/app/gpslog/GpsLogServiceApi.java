package app.gpslog;

/**
 * What the GPS-log service offers its bound clients. The interface's class name is also the
 * intent action the service binds to.
 */
public interface GpsLogServiceApi {
    /**
     * Sets the interval of the periodic log sends, in seconds.
     */
    void setLogIntervalSeconds(int seconds);
}
