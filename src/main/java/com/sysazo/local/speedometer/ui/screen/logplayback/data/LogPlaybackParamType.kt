/*
 * Maps a log's size to one of twelve playback settings. Each setting pairs a playback multiplier
 * with a baseZoomIndex and a moving-average window length. getFromLogSize picks the entry in steps
 * of 4000, so longer logs play faster, get a lower baseZoomIndex and average over more points.
 */
package com.sysazo.local.speedometer.ui.screen.logplayback.data

/**
 * ログ再生のパラメータタイプ
 */
enum class LogPlaybackParamType(
    /** 再生倍率  */
    val times: Int,
    /** 基準ズーム倍率 */
    val baseZoomIndex: Float,
    /** 移動平均を取る際の項目数 */
    val movingAverageTermCount: Int
) {
    /**
     * Each step down the list adds 1 to times, subtracts 0.5 from baseZoomIndex and adds 100 to
     * movingAverageTermCount.
     */
    TIMES_01(1, 8.0f, 201),
    TIMES_02(2, 7.5f, 301),
    TIMES_03(3, 7.0f, 401),
    TIMES_04(4, 6.5f, 501),
    TIMES_05(5, 6.0f, 601),
    TIMES_06(6, 5.5f, 701),
    TIMES_07(7, 5.0f, 801),
    TIMES_08(8, 4.5f, 901),
    TIMES_09(9, 4.0f, 1001),
    TIMES_10(10, 3.5f, 1101),
    TIMES_11(11, 3.0f, 1201),
    /**
     * The last entry also covers every size of 44000 or more.
     */
    TIMES_12(12, 2.5f, 1301);

    companion object {

        /**
         * ログデータのサイズから再生倍率を取得
         * @param size ログデータのサイズ
         * @return TIMES
         */
        fun getFromLogSize(size: Int): LogPlaybackParamType {
            // Branches are checked top to bottom over half-open ranges 4000 wide. For example,
            // size 9500 falls in 8000..11999 and gives TIMES_03. Zero or negative sizes give
            // TIMES_01.
            return when {
                (size < 4000) -> TIMES_01
                (4000 <= size && size < 8000) -> TIMES_02
                (8000 <= size && size < 12000) -> TIMES_03
                (12000 <= size && size < 16000) -> TIMES_04
                (16000 <= size && size < 20000) -> TIMES_05
                (20000 <= size && size < 24000) -> TIMES_06
                (24000 <= size && size < 28000) -> TIMES_07
                (28000 <= size && size < 32000) -> TIMES_08
                (32000 <= size && size < 36000) -> TIMES_09
                (36000 <= size && size < 40000) -> TIMES_10
                (40000 <= size && size < 44000) -> TIMES_11
                else -> TIMES_12
            }
        }
    }
}
