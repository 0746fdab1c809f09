/*
 * Defines an abstract factory for map data loaders tied to an Android Context. Every create method
 * here returns null, so a concrete subclass supplies a loader only for the kinds it overrides, and
 * every other kind stays unavailable. Callers therefore must treat a null result from any factory
 * as "not supported" rather than as an error. The one method a subclass is forced to implement is
 * getDefaultDatum. The Context given to the constructor is kept in the protected mContext field so
 * that subclass factories can use it when they build loaders.
 */
package com.sysazo.components.map3.options.access;

import android.content.Context;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTAdditionTileLoader;
import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTAnnotationAlongLineLoader;
import com.sysazo.components.map3.options.access.loader.INTAnnotationPOILoader;
import com.sysazo.components.map3.options.access.loader.INTBusRouteLoader;
import com.sysazo.components.map3.options.access.loader.INTCherryBlossomLoader;
import com.sysazo.components.map3.options.access.loader.INTCrowdInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.INTDefinedRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTElevationLoader;
import com.sysazo.components.map3.options.access.loader.INTGridFrozenRoadLoader;
import com.sysazo.components.map3.options.access.loader.INTGridWeatherLoader;
import com.sysazo.components.map3.options.access.loader.INTHolidayLoader;
import com.sysazo.components.map3.options.access.loader.INTIlluminationLoader;
import com.sysazo.components.map3.options.access.loader.INTLandmarkLoader;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.INTMapCaptureLoader;
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTMapMarsConfigLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.INTMeshClusterLoader;
import com.sysazo.components.map3.options.access.loader.INTOpenedRoadLoader;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.INTParkingStopLoader;
import com.sysazo.components.map3.options.access.loader.INTPollenLoader;
import com.sysazo.components.map3.options.access.loader.INTPostalCodeShapeAreaPolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTPostalCodeShapeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.INTRainfallMeshLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadImpassableLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadWidthLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadsideTreeLoader;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.INTSnowDepthLoader;
import com.sysazo.components.map3.options.access.loader.INTStationPointLoader;
import com.sysazo.components.map3.options.access.loader.INTTemperatureLoader;
import com.sysazo.components.map3.options.access.loader.INTThunderLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficFineLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTTrainRouteLoader;
import com.sysazo.components.map3.options.access.loader.INTTurnRestrictionLoader;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.INTUvRaysLoader;
import com.sysazo.components.map3.options.access.loader.INTWindblowLoader;

import java.util.Map;

/**
 * 地図データアクセスのベースクラス
 */
public abstract class NTMapAccess {

    /**
     * The context is stored as given, with no null check, so passing null leaves mContext null for
     * every subclass factory that later reads it.
     */
    public NTMapAccess(Context context) {
        // Runs before any subclass constructor body, because the superclass constructor always
        // completes first; a subclass can rely on mContext being set once its own super(context)
        // call returns.
        mContext = context;
    }

    /**
     * 基本矩形ローダーの作成.
     * @return 基本矩形ローダー
     */
    public INTMapLoader createMapLoader() {
        // The null default means a subclass that does not override this provides no base map
        // loader at all, and code calling it has to check for null before use.
        return null;
    }

    /**
     * マスタファイルローダーの作成.
     * @return マスタファイルローダー
     */
    public INTMapMarsConfigLoader createMapMarsConfigLoader() {
        return null;
    }

    /**
     * 地図テーブルローダーの作成.
     * @return 地図テーブルローダー
     */
    public INTPaletteLoader createPaletteLoader() {
        return null;
    }

    /**
     * ラベルローダーの作成.
     * @return ラベルローダー
     */
    public INTMapAnnotationLoader createMapAnnotationLoader() {
        return null;
    }

    /**
     * 線沿いラベルローダーの作成.
     * @return 線沿いラベルローダー
     */
    public INTAnnotationAlongLineLoader createAnnotationAlongLineLoader() {
        return null;
    }

    /**
     * POIラベルローダの作成.
     * @param datum 測地系
     * @return Poiラベルローダー
     */
    public INTAnnotationPOILoader createAnnotationPOILoader(NTDatum datum) {
        // The datum parameter is ignored here; only an override can use it, for example to build a
        // loader whose coordinates are in that geodetic system.
        return null;
    }

    /**
     * 駅ポイントのローダーの作成
     */
    public INTStationPointLoader createStationPointLoader() {
        return null;
    }

    /**
     * インドアローダー作成
     */
    public INTMapIndoorLoader createIndoorLoader() {
        return null;
    }

    /**
     * 祝日情報ローダー作成
     */
    public INTHolidayLoader createHolidayLoader() {
        return null;
    }

    /**
     * 追加タイルローダーの作成
     *
     * @return キーを追加タイルID, 値をローダの連想配列
     */
    public Map<String, INTAdditionTileLoader> createAdditionTileLoaderMap() {
        // Returns null, not an empty Map, so code that iterates the result must check for null
        // first; an override that supports no tiles can return an empty map instead, which lets
        // callers skip that check.
        return null;
    }

    /**
     * 規制ローダの作成
     * @return 規制ローダー
     */
    public INTRoadRegulationLoader createRoadRegulationLoader() {
        // Returns a different loader type from createTrafficRegulationLoader, although both carry
        // the same description; overriding one does not supply the other.
        return null;
    }

    /**
     * 渋滞度ローダの作成
     * @return 渋滞度ローダー
     */
    public INTTrafficCongestionLoader createTrafficCongestionLoader() {
        return null;
    }

    /**
     * 規制ローダの作成
     * @return 規制ローダー
     */
    public INTTrafficRegulationLoader createTrafficRegulationLoader() {
        // Separate from createRoadRegulationLoader and createDefinedRegulationLoader; each of the
        // three regulation factories must be overridden on its own.
        return null;
    }

    /**
     * 渋滞ローダの作成
     * @return 渋滞ローダー
     */
    public INTTrafficFineLoader createTrafficFineLoader() {
        return null;
    }

    /**
     * 規制情報ローダの作成
     * @return 規制情報ローダー
     */
    public INTDefinedRegulationLoader createDefinedRegulationLoader() {
        return null;
    }

    /**
     * 駐車場ローダの作成
     * @param datum 測地系
     * @return 駐車場ローダー
     */
    public INTParkingStopLoader createParkingStopLoader(NTDatum datum) {
        return null;
    }

    /**
     * 道幅ローダの作成
     * @return 道幅ローダー
     */
    public INTRoadWidthLoader createRoadWidthLoader(NTDatum datum) {
        // Takes a datum like the parking and map spot factories, but the base version ignores it
        // and returns null whatever datum is passed, including null.
        return null;
    }

    /**
     * 通行不可情報ローダの作成
     * @return 通行不可情報ローダー
     */
    public INTRoadImpassableLoader createRoadImpassableLoader(NTDatum datum) {
        // Same pattern as createRoadWidthLoader: the datum only matters to an override, and the
        // base result is always null.
        return null;
    }

    /**
     * 行政区画コードローダの作成
     * @return 行政区画コードローダー
     */
    public INTAdministrativeCodeLoader createAdministrativeCodeLoader() {
        return null;
    }

    /**
     * 行政区画ポリゴンローダの作成
     * @return 行政区画ポリゴンローダー
     */
    public INTAdministrativePolygonLoader createAdministrativePolygonLoader() {
        return null;
    }

    /**
     * 郵便番号コードローダの作成
     * @return 郵便番号コードローダー
     */
    public INTPostalCodeShapeCodeLoader createPostalCodeShapeCodeLoader() {
        return null;
    }

    /**
     * 郵便番号エリアポリゴンローダの作成
     * @return 郵便番号エリアポリゴンローダー
     */
    public INTPostalCodeShapeAreaPolygonLoader createPostalCodeShapeAreaPolygonLoader() {
        return null;
    }

    /**
     * 衛星写真ローダーの作成
     * @return 衛星写真ローダ
     */
    public INTMapSatelliteLoader createSatelliteLoader() {
        return null;
    }

    /**
     * 標高ローダの作成
     * @return 標高ローダー
     */
    public INTElevationLoader createElevationLoader() {
        return null;
    }

    /**
     * マップスポットローダーの作成
     * @param datum 測地系
     * @return マップスポットローダー
     */
    public INTMapSpotLoader createMapSpotLoader(NTDatum datum) {
        return null;
    }

    /**
     * バス経路ローダーの作成
     * @return バス経路ローダー
     */
    public INTBusRouteLoader createBusRouteLoader() {
        return null;
    }

    /**
     * 開通ローダーの作成
     * @return 開通ローダー
     */
    public INTOpenedRoadLoader createOpenedRoadLoader() {
        return null;
    }

    /**
     * 路面凍結情報ローダの作成
     * @return 路面凍結情報ローダー
     */
    public INTGridFrozenRoadLoader createGridFrozenRoadLoader() {
        return null;
    }

    /**
     * 気象観測ローダの作成
     * @return 気象観測ローダー
     */
    public INTGridWeatherLoader createGridWeatherLoader() {
        return null;
    }

    /**
     * 花粉情報ローダの作成
     * @return 花粉情報ローダー
     */
    public INTPollenLoader createPollenLoader() {
        return null;
    }

    /**
     * 気温ピンポイント情報ローダの作成
     * @return 気温ピンポイント情報ローダ
     */
    public INTTemperatureLoader createTemperatureLoader() {
        return null;
    }

    /**
     * 台風情報ローダの作成
     * @return 台風情報ローダー
     */
    public INTTyphoonLoader createTyphoonLoader() {
        return null;
    }

    /**
     * 雷情報ローダの作成
     * @return 雷情報ローダー
     */
    public INTThunderLoader createThunderLoader() {
        return null;
    }

    /**
     * 降雪量ピンポイント情報ローダの作成
     * @return 降雪量ピンポイント情報ローダー
     */
    public INTSnowCoverLoader createSnowCoverLoader() {
        return null;
    }

    /**
     * Has no description of its own; like the other weather factories it yields null until a
     * subclass overrides it.
     */
    public INTUvRaysLoader createUvRaysLoader() {
        return null;
    }

    /**
     * Also undocumented, and a separate factory from createSnowCoverLoader, which returns a
     * different loader type; supporting one kind does not enable the other.
     */
    public INTSnowDepthLoader createSnowDepthLoader() {
        return null;
    }

    /**
     * Yields null until overridden, so no wind and blowing-snow loader is available from the base
     * class.
     */
    public INTWindblowLoader createWindblowLoader() {
        return null;
    }

    /**
     * 降水情報ローダ生成
     *
     * @return 降水情報ローダ
     */
    public INTRainfallLoader createRainfallLoader() {
        // Separate from createRainfallMeshLoader, which returns its own loader type; a subclass
        // may support either, both or neither.
        return null;
    }

    /**
     * 降水メッシュローダ生成
     *
     * @return 降水メッシュローダ
     */
    public INTRainfallMeshLoader createRainfallMeshLoader() {
        return null;
    }

    /**
     * ランドマークローダーの作成
     * @return ランドマークローダー
     */
    public INTLandmarkLoader createLandmarkLoader() {
        return null;
    }

    /**
     * 混雑情報ローダーの作成
     * @return 混雑情報ローダー
     */
    public INTCrowdInfoLoader createCrowdInfoLoader() {
        return null;
    }

    /**
     * 路線ローダーの作成
     * @return 路線図ローダー
     */
    public INTTrainRouteLoader createTrainRouteLoader() {
        return null;
    }

    /**
     * カスタマイズルート情報ローダーの作成
     * @return カスタマイズルート情報ローダー
     */
    public INTCustomizedRouteInfoLoader createCustomizedRouteInfoLoader() {
        return null;
    }

    /**
     * カスタマイズルート形状ローダーの作成
     * @return カスタマイズルート形状ローダー
     */
    public INTCustomizedRouteShapeLoader createCustomizedRouteShapeLoader() {
        return null;
    }

    /**
     * メッシュクラスタローダーの作成
     * @return メッシュクラスタローダー
     */
    public INTMeshClusterLoader createMeshClusterLoader() {
        return null;
    }

    /**
     * 撮影データローダーの作成
     * @return 撮影データローダー
     */
    public INTMapCaptureLoader createMapCaptureLoader() {
        return null;
    }

    /**
     * One of the factories that take a datum and carry no documentation; the base version ignores
     * the datum and returns null.
     */
    public INTIlluminationLoader createIlluminationLoader(NTDatum datum) {
        return null;
    }

    /**
     * Same contract as createIlluminationLoader: the datum is passed through only to an override,
     * and the base result is null.
     */
    public INTRoadsideTreeLoader createRoadsideTreeLoader(NTDatum datum) {
        return null;
    }

    /**
     * Unlike the neighbouring datum-taking factories, this one takes no datum, so an override that
     * needs coordinates in a particular system has to find the datum some other way, such as
     * getDefaultDatum.
     */
    public INTTurnRestrictionLoader createTurnRestrictionLoader() {
        return null;
    }

    /**
     * Takes a datum and returns null unless overridden, which matches the other point-style
     * loaders in this class that are created with a datum.
     */
    public INTCherryBlossomLoader createCherryBlossomLoader(NTDatum datum) {
        return null;
    }

    /**
     * The only abstract member, so it is the one thing every concrete subclass must provide; the
     * base class itself never calls it, and none of the datum-taking factories here use it as a
     * fallback.
     */
    public abstract NTDatum getDefaultDatum();

    /**
     * Protected and not final, so subclasses can read or reassign it; it holds exactly what the
     * constructor received, which may be null.
     */
    protected Context mContext;
}
