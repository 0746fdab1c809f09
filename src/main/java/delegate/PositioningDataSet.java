package delegate;

/**
 * The inputs of one positioning step, passed to the positioning thread: the handler that runs it,
 * the location data, its time, the sensor data and the dead-reckoning result.
 */
public final class PositioningDataSet {
    public final Object handler;
    public final Object locationData;
    public final long timeStamp;
    public final Object sensorData;
    public final Object deadReckoningResult;

    public PositioningDataSet(Object handler, Object locationData, long timeStamp, Object sensorData, Object deadReckoningResult) {
        this.handler = handler;
        this.locationData = locationData;
        this.timeStamp = timeStamp;
        this.sensorData = sensorData;
        this.deadReckoningResult = deadReckoningResult;
    }
}
