package com.sysazo.components.positioning2.location;

/** 統計値情報クラス */
public class NTStatisticAnalyzeData {

    /** 各統計値が有効な値か否か */
    private final boolean mIsValid;

    /** 最大値 */
    private final float mMax;

    /** 最小値 */
    private final float mMin;

    /** 中央値 */
    private final float mMedian;

    /** 平均値 */
    private final float mAverage;

    /** 標準偏差 */
    private final float mDeviate;

    /** 標準偏差の偏差 */
    private final float mDeviateDeviate;

    /**
     * 各種統計情報を無効な値として初期化.
     */
    public NTStatisticAnalyzeData() {
        // Only mIsValid=false marks these as invalid. The zero statistics mean nothing, so check
        // isValid before reading them.
        this(false, 0, 0, 0, 0, 0, 0);
    }

    /**
     * 各種統計値の結果を格納.
     *
     * @param isValid 各統計値が有効な値か否か
     * @param max 最大値
     * @param min 最小値
     * @param median 中央値
     * @param average 平均値
     * @param deviate 標準偏差
     * @param deviateDeviate 標準偏差の偏差
     */
    public NTStatisticAnalyzeData(final boolean isValid, final float max, final float min, final float median, final float average, final float deviate, final float deviateDeviate) {
        // Values are stored as given; nothing checks that min <= median <= max.
        mIsValid = isValid;
        mMax = max;
        mMin = min;
        mMedian = median;
        mAverage = average;
        mDeviate = deviate;
        mDeviateDeviate = deviateDeviate;
    }

    /**
     * 平均値を取得.
     *
     * @return 平均値
     */
    public float getAverage() {
        return mAverage;
    }

    /**
     * 標準偏差を取得.
     * 
     * @return 標準偏差
     */
    public float getDeviate() {
        return mDeviate;
    }

    /**
     * 標準偏差の偏差を取得.
     * 
     * @return 標準偏差の偏差
     */
    public float getDeviateDeviate() {
        return mDeviateDeviate;
    }

    /**
     * 最大値を取得.
     * 
     * @return 最大値
     */
    public float getMax() {
        return mMax;
    }

    /**
     * 中央値を取得.
     *
     * @return 中央値
     */
    public float getMedian() {
        return mMedian;
    }

    /**
     * 最小値を取得.
     *
     * @return 最小値
     */
    public float getMin() {
        return mMin;
    }

    /**
     * この統計値が有効な値か否か.
     *
     * @return true:有効 / false:無効
     */
    public boolean isValid() {
        return mIsValid;
    }
}
