package positioning.log

/**
 * The kind of sensor a sensor log record holds; value is the logged code.
 */
enum class SensorData(@JvmField val value: Int) {
    ACCELEROMETER(1),
    GYROSCOPE(2),
    MAGNETIC_FIELD(3),
    ORIENTATION(4),
    PRESSURE(5),
    MAGNETIC_CATEGORY1(6),
    MAGNETIC_CATEGORY2(7),
    OBD2(8),
    ANDROID_AUTO_RAW_SPEED(9),
    ANDROID_AUTO_DISPLAY_SPEED(10),
    ANALYZED_SENSOR(11)
}
