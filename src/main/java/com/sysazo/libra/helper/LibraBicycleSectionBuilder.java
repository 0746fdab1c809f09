/*
 * Builds a bicycle route-search section. The constructor hands a new NTBicycleSection, along with
 * the departure and destination spots, to the base builder. Each setter then writes one option
 * into the section returned by getSection() and returns this, so calls can be chained. Integer
 * priorities are turned into PedestrianRoadType values through fromValue. build() hands back that
 * section and turns on the DEFAULT priority only when the priority list is still empty, so
 * setPriorities must be called before build() to take effect.
 */
package com.sysazo.libra.helper;

import com.sysazo.components.routesearch.search.NTBicycleSection;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.PedestrianRoadType;
import com.sysazo.components.routesearch.search.ReverseMode;
import com.sysazo.components.routesearch.search.PedestrianVehicleType;
import com.sysazo.components.routesearch.search.PathFeatureFlag;
import com.sysazo.libra.search.Priority;

import java.util.ArrayList;
import java.util.EnumSet;

public final class LibraBicycleSectionBuilder extends AbsLibraRouteSectionBuilder<LibraBicycleSectionBuilder, NTBicycleSection, LibraBicycleRouteSpot> {

    /**
     * コンストラクタ.
     *
     * @param departure   出発地点
     * @param destination 目的地
     */
    public LibraBicycleSectionBuilder(LibraBicycleRouteSpot departure, LibraBicycleRouteSpot destination) {
        super(new NTBicycleSection(), departure, destination);
    }

    /**
     * 最後に取得した現在地を出発地に設定するインスタンスを生成.
     *
     * @param destination 目的地
     * @return 現在地を出発地に設定したビルダー、現在地が取得できなければnull
     */
    public static LibraBicycleSectionBuilder createLatestCurrentLocationDepartureInstance(LibraBicycleRouteSpot destination) {
        // Builds the departure spot from the last stored current position. That factory returns
        // null when no position has been recorded yet.
        LibraBicycleRouteSpot currentSpot = LibraBicycleRouteSpot.createLatestCurrentSpotInstance(new LibraBicycleRouteSpot.DepartureParameter());
        // The missing position is passed on as a null builder rather than an exception, so callers
        // must check the result before chaining.
        if (currentSpot == null) {
            return null;
        }
        return new LibraBicycleSectionBuilder(currentSpot, destination);
    }

    /**
     * 通過地点を設定.
     *
     * @param spot     通過地点に設定する地点
     * @param priority 通過地点優先度
     * @return ビルダー
     */
    public LibraBicycleSectionBuilder addVia(LibraBicycleRouteSpot spot, @Priority.BicyclePriority int priority) {
        // The spot is appended first, so the count read on the next line already includes it.
        getSection().addViaSpot(spot.getRouteSpot());
        // Count minus one is the index of the spot just appended. For example, with two vias
        // already present the new spot lands at index 2, and its priority is set there.
        getSection().setViaIndividualPriority(PedestrianRoadType.fromValue(priority), getSection().getViaSpotCount() - 1);
        return this;
    }

    @Override
    public NTRouteSection build() {
        // This is a fallback: when no priority has been set, DEFAULT is enabled so the section
        // never goes out with no priority at all.
        if (getSection().getPriorityList().isEmpty()) {
            getSection().setEnabledPriority(PedestrianRoadType.DEFAULT, true);
        }
        return getSection();
    }

    /**
     * 車の交通量を回避する設定を行う.
     *
     * @param roadType      回避の設定値
     * @param priorityTypes 対象とする優先度
     * @return ビルダー
     */
    public LibraBicycleSectionBuilder setCarTrafficAvoidance(int roadType, @Priority.BicyclePriority int... priorityTypes) {
        // The integer priorities are converted in the order given, and roadType is applied to each
        // of the resulting priorities.
        ArrayList<PedestrianRoadType> priorityList = new ArrayList<>();
        for(@Priority.BicyclePriority int type : priorityTypes)
            priorityList.add(PedestrianRoadType.fromValue(type));
        getSection().setCarTrafficAvoidance(priorityList, roadType);
        return this;
    }

    /**
     * 自転車タイプ指定
     * @param type 自転車タイプ
     * @return ビルダー
     */
    public LibraBicycleSectionBuilder setBicycleType(PedestrianVehicleType type) {
        getSection().setBicycleType(type);
        return this;
    }

    /**
     * 経路の形状を復元するためのデータを設定する.
     *
     * @param routeShapePoint 元経路のshapeを復元するための経路座標列
     * @param reverseMode     復元時のモード
     * @return ビルダー
     */
    public LibraBicycleSectionBuilder setRestoreRouteShapePoints(String routeShapePoint, ReverseMode reverseMode) {
        getSection().setRestoreRouteShapePoints(routeShapePoint, reverseMode);
        return this;
    }

    /**
     * 対象セクションの優先度リストを設定する.
     *
     * @param priorityTypes 優先度
     * @return ビルダー
     */
    public LibraBicycleSectionBuilder setPriorities(@Priority.BicyclePriority int... priorityTypes) {
        // The list keeps the varargs order. An empty call produces an empty list, and build()
        // would then fall back to DEFAULT.
        ArrayList<PedestrianRoadType> priorityList = new ArrayList<>();
        for(@Priority.BicyclePriority int type : priorityTypes)
            priorityList.add(PedestrianRoadType.fromValue(type));
        getSection().setPriorityList(priorityList);
        return this;
    }

    /**
     * 対象セクションの目的地に対する個別の優先度を設定する.
     *
     * @param priority 優先度
     * @return ビルダー
     */
    public LibraBicycleSectionBuilder setDestinationIndividualPriority(@Priority.BicyclePriority int priority) {
        getSection().setDestinationIndividualPriority(PedestrianRoadType.fromValue(priority));
        return this;
    }

    /**
     * 対象セクションの経由地に対する個別の優先度を設定する.
     *
     * @param priority 優先度
     * @param index    経由地の位置
     * @return ビルダー
     */
    public LibraBicycleSectionBuilder setViaIndividualPriority(@Priority.BicyclePriority int priority, int index) {
        // The index counts from 0 in the order vias were added with addVia, which is the same
        // indexing addVia itself uses.
        getSection().setViaIndividualPriority(PedestrianRoadType.fromValue(priority), index);
        return this;
    }

    /**
     * 自転車走行空間として認識しない種別を指定する.
     *
     * @param targetRoads 対象とする種別
     * @return ビルダー
     */
    public LibraBicycleSectionBuilder setUnrecognizedCyclingSpaceTypes(EnumSet<PathFeatureFlag> targetRoads) {
        // The given set is passed to the section as is.
        getSection().setUnrecognizedCyclingSpaceTypes(targetRoads);
        return this;
    }

    /**
     * 移動速度を設定する.
     *
     * @param speed 移動速度
     * @return ビルダー
     */
    public LibraBicycleSectionBuilder setSpeed(int speed) {
        // The speed is forwarded unchanged. Its unit is whatever the section expects.
        getSection().setSpeed(speed);
        return this;
    }
}
