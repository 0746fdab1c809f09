package com.sysazo.components.map3.options.access;

/**
 * 地図データアクセスに関するListenerクラス
 */
public interface NTOnAccessRequestListener {

    /**
     * 地図に関するリクエストの種類.
     */
    enum NTMapRequestType {
        /**
         * マスタ.
         */
        MARS_CONFIG,

        /**
         * 基本矩形データ.
         */
        MAP,

        /**
         * パレット.
         */
        PALETTE,

        /**
         * 注釈.
         */
        ANNOTATION,

        /**
         * 線沿いラベル.
         */
        ANNOTATION_ALONG_LINE,

        /**
         * POIラベル.
         */
        ANNOTATION_POI,

        /**
         * 駅ポイント.
         */
        STATION_POINT,

        /**
         * 広域図.
         */
        PRELOAD_MAP,

        /**
         * インドア.
         */
        INDOOR,

        /**
         * 祝日情報ローダ.
         */
        HOLIDAY,

        /**
         * 衛星写真.
         */
        SATELLITE,

        /**
         * 追加タイルグループ
         */
        ADDITION_TILE,

        /**
         * トラフィック(渋滞・混雑ひとまとめ)
         */
        TRAFFIC,

        /**
         * 渋滞
         */
        TRAFFIC_CONGESTION,

        /**
         * 規制
         */
        TRAFFIC_REGULATION,

        /**
         * 混雑
         */
        TRAFFIC_FINE,

        /**
         * 規制情報ローダ.
         */
        DEFINED_REGULATION,

        /**
         * 規制ローダ.
         */
        ROAD_REGULATION,

        /**
         * 駐車場ローダ.
         */
        PARKING_STOP,

        /**
         * 道幅ローダ.
         */
        ROAD_WIDTH,

        /**
         * 通行不可ローダ.
         */
        ROAD_IMPASSABLE,

        /**
         * 行政区画コード.
         */
        ADMINISTRATIVE_CODE,

        /**
         * 行政区画ポリゴン.
         */
        ADMINISTRATIVE_POLYGON,

        /**
         * 郵便番号域コード.
         */
        AREAPOLYGON_CODE,

        /**
         * 郵便番号コードポリゴン.
         */
        AREAPOLYGON,

        /**
         * 標高ローダ.
         */
        ELEVATION,

        /**
         * 混雑情報ローダー
         */
        CROWDINFO,

        /**
         * 降水情報.
         */
        RAINFALL,

        /**
         * 降水メッシュ.
         */
        RAINFALLMESH,

        /**
         * 紫外線ピンポイント情報.
         */
        UVRAYS,

        /**
         * 気象観測ローダ.
         */
        GRID_WEATHER,

        /**
         * 路面凍結情報.
         */
        GRID_FROZEN_ROAD,

        /**
         * 花粉情報.
         */
        POLLEN,

        /**
         * 気温ピンポイント情報.
         */
        TEMPERATURE,

        /**
         * 台風情報ローダ.
         */
        TYPHOON,

        /**
         * 降雪量ピンポイント情報.
         */
        SNOWCOVER,

        /**
         * 積雪深ピンポイント情報.
         */
        SNOWDEPTH,

        /**
         * 風吹雪ポイント情報.
         */
        WINDBLOW,

        /**
         * マップアイコン.
         */
        MAP_ICON,

        /**
         * マップスポット.
         */
        MAP_SPOT,

        /**
         * バス経路.
         */
        BUS_ROUTE,

        /**
         * 通行止開通.
         */
        OPENED_ROAD,

        /**
         * カスタマイズルートリスト取得(情報リスト).
         */
        CUSTOMIZED_ROUTE_INFO,

        /**
         * カスタマイズルート取得(経路形状).
         */
        CUSTOMIZED_ROUTE_SHAPE,

        /**
         * メッシュ内クラスタ.
         */
        MESH_CLUSTER,

        /**
         * 全天球撮影データ.
         */
        MAP_CAPTURE,

        /**
         * 路線図.
         */
        TRAIN_ROUTE,

        /**
         * 雷ローダ.
         */
        THUNDER,

        /**
         * ランドマーク
         */
        LANDMARK,

        /**
         * 右左折禁止
         */
        TURN_RESTRICTION,

        /**
         * 街路樹
         */
        ROADSIDE_TREE,

        /**
         * イルミネーション
         */
        ILLUMINATION,

        /**
         * 桜
         */
        CHERRY_BLOSSOM,
    }

    /**
     * 取得に成功した際に呼び出されるメソッド.
     *
     * @param type データ種類
     */
    void onAccessSuccess(NTMapRequestType type);

    /**
     * 取得に失敗した際に呼び出されるメソッド.
     *
     * @param type データ種類
     */
    void onAccessFailure(NTMapRequestType type);

}
