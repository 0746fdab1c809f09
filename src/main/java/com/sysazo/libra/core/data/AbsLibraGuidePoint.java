/*
 * Lazily reads the attributes of one guide point from an NTNvGuidePointReader and memoizes each
 * one in a per-instance concurrent map. Every public getter passes a distinct cache key, a private
 * read method and a fallback value to loadAndCache. Each read method calls the reader's matching
 * accessor with the fixed mIndex. Read failures and null results are replaced by the fallback, and
 * that outcome is cached like a success. clearCacheValues is the only way to force the reader to
 * be queried again.
 */
package com.sysazo.libra.core.data;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTGpInfo;
import com.sysazo.components.routesearch.guidance.NTGuideName;
import com.sysazo.components.routesearch.guidance.NTNvGuidePointReader;
import com.sysazo.components.routesearch.guidance.NTTrafficRegulationInfo;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.libra.core.LibraRoadType;
import com.sysazo.libra.util.LibraLog;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ガイドポイント。
 */
abstract class AbsLibraGuidePoint {

    private static final String Tag = LibraLog.GetLogTag(LibraGuidePoint.class);
    /**
     * Stored in place of a null fallback, because ConcurrentHashMap rejects null values;
     * loadAndCache tests for it by identity and turns it back into the caller's default, so it
     * never reaches a caller.
     */
    private static final Object DUMMY_VALUE = new Object();

    /**
     * Every read method passes mIndex to this reader, so one instance always reads the same guide
     * point; both fields are package-visible.
     */
    final NTNvGuidePointReader mReader;
    final int mIndex;
    /**
     * Keyed by the literal string each getter passes; keys must stay distinct per attribute,
     * because two getters sharing a key would get each other's value through the unchecked cast in
     * loadAndCache.
     */
    private final ConcurrentHashMap<String, Object> mValueCache = new ConcurrentHashMap<>();

    public AbsLibraGuidePoint(NTNvGuidePointReader reader, int index) {
        mReader = reader;
        mIndex = index;
    }

    /**
     * Lets the private read methods be passed as method references; an IOException they throw is
     * caught and logged in loadAndCache rather than reaching the getter's caller.
     */
    public interface Loader<T> {
        T load() throws IOException;
    }

    /**
     * Removes successes and cached fallbacks alike, so the next call to any getter reads from
     * mReader again; without this, a failed read is never retried.
     */
    public void clearCacheValues() {
        mValueCache.clear();
    }

    /**
     * このガイドポイントオブジェクトの添え字を返す。
     * @return 内部の添え字
     */
    public int getIndex() {
        return mIndex;
    }

    /**
     * 表示対象のガイドポイントか判定する。
     * @return 対象のガイドポイントの場合はtrue
     */
    public boolean isShow() {
        // For this and every other primitive getter the boxed value is unboxed on return, which
        // cannot fail because both the loaded result and the fallback are non-null.
        return loadAndCache("isShow", this::readShow, false);
    }

    public List<Integer> getGuidePointTypes() {
        return loadAndCache("GuidePointTypes", this::readGuidePointTypes, Collections.emptyList());
    }

    /**
     * サブルート上でのインデックスを返す
     *
     * @return サブルート上でのインデックス
     */
    public int getSubRouteIndex() {
        // -1 is returned both when the reader throws and when it yields null, so callers cannot
        // tell those two cases apart.
        return loadAndCache("SubRouteIndex", this::readSubRouteIndex, -1);
    }

    public List<NTGpInfo.NTLandmarkInfo> getLandmarks() {
        return loadAndCache("Landmarks", this::readLandmarks, Collections.emptyList());
    }

    public int getNextTravelingDirection() {
        return loadAndCache("Direction", this::readNextTravelingDirection, 255);
    }

    public LibraDistrictName getDistrictName() {
        return loadAndCache("DistrictName", this::readDistrictName, LibraDistrictName.empty());
    }

    public boolean isTarget() {
        return loadAndCache("isTarget", this::readTarget, false);
    }

    /**
     * 道路種別（INリンク）を取得する。
     * @return 道路種別
     */
    public LibraRoadType getInRoadType() {
        // UNKNOWN only appears when the read throws, because toLoadType maps every category, null
        // included, to HIGHWAY or LOCAL.
        return loadAndCache("InRoadType", this::readInRoadType, LibraRoadType.UNKNOWN);
    }

    public LibraRoadName getRoadName() {
        return loadAndCache("RoadName", this::readRoadName, LibraRoadName.empty());
    }

    /**
     * 交差点名を取得する。<br>
     * 交差点がない場合は空が返る。
     * @return 交差点名
     */
    public LibraIntersectionName getIntersectionName() {
        return loadAndCache("IntersectionName", this::readIntersectionName, LibraIntersectionName.empty());
    }

    /**
     * 道路種別（OUTリンク）を取得する。
     * @return 道路種別
     */
    public LibraRoadType getOutRoadType() {
        return loadAndCache("OutRoadType", this::readOutRoadType, LibraRoadType.UNKNOWN);
    }

    /**
     * A null return means the info was absent or the read failed; later calls return null from the
     * DUMMY_VALUE entry without touching the reader.
     */
    public NTGpInfo.NTPoliceTrapInfo getPoliceTrapInfo() {
        return loadAndCache("PoliceTrapInfo", this::readPoliceTrapInfo, null);
    }

    public int getSignboardImageId() {
        return loadAndCache("SignboardImageId", this::readSignboardImageId, -1);
    }

    public NTTrafficRegulationInfo getTrafficRegulationInfo() {
        return loadAndCache("TrafficRegulationInfo", this::readTrafficRegulationInfo, null);
    }

    public NTGpInfo.NTFloodInfo getFloodInfo() {
        return loadAndCache("FloodInfo", this::readFloodInfo, null);
    }

    public int getAngleIn() {
        return loadAndCache("AngleIn", this::readAngleIn, -1);
    }

    public int getStairUpDown() {
        return loadAndCache("StairUpDown", this::readStairUpDown, 0);
    }

    /**
     * 高速道路の方向種別を取得する。
     * @return 高速道路の方向種別
     */
    public int getHighwayUpDown() {
        return loadAndCache("HighwayUpDown", this::readHighwayUpDown, 255);
    }

    /**
     * 車線情報を取得する。
     * @return 車線情報
     */
    public NTGpInfo.NTLaneInfo getLaneInfo() {
        return loadAndCache("LaneInfo", this::readLaneInfo, null);
    }

    public NTGpInfo.NTSAPAInfo getSAPAInfo() {
        return loadAndCache("SAPAInfo", this::readSAPAInfo, null);
    }

    public NTGpInfo.NTTrafficInfo getTrafficInfo() {
        return loadAndCache("TrafficInfo", this::readTrafficInfo, null);
    }

    public NTGpInfo.NTTollGateInfo getTollGateInfo() {
        return loadAndCache("TollGateInfo", this::readTollGateInfo, null);
    }

    public NTGpInfo.NTRestPlanInfo getRestPlanInfo() {
        return loadAndCache("RestPlanInfo", this::readRestPlanInfo, null);
    }

    public NTGpInfo.NTIntermittentTrafficInfo getIntermittentTrafficInfo() {
        return loadAndCache("IntermittentTrafficInfo", this::readIntermittentTrafficInfo, null);
    }

    public NTGpInfo.NTSpeedCameraInfo getSpeedCameraInfo() {
        return loadAndCache("SpeedCameraInfo", this::readSpeedCameraInfo, null);
    }

    public NTGpInfo.NTRestrictionInfo getRestrictionInfo() {
        return loadAndCache("RestrictionInfo", this::readRestrictionInfo, null);
    }

    public NTGpInfo.NTSlopeInfo getSlopeInfo() {
        return loadAndCache("SlopeInfo", this::readSlopeInfo, null);
    }

    public NTGpInfo.NTGuideImageInfo getGuideImageInfo() {
        return loadAndCache("GuideImageInfo", this::readGuideImageInfo, null);
    }

    public int getGuideImageId() {
        // Derived from the cached guide image info rather than cached itself; for example, if
        // getGuideImageInfo2 threw, info is null and this returns -1 on every call.
        NTGpInfo.NTGuideImageInfo info = getGuideImageInfo();
        return info == null ? -1 : info.getId();
    }

    public NTGpInfo.NTRailwayCrossingInfo getRailwayCrossingInfo() {
        return loadAndCache("RailwayCrossingInfo", this::readRailwayCrossingInfo, null);
    }

    public NTGpInfo.NTAccidentPointInfo getAccidentPointInfo() {
        return loadAndCache("AccidentPointInfo", this::readAccidentPointInfo, null);
    }

    /**
     * 車線情報を取得する。
     * @return 車線情報
     */
    public NTGpInfo.NTLaneInfo getExpressWayLaneInfo() {
        return loadAndCache("ExpressWayLaneInfo", this::readExpressWayLaneInfo, null);
    }

    public int getTravelTimeFromPrevPoint() {
        return loadAndCache("TravelTime", this::readTravelTimeFromPrevPoint, -1);
    }

    public int getEtcSignImageId() {
        return loadAndCache("EtcSignImageId", this::readEtcSignImageId, -1);
    }

    public NTGeoLocation getLocation() {
        // A fresh NTGeoLocation is built on every call, but only the one passed when the first
        // load fails is cached, so later calls return that same shared instance.
        return loadAndCache("Location", this::readLocation, new NTGeoLocation());
    }

    public NTGpInfo.NTGuideFloorInfo getFloorInfo() {
        return loadAndCache("FloorInfo", this::readFloorInfo, null);
    }

    /**
     * フロアIDを返す
     *
     * @return フロアID
     */
    public int getFloorId() {
        // Floor, area and building IDs all share the single cached FloorInfo load; with no floor
        // info this returns 0x7FF while the other two return 0.
        NTGpInfo.NTGuideFloorInfo info = getFloorInfo();
        return info != null ? info.getFloorId() : 0x7FF;
    }

    /**
     * エリアIDを返す
     *
     * @return エリアID
     */
    public int getAreaId() {
        NTGpInfo.NTGuideFloorInfo info = getFloorInfo();
        return info != null ? info.getAreaId() : 0x00;
    }

    /**
     * ビルディングIDを返す
     *
     * @return ビルディングID
     */
    public int getBuildingId() {
        NTGpInfo.NTGuideFloorInfo info = getFloorInfo();
        return info != null ? info.getBuildingId() : 0x00;
    }

    public int getGatewayType() {
        return loadAndCache("GatewayType", this::readGatewayType, 0);
    }

    public NTGpInfo.NTTollGateLaneInfo getTollGateLaneInfo() {
        return loadAndCache("TollGateLaneInfo", this::readTollGateLaneInfo, null);
    }

    public boolean isIndoor() {
        return loadAndCache("isIndoor", this::readIndoor, false);
    }

    public int getLinkIndex() {
        return loadAndCache("LinkIndex", this::readLinkIndex, -1);
    }

    public int getNarrowRoadType() {
        return loadAndCache("NarrowRoadType", this::readNarrowRoadType, 0);
    }

    public int getAngleOut() {
        return loadAndCache("AngleOut", this::readAngleOut, -1);
    }

    public int getDistanceFromPrevPoint() {
        return loadAndCache("Distance", this::readDistanceFromPrevPoint, -1);
    }

    public boolean hasSignal() {
        return loadAndCache("hasSignal", this::readSignal, false);
    }

    private List<Integer> readGuidePointTypes () throws IOException {
        return mReader.getGuidePointTypes2(mIndex);
    }

    private Boolean readShow() throws IOException {
        return mReader.isShow2(mIndex);
    }

    private NTGpInfo.NTSpeedCameraInfo readSpeedCameraInfo() throws IOException {
        return mReader.getSpeedCameraInfo2(mIndex);
    }

    private LibraIntersectionName readIntersectionName() throws IOException {
        // Joins two separate reader lookups, the intersection name and the intersection numbering,
        // into one value object cached under a single key.
        final NTGuideName guideNameFromLink = mReader.getIntersectionName2(mIndex);
        final NTGuideName guideNameToLink = mReader.getIntersectionNumbering2(mIndex);

        // Each lookup may be null on its own, and its name or kana may also be null; either case
        // leaves the matching local null.
        final String nameFromLink = guideNameFromLink == null ? null : guideNameFromLink.getName();
        final String kanaNameFromLink = guideNameFromLink == null ? null : guideNameFromLink.getNameKana();
        final String nameToLink = guideNameToLink == null ? null : guideNameToLink.getName();
        final String kanaNameToLink = guideNameToLink == null ? null : guideNameToLink.getNameKana();
        // Nulls become empty strings, so the result never carries null fields; for example, a name
        // with no numbering gives "" for the last two arguments.
        return new LibraIntersectionName(nameFromLink != null ? nameFromLink : "",
                kanaNameFromLink != null ? kanaNameFromLink : "",
                nameToLink != null ? nameToLink : "",
                kanaNameToLink != null ? kanaNameToLink : "");
    }

    private List<NTGpInfo.NTLandmarkInfo> readLandmarks() throws IOException {
        return mReader.getLandmarkInfo2(mIndex);
    }

    private LibraDistrictName readDistrictName() throws IOException {
        final NTGuideName districtName = mReader.getDistrictName2(mIndex);

        final String name = districtName == null ? null : districtName.getName();
        final String kanaName = districtName == null ? null : districtName.getNameKana();
        return new LibraDistrictName(name != null ? name : "",
                kanaName != null ? kanaName : "");
    }

    private LibraRoadName readRoadName() throws IOException {
        // Gathers the official name, popular name and expressway numbering as three name/kana
        // pairs and caches them as one LibraRoadName.
        final NTGuideName roadNameFromLink = mReader.getOfficialRoadName2(mIndex);
        final NTGuideName roadNameToLink = mReader.getPopularRoadName2(mIndex);
        final NTGuideName roadNameFormView = mReader.getExpresswayNumbering2(mIndex);
        final String bodyFromLink = roadNameFromLink == null ? null : roadNameFromLink.getName();
        final String bodyFromKana = roadNameFromLink == null ? null : roadNameFromLink.getNameKana();
        final String bodyToLink = roadNameToLink == null ? null : roadNameToLink.getName();
        final String bodyToKana = roadNameToLink == null ? null : roadNameToLink.getNameKana();
        final String bodySearchFromView = roadNameFormView == null ? null : roadNameFormView.getName();
        final String bodySearchFromViewKana = roadNameFormView == null ? null : roadNameFormView.getNameKana();
        // As with intersection names, every missing part becomes "", so a point with only an
        // official name yields four trailing empty strings.
        return new LibraRoadName(bodyFromLink != null ? bodyFromLink : "",
                bodyFromKana != null ? bodyFromKana : "",
                bodyToLink != null ? bodyToLink : "",
                bodyToKana != null ? bodyToKana : "",
                bodySearchFromView != null ? bodySearchFromView : "",
                bodySearchFromViewKana != null ? bodySearchFromViewKana : "");
    }

    private NTGpInfo.NTSAPAInfo readSAPAInfo() throws IOException {
        return mReader.getSAPAInfo2(mIndex);
    }

    private NTGpInfo.NTTollGateInfo readTollGateInfo() throws IOException {
        return mReader.getTollGateInfo2(mIndex);
    }

    private NTGpInfo.NTRestPlanInfo readRestPlanInfo() throws IOException {
        return mReader.getRestPlanInfo2(mIndex);
    }

    private NTGpInfo.NTIntermittentTrafficInfo readIntermittentTrafficInfo() throws IOException {
        return mReader.getIntermittentTrafficInfo2(mIndex);
    }

    private NTGpInfo.NTAccidentPointInfo readAccidentPointInfo() throws IOException {
        return mReader.getAccidentPointInfo2(mIndex);
    }

    private Integer readAngleOut() throws IOException {
        return mReader.getAngleOut2(mIndex);
    }

    private Integer readDistanceFromPrevPoint() throws IOException {
        return mReader.getPreviousDistance2(mIndex);
    }

    private NTGpInfo.NTPoliceTrapInfo readPoliceTrapInfo() throws IOException {
        return mReader.getPoliceTrapInfo2(mIndex);
    }

    private NTGpInfo.NTRestrictionInfo readRestrictionInfo() throws IOException {
        return mReader.getRestrictionInfo2(mIndex);
    }

    private NTGpInfo.NTSlopeInfo readSlopeInfo() throws IOException {
        return mReader.getSlopeInfo2(mIndex);
    }

    private NTGpInfo.NTGuideImageInfo readGuideImageInfo() throws IOException {
        return mReader.getGuideImageInfo2(mIndex);
    }

    private NTGpInfo.NTRailwayCrossingInfo readRailwayCrossingInfo() throws IOException {
        return mReader.getRailwayCrossingInfo2(mIndex);
    }

    private Integer readEtcSignImageId() throws IOException {
        return mReader.getEtcSignImageId2(mIndex);
    }

    private Integer readTravelTimeFromPrevPoint() throws IOException {
        return mReader.getPreviousTravelTime2(mIndex);
    }

    private NTGpInfo.NTLaneInfo readLaneInfo() throws IOException {
        return mReader.getLaneInfo2(mIndex);
    }

    private NTGpInfo.NTLaneInfo readExpressWayLaneInfo() throws IOException {
        return mReader.getExpressWayLaneInfo2(mIndex);
    }

    private NTGpInfo.NTFloodInfo readFloodInfo() throws IOException {
        return mReader.getFloodInfo2(mIndex);
    }

    private LibraRoadType readInRoadType() throws IOException {
        // The reader's category is converted here, so the cached value is a LibraRoadType and
        // never the reader's own enum.
        return toLoadType(mReader.getInRoadCategory2(mIndex));
    }

    private Integer readAngleIn() throws IOException {
        return mReader.getAngleIn2(mIndex);
    }

    private Integer readStairUpDown() throws IOException {
        return mReader.getStairUpDown2(mIndex);
    }

    private Integer readHighwayUpDown() throws IOException {
        return mReader.getHighwayUpDown2(mIndex);
    }

    private NTTrafficRegulationInfo readTrafficRegulationInfo() throws IOException {
        return mReader.getTrafficRegulation2(mIndex);
    }

    private NTGpInfo.NTTrafficInfo readTrafficInfo() throws IOException {
        return mReader.getTrafficInfo2(mIndex);
    }

    private static LibraRoadType toLoadType(NTCarRoadCategory nvRoadType) {
        // Only EXPRESS is treated as HIGHWAY; every other category, and a null one, falls to
        // LOCAL, so this method never returns null.
        return nvRoadType == NTCarRoadCategory.EXPRESS
                ? LibraRoadType.HIGHWAY
                : LibraRoadType.LOCAL;
    }

    private LibraRoadType readOutRoadType() throws IOException {
        return toLoadType(mReader.getOutRoadCategory2(mIndex));
    }

    private NTGpInfo.NTGuideFloorInfo readFloorInfo() throws IOException {
        return mReader.getFloorInfo2(mIndex);
    }

    private NTGeoLocation readLocation() throws IOException {
        return mReader.getLocation2(mIndex);
    }

    private NTGpInfo.NTTollGateLaneInfo readTollGateLaneInfo() throws IOException {
        return mReader.getTollGateLaneInfo2(mIndex);
    }

    private Boolean readIndoor() throws IOException {
        return mReader.isIndoor2(mIndex);
    }

    private Boolean readTarget() throws IOException {
        return mReader.isTarget2(mIndex);
    }

    private Boolean readSignal() throws IOException {
        return mReader.hasSignal2(mIndex);
    }

    private Integer readGatewayType() throws IOException {
        return mReader.getGatewayType2(mIndex);
    }

    private Integer readNextTravelingDirection() throws IOException {
        return mReader.getGuideDirection2(mIndex);
    }

    private Integer readSignboardImageId() throws IOException {
        return mReader.getRoadSignboardId2(mIndex);
    }

    private Integer readSubRouteIndex() throws IOException {
        return mReader.getSubRouteIndex2(mIndex);
    }

    private Integer readLinkIndex() throws IOException {
        return mReader.getLinkIndex2(mIndex);
    }

    private Integer readNarrowRoadType() throws IOException {
        return mReader.getNarrowRoadType2(mIndex);
    }

    /**
     * Generic cache-or-load used by every getter; defaultValue is both the value returned when
     * loading fails or yields null and the value stored for later calls.
     */
    public <T> T loadAndCache(String cacheKey, Loader<T> loader, T defaultValue) {
        // A hit returns at once; only a DUMMY_VALUE entry is swapped for the caller's default,
        // while a cached non-null default is returned as stored, so the default from the first
        // call wins.
        final Object cache = mValueCache.get(cacheKey);
        if (cache != null) {
            //noinspection unchecked
            return cache != DUMMY_VALUE ? (T) cache : defaultValue;
        }

        // Stays null if the loader throws, which sends a failed read down the same fallback path
        // as a null result.
        T result = null;
        try {
            result = loader.load();
        } catch (IOException e) {
            // The error is only logged at debug level and not rethrown, so getters never throw for
            // reader I/O failures.
            LibraLog.d(Tag, cacheKey + " load error. reason = " + e);
        }

        // If another thread stored a value first, putIfAbsent keeps that entry and this thread
        // still returns its own result; later calls then see the stored one.
        if (result != null) {
            mValueCache.putIfAbsent(cacheKey, result);
            return result;
        } else {
            // a null default is cached as DUMMY_VALUE so the load is not retried
            mValueCache.putIfAbsent(cacheKey, defaultValue != null ? defaultValue : DUMMY_VALUE);
            // The caller receives its own default even when the stored entry is DUMMY_VALUE or
            // another thread's earlier value.
            return defaultValue;
        }
    }
}
