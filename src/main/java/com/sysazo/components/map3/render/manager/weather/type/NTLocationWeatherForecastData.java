package com.sysazo.components.map3.render.manager.weather.type;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 指定した座標における天気予報情報データクラス
 */
public class NTLocationWeatherForecastData {

    /** 気温未取得用 */
    public static final float UNDEFINED_TEMPERATURE = Float.MIN_VALUE;
    /** 風速未取得用 */
    public static final float UNDEFINED_WIND = Float.MIN_VALUE;

    /** 測定地点座標 */
    private NTGeoLocation mLocation;
    /** 観測点ランク */
    private NTWeatherObservationPointRank mObservationPointRank;
    /** 天気 */
    private NTWeatherValue mWeatherValue;
    /** 風速 */
    private float mWindSpeed = UNDEFINED_WIND;
    /** 風速タイプ */
    private NTWindSpeedType mWindSpeedType = NTWindSpeedType.UNKNOWN;
    /** 風向き */
    private float mWindDirection = UNDEFINED_WIND;
    /** 気温 */
    private float mTemperature = UNDEFINED_TEMPERATURE;
    /** 時刻 */
    private String mTime;

    /**
     * 座標・観測点ランク・時刻のみ初期化時に使用するコンストラクタ
     * @param location 座標
     */
    public NTLocationWeatherForecastData(NTGeoLocation location, int priority, String time) {
        // This constructor sets no weather value, so getWeatherValue returns null. Wind speed,
        // wind direction and temperature keep their UNDEFINED defaults, and the wind speed type
        // stays UNKNOWN because setWindSpeedType is not called.
        mLocation = location;
        // Any priority outside 0 to 3 falls back to ORDINARY rather than failing.
        mObservationPointRank = NTWeatherObservationPointRank.convert(priority);
        mTime = time;
    }

    /**
     * 天気情報のみ初期化時に使用するコンストラクタ
     * @param location 座標
     * @param weatherType 天気
     * @param windSpeed 風速
     * @param windDirection 風向
     * @param temperature 気温
     */
    public NTLocationWeatherForecastData(NTGeoLocation location, int priority, NTWeatherType weatherType, float windSpeed,
            float windDirection, float temperature, String time) {
        // The sub weather is UNKNOWN and the transition is NONE, so hasTransition on the result is
        // false and toString prints only the main weather.
        this(location, priority, weatherType, NTWeatherType.UNKNOWN, NTWeatherTransition.NONE, windSpeed, windDirection, temperature, time);
    }

    /**
     * 天気情報のみ初期化時に使用するコンストラクタ
     * @param location 座標
     * @param mainWeatherType メイン天気
     * @param subWeatherType サブ天気
     * @param weatherTransition 天気推移
     * @param windSpeed 風速
     * @param windDirection 風向
     * @param temperature 気温
     */
    public NTLocationWeatherForecastData(NTGeoLocation location, int priority, NTWeatherType mainWeatherType, NTWeatherType subWeatherType,
            NTWeatherTransition weatherTransition, float windSpeed, float windDirection, float temperature, String time) {
        // The priority is converted here, so an unknown value such as 7 becomes ORDINARY before
        // the full constructor runs.
        this(location, NTWeatherObservationPointRank.convert(priority), new NTWeatherValue(mainWeatherType, subWeatherType, weatherTransition),
            windSpeed, windDirection, temperature, time);
    }

    /**
     * 全情報初期化時に使用するコンストラクタ
     * @param location 座標
     * @param observationPointRank 観測点ランク
     * @param weatherValue 天気データ
     * @param windSpeed 風速
     * @param windDirection 風向
     * @param temperature 気温
     */
    public NTLocationWeatherForecastData(NTGeoLocation location, NTWeatherObservationPointRank observationPointRank, NTWeatherValue weatherValue,
            float windSpeed, float windDirection, float temperature, String time) {
        mLocation = location;
        mObservationPointRank = observationPointRank;
        mWeatherValue = weatherValue;
        mWindSpeed = windSpeed;
        // This must come after mWindSpeed is assigned because the type is derived from it. A speed
        // outside 0 to 99, or the UNDEFINED_WIND marker, leaves the type at its UNKNOWN default.
        setWindSpeedType(mWindSpeed);
        mWindDirection = windDirection;
        mTemperature = temperature;
        mTime = time;
    }

    /**
     * 座標を取得します.
     * @return 座標
     */
    public NTGeoLocation getLocation() {
        return mLocation;
    }

    /**
     * 観測点ランクを取得します.
     * @return 観測点ランク
     */
    public NTWeatherObservationPointRank getObservationPointRank() {
        return mObservationPointRank;
    }

    /**
     * 気温を取得します.
     * @return 気温
     */
    public float getTemperature() {
        return mTemperature;
    }

    /**
     * 時刻を取得します.
     * @return 時刻
     */
    public String getTime() {
        return mTime;
    }

    /**
     * 天気データを取得します.
     * @return 天気データ
     */
    public NTWeatherValue getWeatherValue() {
        return mWeatherValue;
    }

    /**
     * 風向きを取得します.
     * @return 風向き
     */
    public float getWindDirection() {
        return mWindDirection;
    }

    /**
     * 風速を取得します.
     * @return 風速
     */
    public float getWindSpeed() {
        return mWindSpeed;
    }

    /**
     * 風速のタイプを取得します.
     * @return 風速タイプ
     */
    public NTWindSpeedType getWindSpeedType() {
        return mWindSpeedType;
    }

    public void setLocation(NTGeoLocation location) {
        mLocation = location;
    }

    public void setObservationPointRank(NTWeatherObservationPointRank rank) {
        mObservationPointRank = rank;
    }

    public void setTemperature(float temperature) {
        mTemperature = temperature;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public void setWeatherValue(NTWeatherValue weatherValue) {
        mWeatherValue = weatherValue;
    }

    public void setWindDirection(float windDirection) {
        mWindDirection = windDirection;
    }

    /**
     * This only stores the speed; mWindSpeedType is not recomputed. Call setWindSpeedType as well
     * to keep the two consistent.
     */
    public void setWindSpeed(float windSpeed) {
        mWindSpeed = windSpeed;
    }

    /**
     * This only sets the type; the speed itself is not stored. Outside 0 to 99, including negative
     * values and NaN, and for the UNDEFINED_WIND marker, the current type is kept.
     */
    public void setWindSpeedType(float windSpeed) {
        if (windSpeed == UNDEFINED_WIND || !NTWindSpeedRange.ALL_RANGE.include(windSpeed)) {
            return;
        }
        // The ranges are checked in ascending order, so a later match would overwrite an earlier
        // one. Values in the gaps between ranges match none and keep the previous type. For
        // example, 2.05 falls between 2 and 2.1, and 5.95 falls between 5.9 and 6.
        if (NTWindSpeedRange.BREEZE_RANGE.include(windSpeed)) {
            mWindSpeedType = NTWindSpeedType.BREEZE;
        }
        if (NTWindSpeedRange.LOW_WIND_RANGE.include(windSpeed)) {
            mWindSpeedType = NTWindSpeedType.LOW_WIND;
        }
        if (NTWindSpeedRange.HIGH_WIND_RANGE.include(windSpeed)) {
            mWindSpeedType = NTWindSpeedType.HIGH_WIND;
        }
        if (NTWindSpeedRange.STORM_RANGE.include(windSpeed)) {
            mWindSpeedType = NTWindSpeedType.STORM;
        }
    }

    /**
     * 天気の種類
     */
    public static enum NTWeatherType {
        /** 晴れ */
        SUNNY,
        /** 曇り */
        CLOUDY,
        /** 雨 */
        RAINY,
        /** 雨か雪 */
        RAINY_OR_SNOWY,
        /** 雪 */
        SNOWY,
        /** 不明 */
        UNKNOWN,
    }

    /**
     * 天気推移
     */
    public static enum NTWeatherTransition {
        /** のち */
        TO,
        /** 時々 */
        OCCASIONAL,
        /** なし */
        NONE
    }

    /**
     * 天気のデータクラス
     */
    public static class NTWeatherValue {
        /** メイン天気の種類 */
        private NTWeatherType mMainWeatherType;
        /** サブ天気の種類 */
        private NTWeatherType mSubWeatherType;
        /** 天気推移 */
        private NTWeatherTransition mTransition;

        /**
         * Constructor
         * @param mainWeatherType メインの天気タイプ
         */
        public NTWeatherValue(NTWeatherType mainWeatherType) {
            mMainWeatherType = mainWeatherType;
            mSubWeatherType = NTWeatherType.UNKNOWN;
            mTransition = NTWeatherTransition.NONE;
        }

        /**
         * Constructor
         * @param mainWeatherType メインの天気タイプ
         * @param subWeatherType サブの天気タイプ
         * @param transition 天気推移
         */
        public NTWeatherValue(NTWeatherType mainWeatherType, NTWeatherType subWeatherType, NTWeatherTransition transition) {
            mMainWeatherType = mainWeatherType;
            mSubWeatherType = subWeatherType;
            mTransition = transition;
        }

        /**
         * メインの天気タイプを取得します.
         * @return 天気タイプ
         */
        public NTWeatherType getMainWeatherType() {
            return mMainWeatherType;
        }

        /**
         * サブの天気タイプを取得します.
         * <p>
         * サブの天気種類が存在しない場合は{@link NTWeatherType#UNKNOWN}が返されます.
         * @return 天気タイプ
         */
        public NTWeatherType getSubWeatherType() {
            return mSubWeatherType;
        }

        /**
         * 天気推移を取得します.
         * <p>
         * サブの天気種類が存在しない場合は{@link NTWeatherTransition#NONE}が返されます.
         * @return 天気推移
         */
        public NTWeatherTransition getTransition() {
            return mTransition;
        }

        /**
         * 天気推移が存在するか確認します.
         * @return 推移が存在すればtrue
         */
        public boolean hasTransition() {
            // A null transition counts as no transition, the same as NONE. A sub weather of
            // UNKNOWN also disables it, whatever the transition is.
            return (mSubWeatherType != NTWeatherType.UNKNOWN
                    && mTransition != null
                    && mTransition != NTWeatherTransition.NONE);
        }

        @Override
        public String toString() {
            if (hasTransition()) {
                // This produces names such as "SUNNY_TO_CLOUDY" or "CLOUDY_OCCASIONAL_RAINY".
                // Without a transition it is only the main name, e.g. "RAINY".
                return mMainWeatherType.name() + "_" + mTransition.name() + "_" + mSubWeatherType.name();
            } else {
                return mMainWeatherType.name();
            }
        }
    }

    /**
     * 観測点のランク
     */
    public static enum NTWeatherObservationPointRank {
        /** 主要都市 */
        MAJOR_CITY(0),
        /** 政令指定都市 */
        DESIGNATED_CITY(1),
        /** 都道府県庁所在地 */
        PREFECTURAL_CAPITAL(2),
        /** その他 */
        ORDINARY(3);

        /** 優先順位 */
        private int mPriority;

        /**
         * Constructor
         * @param priority 観測点の優先順位
         */
        NTWeatherObservationPointRank(int priority) {
            mPriority = priority;
        }

        /**
         * 優先順位からランクを返します.<br>
         * @param priority 優先順位
         * @return 該当する優先順位が無い場合{@link #ORDINARY}を返します
         */
        public static NTWeatherObservationPointRank convert(int priority) {
            // Priorities are unique from 0 to 3, so at most one rank matches. The search follows
            // declaration order.
            for (NTWeatherObservationPointRank rank : values()) {
                if (rank.getPriority() == priority) {
                    return rank;
                }
            }
            // Unmatched values such as -1 or 4 map here, so the result is never null.
            return ORDINARY;
        }

        /**
         * 優先順位を返却します.
         * @return 優先順位
         */
        public int getPriority() {
            return mPriority;
        }
    }

    /**
     * 風速範囲
     */
    public static enum NTWindSpeedRange {
        /** そよ風に該当する風速範囲 */
        BREEZE_RANGE(0f, 2f),
        /** 弱風に該当する風速範囲 */
        LOW_WIND_RANGE(2.1f, 5.9f),
        /** 強風に該当する風速範囲 */
        HIGH_WIND_RANGE(6f, 9.9f),
        /** 暴風に該当する風速範囲 */
        STORM_RANGE(10f, 99f),
        /** 全風速範囲 */
        ALL_RANGE(0f, 99f),
        ;

        /** 風速下限値 */
        float minBoundaryValue;
        /** 風速上限値 */
        float maxBoundaryValue;

        /**
         * Constructor
         * @param minBoundary 風速下限値
         * @param maxBoundary 風速上限値
         */
        NTWindSpeedRange(float minBoundary, float maxBoundary) {
            minBoundaryValue = minBoundary;
            maxBoundaryValue = maxBoundary;
        }

        /**
         * 風速上限値を返します.
         * @return 風速上限値
         */
        public float getMaxBoundaryValue() {
            return maxBoundaryValue;
        }

        /**
         * 風速下限値を返します.
         * @return 風速下限値
         */
        public float getMinBoundaryValue() {
            return minBoundaryValue;
        }

        /**
         * 指定風速値が各風速範囲に含まれるかを判断します.
         * @param speed 風速
         * @return 各風速範囲に風速値が含まれていればtrue
         */
        public boolean include(float speed) {
            // Both bounds are inclusive, so 2 is a breeze and 6 is a high wind. NaN compares false
            // and is never included.
            return getMinBoundaryValue() <= speed && speed <= getMaxBoundaryValue();
        }
    }

    /**
     * 風速のタイプ
     */
    public static enum NTWindSpeedType {
        /** そよ風 */
        BREEZE,
        /** 弱風 */
        LOW_WIND,
        /** 強風 */
        HIGH_WIND,
        /** 暴風 */
        STORM,
        /** 風速単独の情報 */
        SINGLE,
        /** 不明 */
        UNKNOWN;
    }
}
