/*
 * Holds the car-specific route search settings for one section, layered on NTRouteSection: sort
 * priorities, vehicle and toll data, used and unused road IDs, avoidance flags, shape-point
 * restore data, and a priority slot for each via spot. Most setters store their argument directly,
 * while a few drop input that is out of range, empty or null and keep the previous value.
 * mViaIndividualPriorities is kept index-aligned with the superclass via spots: the addViaSpot,
 * removeViaSpot and clearViaSpot overrides change it in step, and a null slot means that via has
 * no individual priority. setSectionInfo and setSectionInfoForResult run the superclass copy first
 * and then setCarInfo. setCarInfo copies every car field from another NTCarSection and sizes the
 * via priority list from this section's via count as it stands after that superclass step.
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;

import com.sysazo.components.routesearch.route.NTCarRouteSummary;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * getTransportType always reports TransportMode.CAR for this section type.
 */
public class NTCarSection extends NTRouteSection {

    private static final String TAG = "NTCarSection";


    /**
     * Replaced by setRerouteSearchIdentifier only when the identifier's integer matches the
     * getValue of some constant; otherwise the current value stays.
     */
    private JamAvoidance mJamAvoidance = JamAvoidance.DEFAULT;

    private RouteUsageLevel mAlways = RouteUsageLevel.UNUSED;

    private boolean mSmartIC;

    private boolean mETC;

    private boolean mFerry;

    private boolean mTandem;

    private int mForceStraight = 0;

    private int mFuel = 0;

    /**
     * Both toll IDs stay -1 until setTollID writes them as a pair.
     */
    private int mTollGateID = -1;

    private int mTollRoadID = -1;

    private Date mTrafficTime;

    private VehicleType mCarType = VehicleType.STANDARD;

    private VehicleType2 mTollSegment = VehicleType2.STANDARD;

    private Date mMainNetTime;

    /**
     * Ordered list of active sort types. setEnabledPriority keeps each entry unique, but
     * setPriorityList copies its argument as is, duplicates included. getPriorityList returns the
     * live list, so callers that change it change this section.
     */
    private final List<RouteSortType> mPriorityList = new ArrayList<>();

    private CarSpec mCarSpec;


    private SpecifyTimeType mWidePriority = SpecifyTimeType.NONE;

    private UnwarrantedRoadRestriction mUnwarrantedRoadRestriction = UnwarrantedRoadRestriction.STRONG;

    private WidePriority mZone30Restriction = WidePriority.NONE;

    /**
     * Only setRerouteSearchIdentifier and setCarInfo change this value; no setter takes it
     * directly.
     */
    private int mDepth = 0;

    private boolean mIsByway;

    private boolean mIsBeginnerModeEnable;

    /**
     * Road IDs are held as boxed Integers, so adding the same ID twice leaves one entry. The
     * getters hand out these live sets.
     */
    private final Set<Integer> mUsedRoadIdSet = new HashSet<>();
    private final Set<Integer> mUnusedRoadIdSet = new HashSet<>();

    /**
     * getEnabledRouteAdditionalInfo returns this same EnumSet, so changes made through it act on
     * this section.
     */
    private final EnumSet<RoadPassType> mCarRouteAdditionalInfo =
            EnumSet.noneOf(RoadPassType.class);

    private TimeLimit mRestSpan = TimeLimit.NONE;

    /**
     * Null means the destination has no individual priority; removeDestinationIndividualPriority
     * sets it back to null.
     */
    private RouteSortType mDestIndividualPriority;
    /**
     * Holds one slot per via spot, in via order, with null for a via that has no priority. The via
     * overrides add, insert and remove slots so that index i always refers to via i.
     */
    private final List<RouteSortType> mViaIndividualPriorities = new LinkedList<>();

    private int mVehicleSpeed = -1;

    private int mExpressMaxSpeed;

    private int mOrdinaryMaxSpeed;

    /**
     * setRoadAlert stores only null or an object with at least one threshold set.
     */
    private SearchThresholds mRoadAlert;

    /**
     * The ID and direction are written together by setRestoreRouteShapePoints and reset together
     * by clearRestoreRouteShapePoints.
     */
    private String mShapePointsId;
    private ReverseType mShapePointsRestoreRouteDir = ReverseType.NONE;

    private RailCrossingConsideration mRailCrossingConsideration = RailCrossingConsideration.NONE;

    private SearchMode mRouteVariationMode = SearchMode.DEFAULT;

    private final EnumSet<HighwayTollMode> mRouteVariationCustomizes =
            EnumSet.noneOf(HighwayTollMode.class);

    /**
     * Starts at 100. setRerouteReproducibility ignores negative input but sets no upper bound.
     */
    protected int mRerouteReproducibility = 100;

    private final Map<RouteSortType, RouteSearchAddInfo> mPriorityAddInfoMap = new HashMap<>();

    private SearchMode2 mStreetParkingAvoidance = SearchMode2.NONE;

    /**
     * Keyed by search level. Only non-negative kWh values are stored, which lets
     * getElectricityConsumption use -1 for a missing level.
     */
    private final Map<SearchLevel, Integer> mElectricityConsumptions = new HashMap<>();

    private boolean mETCOnlyTollgateAvoidance;

    private final List<IntPair> mRouteTraceLinks = new ArrayList<>();

    private StudType mTireType = StudType.NONE;

    private MountState mTireChainStatus = MountState.NONE;

    private boolean mIsBywayRouteSection = false;

    /**
     * Every stored value lies in 0..100, because setCongestionAvoidanceValues drops the rest.
     */
    private final List<Integer> mCongestionAvoidanceValues = new ArrayList<>();

    private int mConsiderSpecialTrafficRegulations = 0;

    private boolean mIsFloodingRiskPointAvoidance;

    private boolean mIsOptimalWithoutDestinationEnabled;

    private boolean mIsTunnelAvoidance;

    private final List<Date> mMultiSpecifyTimes = new ArrayList<>();

    private CostCalcType mOptimalSearchMode = CostCalcType.NORMAL;

    private boolean mIsHeavyRainAvoidance;

    private boolean mIsOptimalSearchWaitTimeEnabled;

    /**
     * Starts at 1, and setTollLimit accepts only values above zero, so it never drops below 1.
     */
    private int mTollLimit = 1;

    private boolean mIsIgnoreRestrictionsEnabled;

    /**
     * LinkedHashMap keeps keys in the order first put, and a later put for the same key only
     * replaces the value. Keys are never null or empty.
     */
    private final Map<String, Boolean> mShapePointsRestrictionOverrides = new LinkedHashMap<>();

    private boolean mIsUTurnAllowance;

    private boolean mIsIncludeUnwarrantedRoadsInOriginalRoute;

    /**
     * Working value that updateMainNetTime copies into mMainNetTime.
     */
    private Date mCurrentMainNetTime;

    public NTCarSection() {
    }

    /**
     * Copies through the overridden setSectionInfo, so both the superclass fields and every car
     * field come from b. Field initializers have already run before that call, so the collections
     * it refills exist.
     */
    public NTCarSection(NTCarSection b) {
        setSectionInfo(b);
    }

    /**
     * Null entries are skipped. The EnumSet ignores a constant that is already present.
     */
    public void addRouteVariationCustomize(HighwayTollMode... customizes) {
        for (HighwayTollMode customize : customizes) {
            if (customize != null) {
                mRouteVariationCustomizes.add(customize);
            }
        }
    }

    /**
     * Appends a null slot so the via priority list grows with the superclass via list and index i
     * still matches via i.
     */
    @Override
    public void addViaSpot(RouteSpotRequest viaSpot) {
        super.addViaSpot(viaSpot);
        mViaIndividualPriorities.add(null);
    }

    /**
     * Inserts the null slot at the same index as the new via, which shifts later priorities along
     * with their vias.
     */
    @Override
    public void addViaSpot(int index, RouteSpotRequest viaSpot) {
        super.addViaSpot(index, viaSpot);
        mViaIndividualPriorities.add(index, null);
    }

    // Enum-typed overloads that forward to the typed methods of this class.

    public void addEnabledRouteAdditionalInfo(Enum[] infos) {
        // This cast succeeds only if the array's runtime type is RoadPassType[] or a
        // subtype. A plain Enum[] throws ClassCastException even when every element is a
        // RoadPassType.
        addEnabledRouteAdditionalInfo((RoadPassType[]) infos);
    }

    /**
     * Each Enum overload casts to the typed form and calls it. A constant of another enum type
     * throws ClassCastException, while null passes the cast.
     */
    public boolean isEnabledPriority(Enum priorityId) {
        return isEnabledPriority((RouteSortType) priorityId);
    }

    public void removeEnabledRouteAdditionalInfo(Enum[] infos) {
        removeEnabledRouteAdditionalInfo((RoadPassType[]) infos);
    }

    public void setDestinationIndividualPriority(Enum priority) {
        setDestinationIndividualPriority((RouteSortType) priority);
    }

    public void setEnabledPriority(Enum priorityId, boolean enabled) {
        setEnabledPriority((RouteSortType) priorityId, enabled);
    }

    /**
     * Returns false, without storing anything, when index is not below the current via slot count.
     */
    public boolean setViaIndividualPriority(Enum priority, int index) {
        return setViaIndividualPriority((RouteSortType) priority, index);
    }

    /**
     * Null entries are skipped. Adding a constant already in the set has no effect.
     */
    public void addEnabledRouteAdditionalInfo(RoadPassType... infos) {
        for (RoadPassType info : infos) {
            if (info != null) {
                mCarRouteAdditionalInfo.add(info);
            }
        }
    }

    public RouteSortType getDestinationIndividualPriority() {
        return mDestIndividualPriority;
    }

    /**
     * Returns null both for an index past the end and for a slot with no priority, so callers
     * cannot tell those apart. A negative index reaches LinkedList.get, which throws
     * IndexOutOfBoundsException.
     */
    public RouteSortType getViaIndividualPriority(int index) {
        return mViaIndividualPriorities.size() <= index ? null : mViaIndividualPriorities.get(index);
    }

    public void removeEnabledRouteAdditionalInfo(RoadPassType... infos) {
        for (RoadPassType info : infos) {
            if (info != null) {
                mCarRouteAdditionalInfo.remove(info);
            }
        }
    }

    public void setDestinationIndividualPriority(RouteSortType priority) {
        mDestIndividualPriority = priority;
    }

    /**
     * Enabling appends the type only when it is absent, so the list keeps the order types were
     * first enabled in. Disabling removes one occurrence, the first.
     */
    public void setEnabledPriority(RouteSortType priorityId, boolean enabled) {
        if (enabled) {
            if (!mPriorityList.contains(priorityId)) {
                mPriorityList.add(priorityId);
            }
        } else {
            mPriorityList.remove(priorityId);
        }
    }

    /**
     * Appends the links in argument order. Duplicates and null elements are kept.
     */
    public void addRouteTraceLink(IntPair... routeTraceLinks) {
        Collections.addAll(mRouteTraceLinks, routeTraceLinks);
    }

    public void addUnusedRoadIdSet(int... linkId) {
        for (int id : linkId) {
            mUnusedRoadIdSet.add(id);
        }
    }

    public void addUsedRoadIdSet(int... linkId) {
        for (int id : linkId) {
            mUsedRoadIdSet.add(id);
        }
    }

    public void clearAllElectricityConsumption() {
        mElectricityConsumptions.clear();
    }

    public void clearAllRouteSearchPriorityAddInfo() {
        mPriorityAddInfoMap.clear();
    }

    /**
     * Nulls every slot instead of removing it, so the list length still equals the via count that
     * the via overrides depend on.
     */
    public void clearAllViaIndividualPriorities() {
        int count = mViaIndividualPriorities.size();
        for (int index = 0; index < count; index++) {
            mViaIndividualPriorities.set(index, null);
        }
    }

    public void clearCongestionAvoidanceValues() {
        mCongestionAvoidanceValues.clear();
    }

    public void clearElectricityConsumption(SearchLevel searchLevel) {
        mElectricityConsumptions.remove(searchLevel);
    }

    public void clearEnabledRouteAdditionalInfo() {
        mCarRouteAdditionalInfo.clear();
    }

    public void clearRestoreRouteShapePoints() {
        mShapePointsId = null;
        mShapePointsRestoreRouteDir = ReverseType.NONE;
    }

    public void clearRouteTraceLinks() {
        mRouteTraceLinks.clear();
    }

    public void clearRouteVariationCustomizes() {
        mRouteVariationCustomizes.clear();
    }

    public void clearShapePointsRestrictionOverrides() {
        mShapePointsRestrictionOverrides.clear();
    }

    public void clearUnusedRoadIdSet() {
        mUnusedRoadIdSet.clear();
    }

    public void clearUsedRoadIdSet() {
        mUsedRoadIdSet.clear();
    }

    /**
     * Empties both lists, so alignment holds with zero vias.
     */
    @Override
    public void clearViaSpot() {
        super.clearViaSpot();
        mViaIndividualPriorities.clear();
    }

    public RouteUsageLevel getAlways() {
        return mAlways;
    }

    public CarSpec getCarSpec() {
        return mCarSpec;
    }

    public VehicleType getCarType() {
        return mCarType;
    }

    public List<Integer> getCongestionAvoidanceValues() {
        // Returns a read-only view that still shows later changes made through this section's
        // setters.
        return Collections.unmodifiableList(mCongestionAvoidanceValues);
    }

    public int getConsiderSpecialTrafficRegulations() {
        return mConsiderSpecialTrafficRegulations;
    }

    public Date getCurrentMainNetTime() {
        return mCurrentMainNetTime;
    }

    public int getDepth() {
        return mDepth;
    }

    public boolean getETC() {
        return mETC;
    }

    /**
     * Returns -1 when the level has no entry. Example: after setElectricityConsumption(level, 12)
     * this returns 12; after clearElectricityConsumption(level) it returns -1.
     */
    public int getElectricityConsumption(SearchLevel searchLevel) {
        return mElectricityConsumptions.containsKey(searchLevel) ? mElectricityConsumptions.get(searchLevel) : -1;
    }

    public EnumSet<RoadPassType> getEnabledRouteAdditionalInfo() {
        return mCarRouteAdditionalInfo;
    }

    public int getExpressMaxSpeed() {
        return mExpressMaxSpeed;
    }

    public boolean getFerry() {
        return mFerry;
    }

    public int getForceStraight() {
        return mForceStraight;
    }

    public int getFuel() {
        return mFuel;
    }

    public JamAvoidance getJamAvoidance() {
        return mJamAvoidance;
    }

    public Date getMainNetTime() {
        return mMainNetTime;
    }

    /**
     * Returns the live list; setMultiSpecifyTimes refills this same object rather than replacing
     * it.
     */
    public List<Date> getMultiSpecifyTimes() {
        return mMultiSpecifyTimes;
    }

    public CostCalcType getOptimalSearchMode() {
        return mOptimalSearchMode;
    }

    public int getOrdinaryMaxSpeed() {
        return mOrdinaryMaxSpeed;
    }

    /**
     * Reduces the priority list to one integer. Any list containing VARIATION_ROUTE gives -1.
     * Otherwise a single entry gives that entry's value, more than one entry gives -1, and an
     * empty list gives 0. Example: [EXPRESS] gives EXPRESS.value, and [DEFAULT, EXPRESS, FREE], as
     * setPriority(-1) builds it, gives -1.
     */
    @Deprecated
    @Override
    public int getPriority() {
        if (mPriorityList.contains(RouteSortType.VARIATION_ROUTE)) {
            return -1;
        }

        int size = mPriorityList.size();
        if (size == 1) {
            return mPriorityList.get(0).value;
        } else if (size > 1) {
            return -1;
        }

        return 0;
    }

    public List<RouteSortType> getPriorityList() {
        return mPriorityList;
    }

    public RailCrossingConsideration getRailCrossingConsideration() {
        return mRailCrossingConsideration;
    }

    public int getRerouteReproducibility() {
        return mRerouteReproducibility;
    }

    public TimeLimit getRestSpan() {
        return mRestSpan;
    }

    public SearchThresholds getRoadAlert() {
        return mRoadAlert;
    }

    public RouteSearchAddInfo getRouteSearchPriorityAddInfo(RouteSortType sortId) {
        return mPriorityAddInfoMap.get(sortId);
    }

    /**
     * Read-only view of the trace links; callers must use the set, add and clear methods to change
     * them.
     */
    public List<IntPair> getRouteTraceLinks() {
        return Collections.unmodifiableList(mRouteTraceLinks);
    }

    public EnumSet<HighwayTollMode> getRouteVariationCustomizes() {
        return mRouteVariationCustomizes;
    }

    public SearchMode getRouteVariationMode() {
        return mRouteVariationMode;
    }

    public String getShapePointsId() {
        return mShapePointsId;
    }

    public ReverseType getShapePointsRestoreRouteDir() {
        return mShapePointsRestoreRouteDir;
    }

    /**
     * Read-only view in insertion order; putShapePointsRestrictionOverride is the only way to add
     * entries.
     */
    public Map<String, Boolean> getShapePointsRestrictionOverrides() {
        return Collections.unmodifiableMap(mShapePointsRestrictionOverrides);
    }

    public boolean getSmartIC() {
        return mSmartIC;
    }

    public SearchMode2 getStreetParkingAvoidance() {
        return mStreetParkingAvoidance;
    }

    public boolean getTandem() {
        return mTandem;
    }

    public MountState getTireChainStatus() {
        return mTireChainStatus;
    }

    public StudType getTireType() {
        return mTireType;
    }

    public int getTollGateID() {
        return mTollGateID;
    }

    public int getTollLimit() {
        return mTollLimit;
    }

    public int getTollRoadID() {
        return mTollRoadID;
    }

    public VehicleType2 getTollSegment() {
        return mTollSegment;
    }

    public Date getTrafficTime() {
        return mTrafficTime;
    }

    @Override
    public TransportMode getTransportType() {
        return TransportMode.CAR;
    }

    public Set<Integer> getUnusedRoadIdSet() {
        return mUnusedRoadIdSet;
    }

    public UnwarrantedRoadRestriction getUnwarrantedRoadRestriction() {
        return mUnwarrantedRoadRestriction;
    }

    public Set<Integer> getUsedRoadIdSet() {
        return mUsedRoadIdSet;
    }

    public int getVehicleSpeed() {
        return mVehicleSpeed;
    }

    public SpecifyTimeType getWidePriority() {
        return mWidePriority;
    }

    public WidePriority getZone30Restriction() {
        return mZone30Restriction;
    }

    public boolean isBeginnerModeEnable() {
        return mIsBeginnerModeEnable;
    }

    public boolean isBywayRouteSection() {
        return mIsBywayRouteSection;
    }

    public boolean isETCOnlyTollgateAvoidance() {
        return mETCOnlyTollgateAvoidance;
    }

    public boolean isEnabledByway() {
        return mIsByway;
    }

    public boolean isEnabledPriority(RouteSortType priorityId) {
        return mPriorityList.contains(priorityId);
    }

    public boolean isFloodingRiskPointAvoidance() {
        return mIsFloodingRiskPointAvoidance;
    }

    public boolean isHeavyRainAvoidance() {
        return mIsHeavyRainAvoidance;
    }

    public boolean isIgnoreRestrictionsEnabled() {
        return mIsIgnoreRestrictionsEnabled;
    }

    public boolean isIncludeUnwarrantedRoadsInOriginalRoute() {
        return mIsIncludeUnwarrantedRoadsInOriginalRoute;
    }

    public boolean isOptimalSearchWaitTimeEnabled() {
        return mIsOptimalSearchWaitTimeEnabled;
    }

    public boolean isOptimalWithoutDestinationEnabled() {
        return mIsOptimalWithoutDestinationEnabled;
    }

    public boolean isTunnelAvoidance() {
        return mIsTunnelAvoidance;
    }

    public boolean isUTurnAllowance() {
        return mIsUTurnAllowance;
    }

    /**
     * Null or empty IDs are ignored, as TextUtils.isEmpty treats both as empty. A repeated ID
     * overwrites its flag.
     */
    public void putShapePointsRestrictionOverride(String iceId, boolean isMainLinkOnly) {
        if (TextUtils.isEmpty(iceId)) {
            return;
        }
        mShapePointsRestrictionOverrides.put(iceId, isMainLinkOnly);
    }

    /**
     * Clears the slot to null rather than removing it, so later vias keep their indexes. Returns
     * false when index is not below the slot count.
     */
    public boolean removeViaIndividualPriority(int index) {
        if (mViaIndividualPriorities.size() <= index) {
            return false;
        }
        mViaIndividualPriorities.set(index, null);
        return true;
    }

    public void removeDestinationIndividualPriority() {
        mDestIndividualPriority = null;
    }

    /**
     * Returns true only when a non-null value was mapped. A key stored with a null info still gets
     * removed, but the call reports false.
     */
    public boolean removeRouteSearchPriorityAddInfo(RouteSortType sortId) {
        return mPriorityAddInfoMap.remove(sortId) != null;
    }

    public void removeRouteVariationCustomize(HighwayTollMode... customizes) {
        for (HighwayTollMode customize : customizes) {
            if (customize != null) {
                mRouteVariationCustomizes.remove(customize);
            }
        }
    }

    public void removeUnusedRoadIdSet(int... linkId) {
        for (int id : linkId) {
            mUnusedRoadIdSet.remove(id);
        }
    }

    public void removeUsedRoadIdSet(int... linkId) {
        for (int id : linkId) {
            mUsedRoadIdSet.remove(id);
        }
    }

    /**
     * Drops the priority slot only after the superclass reports that it removed the via, so both
     * lists shrink together or not at all.
     */
    @Override
    public boolean removeViaSpot(int index) {
        if (super.removeViaSpot(index)) {
            mViaIndividualPriorities.remove(index);
            return true;
        } else {
            return false;
        }
    }

    public void setAlways(RouteUsageLevel always) {
        mAlways = always;
    }

    public void setBeginnerModeEnable(boolean isEnable) {
        mIsBeginnerModeEnable = isEnable;
    }

    public void setBywayRouteSection(boolean b) {
        mIsBywayRouteSection = b;
    }

    public void setCarSpec(CarSpec spec) {
        mCarSpec = spec;
    }

    public void setCarType(VehicleType carType) {
        mCarType = carType;
    }

    /**
     * Replaces the whole list and keeps only values in 0..100, in argument order. Example: (50,
     * 150, -1, 100) stores [50, 100], and calling with no arguments leaves the list empty.
     */
    public void setCongestionAvoidanceValues(int... value) {
        mCongestionAvoidanceValues.clear();
        for (int v : value) {
            if (v >= 0 && v <= 100) {
                mCongestionAvoidanceValues.add(v);
            }
        }
    }

    public void setConsiderSpecialTrafficRegulations(int value) {
        mConsiderSpecialTrafficRegulations = value;
    }

    public void setCurrentMainNetTime(Date date) {
        mCurrentMainNetTime = date;
    }

    public void setETC(boolean etc) {
        mETC = etc;
    }

    public void setETCOnlyTollgateAvoidance(boolean flag) {
        mETCOnlyTollgateAvoidance = flag;
    }

    /**
     * A negative kWh is ignored, which leaves any earlier value for that level in place.
     */
    public void setElectricityConsumption(SearchLevel searchLevel, int kWh) {
        if (kWh >= 0) {
            mElectricityConsumptions.put(searchLevel, kWh);
        }
    }

    public void setEnabledByway(boolean b) {
        mIsByway = b;
    }

    /**
     * Replaces the contents of the existing EnumSet, so references taken earlier through the
     * getter see the new contents.
     */
    public void setEnabledRouteAdditionalInfo(EnumSet<RoadPassType> carAdditional) {
        clearEnabledRouteAdditionalInfo();
        mCarRouteAdditionalInfo.addAll(carAdditional);
    }

    public void setExpressMaxSpeed(int maxSpeed) {
        mExpressMaxSpeed = maxSpeed;
    }

    public void setFerry(boolean ferry) {
        mFerry = ferry;
    }

    public void setFloodingRiskPointAvoidance(boolean isFloodingRiskPointAvoidance) {
        mIsFloodingRiskPointAvoidance = isFloodingRiskPointAvoidance;
    }

    public void setForceStraight(int forceStraight) {
        mForceStraight = forceStraight;
    }

    public void setFuel(int fuel) {
        mFuel = fuel;
    }

    public void setHeavyRainAvoidance(boolean isHeavyRainAvoidance) {
        mIsHeavyRainAvoidance = isHeavyRainAvoidance;
    }

    public void setIgnoreRestrictionsEnabled(boolean isEnable) {
        mIsIgnoreRestrictionsEnabled = isEnable;
    }

    public void setIncludeUnwarrantedRoadsInOriginalRoute(boolean isEnable) {
        mIsIncludeUnwarrantedRoadsInOriginalRoute = isEnable;
    }

    public void setJamAvoidance(JamAvoidance jamAvoidance) {
        mJamAvoidance = jamAvoidance;
    }

    /**
     * Clears and refills the existing list, so the getter keeps returning the same object.
     */
    public void setMultiSpecifyTimes(List<Date> multiSpecifyTimes) {
        mMultiSpecifyTimes.clear();
        mMultiSpecifyTimes.addAll(multiSpecifyTimes);
    }

    public void setOptimalSearchMode(CostCalcType mode) {
        mOptimalSearchMode = mode;
    }

    public void setOptimalSearchWaitTimeEnabled(boolean isEnable) {
        this.mIsOptimalSearchWaitTimeEnabled = isEnable;
    }

    public void setOptimalWithoutDestinationEnabled(boolean isEnable) {
        this.mIsOptimalWithoutDestinationEnabled = isEnable;
    }

    public void setOrdinaryMaxSpeed(int maxSpeed) {
        mOrdinaryMaxSpeed = maxSpeed;
    }

    /**
     * -1 expands to the three entries DEFAULT, EXPRESS and FREE, in that order. Any other ID
     * becomes a single entry through RouteSortType.fromValue. The list is cleared first, so
     * earlier priorities do not survive.
     */
    @Deprecated
    @Override
    public void setPriority(int priorityId) {
        mPriorityList.clear();
        if (priorityId == -1) {
            mPriorityList.add(RouteSortType.DEFAULT);
            mPriorityList.add(RouteSortType.EXPRESS);
            mPriorityList.add(RouteSortType.FREE);
        } else {
            mPriorityList.add(RouteSortType.fromValue(priorityId));
        }
    }

    public void setPriorityList(List<RouteSortType> priorityList) {
        mPriorityList.clear();
        mPriorityList.addAll(priorityList);
    }

    public void setRailCrossingConsideration(RailCrossingConsideration considerRailCrossing) {
        mRailCrossingConsideration = considerRailCrossing;
    }

    /**
     * Negative values are ignored and keep the current value.
     */
    public void setRerouteReproducibility(int reproducibility) {
        if (reproducibility >= 0) {
            mRerouteReproducibility = reproducibility;
        }
    }

    /**
     * Restores the settings recorded in a reroute identifier. The priority list becomes just that
     * one priority and the depth is copied. Jam avoidance changes only when an enum constant's
     * value matches. Byway is enabled only when the flag equals 1.
     */
    public void setRerouteSearchIdentifier(NTCarRouteSummary.CarSearchIdentifier identifier) {
        mPriorityList.clear();
        mPriorityList.add(RouteSortType.fromValue(identifier.getPriority()));
        mDepth = identifier.getDepth();

        int jamAvoidance = identifier.getJamAvoidance();
        JamAvoidance typeTarget = null;
        for (JamAvoidance avoidance : JamAvoidance.values()) {
            if (jamAvoidance == avoidance.getValue()) {
                typeTarget = avoidance;
                break;
            }
        }
        if (typeTarget != null) {
            setJamAvoidance(typeTarget);
        }

        setEnabledByway(identifier.getEnableByway() == 1 ? true : false);
        // The fraction is scaled by 100 and truncated by the int cast, then filtered to 0..100 by
        // setCongestionAvoidanceValues. Example: 0.457 becomes 45 and is stored, while 1.5 becomes
        // 150 and leaves the list empty.
        setCongestionAvoidanceValues((int) (identifier.getCongestionAvoidance() * 100.0));
    }

    /**
     * Only existing slots can be set, so the via must be added first. Passing null clears the
     * slot.
     */
    public boolean setViaIndividualPriority(RouteSortType priority, int index) {
        if (mViaIndividualPriorities.size() <= index) {
            return false;
        }
        mViaIndividualPriorities.set(index, priority);
        return true;
    }

    public void setRestSpan(TimeLimit restSpan) {
        mRestSpan = restSpan;
    }

    /**
     * A null or empty ID is ignored and leaves both the stored ID and the direction unchanged. The
     * direction itself is not checked.
     */
    public void setRestoreRouteShapePoints(String id, ReverseType dir) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        mShapePointsId = id;
        mShapePointsRestoreRouteDir = dir;
    }

    /**
     * Null clears the alert. A non-null object whose width, height and turn-angle thresholds are
     * all null is ignored and keeps the previous alert.
     */
    public void setRoadAlert(SearchThresholds roadAlert) {
        if (roadAlert == null
                || roadAlert.widthThreshold != null
                || roadAlert.heightThreshold != null
                || roadAlert.turnAngleThreshold != null) {
            mRoadAlert = roadAlert;
        }
    }

    public void setRouteSearchPriorityAddInfo(RouteSortType sortId, RouteSearchAddInfo info) {
        mPriorityAddInfoMap.put(sortId, info);
    }

    public void setRouteTraceLinks(List<IntPair> links) {
        mRouteTraceLinks.clear();
        mRouteTraceLinks.addAll(links);
    }

    /**
     * Replaces the contents by clearing the set and adding through addRouteVariationCustomize.
     */
    public void setRouteVariationCustomizes(EnumSet<HighwayTollMode> customizes) {
        clearRouteVariationCustomizes();
        addRouteVariationCustomize(customizes.toArray(new HighwayTollMode[0]));
    }

    public void setRouteVariationMode(SearchMode mode) {
        mRouteVariationMode = mode;
    }

    /**
     * The superclass copy runs first, so setCarInfo sees this section's updated via count. An
     * argument that is not an NTCarSection throws ClassCastException at the cast.
     */
    @Override
    public void setSectionInfo(NTRouteSection sectionInfo) {
        super.setSectionInfo(sectionInfo);
        setCarInfo((NTCarSection) sectionInfo);
    }

    /**
     * Same order as setSectionInfo, superclass first and car fields second, over the superclass
     * result-copy step.
     */
    @Override
    public void setSectionInfoForResult(NTRouteSection sectionInfo) {
        super.setSectionInfoForResult(sectionInfo);
        setCarInfo((NTCarSection) sectionInfo);
    }

    public void setSmartIC(boolean smartIC) {
        mSmartIC = smartIC;
    }

    public void setStreetParkingAvoidance(SearchMode2 parkingAvoidance) {
        mStreetParkingAvoidance = parkingAvoidance;
    }

    public void setTandem(boolean tandem) {
        mTandem = tandem;
    }

    public void setTireChainStatus(MountState state) {
        mTireChainStatus = state;
    }

    public void setTireType(StudType type) {
        mTireType = type;
    }

    /**
     * The in-gate ID goes to the gate field and the out-gate ID to the road field.
     */
    public void setTollID(int inGateID, int outGateID) {
        mTollGateID = inGateID;
        mTollRoadID = outGateID;
    }

    /**
     * Zero and negative limits are ignored.
     */
    public void setTollLimit(int tollLimit) {
        if (tollLimit > 0) {
            mTollLimit = tollLimit;
        }
    }

    public void setTollSegment(VehicleType2 tollSegment) {
        mTollSegment = tollSegment;
    }

    public void setTrafficTime(Date trafficTime) {
        mTrafficTime = trafficTime;
    }

    public void setTunnelAvoidance(boolean isTunnelAvoidance) {
        mIsTunnelAvoidance = isTunnelAvoidance;
    }

    public void setUTurnAllowance(boolean isUTurnAllowance) {
        mIsUTurnAllowance = isUTurnAllowance;
    }

    /**
     * Replaces the contents of the existing set, so the set object returned by the getter stays
     * the same.
     */
    public void setUnusedRoadIdSet(Collection<Integer> linkIds) {
        clearUnusedRoadIdSet();
        mUnusedRoadIdSet.addAll(linkIds);
    }

    public void setUnwarrantedRoadRestriction(UnwarrantedRoadRestriction unwarrantedRoadRestriction) {
        mUnwarrantedRoadRestriction = unwarrantedRoadRestriction;
    }

    public void setUsedRoadIdSet(Collection<Integer> linkIds) {
        clearUsedRoadIdSet();
        mUsedRoadIdSet.addAll(linkIds);
    }

    public void setVehicleSpeed(int speed) {
        mVehicleSpeed = speed;
    }

    public void setWidePriority(SpecifyTimeType type) {
        mWidePriority = type;
    }

    public void setZone30Restriction(WidePriority restriction) {
        mZone30Restriction = restriction;
    }

    /**
     * Copies a clone, so later changes to the current Date object do not alter the main net time.
     * When the current time is null, the previous main net time stays.
     */
    public void updateMainNetTime() {
        if (mCurrentMainNetTime != null) {
            mMainNetTime = (Date) mCurrentMainNetTime.clone();
        }
    }

    /**
     * Scalar fields are assigned directly. Collections are cleared and refilled, so this section
     * keeps its own containers. Element objects such as Date, IntPair, RouteSearchAddInfo and
     * SearchThresholds, and the trafficTime and main net Date fields, are shared with b by
     * reference.
     */
    private void setCarInfo(NTCarSection b) {
        mJamAvoidance = b.mJamAvoidance;
        mAlways = b.mAlways;
        mSmartIC = b.mSmartIC;
        mETC = b.mETC;
        mFerry = b.mFerry;
        mTandem = b.mTandem;
        mForceStraight = b.mForceStraight;
        mFuel = b.mFuel;
        mTollGateID = b.mTollGateID;
        mTollRoadID = b.mTollRoadID;
        mTrafficTime = b.mTrafficTime;
        mCarType = b.mCarType;
        mTollSegment = b.mTollSegment;
        mMainNetTime = b.mMainNetTime;
        mCurrentMainNetTime = b.mCurrentMainNetTime;
        mPriorityList.clear();
        mPriorityList.addAll(b.mPriorityList);
        if (b.mCarSpec != null) {
            // Builds a new CarSpec from b's instead of sharing b's object. When b has
            // none, this section keeps its own.
            mCarSpec = new CarSpec(b.mCarSpec);
        }
        mWidePriority = b.mWidePriority;
        mUnwarrantedRoadRestriction = b.mUnwarrantedRoadRestriction;
        mZone30Restriction = b.mZone30Restriction;
        mUsedRoadIdSet.clear();
        mUsedRoadIdSet.addAll(b.mUsedRoadIdSet);
        mUnusedRoadIdSet.clear();
        mUnusedRoadIdSet.addAll(b.mUnusedRoadIdSet);
        mCarRouteAdditionalInfo.clear();
        mCarRouteAdditionalInfo.addAll(b.mCarRouteAdditionalInfo);

        mRestSpan = b.mRestSpan;
        mDestIndividualPriority = b.mDestIndividualPriority;
        mViaIndividualPriorities.clear();
        // Pairs this section's vias with the last vias of b. Example: b has 3 vias and this
        // section has 2, so offset is 1 and slots 1 and 2 of b become slots 0 and 1 here.
        int offset = b.getViaSpotCount() - getViaSpotCount();
        for (int i = 0; i < getViaSpotCount(); i++) {
            mViaIndividualPriorities.add(b.mViaIndividualPriorities.get(offset + i));
        }

        mDepth = b.mDepth;

        mIsByway = b.mIsByway;

        mIsBeginnerModeEnable = b.mIsBeginnerModeEnable;

        mExpressMaxSpeed = b.mExpressMaxSpeed;
        mOrdinaryMaxSpeed = b.mOrdinaryMaxSpeed;

        mVehicleSpeed = b.mVehicleSpeed;

        mRoadAlert = b.mRoadAlert;

        mShapePointsId = b.mShapePointsId;
        mShapePointsRestoreRouteDir = b.mShapePointsRestoreRouteDir;

        mRailCrossingConsideration = b.mRailCrossingConsideration;

        mRouteVariationMode = b.mRouteVariationMode;
        mRouteVariationCustomizes.clear();
        mRouteVariationCustomizes.addAll(b.mRouteVariationCustomizes);

        mRerouteReproducibility = b.mRerouteReproducibility;

        mPriorityAddInfoMap.clear();
        mPriorityAddInfoMap.putAll(b.mPriorityAddInfoMap);

        mStreetParkingAvoidance = b.mStreetParkingAvoidance;

        mElectricityConsumptions.putAll(b.mElectricityConsumptions);

        mETCOnlyTollgateAvoidance = b.mETCOnlyTollgateAvoidance;

        mRouteTraceLinks.clear();
        mRouteTraceLinks.addAll(b.mRouteTraceLinks);

        mIsIncludeUnwarrantedRoadsInOriginalRoute = b.mIsIncludeUnwarrantedRoadsInOriginalRoute;

        mTireType = b.mTireType;

        mTireChainStatus = b.mTireChainStatus;

        mIsBywayRouteSection = b.mIsBywayRouteSection;

        mCongestionAvoidanceValues.clear();
        mCongestionAvoidanceValues.addAll(b.mCongestionAvoidanceValues);

        mIsFloodingRiskPointAvoidance = b.mIsFloodingRiskPointAvoidance;

        mConsiderSpecialTrafficRegulations = b.mConsiderSpecialTrafficRegulations;

        mIsOptimalWithoutDestinationEnabled = b.mIsOptimalWithoutDestinationEnabled;

        mIsTunnelAvoidance = b.mIsTunnelAvoidance;

        mIsHeavyRainAvoidance = b.mIsHeavyRainAvoidance;

        mMultiSpecifyTimes.clear();
        mMultiSpecifyTimes.addAll(b.mMultiSpecifyTimes);

        mOptimalSearchMode = b.mOptimalSearchMode;

        mIsOptimalSearchWaitTimeEnabled = b.mIsOptimalSearchWaitTimeEnabled;

        mTollLimit = b.mTollLimit;

        mIsIgnoreRestrictionsEnabled = b.mIsIgnoreRestrictionsEnabled;

        mShapePointsRestrictionOverrides.putAll(b.mShapePointsRestrictionOverrides);

        mIsUTurnAllowance = b.mIsUTurnAllowance;
    }
}
