/*
 * Maps forecast weather types and wind-speed types to image resource IDs, with -1 meaning "no
 * image". The outer class wraps two optional nested assets and turns a missing asset into -1, so
 * callers never need their own null checks. The wind-direction asset holds either one shared image
 * or four images, one per wind speed. Its map size (1 or 4) tells the two layouts apart. Each
 * hasRequiredImage checks that every stored ID differs from -1, so a caller can pass -1 to a
 * constructor to leave an image unset.
 */
package com.sysazo.components.map3.render.manager.weather;

import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;

import java.util.EnumMap;

/**
 * 天気情報を表示するためのアセットです。
 */
public class NTWeatherInfoImageAsset {

    /**
     * Returned when an asset is absent or a type has no image. Each nested isUndefinedImage also
     * compares against it, so -1 is never treated as a real resource.
     */
    private static final int RESOURCE_UNDEFINED = -1;

    private NTWeatherMarkImageAsset mWeatherMarkAsset;
    private NTWeatherWindDirectionImageAsset mWindDirectionAsset;

    public NTWeatherInfoImageAsset(NTWeatherMarkImageAsset weatherMarkAsset, NTWeatherWindDirectionImageAsset windDirectionAsset) {
        mWeatherMarkAsset = weatherMarkAsset;
        mWindDirectionAsset = windDirectionAsset;
    }

    /**
     * 天気を示すマークの画像リソースIDを取得します。
     *
     * @param weatherType 天気の種別
     * @return 天気マークの画像リソースID
     */
    public int getWeatherMark(NTLocationWeatherForecastData.NTWeatherType weatherType) {
        // Without a mark asset, every weather type yields -1 before the switch is reached.
        if (mWeatherMarkAsset == null) {
            return RESOURCE_UNDEFINED;
        }

        // A null weatherType throws NullPointerException here, because switching on an enum calls
        // ordinal(). Any enum value not listed falls to default and gets -1.
        switch (weatherType) {
            case SUNNY:
                return mWeatherMarkAsset.getSunnyResId();
            case CLOUDY:
                return mWeatherMarkAsset.getCloudyResId();
            case RAINY:
                return mWeatherMarkAsset.getRainyResId();
            case RAINY_OR_SNOWY:
                return mWeatherMarkAsset.getRainyOrSnowyResId();
            case SNOWY:
                return mWeatherMarkAsset.getSnowyResId();
            default:
                return RESOURCE_UNDEFINED;
        }
    }

    /**
     * 天気を示すマーク背景の画像リソースIDを取得します。
     *
     * @return 天気マーク背景の画像リソースID
     */
    public int getWeatherMarkBackgroundImage() {
        // Like getWeatherMarkTransitionToImage, this passes the stored ID through unchanged, or
        // returns -1 when no mark asset was given.
        return mWeatherMarkAsset != null ? mWeatherMarkAsset.getMarkBackgroundResId() : RESOURCE_UNDEFINED;
    }

    /**
     * 変化先を示す画像リソースIDを取得します。
     *
     * @return 変化先を示す画像リソースID
     */
    public int getWeatherMarkTransitionToImage() {
        return mWeatherMarkAsset != null ? mWeatherMarkAsset.getTransitionToResId() : RESOURCE_UNDEFINED;
    }

    /**
     * 風向きを示す画像リソースIDを取得します。
     *
     * @param windSpeedType 風速の種別
     * @return 風向きを示す画像リソースID
     */
    public int getWindDirectionImage(NTLocationWeatherForecastData.NTWindSpeedType windSpeedType) {
        // The result depends on the layout the asset was built with: a single-image asset only
        // answers SINGLE, so asking it for BREEZE gives -1.
        return mWindDirectionAsset != null ? mWindDirectionAsset.getWindDirectionImageResId(windSpeedType) : RESOURCE_UNDEFINED;
    }

    /**
     * 天気管理で使用する画像がすべて設定されているかを判定します。
     *
     * @return すべてが設定されている場合true、それ以外はfalse
     */
    public boolean hasRequiredImage() {
        // A missing asset counts as incomplete even if the other one has every image.
        if (mWeatherMarkAsset == null || mWindDirectionAsset == null) {
            return false;
        }
        return mWeatherMarkAsset.hasRequiredImage() && mWindDirectionAsset.hasRequiredImage();
    }

    /**
     * 風向きを示す画像の種別を判定します。
     *
     * @return 風向きを示す画像が単一の場合true
     */
    public boolean isWindDirectionImageSingle() {
        // With no wind asset this reports single (true), which matches the one-image layout rather
        // than the per-speed one.
        return mWindDirectionAsset != null ? mWindDirectionAsset.isWindDirectionImageSingle() : true;
    }

    /**
     * Holds the wind-direction image IDs. The constructor that was called decides the layout: one
     * SINGLE entry, or four entries for BREEZE, LOW_WIND, HIGH_WIND and STORM.
     */
    public static class NTWeatherWindDirectionImageAsset {

        /**
         * Created with every instance and filled only by the constructors. Its size is later read
         * back as the layout flag.
         */
        private EnumMap<NTLocationWeatherForecastData.NTWindSpeedType, Integer> mWindDirectionImageMap =
                new EnumMap<NTLocationWeatherForecastData.NTWindSpeedType, Integer>(NTLocationWeatherForecastData.NTWindSpeedType.class);

        /**
         * Map size that marks the one-image layout. The four-argument constructor always yields
         * size 4, because EnumMap keys are distinct.
         */
        private static final int WIND_DIRECTION_IMAGE_SINGLE = 1;

        /**
         * 風向きを示す画像が一種類の場合のコンストラクタです。
         *
         * @param resId 風向きを示す画像リソースID
         */
        public NTWeatherWindDirectionImageAsset(int resId) {
            // 風向きを示す画像が単一の場合はSINGLEとして登録する
            mWindDirectionImageMap.put(NTLocationWeatherForecastData.NTWindSpeedType.SINGLE, resId);
        }

        /**
         * 風向きを示す画像が風速別のコンストラクタです。
         *
         * @param breezeResId  そよ風の場合の画像リソースID
         * @param lowWindResId 弱風の場合の画像リソースID
         * @param highWindResId 強風の場合の画像リソースID
         * @param stormResId  暴風の場合の画像リソースID
         */
        public NTWeatherWindDirectionImageAsset(int breezeResId, int lowWindResId, int highWindResId, int stormResId) {
            // All four puts run even when an ID is -1, so the map still has size 4 and
            // hasRequiredImage can report the gap.
            mWindDirectionImageMap.put(NTLocationWeatherForecastData.NTWindSpeedType.BREEZE, breezeResId);
            mWindDirectionImageMap.put(NTLocationWeatherForecastData.NTWindSpeedType.LOW_WIND, lowWindResId);
            mWindDirectionImageMap.put(NTLocationWeatherForecastData.NTWindSpeedType.HIGH_WIND, highWindResId);
            mWindDirectionImageMap.put(NTLocationWeatherForecastData.NTWindSpeedType.STORM, stormResId);
        }

        /**
         * 画像が未定義かどうかを判定します。
         *
         * @param resId 画像リソースID
         * @return 画像が未定義の場合true、それ以外はfalse
         */
        private boolean isUndefinedImage(int resId) {
            // Only -1 counts as undefined; 0 or any other value is accepted as a resource ID.
            return resId == RESOURCE_UNDEFINED;
        }

        /**
         * 風向きを示す画像リソースIDを取得します。
         *
         * @param windSpeedType 風速の種別
         * @return 風向きを示す画像リソースID
         */
        public int getWindDirectionImageResId(NTLocationWeatherForecastData.NTWindSpeedType windSpeedType) {
            // The map is given a field initializer, so this guard answers -1 for an empty map. The
            // lookup below covers keys that were never stored.
            if (mWindDirectionImageMap == null || mWindDirectionImageMap.size() == 0) {
                return RESOURCE_UNDEFINED;
            }
            // EnumMap.get returns null for an absent key. For example, a four-image asset asked
            // for SINGLE gets null here, which becomes -1.
            Integer resId = mWindDirectionImageMap.get(windSpeedType);
            return resId != null ? resId : RESOURCE_UNDEFINED;
        }

        /**
         * 天気管理で使用する画像がすべて設定されているかを判定します。
         *
         * @return すべてが設定されている場合true、それ以外はfalse
         */
        public boolean hasRequiredImage() {
            // 風向きを示す画像が単一の場合はSINGLEのみを判定する
            if (mWindDirectionImageMap.size() == WIND_DIRECTION_IMAGE_SINGLE) {
                // In the one-image layout the single entry is SINGLE, so only that ID is checked.
                // For example, new NTWeatherWindDirectionImageAsset(-1) reports false.
                return !isUndefinedImage(mWindDirectionImageMap.get(NTLocationWeatherForecastData.NTWindSpeedType.SINGLE));
            }

            // In the four-image layout any one -1 fails the check. For example, IDs (10, 11, -1,
            // 13) fail on HIGH_WIND.
            if (isUndefinedImage(mWindDirectionImageMap.get(NTLocationWeatherForecastData.NTWindSpeedType.BREEZE))
                    || isUndefinedImage(mWindDirectionImageMap.get(NTLocationWeatherForecastData.NTWindSpeedType.LOW_WIND))
                    || isUndefinedImage(mWindDirectionImageMap.get(NTLocationWeatherForecastData.NTWindSpeedType.HIGH_WIND))
                    || isUndefinedImage(mWindDirectionImageMap.get(NTLocationWeatherForecastData.NTWindSpeedType.STORM))) {
                return false;
            }
            return true;
        }

        /**
         * 風向きを示す画像の種別を判定します。
         *
         * @return 風向きを示す画像が単一の場合true
         */
        public boolean isWindDirectionImageSingle() {
            // Size 1 can only come from the one-argument constructor, since the other always
            // stores four keys.
            return (mWindDirectionImageMap.size() == WIND_DIRECTION_IMAGE_SINGLE);
        }
    }

    /**
     * Immutable holder for five weather-mark IDs plus a background ID and a transition ID. All
     * seven are set once in the constructor and read through plain getters.
     */
    public static class NTWeatherMarkImageAsset {

        private int mSunnyResId;
        private int mCloudyResId;
        private int mRainyResId;
        private int mRainyOrSnowyResId;
        private int mSnowyResId;
        private int mMarkBackgroundResId;
        private int mTransitionToResId;

        /**
         * コンストラクタです。
         *
         * @param sunnyResId 晴れを示す画像リソースID
         * @param cloudyResId  曇りを示す画像リソースID
         * @param rainyResId 雨を示す画像リソースID
         * @param rainyOrSnowyResId 雨か雪を示す画像リソースID
         * @param snowyResId 雪を示す画像リソースID
         * @param markBackgroundResId マーク背景の画像リソースID
         * @param transitionToResId 変化先を示す画像リソースID
         */
        public NTWeatherMarkImageAsset(int sunnyResId,
                                       int cloudyResId,
                                       int rainyResId,
                                       int rainyOrSnowyResId,
                                       int snowyResId,
                                       int markBackgroundResId,
                                       int transitionToResId) {
            // The IDs are stored as given with no validation; -1 is only detected later by
            // hasRequiredImage.
            mSunnyResId = sunnyResId;
            mCloudyResId = cloudyResId;
            mRainyResId = rainyResId;
            mRainyOrSnowyResId = rainyOrSnowyResId;
            mSnowyResId = snowyResId;
            mMarkBackgroundResId = markBackgroundResId;
            mTransitionToResId = transitionToResId;
        }

        /**
         * 画像が未定義かどうかを判定します。
         *
         * @param resId 画像リソースID
         * @return 画像が未定義の場合true、それ以外はfalse
         */
        private boolean isUndefinedImage(int resId) {
            // Same rule as in the wind-direction asset: only -1 marks an image as unset.
            return resId == RESOURCE_UNDEFINED;
        }

        /**
         * 曇りを示すアイコンリソースIDを取得します。
         *
         * @return 曇りを示すアイコンリソースID
         */
        public int getCloudyResId() {
            return mCloudyResId;
        }

        /**
         * 天気マークの背景アイコンリソースIDを取得します。
         *
         * @return 天気マークの背景アイコンリソースID
         */
        public int getMarkBackgroundResId() {
            return mMarkBackgroundResId;
        }

        /**
         * 雨か雪を示すアイコンリソースIDを取得します。
         *
         * @return 雨か雪を示すアイコンリソースID
         */
        public int getRainyOrSnowyResId() {
            return mRainyOrSnowyResId;
        }

        /**
         * 雨を示すアイコンリソースIDを取得します。
         *
         * @return 雨を示すアイコンリソースID
         */
        public int getRainyResId() {
            return mRainyResId;
        }

        /**
         * 雪を示すアイコンリソースIDを取得します。
         *
         * @return 雪を示すアイコンリソースID
         */
        public int getSnowyResId() {
            return mSnowyResId;
        }

        /**
         * 晴れを示すアイコンリソースIDを取得します。
         *
         * @return 晴れを示すアイコンリソースID
         */
        public int getSunnyResId() {
            return mSunnyResId;
        }

        /**
         * 変化先を示すアイコンリソースIDを取得します。
         *
         * @return 変化先を示すアイコンリソースID
         */
        public int getTransitionToResId() {
            return mTransitionToResId;
        }

        /**
         * 天気管理で使用する画像がすべて設定されているかを判定します。
         *
         * @return すべてが設定されている場合true、それ以外はfalse
         */
        public boolean hasRequiredImage() {
            // All seven IDs must be set. An asset with all five weather marks still fails if the
            // background or transition ID is -1.
            if (isUndefinedImage(mSunnyResId) || isUndefinedImage(mCloudyResId) || isUndefinedImage(mRainyResId)
                    || isUndefinedImage(mRainyOrSnowyResId) || isUndefinedImage(mSnowyResId)
                    || isUndefinedImage(mMarkBackgroundResId) || isUndefinedImage(mTransitionToResId)) {
                return false;
            }
            return true;
        }
    }

}
