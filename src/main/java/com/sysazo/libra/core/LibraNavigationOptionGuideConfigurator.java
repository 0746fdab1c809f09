package com.sysazo.libra.core;

import android.database.Observable;

import com.sysazo.components.routesearch.guidance.TravelMode;
import com.sysazo.components.routesearch.guidance.recommend.GuidanceTravelMode;
import com.sysazo.components.routesearch.guidance.recommend.NTRecommendSpotGuidanceSearchSetting;
import com.sysazo.components.routesearch.guidance.recommend.NTRecommendSpotGuidanceSpeechSetting;

/**
 * {@code LibraNavigationOptionGuideConfigurator}は, 経路オプションに伴う情報案内について設定を行うComponentの概念です. <br/>
 * {@code LibraNavigationOptionGuideConfigurator}は変更を監視できるクラスをObserverとして保持し, <br/>
 * 設定が変更されたことを通知します. <br/>
 */
abstract class LibraNavigationOptionGuideConfigurator extends Observable<LibraNavigationOptionGuideConfigurator.ReflectStarterSettingObserver> {

    /**
     * Observers are added through Observable.registerObserver. Registering the same observer
     * twice, or unregistering one never added, throws IllegalStateException. Subclasses notify by
     * iterating mObservers while synchronized on it.
     */
    public LibraNavigationOptionGuideConfigurator() {}

    /**
     * {@code LibraNavigationOptionGuideConfigurator}を保持するクラスで, <br/>
     * {@link #notifyReflectStarterSetting()} が呼び出された場合に<br/>
     * 監視しているオブジェクトの再読み込みを行ってください. <br/>
     */
    public interface ReflectStarterSettingObserver {
        /**
         * 設定の変更通知を受け取るメソッド. <br/>
         */
        void notifyReflectStarterSetting();
    }

    /**
     * 経路に対する周辺施設案内が有効かどうか設定する.
     * @param enable {@code true}ならば経路上の周辺施設案内が有効
     */
    public abstract void setRecommendSpotGuidanceEnabled(boolean enable);

    /**
     * 周辺施設について案内を行う対象タイプを設定する. <br/>
     * @param type 周辺施設案内対象タイプ
     */
    public abstract void setRecommendSpotGuidanceType(GuidanceTravelMode type);

    /**
     * 目的地周辺の周辺施設案内を行うかの検索設定を行う.
     * @param setting 目的地周辺の周辺施設案内を行うかの検索設定
     */
    public abstract void setDestinationRecommendSpotGuideSearchSetting(NTRecommendSpotGuidanceSearchSetting setting);

    /**
     * 経路周辺の周辺施設案内を行うかの検索設定を行う.
     * @param setting 経路周辺の周辺施設案内を行うかの検索設定
     */
    public abstract void setRouteRecommendSpotGuideSearchSetting(NTRecommendSpotGuidanceSearchSetting setting);

    /**
     * 周辺施設案内の音声案内を行うかの設定を行う.
     * @param setting 周辺施設案内の音声案内の設定
     */
    public abstract void setRecommendSpotGuideSpeechSetting(NTRecommendSpotGuidanceSpeechSetting setting);

    /**
     * 経路オプションの天気案内を行う交通手段を設定する. <br/>
     * @param mode 天気案内を行う交通手段
     */
    public abstract void setWeatherGuidanceType(TravelMode mode);
}
