/*
 * Holds one public-transport leg of a route: its transport kind, the lines it rides with their
 * stops, and the points it passes. setSectionData is the one place these fields are written. It
 * rebuilds the given lists as new objects, so later changes to the caller's lists do not reach
 * this section, and it keeps lines only for train and ferry legs. Route priority does not apply
 * here: the getter returns 0 and the setters do nothing.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;

public final class NTPublicTransportSection extends NTRouteSection {

    /**
     * 公共交通の種別
     */
    public PublicTransportType transportType = PublicTransportType.PUBLIC_TRANS_TRAIN;

    /**
     * 路線リスト
     * <p>
     * 空の場合があり取扱には注意が必要です。
     */
    public final ArrayList<TransitLineInfo> lines = new ArrayList<>();

    /**
     * この区間が通る位置情報リスト
     */
    public final ArrayList<NTGeoLocation> locations = new ArrayList<>();

    public NTPublicTransportSection(final ArrayList<TransitLineInfo> lines) {
        // Starts as a train leg so that the given lines are kept; locations start empty.
        this.setSectionData(PublicTransportType.PUBLIC_TRANS_TRAIN, lines, null);
    }

    public final void setSectionData(
            final PublicTransportType transportType,
            final ArrayList<TransitLineInfo> lines,
            final ArrayList<NTGeoLocation> locations) {
        this.transportType = transportType;

        this.locations.clear();
        if (locations != null) {
            for (final NTGeoLocation location : locations) {
                // A new NTGeoLocation is built from each point instead of storing the caller's
                // instance.
                this.locations.add(new NTGeoLocation(location));
            }
        }

        this.lines.clear();
        // 路線情報は電車とフェリーの場合のみ保持する
        if (this.transportType != PublicTransportType.PUBLIC_TRANS_TRAIN
                && this.transportType != PublicTransportType.PUBLIC_TRANS_FERRY) {
            // Bus and airplane legs stop here with an empty line list, whatever lines were passed.
            return;
        }
        this.lines.clear();
        if (lines != null) {
            for (final TransitLineInfo line : lines) {
                final String lineName = line.lineName;
                final ArrayList<StringPair> lineStops = line.stops;
                final TrainDirection direction = line.direction;
                // Each line and each of its stops is rebuilt as a new object; a line with null
                // stops ends up with an empty stop list.
                final TransitLineInfo lineInfo = new TransitLineInfo(lineName, direction);
                if (lineStops != null) {
                    for (final StringPair stop : lineStops) {
                        lineInfo.stops.add(new StringPair(stop.key, stop.value));
                    }
                }
                this.lines.add(lineInfo);
            }
        }

    }

    /**
     * この区間のルート優先は無効
     */
    @SuppressWarnings("all")
    @Override
    public final int getPriority() {
        return 0;
    }

    @SuppressWarnings("all")
    @Override
    public final TransportMode getTransportType() {
        return TransportMode.PUBLIC_TRANSPORT;
    }

    /**
     * この区間のルート優先は設定できない
     */
    @SuppressWarnings("all")
    @Override
    public final void setPriority(int priority) {
    }

    public boolean isEnabledPriority(Enum routePriority) {
        // Throws ClassCastException for any enum other than DefaultRouteOption; otherwise the
        // answer is false.
        final DefaultRouteOption option = (DefaultRouteOption) routePriority;
        return false;
    }

    /**
     * この区間のルート優先は設定できない
     */
    public void setEnabledPriority(Enum routePriority, boolean flag) {
        final DefaultRouteOption option = (DefaultRouteOption) routePriority;
    }

    @Override
    public final void setSectionInfo(NTRouteSection section) {
        super.setSectionInfo(section);

        // The source must be an NTPublicTransportSection or the cast throws; copying through
        // setSectionData applies the same train and ferry rule.
        final NTPublicTransportSection publicSection = (NTPublicTransportSection) section;
        this.setSectionData(publicSection.transportType, publicSection.lines, publicSection.locations);
    }

}
