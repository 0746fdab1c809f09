package com.sysazo.libra.core;

import com.sysazo.components.routesearch.guidance.NTOnlineWeatherLoader;
import com.sysazo.libra.properties.LibraWeatherGuidanceProperties;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;
import com.sysazo.libra.setting.LibraSettingListener;
import com.sysazo.libra.setting.LibraWeatherGuidanceDynamicSetting;
import com.sysazo.libra.setting.LibraWeatherGuidanceStarterSetting;
import com.sysazo.libra.util.LibraLog;

/**
 * Weather guidance is active only when the online initializer gives weather guidance properties.
 * Otherwise the loader stays null and the methods that check it do nothing.
 */
public final class LibraWeatherGuidanceHandler implements LibraSettingListener, LibraNavigationOptionGuideConfigurator.ReflectStarterSettingObserver {
    private static final String TAG = LibraLog.GetLogTag(LibraWeatherGuidanceHandler.class);

    private final LibraTransportation mTransportation;
    private NTOnlineWeatherLoader mWeatherLoader;
    private LibraWeatherGuidanceStarterSetting mCurrentStarterSetting = new LibraWeatherGuidanceStarterSetting();
    private LibraWeatherGuidanceStarterSetting mReservedStarterSetting;
    private LibraWeatherGuidanceDynamicSetting mDynamicSetting = new LibraWeatherGuidanceDynamicSetting();
    private LibraNavigationOptionGuideConfigurator mConfigurator;

    public LibraWeatherGuidanceHandler(LibraOnlineServiceInitializer initializer, LibraWebRequestConfig webRequestConfig) {
        mTransportation = initializer.getTransportation();

        final LibraWeatherGuidanceProperties weatherGuidanceProperties = initializer.getWeatherGuidanceProperties();
        if (weatherGuidanceProperties == null) {
            return;
        }

        // The loader is assigned only when properties exist, and later methods treat a non-null
        // loader as the enabled flag.
        mWeatherLoader = new NTOnlineWeatherLoader(initializer.getContext());
        mWeatherLoader.setRequestURL(weatherGuidanceProperties.getRequestUrl());
        mWeatherLoader.setWebRequestConfig(webRequestConfig);
        mCurrentStarterSetting = weatherGuidanceProperties.getInitializeStarterSetting();
        mDynamicSetting = weatherGuidanceProperties.getInitializeDynamicSetting();
    }

    public void destroy() {
        if (mWeatherLoader != null) {
            mWeatherLoader.onDestroy();
            mWeatherLoader = null;
        }
        if (mConfigurator != null) {
            mConfigurator.unregisterObserver(this);
        }
    }

    /**
     * @return 天気情報ローダー. 天気案内が無効な場合は null
     */
    public NTOnlineWeatherLoader getWeatherLoader() {
        return mWeatherLoader;
    }

    @Override
    public AbsLibraDynamicSetting getCurrentDynamicSetting() {
        return new LibraWeatherGuidanceDynamicSetting(mDynamicSetting);
    }

    @Override
    public AbsLibraStarterSetting getRegisterStarterSetting() {
        // A reserved setting wins until notifyReflectStarterSetting promotes it to current.
        return new LibraWeatherGuidanceStarterSetting(mReservedStarterSetting == null ? mCurrentStarterSetting : mReservedStarterSetting);
    }

    @Override
    public void notifyReflectStarterSetting() {
        if (mWeatherLoader == null) {
            return;
        }
        if (mReservedStarterSetting != null) {
            mCurrentStarterSetting = mReservedStarterSetting;
            mReservedStarterSetting = null;
        }
        mConfigurator.setWeatherGuidanceType(mTransportation.toWeatherGuidanceType());
    }

    @Override
    public void onUpdateDynamicSetting(AbsLibraDynamicSetting dynamicSetting) {
        // Stored as a copy and applied at once. A setting of another subtype throws
        // ClassCastException.
        mDynamicSetting = new LibraWeatherGuidanceDynamicSetting((LibraWeatherGuidanceDynamicSetting) dynamicSetting);
        LibraLog.d(TAG, "notify weather guidance: " + mDynamicSetting.isNotifyGuidanceEnabled());
    }

    @Override
    public void onUpdateStarterSetting(AbsLibraStarterSetting starterSetting) {
        // The setting is held back until the next notifyReflectStarterSetting.
        mReservedStarterSetting = new LibraWeatherGuidanceStarterSetting((LibraWeatherGuidanceStarterSetting) starterSetting);
    }

    public void setNavigationOptionGuideConfigurator(LibraNavigationOptionGuideConfigurator configurator) {
        mConfigurator = configurator;
        // Only an enabled handler pushes its guidance type and registers for reflection
        // notifications.
        if (mWeatherLoader != null) {
            mConfigurator.setWeatherGuidanceType(mTransportation.toWeatherGuidanceType());
            mCurrentStarterSetting.commit(this);
            mDynamicSetting.commit(this);
            mConfigurator.registerObserver(this);
        }
    }
}
