/*
 * Holds three start-up sub-settings for recommended-spot guidance: a search setting for spots
 * along the route, a search setting for spots near the destination, and a speech setting. Each
 * instance creates its own three objects once, and they are never reassigned. Setters copy values
 * into them, while getters return the held objects themselves. As a result, edits made through a
 * returned object, or through a later setter call, are seen by every holder of that reference.
 */
package com.sysazo.libra.setting;

import com.sysazo.components.routesearch.guidance.recommend.NTRecommendSpotGuidanceSearchSetting;
import com.sysazo.components.routesearch.guidance.recommend.NTRecommendSpotGuidanceSpeechSetting;

public class LibraRecommendSpotGuidanceStarterSetting extends AbsLibraStarterSetting {

    private static final long serialVersionUID = -7410017716052791767L;

    /**
     * Final and built in every constructor, so these references are never null and never change
     * for the life of the object.
     */
    private final NTRecommendSpotGuidanceSearchSetting mRouteSetting;
    private final NTRecommendSpotGuidanceSearchSetting mDestinationSetting;
    private final NTRecommendSpotGuidanceSpeechSetting mSpeechSetting;

    public LibraRecommendSpotGuidanceStarterSetting() {
        super();
        mRouteSetting = new NTRecommendSpotGuidanceSearchSetting();
        mDestinationSetting = new NTRecommendSpotGuidanceSearchSetting();
        mSpeechSetting = new NTRecommendSpotGuidanceSpeechSetting();
    }

    public LibraRecommendSpotGuidanceStarterSetting(LibraRecommendSpotGuidanceStarterSetting setting) {
        // Each sub-setting is a new instance filled with copy, so this object holds its own
        // instances rather than the source's.
        mRouteSetting = new NTRecommendSpotGuidanceSearchSetting();
        mRouteSetting.copy(setting.mRouteSetting);
        mDestinationSetting = new NTRecommendSpotGuidanceSearchSetting();
        mDestinationSetting.copy(setting.mDestinationSetting);
        mSpeechSetting = new NTRecommendSpotGuidanceSpeechSetting();
        mSpeechSetting.copy(setting.mSpeechSetting);
    }

    /**
     * 目的地周辺おまかせスポットの検索設定を取得します。
     *
     * @return 検索設定
     */
    public NTRecommendSpotGuidanceSearchSetting getDestinationRecommendSpotGuidanceSearchSetting() {
        // Returns the live object, not a copy; changing it changes this setting directly.
        return mDestinationSetting;
    }

    /**
     * おまかせスポット読みあげ設定を取得します。
     *
     * @return 読みあげ設定
     */
    public NTRecommendSpotGuidanceSpeechSetting getRecommendSpotGuidanceSpeechSetting() {
        return mSpeechSetting;
    }

    /**
     * 経路上スポットの検索設定を取得します。
     *
     * @return 検索設定
     */
    public NTRecommendSpotGuidanceSearchSetting getRouteRecommendSpotGuidanceSearchSetting() {
        return mRouteSetting;
    }

    /**
     * 目的地周辺おまかせスポットの検索リクエスト設定を行います。
     *
     * @param setting 検索設定
     */
    public void setDestinationRecommendSpotGuidanceSearchSetting(NTRecommendSpotGuidanceSearchSetting setting) {
        // Copies into the existing object instead of storing the argument, so a reference obtained
        // earlier from the getter reflects the new values.
        mDestinationSetting.copy(setting);
    }

    /**
     * おまかせスポット読みあげ設定を設定します。
     *
     * @param setting 読みあげ設定
     */
    public void setRecommendSpotGuidanceSpeechSetting(NTRecommendSpotGuidanceSpeechSetting setting) {
        // Same copy-into-place rule as the search setters.
        mSpeechSetting.copy(setting);
    }

    /**
     * 経路上スポットの検索リクエスト設定を行います。
     *
     * @param setting 検索設定
     */
    public void setRouteRecommendSpotGuidanceSearchSetting(NTRecommendSpotGuidanceSearchSetting setting) {
        // Copy-into-place; the argument itself is not kept.
        mRouteSetting.copy(setting);
    }

}
