/*
 * Waits to read one field of a LibraGuidePoint until load() is called. The constructor fixes the
 * point and a slot number, and load() maps that slot to one of LibraGuidePoint's static read
 * helpers and returns the result as a plain Object. Examples are crosswalks, stop lines, altitude,
 * road and node ids, and speed limits. It implements the same Loader contract as
 * AbsGuidePointLoader, so a caller can hold either kind and call load() without knowing which
 * field is behind it. Any IOException from the read passes straight through.
 */
package com.sysazo.libra.core.data;

import java.io.IOException;

public final class LibraGuidePointLoader implements AbsLibraGuidePoint.Loader {

    public final int index;
    public final LibraGuidePoint point;

    public LibraGuidePointLoader(LibraGuidePoint point, int index) {
        this.index = index;
        this.point = point;
    }

    @Override
    public final Object load() throws IOException {
        // Each case fixes which field a slot number reads, so reordering the cases changes what
        // existing slot numbers return. Slot 25, and any value outside 0 to 24 including negative
        // ones, reaches the default and reads the signal spot list.
        switch (index) {
            case 0: return LibraGuidePoint.readCrosswalkList(point);
            case 1: return LibraGuidePoint.readStopLineList(point);
            case 2: return LibraGuidePoint.readWeatherDisasterList(point);
            case 3: return LibraGuidePoint.readRoadAlertInfo(point);
            case 4: return LibraGuidePoint.readAltitude(point);
            case 5: return LibraGuidePoint.readNoEntryInfo(point);
            case 6: return LibraGuidePoint.readScenicRouteInfo(point);
            case 7: return LibraGuidePoint.readRoadId(point);
            case 8: return LibraGuidePoint.readHookTurnInfo(point);
            case 9: return LibraGuidePoint.readRestrictionRegulationInfoList(point);
            case 10: return LibraGuidePoint.readLaneRestrictionList(point);
            case 11: return LibraGuidePoint.readNodeId(point);
            case 12: return LibraGuidePoint.readUturnRestrictionInfo(point);
            case 13: return LibraGuidePoint.readLiveCameraList(point);
            case 14: return LibraGuidePoint.readMomentaryStopLine(point);
            case 15: return LibraGuidePoint.readZone30Type(point);
            case 16: return LibraGuidePoint.readExpressWayGuideNext(point);
            case 17: return LibraGuidePoint.readDistanceToMomentaryStopLine(point);
            case 18: return LibraGuidePoint.readLaneChangeInfoList(point);
            case 19: return LibraGuidePoint.readWrongEntryPoint(point);
            case 20: return LibraGuidePoint.readExpressWayGuide(point);
            case 21: return LibraGuidePoint.readParkingRestrictionInfo(point);
            case 22: return LibraGuidePoint.readRoadStructSegmentInfoList(point);
            case 23: return LibraGuidePoint.readMaxSpeedList(point);
            case 24: return LibraGuidePoint.readCurveList(point);
            default: return LibraGuidePoint.readSignalSpotList(point);
        }
    }
}
