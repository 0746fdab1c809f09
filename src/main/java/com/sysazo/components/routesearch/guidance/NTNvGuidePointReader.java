/*
 * Gives per-guide-point route guidance data from a native reader, addressed by the long handle
 * passed to the constructor plus an int guide point index. Each public accessor ending in 2 first
 * reads the shared closed flag and throws IOException once the reader is closed. Otherwise it
 * forwards nativeHandle and the index to a private native method. Objects and primitives come back
 * as the native side returned them. Lists are wrapped read-only, with null turned into an empty
 * list, and road category and road alert level ints are converted to their types. close destroys
 * the native reader at most once and zeroes the handle, and finalize calls close.
 */
package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements Closeable so a caller can hold the reader in try-with-resources. Accessors work from
 * construction until the first close and throw IOException from then on.
 */
public class NTNvGuidePointReader implements Closeable {

    /**
     * Set to true once, by the compareAndSet in close. Every public accessor reads it before
     * touching nativeHandle, so calls made after close has returned fail with IOException instead
     * of reaching native code with a 0 handle. Being atomic, it lets only one of several
     * concurrent close calls, or close and finalize, win the false-to-true switch.
     */
    public final AtomicBoolean closed = new AtomicBoolean(false);

    // Native reader handle; reset to 0 once the reader is closed
    public long nativeHandle = 0;

    /**
     * The handle is stored without checks, so a 0 handle is kept as given. From here on this
     * reader releases it: close passes it to destroyReader, and no other method here frees it.
     */
    public NTNvGuidePointReader(long handle) {
        this.nativeHandle = handle;
    }

    /**
     * Every per-point native query takes the live handle and a guide point index. The public
     * wrappers forward the index without range checks, so what happens for an index outside the
     * route's guide points is decided by native code.
     */
    private native NTGuideName getDistrictName(long handle, int index);

    private native NTGpInfo.NTLaneInfo getExpressWayLaneInfo(long handle, int index);

    private native NTGpInfo.NTFloodInfo getFloodInfo(long handle, int index);

    private native int getInRoadCategory(long handle, int index);

    private native NTGpInfo.NTGuideFloorInfo getFloorInfo(long handle, int index);

    private native int getOutRoadCategory(long handle, int index);

    /**
     * The list-returning natives produce an ArrayList. Their wrappers allow for a null result and
     * turn it into an empty list.
     */
    private native ArrayList<NTGpInfo.NTCrosswalkInfo> getCrosswalkList(long handle, int index);

    private native NTGuideName getIntersectionName(long handle, int index);

    private native NTGuideName getIntersectionNumbering(long handle, int index);

    private native ArrayList<NTGpInfo.NTLandmarkInfo> getLandmarkInfo(long handle, int index);

    private native ArrayList<NTGpInfo.NTCurveInfo> getCurveList(long handle, int index);

    private native ArrayList<NTGpInfo.NTLaneChangeInfo> getLaneChangeInfoList(long handle, int index);

    private native NTGpInfo.NTLaneInfo getLaneInfo(long handle, int index);

    private native ArrayList<NTGpInfo.NTLaneRestriction> getLaneRestrictionList(long handle, int index);

    private native NTGuideName getOfficialRoadName(long handle, int index);

    private native int getOfficialRoadId(long handle, int index);

    private native NTGuideName getPopularRoadName(long handle, int index);

    private native int getPopularRoadId(long handle, int index);

    private native int getRoadSignboardId(long handle, int index);

    private native int getGuideRoundAboutExit(long handle, int index);

    private native ArrayList<NTGpInfo.NTStopLineInfo> getStopLineList(long handle, int index);

    private native NTGpInfo.NTPoliceTrapInfo getPoliceTrapInfo(long handle, int index);

    private native NTGpInfo.NTScenicRouteInfo getScenicRouteInfo(long handle, int index);

    private native int getStairUpDown(long handle, int index);

    private native ArrayList<NTGpInfo.NTRoadStructSegmentInfo> getRoadStructSegmentInfoList(long handle, int index);

    private native int getGatewayType(long handle, int index);

    /**
     * The only query with a third argument: the int comes from RoadAlert.Type.getNativeValue() in
     * getRoadAlertLevel2, so one guide point can report a separate level for each alert type.
     */
    private native int getRoadAlertLevel(long handle, int index, int type);

    private native NTGuideName getExpresswayNumbering(long handle, int index);

    private native NTGpInfo.NTRestPlanInfo getRestPlanInfo(long handle, int index);

    private native NTGpInfo.NTParkingRestrictionInfo getParkingRestrictionInfo(long handle, int index);

    private native NTGpInfo.NTHookTurnInfo getHookTurnInfo(long handle, int index);

    private native NTGpInfo.NTAccidentPointInfo getAccidentPointInfo(long handle, int index);

    private native NTGpInfo.NTRestrictionInfo getRestrictionInfo(long handle, int index);

    private native ArrayList<NTGpInfo.NTRestrictionRegulationInfo> getRestrictionRegulationInfoList(long handle, int index);

    private native NTGpInfo.NTSpeedCameraInfo getSpeedCameraInfo(long handle, int index);

    private native NTGpInfo.NTTollGateInfo getTollGateInfo(long handle, int index);

    private native NTGpInfo.NTTollGateLaneInfo getTollGateLaneInfo(long handle, int index);

    private native NTGpInfo.NTTrafficInfo getTrafficInfo(long handle, int index);

    private native NTGpInfo.NTUturnRestrictionInfo getUturnRestrictionInfo(long handle, int index);

    private native NTGpInfo.NTIntermittentTrafficInfo getIntermittentTrafficInfo(long handle, int index);

    private native NTGpInfo.NTGuideImageInfo getGuideImageInfo(long handle, int index);

    private native int getLinkIndex(long handle, int index);

    private native int getGuideDirection(long handle, int index);

    private native int getSubRouteIndex(long handle, int index);

    private native ArrayList<NTGpInfo.NTWeatherDisasterInfo> getWeatherDisasterList(long handle, int index);

    private native NTGeoLocation getLocation(long handle, int index);

    private native int getHeight(long handle, int index);

    private native int getNode(long handle, int index);

    private native int getAngleIn(long handle, int index);

    private native int getAngleOut(long handle, int index);

    private native int getHighwayUpDown(long handle, int index);

    private native int getNarrowRoadType(long handle, int index);

    private native ArrayList<NTGpInfo.MaxSpeedInfo> getMaxSpeedList(long handle, int index);

    private native int getZone30Type(long handle, int index);

    private native NTGpInfo.NTSAPAInfo getSAPAInfo(long handle, int index);

    private native NTTrafficRegulationInfo getTrafficRegulationInfo(long handle, int index);

    private native ArrayList<NTGeoLocation> getSignalSpotList(long handle, int index);

    private native ArrayList<NTGpInfo.NTNoEntryInfo> getNoEntryList(long handle, int index);

    private native ArrayList<Integer> getGuidePointTypes(long handle, int index);

    private native int getGuidePointCount(long handle);

    private native ArrayList<NTGpInfo.NTLiveCameraInfo> getLiveCameraList(long handle, int index);

    private native int getEtcSignImageId(long handle, int index);

    private native int getPreviousDistance(long handle, int index);

    private native int getPreviousTravelTime(long handle, int index);

    private native NTGpInfo.NTRailwayCrossingInfo getRailwayCrossingInfo(long handle, int index);

    private native NTGpInfo.NTSlopeInfo getSlopeInfo(long handle, int index);

    private native boolean isExpressWayGuide(long handle, int index);

    private native boolean isExpressWayGuideNext(long handle, int index);

    private native boolean isIndoor(long handle, int index);

    private native boolean isShow(long handle, int index);

    private native boolean isTarget(long handle, int index);

    private native boolean isWrongEntryPoint(long handle, int index);

    private native boolean hasSignal(long handle, int index);

    /**
     * Frees the native reader behind handle. It is reached only from close, after the
     * compareAndSet has succeeded, so it runs at most once per instance.
     */
    private native void destroyReader(long handle);

    /**
     * The closed check comes before reading nativeHandle because close sets the handle to 0 after
     * destroying it. Without the check, a late call would pass 0 to native code instead of failing
     * with IOException. The returned object, null included, goes to the caller as is.
     */
    public final NTGpInfo.NTIntermittentTrafficInfo getIntermittentTrafficInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTIntermittentTrafficInfo result = getIntermittentTrafficInfo(nativeHandle, index);
        return result;
    }

    public final NTGpInfo.NTAccidentPointInfo getAccidentPointInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTAccidentPointInfo result = getAccidentPointInfo(nativeHandle, index);
        return result;
    }

    /**
     * The native int is returned as is; no range, unit or sign conversion happens on the Java
     * side.
     */
    public final int getAngleIn2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int result = getAngleIn(nativeHandle, index);
        return result;
    }

    /**
     * Same path as getAngleIn2, with the value coming from the getAngleOut native instead, so
     * incoming and outgoing angles need two separate native calls.
     */
    public final int getAngleOut2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int result = getAngleOut(nativeHandle, index);
        return result;
    }

    /**
     * Collections.unmodifiableList gives a read-only view over the native ArrayList rather than a
     * copy, so callers cannot add or remove crosswalk entries. If native code returns null, the
     * caller gets Collections.emptyList(): a point with no crosswalk data yields size 0, never
     * null.
     */
    public final List<NTGpInfo.NTCrosswalkInfo> getCrosswalkList2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        ArrayList<NTGpInfo.NTCrosswalkInfo> result = getCrosswalkList(nativeHandle, index);
        return result != null ? Collections.unmodifiableList(result) : Collections.<NTGpInfo.NTCrosswalkInfo>emptyList();
    }

    /**
     * NTGuideName results here and in the other name accessors are not null-checked, unlike the
     * list accessors. A caller must be ready for null when native code supplies no name.
     */
    public final NTGuideName getDistrictName2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGuideName result = getDistrictName(nativeHandle, index);
        return result;
    }

    public final NTGpInfo.NTFloodInfo getFloodInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTFloodInfo result = getFloodInfo(nativeHandle, index);
        return result;
    }

    public final NTGpInfo.NTGuideFloorInfo getFloorInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTGuideFloorInfo result = getFloorInfo(nativeHandle, index);
        return result;
    }

    /**
     * The native int goes through NTCarRoadCategory.getName to become an NTCarRoadCategory. For a
     * code getName does not map, the caller gets whatever getName returns for it.
     */
    public final NTCarRoadCategory getInRoadCategory2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int value = getInRoadCategory(nativeHandle, index);
        NTCarRoadCategory result = NTCarRoadCategory.getName(value);
        return result;
    }

    /**
     * Same int-to-NTCarRoadCategory conversion as getInRoadCategory2, applied to the value from
     * the getOutRoadCategory native.
     */
    public final NTCarRoadCategory getOutRoadCategory2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int value = getOutRoadCategory(nativeHandle, index);
        NTCarRoadCategory result = NTCarRoadCategory.getName(value);
        return result;
    }

    /**
     * Read-only wrapping and null-to-empty handling as in getCrosswalkList2. The view's only other
     * reference to the native ArrayList is the local variable, which goes away when the method
     * returns.
     */
    public final List<NTGpInfo.NTCurveInfo> getCurveList2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        ArrayList<NTGpInfo.NTCurveInfo> result = getCurveList(nativeHandle, index);
        return result != null ? Collections.unmodifiableList(result) : Collections.<NTGpInfo.NTCurveInfo>emptyList();
    }

    public final NTGuideName getExpresswayNumbering2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGuideName result = getExpresswayNumbering(nativeHandle, index);
        return result;
    }

    public final NTGpInfo.NTHookTurnInfo getHookTurnInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTHookTurnInfo result = getHookTurnInfo(nativeHandle, index);
        return result;
    }

    /**
     * Name and numbering come from two separate native queries, though both return NTGuideName, so
     * a caller showing both makes two calls and checks each result for null.
     */
    public final NTGuideName getIntersectionName2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGuideName result = getIntersectionName(nativeHandle, index);
        return result;
    }

    public final NTGuideName getIntersectionNumbering2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGuideName result = getIntersectionNumbering(nativeHandle, index);
        return result;
    }

    public final NTGpInfo.NTTrafficInfo getTrafficInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTTrafficInfo result = getTrafficInfo(nativeHandle, index);
        return result;
    }

    /**
     * Unlike the road category accessors, this int code is handed back without being converted to
     * a type.
     */
    public final int getZone30Type2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int result = getZone30Type(nativeHandle, index);
        return result;
    }

    public final List<NTGpInfo.NTLandmarkInfo> getLandmarkInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        ArrayList<NTGpInfo.NTLandmarkInfo> result = getLandmarkInfo(nativeHandle, index);
        return result != null ? Collections.unmodifiableList(result) : Collections.<NTGpInfo.NTLandmarkInfo>emptyList();
    }

    /**
     * Returns the same NTLaneInfo type as getExpressWayLaneInfo2, but through a different native
     * query, so the two can differ for one guide point.
     */
    public final NTGpInfo.NTLaneInfo getLaneInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTLaneInfo result = getLaneInfo(nativeHandle, index);
        return result;
    }

    /**
     * A null lane restriction list from native code becomes an empty read-only list. Iterating the
     * result needs no null check.
     */
    public final List<NTGpInfo.NTLaneRestriction> getLaneRestrictionList2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        ArrayList<NTGpInfo.NTLaneRestriction> result = getLaneRestrictionList(nativeHandle, index);
        return result != null ? Collections.unmodifiableList(result) : Collections.<NTGpInfo.NTLaneRestriction>emptyList();
    }

    /**
     * A single NTGeoLocation for the point, possibly null. Compare getSignalSpotList2, which
     * returns a list of locations instead.
     */
    public final NTGeoLocation getLocation2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGeoLocation result = getLocation(nativeHandle, index);
        return result;
    }

    public final int getLinkIndex2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int result = getLinkIndex(nativeHandle, index);
        return result;
    }

    public final int getEtcSignImageId2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int result = getEtcSignImageId(nativeHandle, index);
        return result;
    }

    public final int getHeight2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int result = getHeight(nativeHandle, index);
        return result;
    }

    public final int getNode2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int result = getNode(nativeHandle, index);
        return result;
    }

    /**
     * The road id and the road name of getOfficialRoadName2 are read by separate native calls;
     * nothing here checks that they agree.
     */
    public final int getOfficialRoadId2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int result = getOfficialRoadId(nativeHandle, index);
        return result;
    }

    public final NTGuideName getOfficialRoadName2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGuideName result = getOfficialRoadName(nativeHandle, index);
        return result;
    }

    public final NTGpInfo.NTParkingRestrictionInfo getParkingRestrictionInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTParkingRestrictionInfo result = getParkingRestrictionInfo(nativeHandle, index);
        return result;
    }

    public final NTGpInfo.NTPoliceTrapInfo getPoliceTrapInfo2(int index) throws IOException{
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTPoliceTrapInfo result = getPoliceTrapInfo(nativeHandle, index);
        return result;
    }

    /**
     * The popular road id and name are split across two accessors, the same way as the official
     * road id and name.
     */
    public final int getPopularRoadId2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int result = getPopularRoadId(nativeHandle, index);
        return result;
    }

    public final NTGuideName getPopularRoadName2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGuideName result = getPopularRoadName(nativeHandle, index);
        return result;
    }

    /**
     * Raw native int with no unit conversion. It pairs with getPreviousTravelTime2, which uses a
     * separate native call for the same index.
     */
    public final int getPreviousDistance2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int result = getPreviousDistance(nativeHandle, index);
        return result;
    }

    public final int getPreviousTravelTime2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int result = getPreviousTravelTime(nativeHandle, index);
        return result;
    }

    public final NTGpInfo.NTRailwayCrossingInfo getRailwayCrossingInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTRailwayCrossingInfo result = getRailwayCrossingInfo(nativeHandle, index);
        return result;
    }

    public final NTGpInfo.NTSAPAInfo getSAPAInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTSAPAInfo result = getSAPAInfo(nativeHandle, index);
        return result;
    }

    /**
     * Lane data under the express way query. It shares the NTLaneInfo type with getLaneInfo2, so
     * callers tell the two apart only by which accessor they called.
     */
    public final NTGpInfo.NTLaneInfo getExpressWayLaneInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTLaneInfo result = getExpressWayLaneInfo(nativeHandle, index);
        return result;
    }

    public final NTGpInfo.NTSlopeInfo getSlopeInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTSlopeInfo result = getSlopeInfo(nativeHandle, index);
        return result;
    }

    public final NTGpInfo.NTRestPlanInfo getRestPlanInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTRestPlanInfo result = getRestPlanInfo(nativeHandle, index);
        return result;
    }

    public final NTGpInfo.NTRestrictionInfo getRestrictionInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTRestrictionInfo result = getRestrictionInfo(nativeHandle, index);
        return result;
    }

    public final int getRoadSignboardId2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int result = getRoadSignboardId(nativeHandle, index);
        return result;
    }

    public final int getStairUpDown2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int result = getStairUpDown(nativeHandle, index);
        return result;
    }

    public final int getGuideDirection2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int result = getGuideDirection(nativeHandle, index);
        return result;
    }

    public final NTGpInfo.NTGuideImageInfo getGuideImageInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTGuideImageInfo result = getGuideImageInfo(nativeHandle, index);
        return result;
    }

    public final int getGatewayType2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int result = getGatewayType(nativeHandle, index);
        return result;
    }

    /**
     * Road alert levels are queried per alert type. The type is turned into an int for native
     * code, and the native int is turned back into a Level.
     */
    public final NTGpInfo.RoadAlert.Level getRoadAlertLevel2(int index, NTGpInfo.RoadAlert.Type type) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        // type is dereferenced here, after the closed check, so a null type throws
        // NullPointerException rather than IOException.
        int value = getRoadAlertLevel(nativeHandle, index, type.getNativeValue());
        // Level.valueOf is given the raw int. The mapping of each code, including codes it does
        // not know, is decided by that method.
        NTGpInfo.RoadAlert.Level result = NTGpInfo.RoadAlert.Level.valueOf(value);
        return result;
    }

    public final int getSubRouteIndex2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int result = getSubRouteIndex(nativeHandle, index);
        return result;
    }

    /**
     * Same null-to-empty, read-only handling as the other list accessors. A point with no lane
     * change data yields an empty list.
     */
    public final List<NTGpInfo.NTLaneChangeInfo> getLaneChangeInfoList2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        ArrayList<NTGpInfo.NTLaneChangeInfo> result = getLaneChangeInfoList(nativeHandle, index);
        return result != null ? Collections.unmodifiableList(result) : Collections.<NTGpInfo.NTLaneChangeInfo>emptyList();
    }

    public final List<NTGpInfo.NTRestrictionRegulationInfo> getRestrictionRegulationInfoList2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        ArrayList<NTGpInfo.NTRestrictionRegulationInfo> result = getRestrictionRegulationInfoList(nativeHandle, index);
        return result != null ? Collections.unmodifiableList(result) : Collections.<NTGpInfo.NTRestrictionRegulationInfo>emptyList();
    }

    public final NTGpInfo.NTScenicRouteInfo getScenicRouteInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTScenicRouteInfo result = getScenicRouteInfo(nativeHandle, index);
        return result;
    }

    /**
     * Stop lines follow the list pattern. Because the list is read-only, a caller that wants to
     * sort or filter must first copy it into its own list.
     */
    public final List<NTGpInfo.NTStopLineInfo> getStopLineList2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        ArrayList<NTGpInfo.NTStopLineInfo> result = getStopLineList(nativeHandle, index);
        return result != null ? Collections.unmodifiableList(result) : Collections.<NTGpInfo.NTStopLineInfo>emptyList();
    }

    public final List<NTGpInfo.NTLiveCameraInfo> getLiveCameraList2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        ArrayList<NTGpInfo.NTLiveCameraInfo> result = getLiveCameraList(nativeHandle, index);
        return result != null ? Collections.unmodifiableList(result) : Collections.<NTGpInfo.NTLiveCameraInfo>emptyList();
    }

    public final List<NTGpInfo.NTWeatherDisasterInfo> getWeatherDisasterList2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        ArrayList<NTGpInfo.NTWeatherDisasterInfo> result = getWeatherDisasterList(nativeHandle,index);
        return result != null ? Collections.unmodifiableList(result) : Collections.<NTGpInfo.NTWeatherDisasterInfo>emptyList();
    }

    public final NTGpInfo.NTSpeedCameraInfo getSpeedCameraInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTSpeedCameraInfo result = getSpeedCameraInfo(nativeHandle, index);
        return result;
    }

    /**
     * Signal spot positions come back as a read-only list of NTGeoLocation, with null turned into
     * an empty list.
     */
    public final List<NTGeoLocation> getSignalSpotList2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        ArrayList<NTGeoLocation> locationList = getSignalSpotList(nativeHandle,index);
        return locationList != null ? Collections.unmodifiableList(locationList) : Collections.<NTGeoLocation>emptyList();
    }

    public final List<NTGpInfo.NTRoadStructSegmentInfo> getRoadStructSegmentInfoList2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        ArrayList<NTGpInfo.NTRoadStructSegmentInfo> result = getRoadStructSegmentInfoList(nativeHandle,index);
        return result != null ? Collections.unmodifiableList(result) : Collections.<NTGpInfo.NTRoadStructSegmentInfo>emptyList();
    }

    public final int getNarrowRoadType2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int result = getNarrowRoadType(nativeHandle, index);
        return result;
    }

    /**
     * The returned list rejects add, remove and set with UnsupportedOperationException, because it
     * is an unmodifiable view.
     */
    public final List<NTGpInfo.MaxSpeedInfo> getMaxSpeedList2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        ArrayList<NTGpInfo.MaxSpeedInfo> result = getMaxSpeedList(nativeHandle,index);
        return result != null ? Collections.unmodifiableList(result) : Collections.<NTGpInfo.MaxSpeedInfo>emptyList();
    }

    public final List<NTGpInfo.NTNoEntryInfo> getNoEntryList2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        ArrayList<NTGpInfo.NTNoEntryInfo> result = getNoEntryList(nativeHandle,index);
        return result != null ? Collections.unmodifiableList(result) : Collections.<NTGpInfo.NTNoEntryInfo>emptyList();
    }

    public final NTGpInfo.NTTollGateLaneInfo getTollGateLaneInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTTollGateLaneInfo result = getTollGateLaneInfo(nativeHandle,index);
        return result;
    }

    /**
     * One of the per-point boolean flags, returned straight from native code. Like the other
     * accessors, it throws IOException after close instead of returning false.
     */
    public final boolean hasSignal2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        boolean result = hasSignal(nativeHandle, index);
        return result;
    }

    public final boolean isShow2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        boolean result = isShow(nativeHandle, index);
        return result;
    }

    public final boolean isIndoor2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        boolean result = isIndoor(nativeHandle, index);
        return result;
    }

    public final boolean isTarget2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        boolean result = isTarget(nativeHandle, index);
        return result;
    }

    public final boolean isWrongEntryPoint2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        boolean result = isWrongEntryPoint(nativeHandle, index);
        return result;
    }

    public final int getHighwayUpDown2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        int result = getHighwayUpDown(nativeHandle, index);
        return result;
    }

    /**
     * The public name drops the Info suffix, but the call goes to the getUturnRestrictionInfo
     * native.
     */
    public final NTGpInfo.NTUturnRestrictionInfo getUturnRestriction2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTUturnRestrictionInfo result = getUturnRestrictionInfo(nativeHandle,index);
        return result;
    }

    /**
     * Backed by the getTrafficRegulationInfo native. It returns NTTrafficRegulationInfo, which is
     * not nested in NTGpInfo like most result types here.
     */
    public final NTTrafficRegulationInfo getTrafficRegulation2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTTrafficRegulationInfo result = getTrafficRegulationInfo(nativeHandle,index);
        return result;
    }

    public final NTGpInfo.NTTollGateInfo getTollGateInfo2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        NTGpInfo.NTTollGateInfo result = getTollGateInfo(nativeHandle,index);
        return result;
    }

    /**
     * Guide point type codes arrive as a list of boxed Integer. A null from native code becomes an
     * empty list, so a point with no types yields size 0.
     */
    public final List<Integer> getGuidePointTypes2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        ArrayList<Integer> list = getGuidePointTypes(nativeHandle,index);
        return list != null ? Collections.unmodifiableList(list) : Collections.<Integer>emptyList();
    }

    public final boolean isExpressWayGuide2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        boolean result = isExpressWayGuide(nativeHandle, index);
        return result;
    }

    /**
     * Companion to isExpressWayGuide2, read through a separate native call for the same index.
     */
    public final boolean isExpressWayGuideNext2(int index) throws IOException {
        if (closed.get()) {
            throw new IOException("Guide point reader is closed");
        }
        boolean result = isExpressWayGuideNext(nativeHandle, index);
        return result;
    }

    /**
     * Needs no IOException check, because calling close again has no effect.
     */
    @Override
    public final void close() {
        // Only the first caller turns the flag from false to true. A second close, or finalize
        // after an explicit close, gets false from compareAndSet and skips the native release, so
        // destroyReader runs at most once.
        if (closed.compareAndSet(false, true)) {
            // The flag is set before this call, so accessors that check it afterwards throw
            // IOException rather than using a reader that is being destroyed.
            destroyReader(nativeHandle);
            // Zeroing the handle after destruction keeps the released value out of nativeHandle,
            // so a later read of the public field sees 0 rather than a stale handle.
            nativeHandle = 0;
        }
    }

    /**
     * Runs close when the object is collected without being closed. Since close is guarded by
     * compareAndSet, this does nothing extra for a reader that was already closed.
     */
    @Override
    public final void finalize() throws Throwable {
        try {
            // close throws no checked exception, so the only exceptions reaching here are
            // unchecked, and the finally block still runs after them.
            close();
        } finally {
            // In finally, so the superclass finalize runs even if close throws.
            super.finalize();
        }
    }
}
