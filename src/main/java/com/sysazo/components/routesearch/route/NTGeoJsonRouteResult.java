/*
 * Wraps a GeoJSON document as a route result, built either from a public-transport search section
 * or by reading UTF-8 JSON from a stream. Only the region and the first and last coordinates are
 * derived from the GeoJSON, and getTransport reads the inherited summary. The other route queries
 * answer with fixed values such as null, -1, {-1, -1}, false or Integer.MAX_VALUE without
 * consulting the data. getRegion computes its result once and keeps it in the inherited mRegion.
 */
package com.sysazo.components.routesearch.route;

import android.graphics.Point;

import com.google.gson.JsonParseException;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.search.NTPublicTransportSection;
import com.sysazo.components.routesearch.search.NTRouteSection;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import com.google.gson.GsonBuilder;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import map.location.OffsetLocation;

import org.json.JSONException;

/**
 * GeoJSONで表される経路クラス。
 */
public final class NTGeoJsonRouteResult extends NTNvRouteResult {
    /**
     * May be null; each method that reads it checks for null before use.
     */
    public final NTGeoJson geoJson;

    public NTGeoJsonRouteResult(NTGeoJson geoJson) {
        super(0L);
        this.geoJson = geoJson;
    }

    /**
     * 公共交通データを元にNTGeoJsonRouteResultを生成します。
     *
     * @param publicTransportSection 公共交通データ
     *
     * @return NTGeoJsonRouteResult
     */
    public static NTGeoJsonRouteResult createFromSearch(NTPublicTransportSection publicTransportSection) {
        NTGeoJson geoJson = NTGeoJson.createGeoJsonFromLocations(publicTransportSection.locations, publicTransportSection.transportType);
        return new NTGeoJsonRouteResult(geoJson);
    }

    /**
     * Parses the stream as UTF-8 into an NTGeoJson and converts it to the Tokyo datum when
     * requested; the reader, and with it the underlying stream, is closed in the finally block
     * whether parsing succeeds or fails.
     */
    public static NTGeoJsonRouteResult readFromStream(InputStream input, NTDatum datum) throws IOException, JSONException {
        NTGeoJson geoJson;
        InputStreamReader reader = new InputStreamReader(input, "UTF-8");
        try {
            // Gson reports malformed input as JsonParseException or one of its subclasses, which
            // is caught below and rethrown as JSONException carrying the same message.
            Object parsed = new GsonBuilder().create().fromJson(reader, TypeToken.get(NTGeoJson.class));
            geoJson = Primitives.wrap(NTGeoJson.class).cast(parsed);
            // An empty stream makes Gson return null, which is reported as a JSONException rather
            // than producing a result with no geometry.
            if (null == geoJson) {
                throw new JSONException("GeoJson data in response is null.");
            }
            // Conversion happens only for the Tokyo datum; any other datum leaves the coordinates
            // as parsed.
            if (datum == NTDatum.TOKYO) {
                geoJson.changeDatumToTokyo();
            }
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        } finally {
            reader.close();
        }
        return new NTGeoJsonRouteResult(geoJson);
    }

    @Override
    public byte[] serialize() {
        return null;
    }

    @Override
    public int getTransport() {
        // Falls back to -1 when the inherited summary is absent.
        NTRouteSummary summary = getSummary();
        return (summary == null ? -1 : summary.getTransport());
    }

    @Override
    public NTNvRouteSummary getRouteSummary() {
        return null;
    }

    @Override
    public NTNvRoute getTheRoute() {
        return null;
    }

    @Override
    public String getRouteID() {
        return null;
    }

    @Override
    public List getRouteCoordList() {
        return null;
    }

    @Override
    public List getRouteLocationList() {
        return null;
    }

    @Override
    public NTGeoLocation getCoordinateFromRouteIndex(double relativeLocation, int section, int link) {
        return null;
    }

    @Override
    public long getLinkId(int section, int link) {
        return -1;
    }

    @Override
    public int getMatchingLinkIndex(long linkId, int fromLink) {
        return -1;
    }

    @Override
    public int[] getMatchingRouteIndex(long location) {
        return new int[]{-1, -1};
    }

    @Override
    public int[] getNextRouteIndex(int section, int link) {
        return new int[]{-1, -1};
    }

    @Override
    public int computeDistanceToNextNode(int origSection, int origLink, int currentSection, NTGeoLocation currentLoc) {
        return -1;
    }

    /**
     * RouteIndexの情報をもとにした距離は計算できないため、常に-1を返します。
     *
     * @param startSectionIndex  始点のセクションインデックス
     * @param startLinkIndex     始点のリンクインデックス
     * @param goalSectionIndex   終点のセクションインデックス
     * @param goalLinkIndex      終点のリンクインデックス
     *
     * @return -1
     */
    @Override
    public int computeDistanceToRouteIndex(int startSectionIndex, int startLinkIndex, int goalSectionIndex, int goalLinkIndex) {
        return -1;
    }

    @Override
    public int computeDistanceToNearestNode(NTGeoLocation geoLocation) {
        // Reports Integer.MAX_VALUE rather than -1, so no real distance is larger than the value
        // given here.
        return Integer.MAX_VALUE;
    }

    @Override
    public int computeDistanceToNearestNodeInFloor(int floorId, NTGeoLocation geoLocation) {
        return Integer.MAX_VALUE;
    }

    @Override
    public OffsetLocation getRegion() {
        // The region is built from the bbox only on the first call and reused afterwards; the
        // caller receives a new OffsetLocation constructed from the cached one, not the cached
        // instance itself.
        if (mRegion == null) {
            Point ltPoint = new Point();
            Point brPoint = new Point();
            // The GeoJSON bbox is [west, south, east, north] in degrees. A result without one
            // (createFromSearch sets none) keeps both corners at 0.
            double[] bounds = (null == geoJson ? null : geoJson.getBounds());
            if (null != bounds) {
                // The left-top corner takes the north and west values of the bbox, the
                // bottom-right corner the south and east values.
                ltPoint = new NTGeoLocation(bounds[3], bounds[0]);
                brPoint = new NTGeoLocation(bounds[1], bounds[2]);
            }
            mRegion = new OffsetLocation();
            // The centre is the integer mean of the two corners on each axis and the span is the
            // difference between them.
            mRegion.location.set((ltPoint.y + brPoint.y) / 2, (ltPoint.x + brPoint.x) / 2);
            mRegion.span.set(ltPoint.y - brPoint.y, brPoint.x - ltPoint.x);
        }
        return new OffsetLocation(mRegion);
    }

    @Override
    public NTGeoLocation getFirstCoord() {
        // Any missing level (document, features, geometry or coordinates) ends the walk early and
        // returns a default-constructed location.
        NTGeoLocation ret = new NTGeoLocation();
        if (null == geoJson) {
            return ret;
        }
        List<NTGjFeature> features = geoJson.getFeatures();
        if (null == features || features.isEmpty()) {
            return ret;
        }
        NTGjGeometry geometry = features.get(0).getGeometry();
        if (null == geometry) {
            return ret;
        }
        List<double[]> coordinats = geometry.getCoordinates();
        if (null == coordinats || coordinats.isEmpty()) {
            return ret;
        }
        // GeoJSON positions are ordered [longitude, latitude], so the two values are passed to set
        // in swapped order.
        double[] spot = coordinats.get(0);
        ret.set(spot[1], spot[0]);
        return ret;
    }

    @Override
    public NTGeoLocation getLastCoord() {
        // Mirrors getFirstCoord but takes the last position of the last feature, so a
        // multi-feature route ends where its final feature ends.
        NTGeoLocation ret = new NTGeoLocation();
        if (null == geoJson) {
            return ret;
        }
        List<NTGjFeature> features = geoJson.getFeatures();
        if (null == features || features.isEmpty()) {
            return ret;
        }
        NTGjGeometry geometry = features.get(features.size() - 1).getGeometry();
        if (null == geometry) {
            return ret;
        }
        List<double[]> coordinats = geometry.getCoordinates();
        if (null == coordinats || coordinats.isEmpty()) {
            return ret;
        }
        double[] spot = coordinats.get(coordinats.size() - 1);
        ret.set(spot[1], spot[0]);
        return ret;
    }

    @Override
    public boolean isInMesh(int meshLevel, int x, int y, int z, long time) {
        return false;
    }

    @Override
    public List getChargeDetailList() {
        return null;
    }

    @Override
    public NTRouteSection createRouteSectionForReroute(NTGuidanceRouteMatchResult matchResult,
                                                       NTRouteSpotLocation start, NTRouteSummary.RouteSearchIdentifier routeSearchIdentifier) {
        return null;
    }
}
