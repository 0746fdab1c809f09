/*
 * Converts positioning-2 results into the older positioning data model and into log records.
 * toPositioningData copies coordinates, direction, altitude and motion state, and takes road-link
 * fields from the map-match result. Without a map-match result, it takes them from the route
 * match's road-link data. It also rebuilds the raw GPS fix and maps route-match fields to its own
 * state codes. A simulation provider then overrides coordinates, direction and speed with raw GPS
 * values. toStatisticsArray flattens one statistic into a float row, toLocationLog builds a
 * SelroRix record, and every method is static.
 */
package com.sysazo.components.positioning2.location;

import android.location.Location;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;
import com.sysazo.components.sensor.gps.NTGPSData;

import mfloader.MFormatInfo;

import positioning.log.NTSelroRixPositioningResult;
import positioning.log.NTSelroRixRouteMatchResult;
import positioning.log.OnRouteState;
import positioning.log.PositioningResultLogData;
import positioning.log.SelroRixData;

public abstract class PositioningDataConverter {

    /**
     * ntRouteMatchResult may be null, but ntPolicyResult is read without a null check.
     */
    public static NTPositioningData toPositioningData(NTPositioningResult ntPolicyResult, NTRouteMatchResult ntRouteMatchResult) {
        final NTPositioningData ntPositioningData = new NTPositioningData();

        // 2.0のフォーマットでセットする
        ntPositioningData.setPositioningVersion(2);

        final NTMapMatchResult ntMapMatchResult = ntPolicyResult.getMapMatchResult();

        // Active means a map-match result is present, while enabled comes from hasMapMatchResult,
        // so the two flags come from different calls.
        ntPositioningData.setMapMatchActive(ntMapMatchResult != null);
        ntPositioningData.setMapMatchEnabled(ntPolicyResult.hasMapMatchResult());

        ntPositioningData.setReliable(true);

        ntPositioningData.setLatitude(ntPolicyResult.getLatitude());
        ntPositioningData.setLongitude(ntPolicyResult.getLongitude());
        ntPositioningData.setDirection((int) ntPolicyResult.getDirection());
        // モードはgpsにしておく
        ntPositioningData.setDirectionMode(NTPositioningData.DIRECTION_MODE.GPS);
        ntPositioningData.setDirectionAccuracy(2);
        // 未設定値でなければ100で割る
        ntPositioningData.setAltitude(
                ntPolicyResult.getAltitude() != Integer.MAX_VALUE ? ntPolicyResult.getAltitude() / 100 : Integer.MAX_VALUE);

        // 停止判定
        ntPositioningData.setStopFlg(ntPolicyResult.getMovingState() == MoveState.STOP);

        // オンリンク状態
        if (ntMapMatchResult != null) {
            // Only ordinal 1 of the on-link state counts as confident; every other state maps to
            // the nothing value.
            ntPositioningData.setOnLinkState(ntMapMatchResult.getOnLinkState().ordinal() == 1
                    ? NTPositioningData.ONLINK_STATE.ONLINK_STATE_MAPMATCH_CONFIDENT.getValue()
                    : NTPositioningData.ONLINK_STATE.ONLINK_STATE_MAPMATCH_NOTHING.getValue());

            // マップマッチ結果からほとんど取得しちゃう
            ntPositioningData.setMatchingMesh(ntMapMatchResult.getMeshId());
            ntPositioningData.setMatchingLink(ntMapMatchResult.getLinkId());
            ntPositioningData.setPairLinkId(ntMapMatchResult.getPairLinkId());
            ntPositioningData.setRoadAttribute(ntMapMatchResult.getRoadType().VALUE);
            ntPositioningData.setLinkType(ntMapMatchResult.getLinkType().code);
            ntPositioningData.setLinkType2(ntMapMatchResult.getLinkType2().code);
            ntPositioningData.setLinkTollType(ntMapMatchResult.getLinkTollType().code);
            ntPositioningData.setIsLinkCarOnly(ntMapMatchResult.isLinkCarOnly());

            // 道路変更結果の変換
            // 失敗の場合のみ5に変換する
            final int changeRoadResultCode = ntMapMatchResult.getChangeRoadResult() == ResultCode.FAILURE
                    ? 5
                    : ntMapMatchResult.getChangeRoadResult().code;
            ntPositioningData.setChangeRoadResult(changeRoadResultCode);

            ntPositioningData.setRawRoadAttribute(ntMapMatchResult.getRawRoadType().code);
        } else if (ntRouteMatchResult != null && ntRouteMatchResult.getRoadLinkPositionData() != null) {
            // Used only when no map-match result exists; the on-link state and change-road result
            // are not set in this branch.
            final NTRoadLinkPositionData ntRoadLinkPositionData = ntRouteMatchResult.getRoadLinkPositionData();
            // ルートマッチ結果の道路リンク情報から取得する
            ntPositioningData.setMatchingMesh(ntRoadLinkPositionData.getMeshId());
            ntPositioningData.setMatchingLink(ntRoadLinkPositionData.getLinkId());
            ntPositioningData.setPairLinkId(ntRoadLinkPositionData.getPairLinkId());
            ntPositioningData.setRoadAttribute(ntRoadLinkPositionData.getRoadType().VALUE);
            ntPositioningData.setLinkType(ntRoadLinkPositionData.getLinkType().code);
            ntPositioningData.setLinkType2(ntRoadLinkPositionData.getLinkType2().code);
            ntPositioningData.setLinkTollType(ntRoadLinkPositionData.getLinkTollType().code);
            ntPositioningData.setIsLinkCarOnly(ntRoadLinkPositionData.isLinkCarOnly());
            ntPositioningData.setRawRoadAttribute(ntRoadLinkPositionData.getRawRoadType().code);
        }

        // 元のGPSデータも設定する
        final NTGPSData ntgpsData;
        final NTLocationData orgGpsData = ntPolicyResult.getOrgGpsData();
        // Three cases. No raw data gives an empty NTGPSData. Raw data with a location is rebuilt
        // as an Android Location. Raw data without one fills the NTGPSData fields directly. In the
        // last two cases, negative accuracy, bearing and speed are clamped to 0, so a speed of -1
        // becomes 0.
        if (orgGpsData == null) {
            ntgpsData = new NTGPSData();
        } else if (orgGpsData.getLocation() != null) {
            final Location location = new Location(orgGpsData.getProvider());
            location.setTime(orgGpsData.getTimeStamp());
            location.setLatitude(orgGpsData.getLocation().getLatitude());
            location.setLongitude(orgGpsData.getLocation().getLongitude());
            location.setAltitude(orgGpsData.getAltitude());
            location.setAccuracy(orgGpsData.getAccuracy() < 0 ? 0 : orgGpsData.getAccuracy());
            location.setBearing(orgGpsData.getDirection() < 0 ? 0 : orgGpsData.getDirection());
            location.setSpeed(orgGpsData.getVelocity() < 0 ? 0 : orgGpsData.getVelocity());
            ntgpsData =  new NTGPSData(location);
        } else {
            final NTLocationData ntLocationData = orgGpsData;
            // ロケーションがなかったらこっちでがんばる
            ntgpsData = new NTGPSData(ntLocationData.getLocation());
            ntgpsData.time = ntLocationData.getTimeStamp();
            ntgpsData.provider = ntLocationData.getProvider();
            ntgpsData.altitude = ntLocationData.getAltitude();
            ntgpsData.accuracy = ntLocationData.getAccuracy() < 0 ? 0 : ntLocationData.getAccuracy();
            ntgpsData.bearing = ntLocationData.getDirection() < 0 ? 0 : ntLocationData.getDirection();
            ntgpsData.speed = ntLocationData.getVelocity() < 0 ? 0 : ntLocationData.getVelocity();
        }
        ntPositioningData.setOrgGpsData(ntgpsData);

        // MFバージョン
        final NTMFormatVersion ntMFormatVersion = ntPolicyResult.getMFVersion();
        // Without an MF version, null is stored.
        final MFormatInfo ntMFormatInfo = ntMFormatVersion != null ? new MFormatInfo(ntMFormatVersion.getVersionStr()) : null;
        ntPositioningData.setMFVersion(ntMFormatInfo);

        // 正の値のみ10倍する
        final float velocityKmph = ntPolicyResult.getVelocity() > 0 ? ntPolicyResult.getVelocity() * 10 : ntPolicyResult.getVelocity();
        ntPositioningData.setVelocity((long) velocityKmph);

        // このクラスではhealthGoodを指定する
        ntPositioningData.setCondition(NTPositioningData.CONDITION.GPS_HEALTH_GOOD);

        // floorcoordは最大値にしておく
        ntPositioningData.setFloorCoord(2.1474836E9F);

        // クレードル状態
        ntPositioningData.setIsUseCradle(ntPolicyResult.isUseCradle());

        // 加速度
        ntPositioningData.setAccelerationFront(ntPolicyResult.getForwardAcceleration());
        ntPositioningData.setAccelerationSideWays(ntPolicyResult.getLateralAcceleration());

        // エラーコード
        ntPositioningData.setErrorCode(ntPolicyResult.getErrorCode());

        final com.sysazo.components.positioning.location.NTRouteMatchResult convertedRouteResult =
                new com.sysazo.components.positioning.location.NTRouteMatchResult();
        // Without a route-match result, an empty converted result is still attached.
        if (ntRouteMatchResult != null) {
            convertedRouteResult.setIsValidRouteMatchResult(ntRouteMatchResult.isValidRouteMatchResult());

            convertedRouteResult.setRouteId(ntRouteMatchResult.getRouteId());

            // マップマッチが無効な場合は4を足した値にする
            int convertedRouteState;
            final boolean isMmValid = ntRouteMatchResult.isMMValid();
            // Ordinals 0 to 3 keep their value when map matching is valid, so ordinal 2 gives 2
            // when valid and 6 when not. Any other ordinal gives 99, where toLocationLog uses 8.
            switch (ntRouteMatchResult.getOnRouteState().ordinal()) {
                case 0:
                    convertedRouteState = !isMmValid ? 4 : 0;
                    break;
                case 1:
                    convertedRouteState = !isMmValid ? 5 : 1;
                    break;
                case 2:
                    convertedRouteState = !isMmValid ? 6 : 2;
                    break;
                case 3:
                    convertedRouteState = !isMmValid ? 7 : 3;
                    break;
                default:
                    convertedRouteState = 99;
                    break;
            }
            convertedRouteResult.setOnRouteState(convertedRouteState);

            convertedRouteResult.setRoutePosition(
                    ntRouteMatchResult.getSubRouteIndex(),
                    ntRouteMatchResult.getLinkArrayIndex(),
                    ntRouteMatchResult.getCoordBIndex());

            convertedRouteResult.setLink(
                    ntRouteMatchResult.getMeshId(),
                    ntRouteMatchResult.getLinkId()
            );

            convertedRouteResult.setLocation(
                    ntRouteMatchResult.getLocation().getLatitudeMillSec(),
                    ntRouteMatchResult.getLocation().getLongitudeMillSec()
            );

            convertedRouteResult.setDirection(
                    ntRouteMatchResult.getDirection()
            );

            convertedRouteResult.setIsIndoor(
                    ntRouteMatchResult.isIndoor()
            );

            convertedRouteResult.setRemainDistance(
                    ntRouteMatchResult.getRemainDistance(),
                    ntRouteMatchResult.getRemainDistanceToCoordB()
            );
            convertedRouteResult.setDiffDistance(
                    ntRouteMatchResult.getDiffDistance()
            );
            convertedRouteResult.setFlags(
                    ntRouteMatchResult.isHighway(),
                    ntRouteMatchResult.isSaPa()
            );
            convertedRouteResult.setRoadCategory(
                    ntRouteMatchResult.getRoadCategory()
            );

            convertedRouteResult.setSystemTime(
                    ntRouteMatchResult.getSystemTime()
            );
            convertedRouteResult.setIsPassedNearbyViaSpot(
                    ntRouteMatchResult.isPassedNearbyViaSpot()
            );
        }
        ntPositioningData.setRouteMatchResult(convertedRouteResult);

        // シミュレーション時はオリジナルの 座標、方位、速度で調整
        final NTLocationData orgGpsLocation = ntPolicyResult.getOrgGpsData();
        // Runs last, so for a simulation provider it overwrites the latitude, longitude, direction
        // and velocity set above; TextUtils.equals treats a null provider as not equal.
        if (orgGpsLocation != null && TextUtils.equals(orgGpsLocation.getProvider(), "simulation")) {
            final NTGeoLocation geoLocation =  orgGpsLocation.getLocation();
            if (geoLocation != null) {
                ntPositioningData.setLatitude(geoLocation.getLatitudeMillSec());
                ntPositioningData.setLongitude(geoLocation.getLongitudeMillSec());
            }
            ntPositioningData.setDirection((int) ntPolicyResult.getOrgGpsData().getDirection());
            final float velocity = ntPolicyResult.getOrgGpsData().getVelocity();
            // A value of -1 keeps the earlier velocity. Other values are scaled without the
            // positive-only rule, so 12.5 gives 125 and -2 gives -20.
            if (velocity != -1) {
                ntPositioningData.setVelocity((int) (velocity * 10));
            }
        }

        return ntPositioningData;
    }


    /**
     * One analyzed-sensor log record for a statistic: the record number (0 to 7), the valid flag
     * as 1 or 0, then max, min, median, average, deviate and deviate of deviate. SensorLogParser
     * reads the same layout back (parseStatistics).
     */
    public static float[] toStatisticsArray(int index, NTStatisticAnalyzeData data) {
        return new float[]{
                index,
                data.isValid() ? 1f : 0f,
                data.getMax(),
                data.getMin(),
                data.getMedian(),
                data.getAverage(),
                data.getDeviate(),
                data.getDeviateDeviate()};
    }

    /**
     * One SelroRix log record of a positioning-2 result, in the same columns the positioning-1
     * manager writes. routeMatch may be null. With debug set, the record uses the debug layout
     * (the debug file log); otherwise the plain layout (the server log).
     */
    public static SelroRixData toLocationLog(long timeStamp, NTPositioningResult result, NTRouteMatchResult routeMatch,
                                             OnRouteState onRouteState, boolean debug) {
        final NTSelroRixPositioningResult positioningResult = new NTSelroRixPositioningResult();
        // Only the map-match part is optional here; result itself is read without a null check.
        final NTMapMatchResult mapMatch = result.getMapMatchResult();
        positioningResult.setEnableMapMatch(result.hasMapMatchResult());
        positioningResult.setLocation(result.getLocation());
        positioningResult.setDirection(result.getDirection());
        positioningResult.setVelocity(result.getVelocity());
        positioningResult.setAltitude(result.getAltitude());
        positioningResult.setStop(result.getMovingState() == MoveState.STOP);
        final NTMFormatVersion version = result.getMFVersion();
        if (version != null) {
            positioningResult.setMapVersion(version.getVersionStr());
        }
        if (mapMatch != null) {
            positioningResult.setOnLinkState(mapMatch.getOnLinkState().ordinal() == 1
                    ? NTPositioningData.ONLINK_STATE.ONLINK_STATE_MAPMATCH_CONFIDENT.getValue()
                    : NTPositioningData.ONLINK_STATE.ONLINK_STATE_MAPMATCH_NOTHING.getValue());
            positioningResult.setMeshId(mapMatch.getMeshId());
            positioningResult.setLinkId(mapMatch.getLinkId());
            positioningResult.setDistFromStartNode(mapMatch.getDistFromRoadLinkStartNode());
            positioningResult.setRoadType(mapMatch.getRoadType().VALUE);
            positioningResult.setLinkAttribute(mapMatch.getLinkType().code);
            positioningResult.setLinkAttribute2(mapMatch.getLinkType2().code);
            positioningResult.setTollRoadType(mapMatch.getLinkTollType().code);
            // The change-road code is copied as is, without the FAILURE-to-5 mapping that
            // toPositioningData applies.
            positioningResult.setChangeRoadResult(mapMatch.getChangeRoadResult().code);
        }
        positioningResult.setOnCradle(result.isUseCradle());
        positioningResult.setErrorCode(result.getErrorCode());
        positioningResult.setAccelerationFront(result.getForwardAcceleration());
        positioningResult.setAccelerationSideWays(result.getLateralAcceleration());

        final NTSelroRixRouteMatchResult routeMatchResult = new NTSelroRixRouteMatchResult();
        // routeType is set even when routeMatch is null; the other route fields then keep their
        // defaults.
        routeMatchResult.routeType = onRouteState;
        if (routeMatch != null) {
            // Same codes as the positioning-1 log: 0 to 3 with map matching valid, 4 to 7 without,
            // and 8 for any other state.
            final int ordinal = routeMatch.getOnRouteState().ordinal();
            routeMatchResult.onRouteState = ordinal <= 3 ? (routeMatch.isMMValid() ? ordinal : ordinal + 4) : 8;
            routeMatchResult.subRouteIndex = routeMatch.getSubRouteIndex();
            routeMatchResult.linkArrayIndex = routeMatch.getLinkArrayIndex();
            routeMatchResult.shapePointIndex = routeMatch.getCoordBIndex();
            routeMatchResult.meshId = routeMatch.getMeshId();
            routeMatchResult.linkId = routeMatch.getLinkId();
            routeMatchResult.distanceToNextNode = routeMatch.getRemainDistance();
            routeMatchResult.distanceToNextShapePoint = routeMatch.getRemainDistanceToCoordB();
            routeMatchResult.isMMValid = routeMatch.isMMValid();
        }
        return new PositioningResultLogData(timeStamp, positioningResult, routeMatchResult, debug ? "" : null);
    }
}
