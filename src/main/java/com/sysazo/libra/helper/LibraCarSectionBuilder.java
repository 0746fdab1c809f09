/*
 * Builds a car route-search section on an NTCarSection. Integer priorities become RouteSortType
 * values through fromValue. Setters write into the section held by the base builder and return
 * this for chaining. Car data is copied from a LibraCarSpec, and per-priority extras are taken
 * from LibraCarPriorityAddInfo.build(). build() enables DEFAULT only when no priority list was
 * set, so priorities must be set before build() to take effect.
 */
package com.sysazo.libra.helper;

import com.sysazo.components.routesearch.search.DepartureArrivalType;
import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.RouteSortType;
import com.sysazo.components.routesearch.search.IntPair;
import com.sysazo.components.routesearch.search.SearchThresholds;
import com.sysazo.libra.search.Priority;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class LibraCarSectionBuilder extends AbsLibraMotorVehicleSectionBuilder<LibraCarSectionBuilder, LibraCarRouteSpot> {

    /**
     * コンストラクタ.
     *
     * @param departure   出発地点
     * @param destination 目的地
     */
    public LibraCarSectionBuilder(LibraCarRouteSpot departure, LibraCarRouteSpot destination) {
        super(new NTCarSection(), departure, destination);
    }

    /**
     * 最後に取得した現在地を出発地に設定するインスタンスを生成.
     *
     * @param destination 目的地
     * @return 現在地を出発地に設定したビルダー、現在地が取得できなければnull
     */
    public static LibraCarSectionBuilder createLatestCurrentLocationDepartureInstance(LibraCarRouteSpot destination) {
        // Returns null when no current position has been recorded, and that null is passed on to
        // the caller.
        LibraCarRouteSpot currentSpot = LibraCarRouteSpot.createLatestCurrentSpotInstance(new LibraCarRouteSpot.DepartureParameter());
        if (currentSpot == null) {
            return null;
        }
        return new LibraCarSectionBuilder(currentSpot, destination);
    }

    /**
     * 通過地点を設定.
     *
     * @param spot     通過地点に設定する地点
     * @param priority 通過地点優先度
     * @return ビルダー
     */
    public LibraCarSectionBuilder addVia(LibraCarRouteSpot spot, @Priority.CarPriority int priority) {
        getSection().addViaSpot(spot.getRouteSpot());
        // The spot is appended first, so count minus one is its index. For example, with one
        // existing via the new spot gets index 1.
        getSection().setViaIndividualPriority(RouteSortType.fromValue(priority), getSection().getViaSpotCount() - 1);
        return this;
    }

    /**
     * 経路トレース用のリンクを追加する.
     *
     * @param routeTraceLinks 追加するリンク
     * @return ビルダー
     */
    public LibraCarSectionBuilder addRouteTraceLink(IntPair... routeTraceLinks) {
        // Appends links to those already in the section, whereas setRouteTraceLinks passes a whole
        // list.
        getSection().addRouteTraceLink(routeTraceLinks);
        return this;
    }

    /**
     * 抜け道ルートを利用するかの指定を行う.
     *
     * @param isEnabled true : 抜け道ルートを利用する / false : 抜け道ルートを利用しない
     * @return ビルダー
     */
    public LibraCarSectionBuilder setBywayRouteEnabled(boolean isEnabled) {
        getSection().setEnabledByway(isEnabled);
        return this;
    }

    /**
     * 車種を指定する.
     *
     * @param carSpec 車種情報
     * @return ビルダー
     */
    public LibraCarSectionBuilder setCarSpec(LibraCarSpec carSpec) {
        // The four values are read from the spec at the moment of the call.
        getSection().setCarSpec(carSpec.getCarSpec());
        getSection().setCarType(carSpec.getCarType());
        getSection().setTollSegment(carSpec.getTollSegment());
        getSection().setFuel(carSpec.getFuelEfficiencyKmpl());
        return this;
    }

    @Override
    public NTRouteSection build() {
        if (getSection().getPriorityList().isEmpty()) {
            // Applies DEFAULT only when the caller set no priorities, so explicit priorities are
            // kept.
            getSection().setEnabledPriority(RouteSortType.DEFAULT, true);
        }
        return getSection();
    }

    /**
     * 複数の時刻指定を設定する.
     *
     * @param specifyTimes 時刻指定
     * @param type         時刻指定の種別
     * @return ビルダー
     */
    public LibraCarSectionBuilder setMultiSpecifyTimes(List<Date> specifyTimes, DepartureArrivalType type) {
        // The list of times and their type are set together, so both always come from the same
        // call.
        getSection().setMultiSpecifyTimes(specifyTimes);
        getSection().setSpecifyTimeType(type);
        return this;
    }

    /**
     * 対象セクションの優先度リストを設定する.
     *
     * @param priorityTypes 優先度
     * @return ビルダー
     */
    public LibraCarSectionBuilder setPriorities(@Priority.CarPriority int... priorityTypes) {
        // The priorities keep the varargs order. An empty call leaves the list empty, and build()
        // then falls back to DEFAULT.
        ArrayList<RouteSortType> priorityList = new ArrayList<>();
        for(@Priority.CarPriority int type : priorityTypes)
            priorityList.add(RouteSortType.fromValue(type));
        getSection().setPriorityList(priorityList);
        return this;
    }

    /**
     * 対象セクションの優先度追加情報を設定する.
     *
     * @param priority 優先度
     * @param addInfo  追加情報
     * @return ビルダー
     */
    public LibraCarSectionBuilder setPriorityAddInfo(@Priority.CarPriority int priority, LibraCarPriorityAddInfo addInfo) {
        // addInfo.build() creates a new RouteSearchAddInfo here, so later changes to addInfo do
        // not reach the section.
        getSection().setRouteSearchPriorityAddInfo(RouteSortType.fromValue(priority), addInfo.build());
        return this;
    }

    /**
     * 対象セクションの目的地に対する個別の優先度を設定する.
     *
     * @param priority 優先度
     * @return ビルダー
     */
    public LibraCarSectionBuilder setDestinationIndividualPriority(@Priority.CarPriority int priority) {
        getSection().setDestinationIndividualPriority(RouteSortType.fromValue(priority));
        return this;
    }

    /**
     * 対象セクションの経由地に対する個別の優先度を設定する.
     *
     * @param priority 優先度
     * @param index    経由地の位置
     * @return ビルダー
     */
    public LibraCarSectionBuilder setViaIndividualPriority(@Priority.CarPriority int priority, int index) {
        // The index counts from 0 in the order vias were added with addVia.
        getSection().setViaIndividualPriority(RouteSortType.fromValue(priority), index);
        return this;
    }

    /**
     * 道路のしきい値(高さ/幅/急カーブ)を設定する.
     *
     * @param searchThresholds 高さ/幅/急カーブのしきい値
     * @return ビルダー
     */
    public LibraCarSectionBuilder setRoadAlert(SearchThresholds searchThresholds) {
        // LibraCarRoadAlertBuilder.build() returns null when no threshold was set, so the value
        // passed here may be null.
        getSection().setRoadAlert(searchThresholds);
        return this;
    }

    /**
     * 経路トレース用のリンクのリストを設定する.
     *
     * @param routeTraceLinkList 設定するリンクのリスト
     * @return ビルダー
     */
    public LibraCarSectionBuilder setRouteTraceLinks(List<IntPair> routeTraceLinkList) {
        // Passes the given list to the section in place of single additions, unlike
        // addRouteTraceLink.
        getSection().setRouteTraceLinks(routeTraceLinkList);
        return this;
    }
}
