/*
 * Holds one text-to-speech phrase with an optional spot location and voice attributes, and
 * compares and hashes by value. Each constructor chains down to the one taking an NTDatum, which
 * stores the phrase and passes the coordinates to setLocation. setLocation treats (0, 0) as no
 * location and converts Tokyo-datum coordinates to WGS84 milliseconds; coordinates in other datums
 * are stored as given. getLocation returns null while both coordinates are zero. The numeric voice
 * attributes start at Integer.MIN_VALUE and the text fields start as empty strings.
 */
package com.sysazo.components.routesearch.guidance;

import android.text.TextUtils;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;

/**
 * TTSの音声内容を保持します。
 */
public class NTTtsPhraseData {
    private String mPhrase;
    /**
     * Stored either as given or after WGS84 conversion; both fields at zero means the phrase has
     * no location.
     */
    private int mLatitude;
    private int mLongitude;
    /**
     * Integer.MIN_VALUE is the starting value of each voice attribute, and hashCode folds it to 0.
     */
    private int mType = Integer.MIN_VALUE;
    private int mVolume = Integer.MIN_VALUE;
    private int mSpeed = Integer.MIN_VALUE;
    private int mPitch = Integer.MIN_VALUE;
    private int mDepth = Integer.MIN_VALUE;
    private boolean mIsCacheInvalidation;
    /**
     * The text fields start as empty strings rather than null, and hashCode calls hashCode on them
     * directly.
     */
    private String mAdvertiser = "";
    private boolean mIsSpotDescriptionTiming;
    private String mNaturalGuideText = "";
    private String mNotificationGuideText = "";

    /**
     * コンストラクタ
     *
     * @param phrase 音声内容
     */
    public NTTtsPhraseData(String phrase) {
        // Passes (0, 0), so the phrase has no location and the Tokyo datum is never applied.
        this(phrase, 0, 0, NTDatum.TOKYO);
    }

    /**
     * コンストラクタ
     *
     * @param phrase   音声内容
     * @param lat      緯度
     * @param lon      経度
     * @param datumVal NTDatumの定数
     */
    public NTTtsPhraseData(String phrase, int lat, int lon, int datumVal) {
        // The int is mapped with NTDatum.get. If that yields null and the coordinates are not both
        // zero, setLocation throws IllegalStateException.
        this(phrase, lat, lon, NTDatum.get(datumVal));
    }

    /**
     * コンストラクタ
     *
     * @param phrase 音声内容
     * @param lat    緯度
     * @param lon    経度
     * @param datum  測地系
     */
    public NTTtsPhraseData(String phrase, int lat, int lon, NTDatum datum) {
        mPhrase = phrase;
        setLocation(lat, lon, datum);
    }

    /**
     * 指定座標が存在する場合にWGS84の緯度・経度ミリ秒で取得します。
     *
     * @return 音声の地点に対応する座標
     */
    public NTGeoLocation getLocation() {
        // (0, 0) is the no-location marker, so a point exactly at zero latitude and zero longitude
        // also reads as absent.
        if (mLatitude == 0 && mLongitude == 0) {
            return null;
        }
        return new NTGeoLocation(mLatitude, mLongitude);
    }


    /**
     * Returns for (0, 0) before the datum is checked, so a null datum is accepted in that case.
     * Tokyo-datum input is converted with NTLocationUtil.changedLocationWGS and stored as WGS84
     * milliseconds; any other datum is stored unchanged.
     */
    private void setLocation(final int lat, final int lon, final NTDatum datum) {
        if (lat == 0 && lon == 0) {
            return;
        }
        if (datum == null) {
            throw new IllegalStateException("NTDatum is null");
        }
        if (datum == NTDatum.TOKYO) {
            NTGeoLocation geoLocation = NTLocationUtil.changedLocationWGS(
                    new NTGeoLocation(lat, lon));
            mLatitude = geoLocation.getLatitudeMillSec();
            mLongitude = geoLocation.getLongitudeMillSec();
        } else {
            mLatitude = lat;
            mLongitude = lon;
        }
    }

    /**
     * 音声内容を取得します。
     *
     * @return 音声内容
     */
    public String getPhrase() {
        return mPhrase;
    }

    /**
     * 種別を取得します。
     *
     * @return 種別
     */
    public int getType() {
        return mType;
    }

    /**
     * 音量を取得します。
     *
     * @return 音量
     */
    public int getVolume() {
        return mVolume;
    }

    /**
     * 発声スピードを取得します。
     *
     * @return 発声スピード
     */
    public int getSpeed() {
        return mSpeed;
    }

    /**
     * 発声ピッチを取得します。
     *
     * @return 発声ピッチ
     */
    public int getPitch() {
        return mPitch;
    }

    /**
     * 音に広がりを取得します。
     *
     * @return 音に広がり
     */
    public int getDepth() {
        return mDepth;
    }

    /**
     * キャッシュの適用可否を取得します。
     *
     * @return キャッシュの適用可否
     * true : キャッシュ無効　false : キャッシュ有効
     */
    public boolean isCacheInvalidation() {
        return mIsCacheInvalidation;
    }

    /**
     * 広告名称を取得します。
     *
     * @return 広告名称
     */
    public String getAdvertiser() {
        return mAdvertiser;
    }

    /**
     * スポット説明タイミングを取得します。
     *
     * @return スポット説明タイミング
     */
    public boolean isSpotDescriptionTiming() {
        return mIsSpotDescriptionTiming;
    }

    /**
     * 案内文章自然版を取得します。
     *
     * @return 案内文章自然版
     */
    public String getNaturalGuideText() {
        return mNaturalGuideText;
    }

    /**
     * 案内文章通知版を取得します。
     *
     * @return 案内文章通知版
     */
    public String getNotificationGuideText() {
        return mNotificationGuideText;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, including the MIN_VALUE starting values.
        final StringBuilder builder = new StringBuilder();
        builder.append("NTTtsPhraseData(");
        builder.append("phrase=").append(mPhrase);
        builder.append(", latitude=").append(mLatitude);
        builder.append(", longitude=").append(mLongitude);
        builder.append(", type=").append(mType);
        builder.append(", volume=").append(mVolume);
        builder.append(", speed=").append(mSpeed);
        builder.append(", pitch=").append(mPitch);
        builder.append(", depth=").append(mDepth);
        builder.append(", isCacheInvalidation=").append(mIsCacheInvalidation);
        builder.append(", advertiser=").append(mAdvertiser);
        builder.append(", isSpotDescriptionTiming=").append(mIsSpotDescriptionTiming);
        builder.append(", naturalGuideText=").append(mNaturalGuideText);
        builder.append(", notificationGuideText=").append(mNotificationGuideText);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass means a subclass instance never equals a base instance, even
        // when every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        NTTtsPhraseData that = (NTTtsPhraseData) o;

        // TextUtils.equals treats two nulls as equal, but null and an empty string as different.
        if (!TextUtils.equals(mPhrase, ((NTTtsPhraseData) o).mPhrase)) return false;
        if (mLatitude != that.mLatitude) return false;
        if (mLongitude != that.mLongitude) return false;
        if (mType != that.mType) return false;
        if (mVolume != that.mVolume) return false;
        if (mSpeed != that.mSpeed) return false;
        if (mPitch != that.mPitch) return false;
        if (mDepth != that.mDepth) return false;
        if (mIsCacheInvalidation != that.mIsCacheInvalidation) return false;
        if (!TextUtils.equals(mAdvertiser, that.mAdvertiser)) return false;
        if (mIsSpotDescriptionTiming != that.mIsSpotDescriptionTiming) return false;
        if (!TextUtils.equals(mNaturalGuideText, that.mNaturalGuideText)) return false;
        if (!TextUtils.equals(mNotificationGuideText, that.mNotificationGuideText))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts at 403 plus the phrase hash, with a null or empty phrase adding 0. Each later
        // field is folded in as 31 * result + value, and int overflow wraps silently. Example:
        // with a null phrase and latitude 0, the value goes from 403 to 403 * 31 + 0 = 12493.
        int result = 403 + (TextUtils.isEmpty(mPhrase) ? 0 : mPhrase.hashCode());
        result = 31 * result + mLatitude;
        result = 31 * result + mLongitude;
        // Integer.MIN_VALUE and 0 hash alike, which is allowed because equals still tells them
        // apart.
        result = 31 * result + (mType != Integer.MIN_VALUE ? mType : 0);
        result = 31 * result + (mVolume != Integer.MIN_VALUE ? mVolume : 0);
        result = 31 * result + (mSpeed != Integer.MIN_VALUE ? mSpeed : 0);
        result = 31 * result + (mPitch != Integer.MIN_VALUE ? mPitch : 0);
        result = 31 * result + (mDepth != Integer.MIN_VALUE ? mDepth : 0);
        result = 31 * result + (mIsCacheInvalidation ? 1 : 0);
        result = 31 * result + mAdvertiser.hashCode();
        result = 31 * result + (mIsSpotDescriptionTiming ? 1 : 0);
        result = 31 * result + mNaturalGuideText.hashCode();
        result = 31 * result + mNotificationGuideText.hashCode();
        return result;
    }
}
