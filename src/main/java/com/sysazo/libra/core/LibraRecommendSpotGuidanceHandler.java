/*
 * Runs recommended-spot guidance only for walking navigation, and keeps the online loader plus the
 * starter and dynamic settings that configure it. The constructor creates the loader only when the
 * transport is WALK and guidance properties exist. A null loader makes the configurator-facing
 * callbacks return early, though settings are still stored. Once a configurator is attached,
 * dynamic updates reach it at once. Starter updates are parked in a reserved slot and applied only
 * when the configurator signals that starter settings should be reflected.
 */
package com.sysazo.libra.core;

import com.sysazo.components.routesearch.guidance.recommend.NTOnlineRecommendSpotGuidanceLoader;
import com.sysazo.libra.properties.LibraRecommendSpotGuidanceProperties;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;
import com.sysazo.libra.setting.LibraRecommendSpotGuidanceDynamicSetting;
import com.sysazo.libra.setting.LibraRecommendSpotGuidanceStarterSetting;
import com.sysazo.libra.setting.LibraSettingListener;
import com.sysazo.libra.util.LibraLog;

public final class LibraRecommendSpotGuidanceHandler implements LibraSettingListener ,LibraNavigationOptionGuideConfigurator.ReflectStarterSettingObserver{
    private static final String TAG = LibraLog.GetLogTag(LibraRecommendSpotGuidanceHandler.class);


    /**
     * Fixed at construction; it is also converted to the guidance type when the configurator is
     * attached.
     */
    private final LibraTransportation mTransportation;
    /**
     * Null when the walk or properties condition failed, or after destroy; the other methods test
     * this to decide whether to act.
     */
    private NTOnlineRecommendSpotGuidanceLoader mRecommendSpotGuideLoader;
    private LibraRecommendSpotGuidanceStarterSetting mCurrentStarterSetting;
    /**
     * A starter setting that has been received but not yet applied; it is non-null only between
     * onUpdateStarterSetting and the next notifyReflectStarterSetting.
     */
    private LibraRecommendSpotGuidanceStarterSetting mReservedStarterSetting;
    private LibraRecommendSpotGuidanceDynamicSetting mDynamicSetting;
    private LibraNavigationOptionGuideConfigurator mConfigurator;

    public LibraRecommendSpotGuidanceHandler(LibraOnlineServiceInitializer initializer, LibraWebRequestConfig webRequestConfig) {
        mTransportation = initializer.getTransportation();

        // おすすめスポットの利用条件を満たさない場合は何もしない
        // 条件：徒歩ナビを利用している
        if (mTransportation != LibraTransportation.WALK) {
            // Returning here leaves the loader and both settings null.
            return;
        }
        LibraRecommendSpotGuidanceProperties recommendSpotGuidanceProperties = initializer.getRecommendSpotGuidanceProperties();
        if (recommendSpotGuidanceProperties == null) {
            return;
        }

        mRecommendSpotGuideLoader = new NTOnlineRecommendSpotGuidanceLoader(initializer.getContext(), recommendSpotGuidanceProperties.getRequestUrl(), webRequestConfig);
         mCurrentStarterSetting = recommendSpotGuidanceProperties.getInitializeStarterSetting();
         mDynamicSetting = recommendSpotGuidanceProperties.getInitializeDynamicSetting();
    }
    public void destroy() {
         // Clearing the loader makes notifyReflectStarterSetting and onUpdateDynamicSetting return
         // early from now on.
         mRecommendSpotGuideLoader = null;
         mConfigurator.unregisterObserver(this);
    }

    public NTOnlineRecommendSpotGuidanceLoader getRecommendSpotGuideLoader() {
        return mRecommendSpotGuideLoader;
    }

    @Override
    public AbsLibraDynamicSetting getCurrentDynamicSetting() {
        return new LibraRecommendSpotGuidanceDynamicSetting( mDynamicSetting);
    }

    @Override
    public AbsLibraStarterSetting getRegisterStarterSetting() {
         // A pending reserved setting wins over the current one, so callers see what the next
         // reflection will apply; either way a new instance is returned rather than the field.
         return new LibraRecommendSpotGuidanceStarterSetting(mReservedStarterSetting == null ? mCurrentStarterSetting : mReservedStarterSetting);
    }

    @Override
    public void notifyReflectStarterSetting() {
        if(mRecommendSpotGuideLoader == null){
            return;
        }
        // Promotes the reserved setting once and then clears it, so a later call with no new
        // update pushes the same current setting again.
        if(mReservedStarterSetting != null){
            mCurrentStarterSetting = mReservedStarterSetting;
            mReservedStarterSetting = null;
        }
         mConfigurator.setRouteRecommendSpotGuideSearchSetting(mCurrentStarterSetting.getRouteRecommendSpotGuidanceSearchSetting());
         mConfigurator.setDestinationRecommendSpotGuideSearchSetting(mCurrentStarterSetting.getDestinationRecommendSpotGuidanceSearchSetting());
         mConfigurator.setRecommendSpotGuideSpeechSetting(mCurrentStarterSetting.getRecommendSpotGuidanceSpeechSetting());
    }

    @Override
    public void onUpdateDynamicSetting(AbsLibraDynamicSetting dynamicSetting) {
         // Stored before the loader check so getCurrentDynamicSetting reports the latest value
         // even when guidance is inactive; any other setting subclass fails the cast with
         // ClassCastException.
         mDynamicSetting = new LibraRecommendSpotGuidanceDynamicSetting((LibraRecommendSpotGuidanceDynamicSetting) dynamicSetting);

        if(mRecommendSpotGuideLoader == null){
            return;
        }

         mConfigurator.setRecommendSpotGuidanceEnabled(mDynamicSetting.isRecommendSpotGuidanceEnabled());
    }

    @Override
    public void onUpdateStarterSetting(AbsLibraStarterSetting starterSetting) {
         // Only reserved here; nothing reaches the configurator until notifyReflectStarterSetting
         // runs.
         mReservedStarterSetting = new LibraRecommendSpotGuidanceStarterSetting((LibraRecommendSpotGuidanceStarterSetting) starterSetting);

    }

    /**
     * Must run before either update callback can act with a loader present, because those
     * callbacks dereference mConfigurator without a null check.
     */
    public void setNavigationOptionGuideConfigurator(LibraNavigationOptionGuideConfigurator configurator) {
        mConfigurator = configurator;
        if(mRecommendSpotGuideLoader != null){
             mConfigurator.setRecommendSpotGuidanceType(mTransportation.toRecommendSpotGuidanceType());
             // Passes this handler to the commit of each initial setting before registering it as
             // an observer.
             mCurrentStarterSetting.commit(this);
             mDynamicSetting.commit(this);
             mConfigurator.registerObserver(this);
        }
    }
}
