/*
 * Sorts snow-depth observations into per-threshold lists of points to draw, keyed by
 * CoverDistance. The constructor does all the work: it gives every key an empty list, then for
 * each observation picks a threshold bucket from the cover value. It converts the location when
 * the Tokyo datum is requested and appends it as an NTAnimationLocation. Observations that map to
 * COVER_NONE are dropped, so that bucket stays empty. Callers read the buckets with get(), and the
 * per-point startTime lets them track animation for each point.
 */
package com.sysazo.components.map3.render.layer.snowcover;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.parse.NTSnowCoverParseData;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;

import app.traffic.CoverDistance;

/**
 * 積雪データ
 */
public class NTSnowCoverData extends EnumMap<CoverDistance, List<NTSnowCoverData.NTAnimationLocation>> {

    /**
     * Set only when the observation list is non-null; otherwise it stays null.
     */
    public String mObservedTime;

    public NTSnowCoverData(NTSnowCoverParseData data, NTDatum datum) {
        super(CoverDistance.class);

        // 各deptのlocationリストを生成する
        for (CoverDistance value : CoverDistance.values()) {
            // Every key gets a list up front, so get(analysisResult) below and callers' lookups
            // never return null, even with no observations.
            put(value, new LinkedList<NTAnimationLocation>());
        }

        final List<NTSnowCoverParseData.Observation> observationList = data.getObservationList();
        if (observationList == null) {
            // An early return leaves mObservedTime null and all lists empty.
            return;
        }

        mObservedTime = data.getObservedTime();

        for (NTSnowCoverParseData.Observation observation : observationList) {
            // 積雪の深さ閾値に応じて処理
            int cover = observation.getCover();
            CoverDistance analysisResult = CoverDistance.COVER_NONE;
            // The first constant in declaration order whose centimeters is at or below cover wins,
            // so the bucket chosen depends on how CoverDistance orders its constants.
            for (CoverDistance candidateAnalysis : CoverDistance.values()) {
                if (candidateAnalysis.centimeters <= cover) {
                    analysisResult = candidateAnalysis;
                    break;
                }
            }
            // Skips observations that match no threshold, and those whose first match is
            // COVER_NONE itself.
            if (analysisResult == CoverDistance.COVER_NONE) {
                continue;
            }

            NTGeoLocation location = observation.getLocation();
            // 世界測地系から日本測地系に変換
            if (datum == NTDatum.TOKYO) {
                // Only TOKYO triggers conversion; any other datum keeps the location as observed.
                location = NTLocationUtil.changedLocationTokyo(location);
            }

            get(analysisResult).add(new NTAnimationLocation(location));
        }
    }

    /**
     * A copy of a location plus the time its drawing animation began, one per bucketed
     * observation.
     */
    public static class NTAnimationLocation extends NTGeoLocation {

        /** Start time of the location's drawing animation (0 = not started). */
        public long startTime = 0;

        public NTAnimationLocation(NTGeoLocation location) {
            super(location);
        }
    }

}
