package positioning.log

/**
 * One record of the SelroRix positioning log: its time and its line in the log file.
 */
interface SelroRixData {
    val timestamp: Long

    fun toLogLine(): String
}
