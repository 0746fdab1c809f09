/*
 * Writes one sensor sample as a log line: the timestamp, the fixed fields "2,3.3", the sensor type
 * value, the number of values, then each value. A Float.MAX_VALUE value becomes an empty field.
 * Equality and hashing compare the array's contents.
 */
package positioning.log

import logformat.LogFormats
import java.util.Date

data class PositioningSensorLogData(
        override val timestamp: Long,
        val sensorType: SensorData,
        val values: FloatArray
) : SelroRixData {

    override fun toLogLine(): String {

        val str = StringBuilder()
        // The count comes before the values. For example, [1.5, MAX_VALUE] gives "…,2,1.5," with
        // an empty last field, and an empty array gives a count of 0 and nothing after it.
        str.append(
                LogFormats.timestampFormatter.format(Date(timestamp))
        ).append(",")
                .append("2,3.3,")
                .append(sensorType.value).append(",")
                .append(values.size).apply {
                    for (value in values) {
                        append(",").apply {
                            // Float.MAX_VALUE marks a missing value and is written as an empty field
                            if (value != Float.MAX_VALUE) {
                                append(value)
                            } else {
                                append("")
                            }
                        }
                    }
                }
        return str.toString()
    }

    /**
     * contentEquals compares array elements, because the data class default would compare the
     * FloatArray by reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PositioningSensorLogData

        if (timestamp != other.timestamp) return false
        if (sensorType != other.sensorType) return false
        if (!values.contentEquals(other.values)) return false

        return true
    }

    /**
     * contentHashCode keeps hashCode consistent with the content-based equals.
     */
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + sensorType.hashCode()
        result = 31 * result + values.contentHashCode()
        return result
    }

    override fun toString(): String =
            "NTPositioningSensorLogData(timestamp=$timestamp, sensorType=$sensorType, values=${values.contentToString()})"

}
