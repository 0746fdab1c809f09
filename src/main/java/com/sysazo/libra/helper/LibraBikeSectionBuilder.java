/*
 * Builds a motorbike route-search section on an NTCarSection, with priorities expressed as
 * RouteSortType values converted from integers by fromValue. Setters write into the section held
 * by the base builder and return this for chaining. setBikeSpec copies the vehicle type, toll
 * segment, fuel value and car spec out of a LibraBikeSpec. build() enables the DEFAULT priority
 * only when the priority list is still empty.
 */
package com.sysazo.libra.helper;

import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.RouteSortType;
import com.sysazo.libra.search.Priority;

import java.util.ArrayList;

public final class LibraBikeSectionBuilder extends AbsLibraMotorVehicleSectionBuilder<LibraBikeSectionBuilder, LibraBikeRouteSpot> {

    /**
     * コンストラクタ.
     *
     * @param departure   出発地点
     * @param destination 目的地
     */
    public LibraBikeSectionBuilder(LibraBikeRouteSpot departure, LibraBikeRouteSpot destination) {
        // A car section is used for bikes as well; the bike-specific values arrive through
        // setBikeSpec and the tunnel and tandem setters.
        super(new NTCarSection(), departure, destination);
    }

    /**
     * 最後に取得した現在地を出発地に設定するインスタンスを生成.
     *
     * @param destination 目的地
     * @return 現在地を出発地に設定したビルダー、現在地が取得できなければnull
     */
    public static LibraBikeSectionBuilder createLatestCurrentLocationDepartureInstance(LibraBikeRouteSpot destination) {
        // Returns null when no current position has been recorded, and that null is propagated to
        // the caller.
        LibraBikeRouteSpot currentSpot = LibraBikeRouteSpot.createLatestCurrentSpotInstance(new LibraBikeRouteSpot.DepartureParameter());
        if (currentSpot == null) {
            return null;
        }
        return new LibraBikeSectionBuilder(currentSpot, destination);
    }

    /**
     * 通過地点を設定.
     *
     * @param spot     通過地点に設定する地点
     * @param priority 通過地点優先度
     * @return ビルダー
     */
    public LibraBikeSectionBuilder addVia(LibraBikeRouteSpot spot, @Priority.BikePriority int priority) {
        getSection().addViaSpot(spot.getRouteSpot());
        // The priority is applied at count minus one, which is the index of the spot appended on
        // the previous line. The appended spot must therefore come first.
        getSection().setViaIndividualPriority(RouteSortType.fromValue(priority), getSection().getViaSpotCount() - 1);
        return this;
    }

    @Override
    public NTRouteSection build() {
        if (getSection().getPriorityList().isEmpty()) {
            // Applies DEFAULT only when the caller set no priorities, so explicit priorities are
            // never overwritten.
            getSection().setEnabledPriority(RouteSortType.DEFAULT, true);
        }
        return getSection();
    }

    /**
     * 車種を指定する.
     *
     * @param bikeSpec 車種情報
     * @return ビルダー
     */
    public LibraBikeSectionBuilder setBikeSpec(LibraBikeSpec bikeSpec) {
        // The values are read from the spec at the moment of the call. getBikeType feeds
        // setCarType, because the section stores bikes under the car type field.
        getSection().setCarSpec(bikeSpec.getCarSpec());
        getSection().setCarType(bikeSpec.getBikeType());
        getSection().setTollSegment(bikeSpec.getTollSegment());
        // The fuel value is 0 unless setFuelEfficiency was called on the spec.
        getSection().setFuel(bikeSpec.getFuelEfficiency());
        return this;
    }

    /**
     * トンネルを回避するように指定を行う.
     *
     * @param isAvoidingTunnels true : トンネルを回避する / false : トンネルを回避しない
     * @return ビルダー
     */
    public LibraBikeSectionBuilder setAvoidingTunnels(boolean isAvoidingTunnels) {
        getSection().setTunnelAvoidance(isAvoidingTunnels);
        return this;
    }

    /**
     * タンデム走行の規制を考慮するかの指定を行う.
     *
     * @param isEnabled true : タンデム規制を考慮する / false : タンデム規制を考慮しない
     * @return ビルダー
     */
    public LibraBikeSectionBuilder setUseTandemRestrictionEnabled(boolean isEnabled) {
        getSection().setTandem(isEnabled);
        return this;
    }

    /**
     * 対象セクションの優先度リストを設定する.
     *
     * @param priorityTypes 優先度
     * @return ビルダー
     */
    public LibraBikeSectionBuilder setPriorities(@Priority.BikePriority int... priorityTypes) {
        // The priorities keep the varargs order. An empty call leaves the list empty, and build()
        // then falls back to DEFAULT.
        ArrayList<RouteSortType> priorityList = new ArrayList<>();
        for(@Priority.BikePriority int type : priorityTypes)
            priorityList.add(RouteSortType.fromValue(type));
        getSection().setPriorityList(priorityList);
        return this;
    }

    /**
     * 対象セクションの目的地に対する個別の優先度を設定する.
     *
     * @param priority 優先度
     * @return ビルダー
     */
    public LibraBikeSectionBuilder setDestinationIndividualPriority(@Priority.BikePriority int priority) {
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
    public LibraBikeSectionBuilder setViaIndividualPriority(@Priority.BikePriority int priority, int index) {
        // The index counts from 0 in the order vias were added.
        getSection().setViaIndividualPriority(RouteSortType.fromValue(priority), index);
        return this;
    }
}
