/*
 * Fluent builder for a walking route section. It creates an NTWalkSection in the constructor and
 * hands it, with the departure and destination spots, to AbsLibraRouteSectionBuilder. Each setter
 * writes to the section through getSection() and returns this for chaining. build returns the
 * section and first enables the RECOMMEND priority if no priority was set. Integer levels from
 * callers are mapped to library enums in switch statements, and unrecognised values fall back to
 * STANDARD. The static factory starts the walk at the latest current position.
 */
package com.sysazo.libra.helper;

import com.sysazo.components.routesearch.search.HighwayPreference;
import com.sysazo.components.routesearch.search.ElevatorAvoidance;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.NTWalkSection;
import com.sysazo.components.routesearch.search.RoutePriority;
import com.sysazo.components.routesearch.search.SectionOption;
import com.sysazo.components.routesearch.search.EscalatorAvoidance;
import com.sysazo.components.routesearch.search.RainAvoidance;
import com.sysazo.components.routesearch.search.SpeedUnit2;
import com.sysazo.libra.search.Priority;

import java.util.ArrayList;

/**
 * 徒歩セクションビルダー。
 */
public final class LibraWalkSectionBuilder
        extends AbsLibraRouteSectionBuilder<LibraWalkSectionBuilder, NTWalkSection, LibraWalkRouteSpot> {

    /**
     * 徒歩速度を設定する。<br>
     * km/hとして設定する。
     * @param speed 徒歩速度
     * @return ビルダー
     */
    public LibraWalkSectionBuilder setSpeed(int speed) {
        // The one-argument form always means km/h, so setSpeed(4) is the same as setSpeed(4,
        // SpeedUnit2.KILOMETER).
        return setSpeed(speed, SpeedUnit2.KILOMETER);
    }

    /**
     * 徒歩速度を設定する。
     *              単位を指定して設定する。
     *
     * @param speed 徒歩速度
     * @param distanceUnit 距離単位
     * @return ビルダー
     */
    public LibraWalkSectionBuilder setSpeed(int speed, SpeedUnit2 distanceUnit) {
        getSection().setSpeed(speed, distanceUnit);
        return this;
    }

    /**
     * コンストラクタ。
     *
     * @param departure    出発地
     * @param destination  目的地
     */
    public LibraWalkSectionBuilder(LibraWalkRouteSpot departure, LibraWalkRouteSpot destination) {
        // Each builder gets its own new NTWalkSection, so two builders never share section
        // settings.
        super(new NTWalkSection(), departure, destination);
    }

    /**
     * 最新の現在地を出発地とするインスタンスを生成する。
     *
     * @param destination 目的地
     * @return ビルダー。現在地が取得できない場合はnull
     */
    public static LibraWalkSectionBuilder createLatestCurrentLocationDepartureInstance(LibraWalkRouteSpot destination) {
        // The departure uses a default DepartureParameter; if no current position is available,
        // this factory returns null instead of a builder, and callers must check for it.
        LibraWalkRouteSpot latestCurrentDeparture = LibraWalkRouteSpot.createLatestCurrentSpotInstance(new LibraWalkRouteSpot.DepartureParameter());
        if (latestCurrentDeparture == null) {
            return null;
        }
        return new LibraWalkSectionBuilder(latestCurrentDeparture, destination);
    }

    @Override
    public NTRouteSection build() {
        NTWalkSection section = getSection();
        // Without at least one priority the section would have none, so RECOMMEND is enabled as
        // the default; this also happens when setPriorities was called with no arguments.
        if (section.getPriorityList().isEmpty()){
            getSection().setEnabledPriority(RoutePriority.RECOMMEND,true);
        }
        return getSection();
    }

    /**
     * 雨を避けるかを設定する。
     * @param rainAvoidance 雨を避ける度合い
     * @return ビルダー
     */
    public LibraWalkSectionBuilder setAvoidingRain(@LibraBuilderDef.TwoLevels int rainAvoidance) {
        // Only 3 selects MUCH; every other value, such as 0, 1 or 2, gives STANDARD.
        switch (rainAvoidance) {
            case 3:
                getSection().setRainAvoidance(RainAvoidance.MUCH);
                break;
            default:
                getSection().setRainAvoidance(RainAvoidance.STANDARD);
                break;
        }
        return this;
    }

    /**
     * 建物内の経路を許可するかを設定する。
     * @param enable trueの場合、建物内の経路を利用する。
     * @return ビルダー
     */
    public LibraWalkSectionBuilder setIndoorRouteEnabled(boolean enable) {
        getSection().setIndoorEnable(enable);
        return this;
    }

    /**
     * 日陰率を出力するかを設定する。
     *
     * @param isOutputShadeRate 日陰率を出力するか。
     * @return ビルダー
     */
    public LibraWalkSectionBuilder setOutputShadeRate(boolean isOutputShadeRate) {
        getSection().setOutputShadeRate(isOutputShadeRate);
        return this;
    }

    /**
     * 経路検索優先条件の設定。
     * @param priorities @WalkPriorityを参照
     * @return ビルダー
     */
    public LibraWalkSectionBuilder setPriorities(@Priority.WalkPriority int... priorities) {
        // Each int goes through RoutePriority.fromValue in argument order, and the resulting list
        // replaces the section's list as a whole rather than adding to it.
        ArrayList<RoutePriority> priorityList = new ArrayList<>();
        for (int priority : priorities) {
            priorityList.add(RoutePriority.fromValue(priority));
        }
        getSection().setPriorityList(priorityList);
        return this;
    }

    /**
     * シェード経路の探索条件を設定する。
     * @param priority シェード条件
     * @param option 探索に使用する日陰率
     * @return ビルダー
     */
    public LibraWalkSectionBuilder setShadeRouteParam(@Priority.WalkPriority int priority, SectionOption option){
        // Unlike setPriorities, this takes a single priority and pairs it with the shade-rate
        // option in one call to the section.
        getSection().setShadeRouteParam(RoutePriority.fromValue(priority), option);
        return this;
    }

    /**
     * エレベーターの使用を設定する。
     * @param use エレベーター使用有無
     * @return ビルダー
     */
    public LibraWalkSectionBuilder setUsingElevator(@LibraBuilderDef.FourLevels int use) {
        // Mapping: 0 gives PROHIBITION, 1 gives PRIORITY, 3 gives MUCH, and any other value, for
        // example 2, gives STANDARD.
        switch (use) {
            case 0:
                getSection().setElevator(ElevatorAvoidance.PROHIBITION);
                break;
            case 1:
                getSection().setElevator(ElevatorAvoidance.PRIORITY);
                break;
            case 3:
                getSection().setElevator(ElevatorAvoidance.MUCH);
                break;
            default:
                getSection().setElevator(ElevatorAvoidance.STANDARD);
                break;
        }
        return this;
    }

    /**
     * エスカレーターの使用を設定する。
     * @param use エスカレーター使用有無
     * @return ビルダー
     */
    public LibraWalkSectionBuilder setUsingEscalator(@LibraBuilderDef.FourLevels int use) {
        // Uses the same level mapping as setUsingElevator, applied to EscalatorAvoidance values.
        switch (use) {
            case 0:
                getSection().setEscalator(EscalatorAvoidance.PROHIBITION);
                break;
            case 1:
                getSection().setEscalator(EscalatorAvoidance.PRIORITY);
                break;
            case 3:
                getSection().setEscalator(EscalatorAvoidance.MUCH);
                break;
            default:
                getSection().setEscalator(EscalatorAvoidance.STANDARD);
                break;
        }
        return this;
    }

    /**
     * 階段の使用を設定する。
     * @param use 階段使用有無
     * @return ビルダー
     */
    public LibraWalkSectionBuilder setUsingStairs(@LibraBuilderDef.FourLevels int use) {
        // Stairs use HighwayPreference values: 0 gives PROHIBITION, 1 gives MUCH, 3 gives
        // PRIORITY, and any other value gives STANDARD, so 1 and 3 pair the other way round from
        // setUsingElevator.
        switch (use) {
            case 0:
                getSection().setStairsAvoidance(HighwayPreference.PROHIBITION);
                break;
            case 1:
                getSection().setStairsAvoidance(HighwayPreference.MUCH);
                break;
            case 3:
                getSection().setStairsAvoidance(HighwayPreference.PRIORITY);
                break;
            default:
                getSection().setStairsAvoidance(HighwayPreference.STANDARD);
                break;
        }
        return this;
    }
}
