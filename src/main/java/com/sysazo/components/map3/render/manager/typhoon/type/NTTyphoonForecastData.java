/*
 * One forecast point of a typhoon as parsed by Gson: location, time, motion, pressure, winds, the
 * center circle and the storm circle. The date is stored as text; getDate turns it into a Date by
 * reading it as Tokyo local time, and getDateString returns the raw text. The other getters return
 * the parsed values unchanged.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.google.gson.annotations.SerializedName;

public class NTTyphoonForecastData {

    /**
     * The date text carries no zone, so it is read in this zone: a time of 21:00 becomes the
     * instant 12:00 UTC.
     */
    private static final TimeZone DATA_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");
    /**
     * An instance field rather than a static one, so each forecast object parses with its own
     * formatter. Locale.US keeps parsing independent of the device locale.
     */
    private final SimpleDateFormat DATA_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);

    @SerializedName("location")
    private String mLocation;

    @SerializedName("date")
    private String mDate;

    @SerializedName("direction")
    private String mDirection;

    @SerializedName("speed")
    private int mSpeed;

    @SerializedName("center_circle_coordinate")
    private List<Integer> mCenterCircleCoordinate;

    /**
     * Boxed, so it stays null when the key is absent; int fields such as mInHours read 0 instead.
     */
    @SerializedName("center_circle_radius")
    private Integer mCenterCircleRadius;

    @SerializedName("in_hours")
    private int mInHours;

    /**
     * Bound to "pressure"; callers read it through getPuressure.
     */
    @SerializedName("pressure")
    private int mPuressure;

    @SerializedName("max_wind_speed")
    private int mMaxWindSpeed;

    @SerializedName("peak_wind_speed")
    private int mPeakWindSpeed;

    @SerializedName("storm_wind_speed")
    private int mStormWindSpeed;

    @SerializedName("storm_circle_coordinate")
    private List<Integer> mStormCircleCoordinate;

    /**
     * Null when the key is absent, like the center radius.
     */
    @SerializedName("storm_circle_radius")
    private Integer mStormCircleRadius;

    /**
     * 台風の中心位置・影響範囲のリストの取得.<br>
     *
     * @return 台風の中心位置・影響範囲のリスト
     */
    public List<Integer> getCenterCircleCoordinate() {
        return mCenterCircleCoordinate;
    }

    /**
     * 台風の中心位置・影響範囲の半径の取得.<br>
     *
     * @return 台風の中心位置・影響範囲の半径
     */
    public Integer getCenterCircleRadius() {
        return mCenterCircleRadius;
    }

    /**
     * 日付の取得.<br>
     *
     * @return 日付、解析できない場合はnull
     */
    public Date getDate() {
        try {
            // The zone is set again on every call before parsing, so each parse uses the Tokyo
            // zone.
            DATA_DATE_FORMAT.setTimeZone(DATA_TIME_ZONE);
            // parse reads from the start of the text and ignores anything after the pattern, so a
            // value ending in ":00" seconds still gives the same minute; text that does not fit
            // the pattern throws ParseException, which returns null.
            return DATA_DATE_FORMAT.parse(mDate);
        } catch (ParseException ignored) {
            return null;
        }
    }

    public String getDateString() {
        // The unparsed text, for callers that need it verbatim or when getDate returns null.
        return mDate;
    }

    /**
     * 経過時間（時間）の取得.<br>
     *
     * @return 経過時間
     */
    public int getInHours() {
        return mInHours;
    }

    /**
     * 位置の取得.<br>
     *
     * @return 位置
     */
    public String getLocation() {
        return mLocation;
    }

    /**
     * 最大風速の取得.<br>
     *
     * @return 最大風速
     */
    public int getMaxWindSpeed() {
        return mMaxWindSpeed;
    }

    /**
     * 最大瞬間風速の取得.<br>
     *
     * @return 最大瞬間風速
     */
    public int getPeakWindSpeed() {
        return mPeakWindSpeed;
    }

    /**
     * 気圧の取得.<br>
     *
     * @return 気圧
     */
    public int getPuressure() {
        return mPuressure;
    }

    /**
     * 移動方向の取得.<br>
     *
     * @return 移動方向
     */
    public String getDirection() {
        return mDirection;
    }

    /**
     * 移動速度の取得.<br>
     *
     * @return 移動速度
     */
    public int getSpeed() {
        return mSpeed;
    }

    /**
     * 暴風域の中心位置・影響範囲のリストの取得.<br>
     *
     * @return 暴風域の中心位置・影響範囲のリスト
     */
    public List<Integer> getStormCircleCoordinate() {
        return mStormCircleCoordinate;
    }

    /**
     * 暴風域の中心位置・影響範囲の半径の取得.<br>
     *
     * @return 暴風域の中心位置・影響範囲の半径
     */
    public Integer getStormCircleRadius() {
        return mStormCircleRadius;
    }

    /**
     * 暴風域の風速の取得.<br>
     *
     * @return 暴風域の風速
     */
    public int getStormWindSpeed() {
        return mStormWindSpeed;
    }
}
