package com.sysazo.components.map3.render.manager.weather;

import app.traffic.WeatherElement;

import com.sysazo.components.map3.render.manager.weather.type.NTWeatherForecastDataGroup;

/**
 * 天気情報の表示条件。表示する種別(天気マーク、気温、風向き)、画像、地点ごとの予報を持ちます。
 */
public class NTWeatherInfoCondition {

    /**
     * 表示条件の変更の通知.
     */
    public interface NTOnWeatherInfoStatusChangeListener {
        /**
         * @param enableLabel ラベルを作り直す必要がある場合はtrue
         */
        void onChangeStatus(boolean enableLabel);
    }

    private final WeatherElement mWeatherInfoType;
    private final NTWeatherInfoImageAsset mImageAsset;
    private NTWeatherForecastDataGroup mForecastDataGroup;
    private boolean mIsVisible = true;
    private NTOnWeatherInfoStatusChangeListener mListener;

    public NTWeatherInfoCondition(WeatherElement weatherInfoType, NTWeatherInfoImageAsset imageAsset,
                                  NTWeatherForecastDataGroup forecastDataGroup) {
        mWeatherInfoType = weatherInfoType;
        mImageAsset = imageAsset;
        mForecastDataGroup = forecastDataGroup;
    }

    public WeatherElement getWeatherInfoType() {
        return mWeatherInfoType;
    }

    public NTWeatherInfoImageAsset getImageAsset() {
        return mImageAsset;
    }

    public synchronized NTWeatherForecastDataGroup getForecastDataGroup() {
        return mForecastDataGroup;
    }

    /**
     * 予報を入れ替え、ラベルを作り直させます.
     */
    public synchronized void setForecastDataGroup(NTWeatherForecastDataGroup forecastDataGroup) {
        mForecastDataGroup = forecastDataGroup;
        if (mListener != null) {
            mListener.onChangeStatus(true);
        }
    }

    public synchronized boolean isVisible() {
        return mIsVisible;
    }

    public synchronized void setVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        if (mListener != null) {
            mListener.onChangeStatus(false);
        }
    }

    public synchronized void setOnWeatherInfoStatusChangeListener(NTOnWeatherInfoStatusChangeListener listener) {
        mListener = listener;
    }
}
