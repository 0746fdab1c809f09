/*
 * Sends route searches to an online service and turns its replies into route results. The
 * constructor picks which transport modes get a URL builder and a header builder. startSearch adds
 * route-id and shape-point headers, queues a GET or POST request, and then blocks its caller until
 * the section leaves pendingSections. The static receive methods read named entries from a zip
 * archive stream, parse the JSON summaries and the binary route and guidance data, and report each
 * outcome through the listener, notifySearchComplete or notifySearchError. abortRunning drops the
 * pending section and reports an abort, which releases the blocked caller.
 */
package com.sysazo.components.routesearch.search;

import android.content.Context;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.guidance.RouteSearchErrorListener;
import com.sysazo.components.routesearch.route.NTGeoJsonRouteResult;
import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTPublicTransRouteSummary;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.components.routesearch.route.RouteSpotRequest;
import com.sysazo.components.routesearch.route.RouteSummaryParser;

import web.WebHeaderListener;
import config.WebRequestConfig;
import com.google.gson.JsonElement;
import app.util.NtLogger;
import com.google.gson.JsonParser;
import store.RouteGuidanceData;
import app.compose.selection.ObjectHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;

/**
 * The option fields below are set through the setters and passed to every URL builder call.
 * pendingSections connects startSearch with abortRunning and with the code that handles the
 * responses.
 */
public class OnlineRouteSearcher extends AbstractRouteSearch {

    /**
     * Used as the builder argument for the public transport codec, both in the constructor and in
     * createSearcher, where the other modes take a number.
     */
    public final String serviceKey;
    /**
     * Supplies the config for every codec and the common headers merged into each request. The
     * header listener allows it to be null.
     */
    public final WebRequestConfig connection;
    /**
     * Created per instance from the context. abortRunning takes request ids from it, and release()
     * releases it.
     */
    public final RequestQueueManager requestQueue;
    /**
     * Target of POST requests. When it is empty, a POST search returns false without queueing
     * anything or reporting an error.
     */
    public final String postUrl;
    /**
     * Has entries only for the modes whose bit was set in the constructor. startSearch reports
     * ONLINE_ERROR for any other mode. createSection and getSectionId build their own codecs and
     * do not use this map.
     */
    public final HashMap<TransportMode, RouteSearchUrlBuilder> searchers = new HashMap<>();
    /**
     * Filled in step with searchers, so a mode present in one map is present in the other. The
     * builder's searchType picks the header branch in startSearch.
     */
    public final HashMap<TransportMode, RouteHeaderBuilder> searchParams = new HashMap<>();
    /**
     * startSearch refuses a new search while this list holds any section. Sections are removed by
     * request id, and the waiting loop in startSearch polls this list.
     */
    public final CopyOnWriteArrayList<NTRouteSection> pendingSections = new CopyOnWriteArrayList<>();
    /**
     * Set by setSearchType. It is a route option passed to the URL builders, not the numeric
     * search type that startSearch takes.
     */
    public int optionMode;
    /**
     * These four flags are passed unchanged to each buildRequestPath and buildRequestUrl call.
     */
    public boolean avoidHighway;
    public boolean avoidToll;
    public boolean avoidFerry;
    public boolean avoidBypass;
    /** Not read: startSearch takes the timeout (ms) from maxRoutes, which setMaxRoutes stores. */
    public int timeout;

    /**
     * transportMode.value is a bit mask: bits 1, 2, 4 and 0x80 enable car, walk, bicycle and
     * public transport. The codec and header-builder arguments pair up as car 1/1, walk 3/3,
     * bicycle 0/0 and public transport serviceKey/2. For example, a value of 5 registers only car
     * and bicycle.
     */
    public OnlineRouteSearcher(final Context context, WebRequestConfig webRequestConfig, HybridCarRouteSearch hybridCar, TransportMode transportMode, String serviceKey, String postUrl, NTDatum datum) {
        super(datum, hybridCar);

        connection = webRequestConfig;
        this.serviceKey = serviceKey;
        this.postUrl = postUrl;
        requestQueue = new RequestQueueManager(context);
        int modes = transportMode.value;
        if ((modes & 1) == 1) {
            searchers.put(TransportMode.CAR, new RouteSectionCodec(webRequestConfig, 1));
            searchParams.put(TransportMode.CAR, new RouteHeaderBuilder(TransportMode.CAR, 1));
        }
        if ((modes & 2) == 2) {
            searchers.put(TransportMode.WALK, new RouteSectionCodec(webRequestConfig, 3));
            searchParams.put(TransportMode.WALK, new RouteHeaderBuilder(TransportMode.WALK, 3));
        }
        if ((modes & 4) == 4) {
            searchers.put(TransportMode.BICYCLE, new RouteSectionCodec(webRequestConfig, 0));
            searchParams.put(TransportMode.BICYCLE, new RouteHeaderBuilder(TransportMode.BICYCLE, 0));
        }
        if ((modes & 0x80) == 128) {
            searchers.put(TransportMode.PUBLIC_TRANSPORT, new RouteSectionCodec(webRequestConfig, serviceKey));
            searchParams.put(TransportMode.PUBLIC_TRANSPORT, new RouteHeaderBuilder(TransportMode.PUBLIC_TRANSPORT, 2));
        }
    }

    /**
     * A reroute section gives 2 even when it is also a byway car section. A byway car section
     * gives 5. Every other section, including non-car ones, gives 1.
     */
    public static int getSearchType(NTRouteSection section) {
        if (section.isRerouteSection()) {
            return 2;
        } else if (section instanceof NTCarSection) {
            if (((NTCarSection) section).isBywayRouteSection()) {
                return 5;
            }
        }
        return 1;
    }

    /**
     * Handles a route-check reply that holds one summary (ROUTE1), optional required-time guidance
     * and an optional new route under NEWROUTE. The summary goes to the listener first, then the
     * guidance update, then the result for the new route if there is one.
     */
    public static void receiveRouteCheckResponse2(OnlineRouteSearcher routeSearcher, InputStream in, int type, NTRouteSection inputSection, String querydata) {
        SearchErrorType errType = SearchErrorType.ONLINE_ERROR;
        try {
            // A missing header is allowed. buildRouteResult then derives the version from the
            // route and the guidance.
            JsonElement header = readJsonFromZip(in, TextUtils.join("/", new String[]{"RSROUTE1", "header.json"}));
            JsonElement summaryNode = readJsonFromZip(in, TextUtils.join("/", new String[]{"RSROUTE1", "summary.json"}));
            if (summaryNode == null) {
                routeSearcher.notifySearchError(inputSection, errType);
                return;
            }
            // Only ROUTE1 is read here, so its summary uses the parameter value for id 1.
            String key = findParamValue(1, querydata);
            NTRouteSummary summary = parseRouteSummary(summaryNode, "ROUTE1", inputSection.getTransportType(), key);
            if (summary == null) {
                routeSearcher.notifySearchError(inputSection, errType);
                return;
            }
            List<NTRouteSummary> list = Collections.singletonList(summary);
            RouteSearchListener listener = routeSearcher.listener;
            if (listener != null) {
                listener.onSearchSummary(inputSection, list);
            }
            // The protobuf GUIDE entry wins. GUIDE_DATA is parsed only when GUIDE is missing or
            // empty. The update is sent even when no new route follows.
            byte[] requiredTimeGuideData = readZipEntry(in, TextUtils.join("/", new String[]{"RSROUTE1", "REQUIRED_TIME", "GUIDE_DATA"}));
            byte[] requiredTimeGuide = readZipEntry(in, TextUtils.join("/", new String[]{"RSROUTE1", "REQUIRED_TIME", "GUIDE"}));
            NTNvGuidanceResult guide = null;
            if ((requiredTimeGuide != null) && (requiredTimeGuide.length > 0)) {
                guide = NTNvGuidanceResult.fromProtobuf(0L, requiredTimeGuide);
            } else if ((requiredTimeGuideData != null) && (requiredTimeGuideData.length > 0)) {
                guide = NTNvGuidanceResult.parse(requiredTimeGuideData, null, 0L);
            }
            if (guide != null) {
                routeSearcher.notifyGuidanceUpdate(inputSection, guide);
            }
            // With no NEWROUTE route, the method returns with neither completion nor error, so the
            // caller only gets the summary and any guidance update.
            byte[] routeData = readZipEntry(in, TextUtils.join("/", new String[]{"RSROUTE1", "NEWROUTE", "ROUTE"}));
            if (routeData == null) {
                return;
            }
            RouteGuidanceData request = new RouteGuidanceData();
            request.guideData = readZipEntry(in, TextUtils.join("/", new String[]{"RSROUTE1", "NEWROUTE", "GUIDE_DATA"}));
            request.guideStrings = readZipEntry(in, TextUtils.join("/", new String[]{"RSROUTE1", "NEWROUTE", "GUIDE_STRINGS"}));
            request.guide = readZipEntry(in, TextUtils.join("/", new String[]{"RSROUTE1", "NEWROUTE", "GUIDE"}));
            RouteResultStore resultStore = buildRouteResult(inputSection, type, routeSearcher.datum, summary, routeData, request, header);
            if (resultStore == null) {
                routeSearcher.notifySearchError(inputSection, errType);
            } else {
                routeSearcher.notifySearchComplete(inputSection, resultStore);
            }
        } catch (IOException | JSONException e) {
            NtLogger.logError(e.getClass().getSimpleName() + " in receiveRouteCheckResponse(): " + e.getMessage());
            routeSearcher.notifySearchError(inputSection, errType);
        }
    }

    /**
     * Handles a follow-road reply stored under the FOLLOW folder. A null or unusable result from
     * parseFollowRoadResult is reported as ONLINE_ERROR.
     */
    public static void receiveFollowRoadResponse2(OnlineRouteSearcher routeSearcher, InputStream in, NTRouteSection inputSection) {
        SearchErrorType errType = SearchErrorType.ONLINE_ERROR;
        try {
            JsonElement header = readJsonFromZip(in, TextUtils.join("/", new String[]{"FOLLOW", "header.json"}));
            byte[] routeData = readZipEntry(in, TextUtils.join("/", new String[]{"FOLLOW", "ROUTE"}));
            RouteGuidanceData request = new RouteGuidanceData();
            request.guideData = readZipEntry(in, TextUtils.join("/", new String[]{"FOLLOW", "GUIDE_DATA"}));
            request.guideStrings = readZipEntry(in, TextUtils.join("/", new String[]{"FOLLOW", "GUIDE_STRINGS"}));
            request.guide = readZipEntry(in, TextUtils.join("/", new String[]{"FOLLOW", "GUIDE"}));
            readZipEntry(in, TextUtils.join("/", new String[]{"FOLLOW", "FTYPE"}));
            RouteResultStore resultStore = parseFollowRoadResult(routeSearcher.datum, routeData, request, header);
            if (resultStore == null) {
                routeSearcher.notifySearchError(inputSection, errType);
            } else {
                routeSearcher.notifySearchComplete(inputSection, resultStore);
            }
        } catch (IOException | JSONException e) {
            NtLogger.logError(e.getClass().getSimpleName() + " in receiveFollowRoadResponse(): " + e.getMessage());
            routeSearcher.notifySearchError(inputSection, errType);
        }
    }

    /**
     * Reads a GeoJSON route straight from the stream, with no guidance or version. If reading
     * fails, it falls back to a route built locally from the section's locations. The error is
     * reported only when that fallback also returns null, that is, when the section has fewer than
     * two locations.
     */
    public static void receivePublicTransSearch2(OnlineRouteSearcher routeSearcher, InputStream in, int requestType, NTPublicTransportSection section) {
        NTDatum datum = routeSearcher.datum;
        RouteResultStore routeResult = null;
        try {
            NTNvRouteResult nvRouteResult = NTGeoJsonRouteResult.readFromStream(in, datum);
            nvRouteResult.setSummary(new NTPublicTransRouteSummary(NTRouteSummary.CreateFrom.ONLINE));
            routeResult = new RouteResultStore(nvRouteResult, null, null, requestType, routeSearcher.datum);
        } catch (IOException | JSONException e) {
            NtLogger.logError(e.getClass().getSimpleName() + " in receivePublicTransSearch(): " + e.getMessage());
            routeResult = buildPublicTransResult(section, requestType, datum);
        }
        if (routeResult == null) {
            routeSearcher.notifySearchError(section, SearchErrorType.ONLINE_ERROR);
        } else {
            routeSearcher.notifySearchComplete(section, routeResult);
        }
    }

    /**
     * Handles a normal search reply that may hold several routes, ROUTE1, ROUTE2 and so on. All
     * summaries go to the listener at once, and then each route is reported through its own
     * notifySearchComplete call.
     */
    public static void receiveNormalSearchResponse2(OnlineRouteSearcher routeSearcher, InputStream in, int type, NTRouteSection section, String querydata) {
        SearchErrorType errType = SearchErrorType.ONLINE_ERROR;
        try {
            JsonElement header = readJsonFromZip(in, TextUtils.join("/", new String[]{"RSROUTE1", "header.json"}));
            JsonElement summaryNode = readJsonFromZip(in, TextUtils.join("/", new String[]{"RSROUTE1", "summary.json"}));
            // Null when summary.json is missing or has no ROUTE1. Then only an error is reported
            // and no route is read.
            ArrayList<NTRouteSummary> summaries = parseSummaries(summaryNode, section, querydata);
            if (summaries == null) {
                routeSearcher.notifySearchError(section, errType);
                return;
            }
            RouteSearchListener listener = routeSearcher.listener;
            if (listener != null) {
                listener.onSearchSummary(section, summaries);
            }
            RouteGuidanceData store = new RouteGuidanceData();
            // Example: an archive with ROUTE1 and ROUTE2 gives two completions. The ROUTE3 lookup
            // then finds no entries and the loop ends.
            for (int i = 1; ; i++) {
                String route_str = "ROUTE" + i;
                store.guide = null;
                store.guideStrings = null;
                store.guideData = null;
                byte[] routeData = readZipEntry(in, TextUtils.join("/", new String[]{"RSROUTE1", route_str, "ROUTE"}));
                store.guideData = readZipEntry(in, TextUtils.join("/", new String[]{"RSROUTE1", route_str, "GUIDE_DATA"}));
                store.guideStrings = readZipEntry(in, TextUtils.join("/", new String[]{"RSROUTE1", route_str, "GUIDE_STRINGS"}));
                store.guide = readZipEntry(in, TextUtils.join("/", new String[]{"RSROUTE1", route_str, "GUIDE"}));
                // The loop stops at the first index whose route entry and guidance entries are all
                // missing, so a gap in the numbering ends the scan.
                if ((routeData == null) && !store.hasAnyData() && (store.guide == null)) {
                    break;
                }
                // If summary.json lacks this route, the summary is null, so buildRouteResult
                // returns null. The error is then reported and the loop stops, while routes
                // already completed stay reported.
                String key = findParamValue(i, querydata);
                NTRouteSummary summary = parseRouteSummary(summaryNode, route_str, section.getTransportType(), key);
                RouteResultStore resultStore = buildRouteResult(section, type, routeSearcher.datum, summary, routeData, store, header);
                if (resultStore == null) {
                    routeSearcher.notifySearchError(section, errType);
                    break;
                } else {
                    routeSearcher.notifySearchComplete(section, resultStore);
                }
            }
        } catch (IOException | JSONException e) {
            NtLogger.logError(e.getClass().getSimpleName() + " in receiveNormalSearchResponse(): " + e.getMessage());
            routeSearcher.notifySearchError(section, errType);
        }
    }

    @Override
    public final boolean handleSectionRequest(SectionSearchCondition request) {
        // These are the two types the request-carrying branch of startSearch handles: 6 adds the
        // byway route ids, and 3 chooses the preferred route id by depth.
        int type = request.departureFlag ? 6 : 3;
        return startSearch(request.section, request, type);
    }

    @Override
    public final NTRouteSection createSection(String sectionId, TransportMode mode) {
        // Uses a fresh codec for any mode createSearcher knows, whether or not the constructor
        // enabled that mode.
        RouteSearchUrlBuilder builder = createSearcher(mode);
        return (builder == null) ? null : builder.parseRouteSection(sectionId);
    }

    /**
     * Maps by enum ordinal, so it depends on the declaration order of TransportMode. Cases 0 to 3
     * use the codec arguments 1, 3, 0 and the service key, and any other ordinal gives null. Each
     * call builds a new codec.
     */
    public final RouteSearchUrlBuilder createSearcher(TransportMode mode) {
        switch (mode.ordinal()) {
            case 0:
                return new RouteSectionCodec(connection, 1);
            case 1:
                return new RouteSectionCodec(connection, 3);
            case 2:
                return new RouteSectionCodec(connection, 0);
            case 3:
                return new RouteSectionCodec(connection, serviceKey);
            default:
                return null;
        }
    }

    @Override
    public final NTRouteSpotLocation adjustSpot(NTRouteSpotLocation scpot, int categoryType) {
        // No spot adjustment is done online: it returns null for every input.
        return null;
    }

    @Override
    public final String getSectionId(NTRouteSection section) {
        // The id is the GET request path built with no request and the current options.
        // createSection passes such an id to parseRouteSection.
        RouteSearchUrlBuilder searcher = createSearcher(section.getTransportType());
        return (searcher == null) ? null : searcher.buildRequestPath(section, null, getSearchType(section),
                optionMode, avoidHighway, avoidToll, avoidFerry, avoidBypass, guideLanguage, datum);
    }

    @Override
    public final void setRoutePoints(List points) {
        // Ignore.
    }

    @Override
    public final void setUseHighway(boolean avoid) {
        avoidToll = avoid;
    }

    @Override
    public final void setUseFerry(boolean avoid) {
        avoidFerry = avoid;
    }

    @Override
    public final void setSearchType(int mode) {
        optionMode = mode;
    }

    @Override
    public final void setUseTimeCost(boolean avoid) {
        avoidBypass = avoid;
    }

    /**
     * Takes the next request id from the queue, where -1 means none. It aborts only when a pending
     * section carries that id. The section is removed here, before the worker is woken, so the
     * waiting loop in startSearch sees it gone. The error is reported on a new thread, so this
     * method returns before notifySearchError runs.
     */
    @Override
    public final void abortRunning() {
        long reqId = requestQueue.takeNextRequestId();
        if (reqId == -1) return;
        NTRouteSection section = removePendingSection(reqId);
        if (section != null) {
            new Thread(() -> {
                // The section error is reported before the worker is woken.
                notifySearchError(section, SearchErrorType.ONLINE_ABORT);
                wakeWorker();
            }).start();
        }
    }

    @Override
    public final void release() {
        requestQueue.release();
    }

    /**
     * Removes and returns the first section whose request id matches, or returns null. startSearch
     * sets the id before adding the section, so every pending section can be matched.
     */
    public final NTRouteSection removePendingSection(long requestId) {
        for (int i = 0; i < pendingSections.size(); i++) {
            NTRouteSection section = pendingSections.get(i);
            if (section.getRequestId() == requestId) {
                pendingSections.remove(section);
                return section;
            }
        }
        return null;
    }

    /**
     * Returns true when a request was queued or a local public transport result was delivered. It
     * returns false when the search is refused, the mode is missing, postUrl is empty for a POST,
     * or the queue rejects the request. On success with a worker present, the caller stays blocked
     * until the section is no longer pending.
     */
    public final boolean startSearch(NTRouteSection section, SectionSearchCondition request, int type) {
        // Refuses a second search while one is pending. It returns false without notifying anyone.
        if (!pendingSections.isEmpty()) return false;
        // Public transport sections other than train and ferry are built locally from their
        // locations and reported at once, without a network request.
        if (section instanceof NTPublicTransportSection) {
            NTPublicTransportSection pubSection = (NTPublicTransportSection) section;
            if ((pubSection.transportType != PublicTransportType.PUBLIC_TRANS_TRAIN)
                    && (pubSection.transportType != PublicTransportType.PUBLIC_TRANS_FERRY)) {
                RouteResultStore result = buildPublicTransResult(pubSection, type, datum);
                if (result == null) {
                    notifySearchError(section, SearchErrorType.ONLINE_ERROR);
                    return false;
                }
                notifySearchComplete(section, result);
                return true;
            }
        }
        // Modes the constructor did not enable have no builder and fail with ONLINE_ERROR.
        RouteSearchUrlBuilder searcher = searchers.get(section.getTransportType());
        if (searcher == null) {
            notifySearchError(section, SearchErrorType.ONLINE_ERROR);
            return false;
        }
        // Never null here, because the constructor adds a header builder for every mode it adds a
        // searcher for.
        RouteHeaderBuilder builder = searchParams.get(section.getTransportType());
        ByteRouteRequest req;
        String reqPath = null;
        HashMap<String, Object> headers = null;
        String shpsId = null;
        // With no request, as from searchStandard, searchMiddle and searchSpecial, the reroute
        // headers are built from the section alone.
        if (request == null) {
            // searchType 1 is given only to the CAR header builder and 0 only to the BICYCLE one,
            // so the casts below expect those section classes.
            switch (builder.searchType) {
                case 1:
                    headers = builder.buildRerouteHeaders(section, type);
                    if (headers != null) {
                        NTCarSection carSection = (NTCarSection) section;
                        String prefId = null;
                        // Type 1 prefers the original route id. Type 2 prefers the reroute id when
                        // depth is above 0, and otherwise the original id. For example, a reroute
                        // at depth 0 sends the original route id. Other types send no preferred
                        // id.
                        switch (type - 1) {
                            case 0:
                                prefId = carSection.getOriginalRouteId();
                                break;
                            case 1: {
                                if (carSection.getDepth() > 0) {
                                    prefId = carSection.getRouteIdForReroute();
                                } else {
                                    prefId = carSection.getOriginalRouteId();
                                }
                            }
                            break;
                        }
                        if (!TextUtils.isEmpty(prefId)) {
                            headers.put("x-ntj-prefer-route-id", prefId);
                        }
                        // A byway search (type 5) also names the original route it departs from.
                        if (type == 5) {
                            headers.put("x-ntj-route-id", carSection.getOriginalRouteId());
                        }
                        // The shape-points id is sent only when the restore direction is not NONE
                        // and the id is non-empty.
                        ReverseType shpsReverse = carSection.getShapePointsRestoreRouteDir();
                        if (shpsReverse != ReverseType.NONE) {
                            shpsId = carSection.getShapePointsId();
                            if (!TextUtils.isEmpty(shpsId)) {
                                headers.put("x-ntj-route-shape-points-id", shpsId);
                            }
                        }

                    }
                    break;
                case 0:
                    headers = builder.buildRerouteHeaders(section, type);
                    if (headers == null) break;
                    NTBicycleSection bicycleSection = (NTBicycleSection) section;
                    ReverseMode shpsRestoreDir = bicycleSection.getShapePointsRestoreRouteDir();
                    if (shpsRestoreDir != ReverseMode.NONE) {
                        shpsId = bicycleSection.getShapePointsId();
                        if (!TextUtils.isEmpty(shpsId)) {
                            headers.put("x-ntj-route-shape-points-id", shpsId);
                        }
                    }
                    break;
                // Walk and public transport use the plain headers, with no route ids.
                default:
                    headers = builder.buildRerouteHeaders(section, type);
                    break;
            }
        } else {
            // With a request, as from handleSectionRequest, the headers come from the request, and
            // the car route ids come from its start and end names.
            switch (builder.searchType) {
                case 1: {
                    headers = builder.buildRequestHeaders(request, type);
                    if (headers == null) break;
                    NTCarSection carSection = (NTCarSection) request.section;
                    // startName is the default preferred id. For type 6 it is also sent as the
                    // byway route id, with endName as the route id.
                    String prefId = request.startName;
                    if (type == 6) {
                        headers.put("x-ntj-route-id", request.endName);
                        headers.put("x-ntj-byway-route-id", prefId);
                    }
                    // Type 3 at depth 0 prefers endName, and at greater depth keeps startName.
                    // Type 6 at depth 0 sends no preferred id, and at greater depth prefers
                    // startName. Every other type sends none.
                    switch (type - 1) {
                        case 2:
                            if (carSection.getDepth() <= 0) {
                                prefId = request.endName;
                            }
                            break;
                        case 5:
                            if (carSection.getDepth() <= 0) {
                                prefId = null;
                            }
                            break;
                        default:
                            prefId = null;
                            break;
                    }
                    if (!TextUtils.isEmpty(prefId)) {
                        headers.put("x-ntj-prefer-route-id", prefId);
                    }
                    ReverseType shpsReverse = carSection.getShapePointsRestoreRouteDir();
                    if (shpsReverse != ReverseType.NONE) {
                        shpsId = carSection.getShapePointsId();
                        if (!TextUtils.isEmpty(shpsId)) {
                            headers.put("x-ntj-route-shape-points-id", shpsId);
                        }
                    }
                }
                break;
                case 0: {
                    headers = builder.buildRequestHeaders(request, type);
                    if (headers == null) break;
                    NTBicycleSection bicycleSection = (NTBicycleSection) request.section;
                    ReverseMode shpsRestoreDir = bicycleSection.getShapePointsRestoreRouteDir();
                    if (shpsRestoreDir != ReverseMode.NONE) {
                        shpsId = bicycleSection.getShapePointsId();
                        if (!TextUtils.isEmpty(shpsId)) {
                            headers.put("x-ntj-route-shape-points-id", shpsId);
                        }
                    }
                }
                break;

                default:
                    headers = builder.buildRequestHeaders(request, type);
                    break;
            }
        }
        // The request id is set on this listener only after the queue accepts the request.
        RouteRequest listener = new RouteSearchErrorListener(this, 1);
        // The request headers go out together with the connection's common headers.
        final HashMap<String, Object> requestHeaders = headers;
        // Built on each call. The request headers override common headers with the same key, and
        // values are turned into strings with String.valueOf.
        final WebHeaderListener headerListener = () -> {
            HashMap<String, String> merged = new HashMap<>();
            Map<String, String> base = connection == null ? null : connection.getHeaders();
            if (base != null) {
                merged.putAll(base);
            }
            if (requestHeaders != null) {
                for (Map.Entry<String, Object> entry : requestHeaders.entrySet()) {
                    merged.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return merged;
        };
        // Type 4 (searchSpecial) always goes out as a GET with a request path. Other types use
        // POST unless the inherited method is GET.
        if ((type == 4) || (method == HttpMethod.GET)) {
            reqPath = searcher.buildRequestPath(section, request, type, optionMode, avoidHighway,
                    avoidToll, avoidFerry, avoidBypass, guideLanguage, datum);
            req = new ByteRouteRequest(reqPath, headerListener, new RouteResponseHandler(this, type), listener);
        } else {
            if (TextUtils.isEmpty(postUrl)) return false;
            // The POST body is the built URL without its first character, sent to postUrl.
            reqPath = searcher.buildRequestUrl(section, request, type, optionMode, avoidHighway,
                    avoidToll, avoidFerry, avoidBypass, guideLanguage, datum).substring(1);
            req = new ByteRouteRequest(postUrl, reqPath.getBytes(), HttpMethod.POST, headerListener, new RouteResponseHandler(this, type), listener);
        }
        // maxRoutes holds the search timeout in milliseconds that setMaxRoutes stores, as in
        // CarRouteSearch.
        int timeout = this.maxRoutes;
        // Half the stored timeout is used, with 60000 ms as the default. For example, 0 gives
        // 30000 ms, and 20000 gives 10000 ms.
        req.setTimeout(((timeout == 0 ? 60000 : timeout) / 2));
        // If the queue rejects the request, false is returned, and the section is neither pending
        // nor notified.
        boolean result = requestQueue.enqueue(req);
        if (result) {
            // The id is set on the section and the listener before the section becomes pending, so
            // abortRunning and removePendingSection can match it.
            long reqId = req.getRequestId();
            section.setRequestId(reqId);
            listener.setRequestId(reqId);
            pendingSections.add(section);
            SearchThread worker = getWorker();
            if (worker != null) {
                // Blocks the caller until the section is no longer pending: the response, its error
                // or an abort takes it off before notifying the worker's monitor, so a notify that
                // came first is not lost and a spurious wakeup waits again. An interrupt is only
                // logged, and the enqueue result is still returned.
                synchronized (worker) {
                    try {
                        while (pendingSections.contains(section)) {
                            worker.wait();
                        }
                    } catch (InterruptedException ex) {
                        NtLogger.logWarningException("j0", ex);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final boolean searchStandard(NTRouteSection section) {
        // Same as searchMiddle: no request, with the type taken from getSearchType.
        return startSearch(section, null, getSearchType(section));
    }

    @Override
    public final boolean searchMiddle(NTRouteSection inputSection) {
        int type = getSearchType(inputSection);
        return startSearch(inputSection, null, type);
    }

    @Override
    public final boolean searchSpecial(NTRouteSection inputSection) {
        // Type 4 makes startSearch always build a GET request path.
        return startSearch(inputSection, null, 4);
    }

    /**
     * Collects the summaries for ROUTE1, ROUTE2 and so on, each with the parameter value for its
     * index. It stops at the first missing route. A JSON error also stops it but keeps the
     * summaries parsed so far. It returns null when summaryData is null or nothing was parsed.
     */
    public static ArrayList<NTRouteSummary> parseSummaries(JsonElement summaryData, NTRouteSection section, String querydata) {
        if (summaryData == null) {
            return null;
        }
        ArrayList<NTRouteSummary> summaries = new ArrayList<>();
        try {
            for (int i = 1; ; i++) {
                String key = findParamValue(i, querydata);
                NTRouteSummary summary = parseRouteSummary(summaryData, "ROUTE" + i, section.getTransportType(), key);
                if (summary == null) break;
                summaries.add(summary);
            }
        } catch (JSONException ex) {
            // ignore
        }
        return summaries.isEmpty() ? null : summaries;
    }

    /**
     * Splits querydata on commas and returns the text after the key in the first segment that
     * contains it. It returns an empty string when querydata is empty or no segment matches.
     */
    public static String findParamValue(int id, String querydata) {
        if (TextUtils.isEmpty(querydata)) return "";
        String key = ObjectHelpers.concatWithInt(id, "key", "=");
        for (String s : querydata.split(",")) {
            if (s.contains(key)) {
                int idx = s.indexOf(key);
                return s.substring(idx + key.length());
            }
        }
        return "";
    }

    /**
     * The last parameter holds the value from findParamValue. A missing route name gives null.
     * Runtime errors, such as a node that is not a JSON object, are rethrown as JSONException.
     */
    public static NTRouteSummary parseRouteSummary(JsonElement summaryData, String routeName, TransportMode transport, String querydata) throws JSONException {
        try {
            JsonElement src = summaryData.getAsJsonObject().get(routeName);
            return (src == null) ? null : RouteSummaryParser.parseSummary(src.getAsJsonObject(), transport.value, NTRouteSummary.CreateFrom.ONLINE, querydata);
        } catch (RuntimeException ex) {
            throw new JSONException(ex.getMessage());
        }
    }

    /**
     * Returns the bytes of the named entry, or null when it is absent or ends early. Because of
     * the mark and reset, callers can look up entries in any order on one stream, at the cost of
     * rescanning the archive each time. This needs a stream that supports reset.
     */
    public static byte[] readZipEntry(InputStream in, String entryName) throws IOException {
        in.mark(0);
        ZipInputStream zin = new ZipInputStream(in);
        ZipEntry entry;
        try {
            do {
                entry = zin.getNextEntry();
            } while ((entry != null) && (!TextUtils.equals(entryName, entry.getName())));
            if (entry == null) return null;
            // getSize() is -1 when the archive does not record the size. Then the loop reads until
            // the entry ends.
            long size = entry.getSize();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            long cnt = 0;
            // With a known size, reads are capped to the bytes still due. For example, 10000 bytes
            // are read as 8192 and then 1808.
            while ((size < 0) || (cnt < size)) {
                int len = (size < 0) ? chunk.length : (int) Math.min(chunk.length, size - cnt);
                int read = zin.read(chunk, 0, len);
                if (read == -1) {
                    break;
                }
                out.write(chunk, 0, read);
                cnt += read;
            }
            // A known-size entry that ends before its size is treated as missing and gives null.
            return (((size < 0) || (cnt == size)) ? out.toByteArray() : null);
        } finally {
            zin.close();
            // Rewind so the next lookup scans the archive from its start.
            in.reset();
        }
    }

    /**
     * Returns null for a missing or empty entry. Otherwise it decodes the bytes and parses them as
     * JSON, rethrowing parse failures as JSONException.
     */
    public static JsonElement readJsonFromZip(InputStream in, String entryName) throws IOException, JSONException {
        byte[] data = readZipEntry(in, entryName);
        if ((data == null) || (data.length == 0)) return null;
        Charset enc;
        try {
            enc = Charset.forName("UTF-8");
            // A fresh decoder reports malformed input by throwing, which the String constructor
            // would not. This is what detects invalid UTF-8.
            enc.newDecoder().decode(ByteBuffer.wrap(data));
        } catch (CharacterCodingException ex) {
            // Not valid UTF-8: fall back to Shift-JIS.
            enc = Charset.forName("Shift-JIS");
        }
        String str = new String(data, enc);
        try {
            return JsonParser.parseReader(new StringReader(str));
        } catch (RuntimeException ex) {
            throw new JSONException(ex.getMessage());
        }
    }

    /**
     * Needs a non-empty route parsed as a car route and guidance with at least one guide point.
     * Otherwise it frees the route and the guidance and returns null. A success is stored with
     * search type 4.
     */
    public static RouteResultStore parseFollowRoadResult(NTDatum datum, byte[] routeData, RouteGuidanceData request, JsonElement header) throws JSONException {
        if ((routeData != null) && (routeData.length != 0)) {
            NTNvRouteResult route = NTNvRouteResult.parseRouteData(routeData, NTCarSection.class);
            if (route != null) {
                route.setFollowRoad(true);
                NTNvGuidanceResult guide = request.fetchGuidance(route.getRouteResultPointer());
                if ((guide != null) && (guide.getGpCount() > 0)) {
                    // The header's version is used when the archive has one, and otherwise a
                    // version is derived from the route and guidance.
                    NTSearchVersion version = (header != null) ? NTSearchVersion.deserialize(header) : NTSearchVersion.create(route, guide);
                    return new RouteResultStore(route, guide, version, 4, datum);
                } else {
                    route.destroy();
                    if (guide != null) {
                        guide.release();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds a route from the section's own locations, without the network. It needs at least two
     * locations and gives no guidance or version.
     */
    public static RouteResultStore buildPublicTransResult(NTPublicTransportSection section, int type, NTDatum datum) {
        if (section.locations.size() < 2) return null;
        NTNvRouteResult routeResult = NTGeoJsonRouteResult.createFromSearch(section);
        routeResult.setSummary(new NTPublicTransRouteSummary(NTRouteSummary.CreateFrom.ONLINE));
        return new RouteResultStore(routeResult, null, null, type, datum);
    }

    /**
     * Returns null for empty route bytes, a missing summary, unparsable route data, or missing
     * guidance when the section asks for it. Only in the last case does it destroy the
     * already-parsed route.
     */
    public static RouteResultStore buildRouteResult(NTRouteSection section, int searchType, NTDatum datum, NTRouteSummary summary, byte[] rawRoute, RouteGuidanceData request, JsonElement header) throws JSONException {
        if ((rawRoute == null) || (rawRoute.length == 0)) return null;
        // The debug copy is saved before the summary check, with an empty id when there is no
        // summary.
        saveDebugData((summary == null) ? "" : summary.getRouteId(), rawRoute);
        NTNvRouteResult route;
        NTNvGuidanceResult guide = null;
        if (summary == null) {
            return null;
        }
        // The route is parsed with the requesting section's class, so the result section has the
        // same type.
        route = NTNvRouteResult.parseRouteData(rawRoute, section.getClass());
        if (route == null) {
            return null;
        }
        NTRouteSection routeSection = route.getRouteSection();
        routeSection.setSectionInfoForResult(section);
        // The via spots are reordered by the returned indexes into a copy of the original list.
        // For example, spots [A, B, C] with order [2, 0, 1] become [C, A, B].
        if (route.isViaOptimalOrder()) {
            int[] viaOrder = route.getViaOrder();
            if (viaOrder != null) {
                ArrayList<?> allSpots = new ArrayList<>(routeSection.getViaSpotList());
                routeSection.clearViaSpot();
                for (int i : viaOrder) {
                    routeSection.addViaSpot((RouteSpotRequest) allSpots.get(i));
                }
            }
        }
        if (routeSection instanceof NTCarSection) {
            NTCarSection carSection = (NTCarSection) routeSection;
            if (carSection.getCurrentMainNetTime() != null) {
                carSection.updateMainNetTime();
            }
        }
        route.setSummary(summary);
        // Guidance is fetched only when the section asks for it. Otherwise guide stays null in the
        // result.
        if (section.getWithGuidance()) {

            guide = request.fetchGuidance(route.getRouteResultPointer());

            if (guide == null) {
                route.destroy();

                return null;
            }
        }
        NTSearchVersion version = (header != null) ? NTSearchVersion.deserialize(header) : NTSearchVersion.create(route, guide);
        return new RouteResultStore(route, guide, version, searchType, datum);
    }
}
