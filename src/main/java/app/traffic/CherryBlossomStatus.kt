package app.traffic

/**
 * Blooming stage of a cherry blossom spot, from buds to the end of the season. code is the value
 * of "blossomStatus" in the status data: the stage number, counting from "1" for buds.
 */
enum class CherryBlossomStatus(val code: String) {
    BUDS("1"),
    BEGINNING_BLOOM("2"),
    HALF("3"),
    THREE_QUARTER("4"),
    FULL("5"),
    BEGINNING_FALL("6"),
    END("7");

    companion object {
        /**
         * Every stage, in blooming order.
         */
        @JvmStatic
        val statuses: List<CherryBlossomStatus> = values().toList()
    }
}
