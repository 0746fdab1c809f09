/*
 * Exposes the attributes of one guide point, given by a reader and an index, as typed getters
 * built on the superclass method loadAndCache. Each getter passes loadAndCache a cache key, a new
 * LibraGuidePointLoader built from this object and a selector number, and a default value. Private
 * load methods do the actual reading from the reader at this point's index. Public static read
 * methods make those private methods callable from outside by taking the instance as a parameter.
 * Two values, whether a nearby stop line exists and how far away it is, are not read from the
 * reader; they are derived from the list that getStopLineList returns.
 */
package com.sysazo.libra.core.data;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTGpInfo;
import com.sysazo.components.routesearch.guidance.NTNvGuidePointReader;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * {@code AbsLibraGuidePoint}の実装クラス。
 * <p>
 * 案内地点の各情報をリーダーから読み込み、キャッシュして返す。
 */
public final class LibraGuidePoint extends AbsLibraGuidePoint {

    /**
     * The reader and index go to the superclass, and every load method below queries mReader at
     * mIndex.
     */
    public LibraGuidePoint(final NTNvGuidePointReader reader, final int index) {
        super(reader, index);
    }

    /**
     * The load methods read straight from the reader with no caching of their own and pass on any
     * IOException; the caching is done through the getters.
     */
    private Integer loadAltitude() throws IOException {
        return mReader.getHeight2(mIndex);
    }

    private List<NTGpInfo.NTCrosswalkInfo> loadCrosswalkList() throws IOException {
        return mReader.getCrosswalkList2(mIndex);
    }

    private List<NTGpInfo.NTCurveInfo> loadCurveList() throws IOException {
        return mReader.getCurveList2(mIndex);
    }

    /**
     * Returns the largest stop-line distance that is at most 50, or 0 when no distance qualifies.
     * Example: distances 10, 45 and 60 give 45, because 60 is over the limit and 45 is larger than
     * 10.
     */
    private Integer computeDistanceToMomentaryStopLine() {
        // 50m以内にある停止線のうち、最も大きい距離を返す
        int distance = 0;
        // Uses the getter instead of loadStopLineList, so the list comes through the StopLineList
        // cache key and this method declares no IOException.
        final List<NTGpInfo.NTStopLineInfo> stopLineInfoList = getStopLineList();
        for (final NTGpInfo.NTStopLineInfo stopLineInfo : stopLineInfoList) {
            final int checkDistance = stopLineInfo.getDistance();
            // The limit is inclusive, so a line exactly 50 away counts; an empty list, or one
            // whose distances are all above 50, leaves distance at 0.
            if (checkDistance <= 50) {
                if (checkDistance > distance) {
                    distance = checkDistance;
                }
            }
        }
        // A stop line at distance 0 also gives 0, so this result alone cannot tell it apart from
        // no stop line at all; hasMomentaryStopLine separates those two cases.
        return distance;
    }

    private NTGpInfo.NTHookTurnInfo loadHookTurnInfo() throws IOException {
        return mReader.getHookTurnInfo2(mIndex);
    }

    private List<NTGpInfo.NTLaneChangeInfo> loadLaneChangeInfoList() throws IOException {
        return mReader.getLaneChangeInfoList2(mIndex);
    }

    private List<NTGpInfo.NTLaneRestriction> loadLaneRestrictionList() throws IOException {
        return mReader.getLaneRestrictionList2(mIndex);
    }

    private List<NTGpInfo.NTLiveCameraInfo> loadLiveCameraList() throws IOException {
        return mReader.getLiveCameraList2(mIndex);
    }

    private List<NTGpInfo.MaxSpeedInfo> loadMaxSpeedList() throws IOException {
        return mReader.getMaxSpeedList2(mIndex);
    }

    private List<NTGpInfo.NTNoEntryInfo> loadNoEntryList() throws IOException {
        return mReader.getNoEntryList2(mIndex);
    }

    private Integer loadNodeId() throws IOException {
        return mReader.getNode2(mIndex);
    }

    private NTGpInfo.NTParkingRestrictionInfo loadParkingRestrictionInfo() throws IOException {
        return mReader.getParkingRestrictionInfo2(mIndex);
    }

    private List<NTGpInfo.NTRestrictionRegulationInfo> loadRestrictionRegulationInfoList()
            throws IOException {
        return mReader.getRestrictionRegulationInfoList2(mIndex);
    }

    /**
     * Building the road alert info is left to LibraCarRoadAlertInfo.create, which receives the
     * whole reader and the index.
     */
    private LibraCarRoadAlertInfo loadRoadAlertInfo() throws IOException {
        return LibraCarRoadAlertInfo.create(mReader, mIndex);
    }

    /**
     * Makes two separate reader calls, official ID first and popular ID second; if the first call
     * throws, the second is never made.
     */
    private LibraRoadId loadRoadId() throws IOException {
        int official = mReader.getOfficialRoadId2(mIndex);
        int popular = mReader.getPopularRoadId2(mIndex);
        return new LibraRoadId(official, popular);
    }

    private List<NTGpInfo.NTRoadStructSegmentInfo> loadRoadStructSegmentInfoList()
            throws IOException {
        return mReader.getRoadStructSegmentInfoList2(mIndex);
    }

    private NTGpInfo.NTScenicRouteInfo loadScenicRouteInfo() throws IOException {
        return mReader.getScenicRouteInfo2(mIndex);
    }

    private List<NTGeoLocation> loadSignalSpotList() throws IOException {
        return mReader.getSignalSpotList2(mIndex);
    }

    private List<NTGpInfo.NTStopLineInfo> loadStopLineList() throws IOException {
        return mReader.getStopLineList2(mIndex);
    }

    private NTGpInfo.NTUturnRestrictionInfo loadUturnRestrictionInfo() throws IOException {
        return mReader.getUturnRestriction2(mIndex);
    }

    private List<NTGpInfo.NTWeatherDisasterInfo> loadWeatherDisasterList() throws IOException {
        return mReader.getWeatherDisasterList2(mIndex);
    }

    private Integer loadZone30Type() throws IOException {
        return mReader.getZone30Type2(mIndex);
    }

    /**
     * Uses the same 50 limit as computeDistanceToMomentaryStopLine and returns TRUE at the first
     * match; for distances 60 and 30 the loop stops at 30.
     */
    private Boolean checkMomentaryStopLine() {
        final List<NTGpInfo.NTStopLineInfo> stopLineInfoList = getStopLineList();
        for (final NTGpInfo.NTStopLineInfo stopLineInfo : stopLineInfoList) {
            if (stopLineInfo.getDistance() <= 50) {
                return Boolean.TRUE;
            }
        }
        // Reached for an empty list, or when every distance is above 50.
        return Boolean.FALSE;
    }

    private Boolean loadExpressWayGuide() throws IOException {
        return mReader.isExpressWayGuide2(mIndex);
    }

    private Boolean loadExpressWayGuideNext() throws IOException {
        return mReader.isExpressWayGuideNext2(mIndex);
    }

    private Boolean checkWrongEntryPoint() throws IOException {
        return mReader.isWrongEntryPoint2(mIndex);
    }

    @Deprecated
    public int getDistanceToMomentaryStopLine() {
        // Each call builds a new loader. The int result comes from unboxing the value loadAndCache
        // returns. The default 0 is the same value computeDistanceToMomentaryStopLine gives when
        // no stop line qualifies.
        return loadAndCache(
                /* キャッシュキー名 */"DistanceToMomentaryStopLine",
                /* Loader クラス */new LibraGuidePointLoader(this, 17),
                /* デフォルト値 */0);
    }

    public int getAltitude() {
        return loadAndCache("Altitude", new LibraGuidePointLoader(this, 4), 0);
    }

    public List<NTGpInfo.NTCrosswalkInfo> getCrosswalkList() {
        // Objects.requireNonNull makes this and the other list getters throw NullPointerException
        // instead of returning null, so callers can iterate without a null check; the default is
        // an empty list.
        return Objects.requireNonNull(loadAndCache("CrosswalkList", new LibraGuidePointLoader(this, 0), Collections.emptyList()));
    }

    public List<NTGpInfo.NTCurveInfo> getCurveList() {
        return Objects.requireNonNull(loadAndCache("CurveList", new LibraGuidePointLoader(this, 24), Collections.emptyList()));
    }

    public NTGpInfo.NTHookTurnInfo getHookTurnInfo() {
        // This getter and the parking, scenic route and U-turn getters pass a null default and
        // have no requireNonNull guard, so a null from loadAndCache reaches the caller; casting
        // null succeeds.
        return (NTGpInfo.NTHookTurnInfo) loadAndCache("HookTurnInfo", new LibraGuidePointLoader(this, 8), null);
    }

    public List<NTGpInfo.NTLaneChangeInfo> getLaneChangeInfoList() {
        return Objects.requireNonNull(loadAndCache("LaneChangeInfoList", new LibraGuidePointLoader(this, 18), Collections.emptyList()));
    }

    public List<NTGpInfo.NTLaneRestriction> getLaneRestrictionList() {
        return Objects.requireNonNull(loadAndCache("LaneRestrictionList", new LibraGuidePointLoader(this, 10), Collections.emptyList()));
    }

    public List<NTGpInfo.NTLiveCameraInfo> getLiveCameraList() {
        return Objects.requireNonNull(loadAndCache("LiveCameraList", new LibraGuidePointLoader(this, 13), Collections.emptyList()));
    }

    @Deprecated
    public NTGpInfo.MaxSpeedInfo getMaxSpeedInfo() {
        // Only the first entry is returned. An empty list gives null, and any later entries are
        // ignored.
        final List<NTGpInfo.MaxSpeedInfo> list = getMaxSpeedList();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    public List<NTGpInfo.MaxSpeedInfo> getMaxSpeedList() {
        return Objects.requireNonNull(loadAndCache("MaxSpeedList", new LibraGuidePointLoader(this, 23), Collections.emptyList()));
    }

    public List<NTGpInfo.NTNoEntryInfo> getNoEntryList() {
        return Objects.requireNonNull(loadAndCache("NoEntryList", new LibraGuidePointLoader(this, 5), Collections.emptyList()));
    }

    public int getNodeId() {
        // The default here is -1, not the 0 that altitude and Zone30 type use.
        return loadAndCache("NodeId", new LibraGuidePointLoader(this, 11), -1);
    }

    public NTGpInfo.NTParkingRestrictionInfo getParkingRestrictionInfo() {
        return (NTGpInfo.NTParkingRestrictionInfo) loadAndCache("ParkingRestrictionInfo", new LibraGuidePointLoader(this, 21), null);
    }

    public List<NTGpInfo.NTRestrictionRegulationInfo> getRestrictionRegulationInfoList() {
        return Objects.requireNonNull(loadAndCache("RestrictionRegulationInfoList", new LibraGuidePointLoader(this, 9), Collections.emptyList()));
    }

    public LibraCarRoadAlertInfo getRoadAlertInfo() {
        // The road alert info and road ID getters default to objects from their own empty
        // factories; LibraRoadId.empty holds -1 for both IDs.
        return Objects.requireNonNull(loadAndCache("RoadAlertInfo", new LibraGuidePointLoader(this, 3), LibraCarRoadAlertInfo.empty()));
    }

    public LibraRoadId getRoadId() {
        return Objects.requireNonNull(loadAndCache("RoadId", new LibraGuidePointLoader(this, 7), LibraRoadId.empty()));
    }

    public List<NTGpInfo.NTRoadStructSegmentInfo> getRoadStructSegmentInfoList() {
        return Objects.requireNonNull(loadAndCache("RoadStructSegmentInfoList", new LibraGuidePointLoader(this, 22), Collections.emptyList()));
    }

    public NTGpInfo.NTScenicRouteInfo getScenicRouteInfo() {
        return (NTGpInfo.NTScenicRouteInfo) loadAndCache("ScenicRouteInfo", new LibraGuidePointLoader(this, 6), null);
    }

    public List<NTGeoLocation> getSignalSpotList() {
        return Objects.requireNonNull(loadAndCache("SignalSpotList", new LibraGuidePointLoader(this, 25), Collections.emptyList()));
    }

    public List<NTGpInfo.NTStopLineInfo> getStopLineList() {
        return Objects.requireNonNull(loadAndCache("StopLineList", new LibraGuidePointLoader(this, 1), Collections.emptyList()));
    }

    public NTGpInfo.NTUturnRestrictionInfo getUturnRestrictionInfo() {
        return (NTGpInfo.NTUturnRestrictionInfo) loadAndCache("UturnRestrictionInfo", new LibraGuidePointLoader(this, 12), null);
    }

    public List<NTGpInfo.NTWeatherDisasterInfo> getWeatherDisasterList() {
        return Objects.requireNonNull(loadAndCache("WeatherDisasterList", new LibraGuidePointLoader(this, 2), Collections.emptyList()));
    }

    public int getZone30Type() {
        return loadAndCache("Zone30Type", new LibraGuidePointLoader(this, 15), 0);
    }

    @Deprecated
    public boolean hasMomentaryStopLine() {
        // Cached under its own key, separate from DistanceToMomentaryStopLine, with FALSE as the
        // default. This is the value that tells a stop line at distance 0 apart from no stop line.
        return loadAndCache("hasMomentaryStopLine", new LibraGuidePointLoader(this, 14), Boolean.FALSE);
    }

    public boolean isExpressWayGuide() {
        return loadAndCache("isExpressWayGuide", new LibraGuidePointLoader(this, 20), Boolean.FALSE);
    }

    public boolean isExpressWayGuideNext() {
        return loadAndCache("isExpressWayGuideNext", new LibraGuidePointLoader(this, 16), Boolean.FALSE);
    }

    public boolean isWrongEntryPoint() {
        return loadAndCache("isWrongEntryPoint", new LibraGuidePointLoader(this, 19), Boolean.FALSE);
    }

    /**
     * These static methods take the instance as thiz and call its private load, check or compute
     * method, so code outside this class can reach them. Several return List without type
     * arguments, so their element types are not checked at compile time.
     */
    public static NTGpInfo.NTParkingRestrictionInfo readParkingRestrictionInfo(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadParkingRestrictionInfo();
    }

    public static List readRestrictionRegulationInfoList(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadRestrictionRegulationInfoList();
    }

    public static List readLiveCameraList(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadLiveCameraList();
    }

    public static LibraRoadId readRoadId(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadRoadId();
    }

    public static NTGpInfo.NTHookTurnInfo readHookTurnInfo(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadHookTurnInfo();
    }

    public static Boolean readWrongEntryPoint(final LibraGuidePoint thiz) throws IOException {
        return thiz.checkWrongEntryPoint();
    }

    public static NTGpInfo.NTUturnRestrictionInfo readUturnRestrictionInfo(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadUturnRestrictionInfo();
    }

    public static NTGpInfo.NTScenicRouteInfo readScenicRouteInfo(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadScenicRouteInfo();
    }

    public static List readLaneRestrictionList(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadLaneRestrictionList();
    }

    /**
     * This method and readDistanceToMomentaryStopLine declare no IOException because their values
     * come from getStopLineList, not from the reader.
     */
    public static Boolean readMomentaryStopLine(final LibraGuidePoint thiz) {
        return thiz.checkMomentaryStopLine();
    }

    public static List readStopLineList(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadStopLineList();
    }

    public static LibraCarRoadAlertInfo readRoadAlertInfo(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadRoadAlertInfo();
    }

    public static List readWeatherDisasterList(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadWeatherDisasterList();
    }

    public static Integer readZone30Type(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadZone30Type();
    }

    public static Integer readDistanceToMomentaryStopLine(final LibraGuidePoint thiz) {
        return thiz.computeDistanceToMomentaryStopLine();
    }

    public static Boolean readExpressWayGuide(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadExpressWayGuide();
    }

    public static Boolean readExpressWayGuideNext(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadExpressWayGuideNext();
    }

    public static List readCurveList(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadCurveList();
    }

    public static List readCrosswalkList(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadCrosswalkList();
    }

    public static List readMaxSpeedList(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadMaxSpeedList();
    }

    public static List readRoadStructSegmentInfoList(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadRoadStructSegmentInfoList();
    }

    public static List readSignalSpotList(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadSignalSpotList();
    }

    public static List readLaneChangeInfoList(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadLaneChangeInfoList();
    }

    public static List readNoEntryInfo(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadNoEntryList();
    }

    public static Integer readNodeId(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadNodeId();
    }

    public static Integer readAltitude(final LibraGuidePoint thiz) throws IOException {
        return thiz.loadAltitude();
    }

}
