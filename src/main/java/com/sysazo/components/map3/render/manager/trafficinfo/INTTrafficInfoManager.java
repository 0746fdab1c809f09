package com.sysazo.components.map3.render.manager.trafficinfo;

import app.traffic.RegulationCause;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Map;

import app.label2.TrafficRegulationLabel;

/**
 * 交通渋滞、規制表示のマネージャクラス。
 */
public interface INTTrafficInfoManager {

    /**
     * 規制アイコン描画に使用するアイコンマップを取得する
     *
     * @return 描画に使用するアイコンマップ
     */
    Map<RegulationCause, Integer> getRegulationIconMap();

    /**
     * 規制アイコン描画のベーススケールを取得する
     *
     * @return ベーススケール
     */
    float getRegulationIconBaseScale();

    /**
     * 規制アイコンのスケール値を計算する。
     *
     * @param hasEvent イベントがあるか
     * @return スケール値
     */
    float calculatedRegulationIconScale(boolean hasEvent);

    /**
     * <pre>
     * 現在選択しているルートが地図上に存在するかを返却する。
     * </pre>
     *
     * @return true：存在する
     */
    boolean hasRouteOnMap();

    /**
     * <pre>
     * 道路渋滞、規制情報エンティティがルート上に存在するかの処理実行命令を投げる。
     * </pre>
     *
     * @param location 最後にマッチングさせた位置情報
     * @return true：処理を正常に実行
     */
    boolean requestCheckAlongRoute(NTGeoLocation location);

    /**
     * 渋滞マネージャに表示の更新処理指示を出す
     */
    void requestInvalidate();

    /**
     * DB最終更新日時から経過時間を計算し、表示処理を行う。
     */
    void requestUpdateResultDate();

    /**
     * 沿道強調表示が有効かを返却する。
     *
     * @return true：有効
     */
    boolean isAlongRouteEmphasisEnable();

    /**
     * 渋滞選択時の処理。
     */
    void onCongestionClick(final NTTrafficCongestionData congestionData, final NTGeoLocation location);

    /**
     * 規制選択時の処理。
     */
    void onRegulationLabelClick(final TrafficRegulationLabel regulationLabel);

}
