package app.traffic;

/**
 * Time steps relative to now, declared in ascending code order from -48 to 47, so each constant's
 * ordinal equals code + 48 and CURRENT_TIME is ordinal 48.
 */
public enum TimeOffset {
    /**
     * 240分前
     */
    BEFORE_240_MIN(-48),

    /**
     * 235分前
     */
    BEFORE_235_MIN(-47),

    /**
     * 230分前
     */
    BEFORE_230_MIN(-46),

    /**
     * 225分前
     */
    BEFORE_225_MIN(-45),

    /**
     * 220分前
     */
    BEFORE_220_MIN(-44),

    /**
     * 215分前
     */
    BEFORE_215_MIN(-43),

    /**
     * 210分前
     */
    BEFORE_210_MIN(-42),

    /**
     * 205分前
     */
    BEFORE_205_MIN(-41),

    /**
     * 200分前
     */
    BEFORE_200_MIN(-40),

    /**
     * 195分前
     */
    BEFORE_195_MIN(-39),

    /**
     * 190分前
     */
    BEFORE_190_MIN(-38),

    /**
     * 185分前
     */
    BEFORE_185_MIN(-37),

    /**
     * 180分前
     */
    BEFORE_180_MIN(-36),

    /**
     * 175分前
     */
    BEFORE_175_MIN(-35),

    /**
     * 170分前
     */
    BEFORE_170_MIN(-34),

    /**
     * 165分前
     */
    BEFORE_165_MIN(-33),

    /**
     * 160分前
     */
    BEFORE_160_MIN(-32),

    /**
     * 155分前
     */
    BEFORE_155_MIN(-31),

    /**
     * 150分前
     */
    BEFORE_150_MIN(-30),

    /**
     * 145分前
     */
    BEFORE_145_MIN(-29),

    /**
     * 140分前
     */
    BEFORE_140_MIN(-28),

    /**
     * 135分前
     */
    BEFORE_135_MIN(-27),

    /**
     * 130分前
     */
    BEFORE_130_MIN(-26),

    /**
     * 125分前
     */
    BEFORE_125_MIN(-25),

    /**
     * 120分前
     */
    BEFORE_120_MIN(-24),

    /**
     * 115分前
     */
    BEFORE_115_MIN(-23),

    /**
     * 110分前
     */
    BEFORE_110_MIN(-22),

    /**
     * 105分前
     */
    BEFORE_105_MIN(-21),

    /**
     * 100分前
     */
    BEFORE_100_MIN(-20),

    /**
     * 95分前
     */
    BEFORE_95_MIN(-19),

    /**
     * 90分前
     */
    BEFORE_90_MIN(-18),

    /**
     * 85分前
     */
    BEFORE_85_MIN(-17),

    /**
     * 80分前
     */
    BEFORE_80_MIN(-16),

    /**
     * 75分前
     */
    BEFORE_75_MIN(-15),

    /**
     * 70分前
     */
    BEFORE_70_MIN(-14),

    /**
     * 65分前
     */
    BEFORE_65_MIN(-13),

    /**
     * 60分前
     */
    BEFORE_60_MIN(-12),

    /**
     * 55分前
     */
    BEFORE_55_MIN(-11),

    /**
     * 50分前
     */
    BEFORE_50_MIN(-10),

    /**
     * 45分前
     */
    BEFORE_45_MIN(-9),

    /**
     * 40分前
     */
    BEFORE_40_MIN(-8),

    /**
     * 35分前
     */
    BEFORE_35_MIN(-7),

    /**
     * 30分前
     */
    BEFORE_30_MIN(-6),

    /**
     * 25分前
     */
    BEFORE_25_MIN(-5),

    /**
     * 20分前
     */
    BEFORE_20_MIN(-4),

    /**
     * 15分前
     */
    BEFORE_15_MIN(-3),

    /**
     * 10分前
     */
    BEFORE_10_MIN(-2),

    /**
     * 5分前
     */
    BEFORE_5_MIN(-1),

    /**
     * 現在時刻
     */
    CURRENT_TIME(0),

    /**
     * 5分後
     */
    AFTER_5_MIN(1),

    /**
     * 10分後
     */
    AFTER_10_MIN(2),

    /**
     * 15分後
     */
    AFTER_15_MIN(3),

    /**
     * 20分後
     */
    AFTER_20_MIN(4),

    /**
     * 25分後
     */
    AFTER_25_MIN(5),

    /**
     * 30分後
     */
    AFTER_30_MIN(6),

    /**
     * 35分後
     */
    AFTER_35_MIN(7),

    /**
     * 40分後
     */
    AFTER_40_MIN(8),

    /**
     * 45分後
     */
    AFTER_45_MIN(9),

    /**
     * 50分後
     */
    AFTER_50_MIN(10),

    /**
     * 55分後
     */
    AFTER_55_MIN(11),

    /**
     * 60分後
     */
    AFTER_60_MIN(12),

    /**
     * 2時間後
     */
    AFTER_2_HOUR(13),

    /**
     * 3時間後
     */
    AFTER_3_HOUR(14),

    /**
     * 4時間後
     */
    AFTER_4_HOUR(15),

    /**
     * 5時間後
     */
    AFTER_5_HOUR(16),

    /**
     * 6時間後
     */
    AFTER_6_HOUR(17),

    /**
     * 7時間後
     */
    AFTER_7_HOUR(18),

    /**
     * 8時間後
     */
    AFTER_8_HOUR(19),

    /**
     * 9時間後
     */
    AFTER_9_HOUR(20),

    /**
     * 10時間後
     */
    AFTER_10_HOUR(21),

    /**
     * 11時間後
     */
    AFTER_11_HOUR(22),

    /**
     * 12時間後
     */
    AFTER_12_HOUR(23),

    /**
     * 13時間後
     */
    AFTER_13_HOUR(24),

    /**
     * 14時間後
     */
    AFTER_14_HOUR(25),

    /**
     * 15時間後
     */
    AFTER_15_HOUR(26),

    /**
     * 16時間後
     */
    AFTER_16_HOUR(27),

    /**
     * 17時間後
     */
    AFTER_17_HOUR(28),

    /**
     * 18時間後
     */
    AFTER_18_HOUR(29),

    /**
     * 19時間後
     */
    AFTER_19_HOUR(30),

    /**
     * 20時間後
     */
    AFTER_20_HOUR(31),

    /**
     * 21時間後
     */
    AFTER_21_HOUR(32),

    /**
     * 22時間後
     */
    AFTER_22_HOUR(33),

    /**
     * 23時間後
     */
    AFTER_23_HOUR(34),

    /**
     * 24時間後
     */
    AFTER_24_HOUR(35),

    /**
     * 25時間後
     */
    AFTER_25_HOUR(36),

    /**
     * 26時間後
     */
    AFTER_26_HOUR(37),

    /**
     * 27時間後
     */
    AFTER_27_HOUR(38),

    /**
     * 28時間後
     */
    AFTER_28_HOUR(39),

    /**
     * 29時間後
     */
    AFTER_29_HOUR(40),

    /**
     * 30時間後
     */
    AFTER_30_HOUR(41),

    /**
     * 31時間後
     */
    AFTER_31_HOUR(42),

    /**
     * 32時間後
     */
    AFTER_32_HOUR(43),

    /**
     * 33時間後
     */
    AFTER_33_HOUR(44),

    /**
     * 34時間後
     */
    AFTER_34_HOUR(45),

    /**
     * 35時間後
     */
    AFTER_35_HOUR(46),

    /**
     * 36時間後
     */
    AFTER_36_HOUR(47),
    /**
     * Adding a constant in the middle shifts every later ordinal, so keep the code sequence
     * unbroken to keep ordinal and code aligned.
     */
    ;

    /**
     * Up to 12, each code step is five minutes: -48 is 240 minutes before and 12 is 60 minutes
     * after. From 13 on, each step is one hour: 13 is 2 hours after and 47 is 36 hours after.
     * Converting a code to minutes therefore needs two formulas, code * 5 up to 12 and (code - 11)
     * * 60 above it.
     */
    public final int code;

    TimeOffset(int code) {
        this.code = code;
    }
}
