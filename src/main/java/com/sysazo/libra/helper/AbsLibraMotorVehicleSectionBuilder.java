/*
 * Fluent builder layer for car route sections. Each method forwards its argument to the
 * NTCarSection held by the base builder and returns this, cast to TYPE, so that calls can be
 * chained. The origin and destination are bound in the constructor, so the option methods can be
 * called in any order afterwards. Several methods turn small integer levels into the section's
 * enum values through switch statements whose default branch catches unlisted levels instead of
 * failing. No argument is validated here; ranges and nulls are left to NTCarSection.
 */
package com.sysazo.libra.helper;

import com.sysazo.components.routesearch.search.JamAvoidance;
import com.sysazo.components.routesearch.search.SpecifyTimeType;
import com.sysazo.components.routesearch.search.WidePriority;
import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.SearchLevel;
import com.sysazo.components.routesearch.search.RoadPassType;
import com.sysazo.components.routesearch.search.ReverseType;
import com.sysazo.components.routesearch.search.CostCalcType;
import com.sysazo.components.routesearch.search.TimeLimit;
import com.sysazo.components.routesearch.search.HighwayTollMode;
import com.sysazo.components.routesearch.search.SearchMode;
import com.sysazo.components.routesearch.search.MountState;
import com.sysazo.components.routesearch.search.StudType;
import com.sysazo.components.routesearch.search.UnwarrantedRoadRestriction;
import com.sysazo.components.routesearch.search.RouteUsageLevel;

import java.util.Collection;
import java.util.EnumSet;

/**
 * TYPE must be the concrete subclass itself, because every method returns this through an
 * unchecked cast to TYPE.
 */
abstract class AbsLibraMotorVehicleSectionBuilder<TYPE extends AbsLibraRouteSectionBuilder, SPOT extends AbsLibraRouteSpot>
        extends AbsLibraRouteSectionBuilder<TYPE, NTCarSection, SPOT> {

    /**
     * Passes straight to the base constructor, which sets the origin and destination requests on
     * the section immediately.
     */
    public AbsLibraMotorVehicleSectionBuilder(NTCarSection section, SPOT origin, SPOT destination) {
        super(section, origin, destination);
    }

    /**
     * The add* methods take varargs. setRouteAdditionalInfoEnabled, setRouteVariationCustomizes,
     * setUnusedRoadId and setUseRoadId take collections instead and call different set* methods on
     * the section.
     */
    public TYPE addEnabledRouteAdditionalInfo(final RoadPassType... types) {
        getSection().addEnabledRouteAdditionalInfo(types);
        return (TYPE) this;
    }

    public TYPE addRouteVariationCustomize(final HighwayTollMode... modes) {
        getSection().addRouteVariationCustomize(modes);
        return (TYPE) this;
    }

    /**
     * The section methods called here and in addUseRoadId carry a Set suffix. A call with no
     * arguments passes an empty array, not null.
     */
    public TYPE addUnusedRoadId(final int... unusedRoadIds) {
        getSection().addUnusedRoadIdSet(unusedRoadIds);
        return (TYPE) this;
    }

    public TYPE addUseRoadId(final int... useRoadIds) {
        getSection().addUsedRoadIdSet(useRoadIds);
        return (TYPE) this;
    }

    /**
     * The shape-point string is passed on unparsed, together with the override flag.
     */
    public TYPE putShapePointsRestrictionOverride(final String shapePoints, final boolean isOverride) {
        getSection().putShapePointsRestrictionOverride(shapePoints, isOverride);
        return (TYPE) this;
    }

    /**
     * ETC専用の除外を設定する。
     * @param isEnabled true：有効にする。 false：無効にする。
     * @return 論理構造
     */
    public TYPE setAvoidingETCOnlyTollgate(final boolean isEnabled) {
        getSection().setETCOnlyTollgateAvoidance(isEnabled);
        return (TYPE) this;
    }

    /**
     * 水没リスク箇所の除外を設定する。
     * @param isEnabled true：有効にする。 false：無効にする。
     * @return 論理構造
     */
    public TYPE setAvoidingFloodingRiskPoint(boolean isEnabled) {
        getSection().setFloodingRiskPointAvoidance(isEnabled);
        return (TYPE) this;
    }

    /**
     * 大雨リスク箇所の除外を設定する。
     * @param isEnabled true：有効にする。 false：無効にする。
     * @return 論理構造
     */
    public TYPE setAvoidingHeavyRain(final boolean isEnabled) {
        getSection().setHeavyRainAvoidance(isEnabled);
        return (TYPE) this;
    }

    /**
     * Level 0 turns jam avoidance off (NONE), 3 gives MUCH, and 1, 2 or any other value gives
     * DEFAULT. For example, setAvoidingTrafficJam(2) sets DEFAULT.
     */
    public TYPE setAvoidingTrafficJam(@LibraBuilderDef.ThreeLevels int level) {
        switch (level) {
            case 0:
                getSection().setJamAvoidance(JamAvoidance.NONE);
                break;
            case 3:
                getSection().setJamAvoidance(JamAvoidance.MUCH);
                break;
            default:
                getSection().setJamAvoidance(JamAvoidance.DEFAULT);
        }
        return (TYPE) this;
    }

    public TYPE setBeginnerModeEnabled(final boolean isEnabled) {
        getSection().setBeginnerModeEnable(isEnabled);
        return (TYPE) this;
    }

    /**
     * All values go to the section as one array, so their order is kept; a call with no arguments
     * passes an empty array.
     */
    public TYPE setCongestionAvoidanceValues(final int... value) {
        getSection().setCongestionAvoidanceValues(value);
        return (TYPE) this;
    }

    public TYPE setElectricityConsumption(final SearchLevel level, final int value) {
        getSection().setElectricityConsumption(level, value);
        return (TYPE) this;
    }

    public TYPE setEtcTollEnabled(final boolean isEnabled) {
        getSection().setETC(isEnabled);
        return (TYPE) this;
    }

    public TYPE setExpressMaxSpeed(final int value) {
        getSection().setExpressMaxSpeed(value);
        return (TYPE) this;
    }

    /**
     * 各種レギュレーションを無視して検索を行うを設定する。
     * @param isEnabled trueの場合、各種レギュレーションを無視して検索を行う。
     * @return 論理構造
     */
    public TYPE setIgnoreRestrictionsEnabled(final boolean isEnabled) {
        getSection().setIgnoreRestrictionsEnabled(isEnabled);
        return (TYPE) this;
    }

    /**
     * 条件外道路を含めるを設定する。
     * @param isEnabled 有効時はtrue
     */
    public TYPE setIncludeUnwarrantedRoadsInOriginalRoute(final boolean isEnabled) {
        getSection().setIncludeUnwarrantedRoadsInOriginalRoute(isEnabled);
        return (TYPE) this;
    }

    public TYPE setOptimalSearchMode(final CostCalcType mode) {
        getSection().setOptimalSearchMode(mode);
        return (TYPE) this;
    }

    public TYPE setOptimalSearchWaitTimeEnabled(final boolean isEnabled) {
        getSection().setOptimalSearchWaitTimeEnabled(isEnabled);
        return (TYPE) this;
    }

    public TYPE setOptimalWithoutDestinationEnabled(final boolean isEnabled) {
        getSection().setOptimalWithoutDestinationEnabled(isEnabled);
        return (TYPE) this;
    }

    public TYPE setOrdinaryMaxSpeed(final int speed) {
        getSection().setOrdinaryMaxSpeed(speed);
        return (TYPE) this;
    }

    /**
     * Overridden only to forward to the base implementation, which already returns TYPE, so
     * behaviour is unchanged.
     */
    @Override
    public TYPE setOriginalRouteId(final String originalRouteId) {
        return super.setOriginalRouteId(originalRouteId);
    }

    /**
     * リルートの再現度を設定する。
     * @param reliability 再現度
     */
    public TYPE setRerouteReproducibility(final int reliability) {
        getSection().setRerouteReproducibility(reliability);
        return (TYPE) this;
    }

    public TYPE setRestSpan(final TimeLimit restSpan) {
        getSection().setRestSpan(restSpan);
        return (TYPE) this;
    }

    /**
     * 変更前の原ルートの形状点を使用するを設定する。
     * @param originalRouteId 原ルートID
     * @param reverseType 逆方向適用
     */
    public TYPE setRestoreRouteShapePoints(final String originalRouteId, final ReverseType reverseType) {
        getSection().setRestoreRouteShapePoints(originalRouteId, reverseType);
        return (TYPE) this;
    }

    /**
     * 経路付加情報を設定する。
     * @param routeAdditionalInfo 経路付加情報（複数可）
     */
    public TYPE setRouteAdditionalInfoEnabled(final EnumSet<RoadPassType> routeAdditionalInfo) {
        // Collection form of addEnabledRouteAdditionalInfo; an EnumSet cannot hold duplicates, so
        // each pass type appears at most once.
        getSection().setEnabledRouteAdditionalInfo(routeAdditionalInfo);
        return (TYPE) this;
    }
    /**
     * Also takes an EnumSet, so repeated modes collapse; addRouteVariationCustomize above accepts
     * varargs instead.
     */
    public TYPE setRouteVariationCustomizes(final EnumSet<HighwayTollMode> modes) {
        getSection().setRouteVariationCustomizes(modes);
        return (TYPE) this;
    }

    /**
     * マルチルート検索用パラメータ.
     * @param mode 検索モード
     */
    public TYPE setRouteVariationMode(final SearchMode mode) {
        getSection().setRouteVariationMode(mode);
        return (TYPE) this;
    }
    public TYPE setTireChainStatus(final MountState mountState) {
        getSection().setTireChainStatus(mountState);
        return (TYPE) this;
    }

    public TYPE setTireType(StudType studType) {
        getSection().setTireType(studType);
        return (TYPE) this;
    }

    public TYPE setTollLimit(final int limit) {
        getSection().setTollLimit(limit);
        return (TYPE) this;
    }

    public TYPE setUTurnAllowanceEnabled(final boolean isEnabled) {
        getSection().setUTurnAllowance(isEnabled);
        return (TYPE) this;
    }

    /**
     * Collection counterpart of addUnusedRoadId. Elements are boxed Integers and are passed on
     * without filtering, so null handling is up to the section.
     */
    public TYPE setUnusedRoadId(final Collection<Integer> roadIds) {
        getSection().setUnusedRoadIdSet(roadIds);
        return (TYPE) this;
    }

    public TYPE setUseFerryEnabled(final boolean isEnabled) {
        getSection().setFerry(isEnabled);
        return (TYPE) this;
    }

    public TYPE setUseRoadId(final Collection<Integer> roadIds) {
        getSection().setUsedRoadIdSet(roadIds);
        return (TYPE) this;
    }

    public TYPE setUseSmartIcEnabled(final boolean isEnabled) {
        getSection().setSmartIC(isEnabled);
        return (TYPE) this;
    }

    /**
     * Level 0 gives UNUSED, 3 gives MUCH, and any other value, including 1 and 2, gives NORMAL.
     */
    public TYPE setUsingFrequentlyUsedRoute(@LibraBuilderDef.ThreeLevels int level) {
        switch (level) {
            case 0:
                getSection().setAlways(RouteUsageLevel.UNUSED);
                break;
            case 3:
                getSection().setAlways(RouteUsageLevel.MUCH);
                break;
            default:
                getSection().setAlways(RouteUsageLevel.NORMAL);
        }
        return (TYPE) this;
    }

    /**
     * 広路優先を設定する。
     * @param level 広路優先度の値
     * @return 論理構造
     */
    public TYPE setUsingWideRoad(@LibraBuilderDef.FourLevels int level) {
        // Shared NONE value for the branches that switch wide-road priority off.
        SpecifyTimeType times = SpecifyTimeType.NONE;
        // Only level 0 and the default branch also set the unwarranted-road restriction. Level 0
        // pairs NONE with WEAK, and an unlisted level such as 1 pairs NONE with STRONG. Levels 2
        // (STANDARD) and 3 (ACTIVELY) leave the restriction untouched by this call.
        switch (level) {
            case 0:
                getSection().setWidePriority(times);
                getSection().setUnwarrantedRoadRestriction(UnwarrantedRoadRestriction.WEAK);
                break;
            case 2:
                getSection().setWidePriority(SpecifyTimeType.STANDARD);
                break;
            case 3:
                getSection().setWidePriority(SpecifyTimeType.ACTIVELY);
                break;
            default:
                getSection().setWidePriority(times);
                getSection().setUnwarrantedRoadRestriction(UnwarrantedRoadRestriction.STRONG);
                break;
        }
        return (TYPE) this;
    }

    /**
     * Levels 2 and 3 map to STANDARD and ACTIVELY; 0, 1 and any other value map to NONE. For
     * example, setZone30Restriction(1) sets NONE.
     */
    public TYPE setZone30Restriction(@LibraBuilderDef.ThreeLevels int level) {
        switch (level) {
            case 2:
                getSection().setZone30Restriction(WidePriority.STANDARD);
                break;
            case 3:
                getSection().setZone30Restriction(WidePriority.ACTIVELY);
                break;
            default:
                getSection().setZone30Restriction(WidePriority.NONE);
        }
        return (TYPE) this;
    }
}
