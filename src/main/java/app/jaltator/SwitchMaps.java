/*
 * Holds lookup tables that turn enum constants into small case numbers. Each array is indexed by
 * an enum ordinal and holds 1, 2, 3 and so on for the constants it covers, with 0 for the rest.
 * The static initializer fills all five tables once, when the class is first used. Each assignment
 * sits in its own try that catches NoSuchFieldError, so a constant missing from the enum at run
 * time leaves only its own slot at 0 and the other entries still get filled.
 */
package app.jaltator;

import app.route.CarAlongSideOption;

import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.route.NTRouteSummary;

public abstract class SwitchMaps
{
    /**
     * For NTRouteSummary.CreateFrom, ONLINE maps to 1 and OFFLINE maps to 2.
     */
    public static final int[] $SwitchMap$com$sysazo$components$routesearch$route$NTRouteSummary$CreateFrom = new int[NTRouteSummary.CreateFrom.values().length];
    /**
     * Sized from CarAlongSideOption.values(7) and filled at fixed positions 0, 1, 4, 2 and 5 with
     * 1 to 5 in that order, so position 4 holds 3 and position 2 holds 4.
     */
    public static final int[] indexTable;
    /**
     * For NTGuidanceRouteMatchResult.ONROUTE_STATE, the four MMINVALID states (near, off, on and
     * temp on route) map to 1 to 4, the four MMVALID states in the same order map to 5 to 8, and
     * ERROR maps to 9.
     */
    public static final int[] $SwitchMap$com$sysazo$components$routesearch$guidance$NTGuidanceRouteMatchResult$ONROUTE_STATE;
    /**
     * Indexed by TravelMode ordinal: with the declared order CAR, WALK, BYCYCLE, BIKE, WALK gives
     * 1, BYCYCLE 2 and BIKE 3, while CAR stays 0.
     */
    public static final int[] $SwitchMap$app$jaltator$TravelMode;
    /**
     * Positions 14 to 17 of the h_2 values get 1 to 4, so that enum needs at least 18 constants.
     */
    public static final int[] $SwitchMap$com$sysazo$components$routesearch$search$h_2;
    
    /**
     * Each table is allocated from its enum's length before its slots are set, so entries not
     * assigned below stay 0.
     */
    static 
    {
        try {
            SwitchMaps.$SwitchMap$com$sysazo$components$routesearch$route$NTRouteSummary$CreateFrom[NTRouteSummary.CreateFrom.ONLINE.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            SwitchMaps.$SwitchMap$com$sysazo$components$routesearch$route$NTRouteSummary$CreateFrom[NTRouteSummary.CreateFrom.OFFLINE.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        // The literal indexes used for this table, TravelMode and h_2 are not covered by the
        // NoSuchFieldError catches. An array shorter than its largest index makes class
        // initialisation fail with ArrayIndexOutOfBoundsException.
        indexTable = new int[CarAlongSideOption.values(7).length];
        try {
            SwitchMaps.indexTable[0] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            SwitchMaps.indexTable[1] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            SwitchMaps.indexTable[4] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            SwitchMaps.indexTable[2] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            SwitchMaps.indexTable[5] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
        $SwitchMap$com$sysazo$components$routesearch$guidance$NTGuidanceRouteMatchResult$ONROUTE_STATE = new int[NTGuidanceRouteMatchResult.ONROUTE_STATE.values().length];
        try {
            SwitchMaps.$SwitchMap$com$sysazo$components$routesearch$guidance$NTGuidanceRouteMatchResult$ONROUTE_STATE[NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMINVALID_NEARROUTE.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            SwitchMaps.$SwitchMap$com$sysazo$components$routesearch$guidance$NTGuidanceRouteMatchResult$ONROUTE_STATE[NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMINVALID_OFFROUTE.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            SwitchMaps.$SwitchMap$com$sysazo$components$routesearch$guidance$NTGuidanceRouteMatchResult$ONROUTE_STATE[NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMINVALID_ONROUTE.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            SwitchMaps.$SwitchMap$com$sysazo$components$routesearch$guidance$NTGuidanceRouteMatchResult$ONROUTE_STATE[NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMINVALID_TEMPONROUTE.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            SwitchMaps.$SwitchMap$com$sysazo$components$routesearch$guidance$NTGuidanceRouteMatchResult$ONROUTE_STATE[NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMVALID_NEARROUTE.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            SwitchMaps.$SwitchMap$com$sysazo$components$routesearch$guidance$NTGuidanceRouteMatchResult$ONROUTE_STATE[NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMVALID_OFFROUTE.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            SwitchMaps.$SwitchMap$com$sysazo$components$routesearch$guidance$NTGuidanceRouteMatchResult$ONROUTE_STATE[NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE.ordinal()] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            SwitchMaps.$SwitchMap$com$sysazo$components$routesearch$guidance$NTGuidanceRouteMatchResult$ONROUTE_STATE[NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMVALID_TEMPONROUTE.ordinal()] = 8;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            SwitchMaps.$SwitchMap$com$sysazo$components$routesearch$guidance$NTGuidanceRouteMatchResult$ONROUTE_STATE[NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_ERROR.ordinal()] = 9;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        $SwitchMap$app$jaltator$TravelMode = new int[TravelMode.values().length];
        try {
            SwitchMaps.$SwitchMap$app$jaltator$TravelMode[1] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            SwitchMaps.$SwitchMap$app$jaltator$TravelMode[2] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            SwitchMaps.$SwitchMap$app$jaltator$TravelMode[3] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        $SwitchMap$com$sysazo$components$routesearch$search$h_2 = new int[com.sysazo.components.routesearch.search.h_2.values().length];
        try {
            SwitchMaps.$SwitchMap$com$sysazo$components$routesearch$search$h_2[14] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            SwitchMaps.$SwitchMap$com$sysazo$components$routesearch$search$h_2[15] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            SwitchMaps.$SwitchMap$com$sysazo$components$routesearch$search$h_2[16] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            SwitchMaps.$SwitchMap$com$sysazo$components$routesearch$search$h_2[17] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
