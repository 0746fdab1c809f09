/*
 * Builds and parses the query parameters of a route search request. On the writing side, static
 * helpers turn spots, via points, locations, time conditions and round route settings into
 * key/value strings added to a list. applyRequestOptions appends fixed options to the shared
 * urlQuery builder. On the reading side, parseQueryMap flattens a request URL into one key map,
 * from which parseSectionParams, parseSpotLocation and parseRoundRoute rebuild a section, its
 * spots and round route settings. The two sides mirror each other: defaults are left out on write
 * and restored on read, and several values are stored offset or bit-complemented and undone on
 * read.
 */
package com.sysazo.components.routesearch.search;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.hybrid.annotation.HybridLoaderUtils;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTHighwayPointData;
import com.sysazo.components.routesearch.route.NTHighwayPointData.HighwayPointType;
import com.sysazo.components.routesearch.route.NTIntersectionPointData;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation.UTurnPolicy;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import config.WebRequestConfig;
import app.util.UrlBuilder;

/**
 * Holds one UrlBuilder per instance; the static helpers share no state and work without an
 * instance, while subclasses supply the request path, the full URL and response parsing.
 */
public abstract class RouteSearchUrlBuilder {

    /**
     * Only this roundroute_type value makes parseRoundRoute return settings, and
     * addRoundRouteParams always writes type 1.
     */
    protected static final String ROUND_ROUTE_TYPE_NORMAL = "1";

    protected static final String DATUM_QUERY_KEY = "datum";

    /**
     * Separates key:value pairs inside one query value; parseQueryMap escapes it because
     * String.split takes a regular expression, where a bare dot would match any character.
     */
    private static final String DELIMITER_DOT = ".";

    /**
     * Separates a key from its value inside each dot-separated pair.
     */
    private static final String DELIMITER_COLON = ":";

    private static final String LOCALE_QUERY_KEY = "locale";

    /**
     * Matches a minus sign followed by one or more ASCII digits; used for utc_offset_min and
     * roundroute_seed, the values allowed to be negative.
     */
    public static final Pattern NEGATIVE_DIGITS_PATTERN = Pattern.compile("^-[0-9]+$");

    /**
     * Matches unsigned ASCII digits only, so signs fail and so does an empty string.
     */
    public static final Pattern DIGITS_PATTERN = Pattern.compile("^[0-9]+$");

    /**
     * Created from the config's base URL; stays null when the constructor gets a null config, and
     * applyRequestOptions then has no builder to append to.
     */
    public UrlBuilder urlQuery;

    public RouteSearchUrlBuilder(WebRequestConfig context) {
        if (context != null) {
            String baseUrl = context.getBaseUrl();
            urlQuery = new UrlBuilder(baseUrl);
        }
    }

    public abstract String buildRequestPath(
            NTRouteSection section, SectionSearchCondition condition,
            int resultsNum, int roadTurnMode,
            boolean withBus, boolean withFerry, boolean withExpressway,
            boolean withShortest, NTGuideLanguage lang, NTDatum datum);

    public abstract String buildRequestUrl(
            NTRouteSection section, SectionSearchCondition condition,
            int resultsNum, int roadTurnMode,
            boolean withBus, boolean withFerry, boolean withExpressway,
            boolean withShortest, NTGuideLanguage lang, NTDatum datum);

    public abstract NTRouteSection parseRouteSection(String response);

    /**
     * Appends fixed and per-request options to urlQuery in call order, so it needs an instance
     * built with a non-null config. Flags that are off, Japanese guidance and the Tokyo datum add
     * no parameter.
     */
    public void applyRequestOptions(
            NTRouteSection section, int resultsNum,
            boolean useRouteCache, boolean withHighwayLane, boolean withRoadAltitude,
            boolean useMultiPointsForTruck, NTGuideLanguage lang, NTDatum datum) {
        final UrlBuilder request = urlQuery;

        request.appendParam("submit", "dsr");
        request.appendParam("comp", "compress");

        int rstype;
        // Maps the requested route count to the rstype code. Counts 1 to 3 give 0 to 2, counts 4
        // to 6 keep their value, so code 3 is never produced, and 7 gives -1. Any other count
        // throws after submit and comp were already appended.
        switch (resultsNum) {
            case 1:
                rstype = 0;
                break;
            case 2:
                rstype = 1;
                break;
            case 3:
                rstype = 2;
                break;
            case 4:
                rstype = 4;
                break;
            case 5:
                rstype = 5;
                break;
            case 6:
                rstype = 6;
                break;
            case 7:
                rstype = -1;
                break;
            default:
                throw new NullPointerException();
        }
        request.appendIntParam(rstype, "rstype");

        request.appendIntParam(useRouteCache ? 1 : 0, "routecache");

        request.appendParam("guidance_format", "message");
        // guidance_format is always sent; outputdata=1 is added only when the section asks for no
        // guidance.
        if (!section.getWithGuidance()) {
            request.appendIntParam(1, "outputdata");
        }

        if (withHighwayLane) {
            request.appendIntParam(1, "highwaylane");
        }

        if (withRoadAltitude) {
            request.appendParam("road-altitude", "true");
        }

        if (useMultiPointsForTruck) {
            request.appendParam("use-multipoints-for-truck", "true");
        }

        // Japanese guidance sends no locale. EN_US maps to EN_US.UTF8, and every other language
        // falls back to JA.SJIS.
        if (lang != NTGuideLanguage.JA_JP) {
            String locale;
            switch (lang) {
                case EN_US:
                    locale = "EN_US.UTF8";
                    break;
                default:
                    locale = "JA.SJIS";
                    break;
            }
            request.appendParam(LOCALE_QUERY_KEY, locale);
        }

        // The Tokyo datum is left out. WGS84 sends wgs84, and any other datum sends tokyo
        // explicitly.
        if (datum != NTDatum.TOKYO) {
            String datumText;
            switch (datum) {
                case WGS84:
                    datumText = "wgs84";
                    break;
                default:
                    datumText = "tokyo";
                    break;
            }
            request.appendParam(DATUM_QUERY_KEY, datumText);
        }
    }

    /**
     * Flattens every key:value pair from every parameter value of the URL into one map. The name
     * before each = is discarded, so for ?a=k1:v1.k2:v2&b the result is {k1=v1, k2=v2}, and b is
     * skipped for having no =. A later pair with an existing key overwrites the value but keeps
     * the key's first position.
     */
    public static LinkedHashMap<String, String> parseQueryMap(String url) {
        // リクエストURLの?以前は除いて
        int index = url.indexOf("?");
        // Without a ? indexOf gives -1, so the whole string is treated as the query.
        String query = url.substring(index + 1);

        LinkedHashMap<String, String> queries = new LinkedHashMap<String, String>();
        for (String parameter : query.split("&")) {
            index = parameter.indexOf("=");
            if (index == -1) {
                continue;
            }

            // Only the text after the first = is split, so further = signs stay inside the value.
            queries.putAll(splitToMap(parameter.substring(index + 1), "\\" + DELIMITER_DOT, DELIMITER_COLON));
        }
        return queries;
    }

    /**
     * Rebuilds one spot location from the keys prefixed with spotName, such as opos1_coord and
     * opos1_dir. Returns null when the map gives neither coordinates nor highway or intersection
     * data. parseSectionParams relies on that null to stop counting numbered spots.
     */
    public static NTRouteSpotLocation parseSpotLocation(LinkedHashMap<String, String> params, final String spotName) {
        NTRouteSpotLocation spot = new NTRouteSpotLocation();

        String coord = params.get(spotName + "_coord");
        if (!TextUtils.isEmpty(coord)) {
            // The text holds longitude first, so the second field is passed as the first
            // constructor argument. A text with other than two fields leaves the coordinates
            // unset.
            String[] coordTexts = coord.split(",");
            // longitude,latitude で指定される
            if (coordTexts.length == 2) {
                NTGeoLocation geoLocation = new NTGeoLocation(Integer.parseInt(coordTexts[1]), Integer.parseInt(coordTexts[0]));
                spot.set(geoLocation);
            }
        }

        String highwayPointData = params.get(spotName + "_ic");
        if (!TextUtils.isEmpty(highwayPointData)) {
            try {
                // Expects id,type. A missing type field or non-numeric text is swallowed by the
                // catches. A type code for which valueOf gives null also leaves the spot without
                // highway data.
                String[] splitted = highwayPointData.split(",");
                int id = Integer.parseInt(splitted[0]);
                HighwayPointType type = HighwayPointType.valueOf(Integer.parseInt(splitted[1]));
                if (type != null) {
                    NTHighwayPointData data = new NTHighwayPointData(id, type);
                    spot.setHighwayPointData(data);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
            } catch (NumberFormatException e) {
            }
        }

        String intersectionPointId = params.get(spotName + "_intersectionid");
        if (!TextUtils.isEmpty(intersectionPointId)) {
            try {
                int id = Integer.parseInt(intersectionPointId);
                NTIntersectionPointData data = new NTIntersectionPointData(id);
                spot.setIntersectionPointData(data);
            } catch (NumberFormatException e) {
            }
        }

        // The attributes below are read only for a spot that has a position; -1 marks an unset
        // coordinate.
        if (spot.getLatitudeMillSec() == -1
                && spot.getLongitudeMillSec() == -1
                && spot.getHighwayPointData() == null && spot.getIntersectionPointData() == null) {
            return null;
        }

        String direction = params.get(spotName + "_dir");
        if (!TextUtils.isEmpty(direction)) {
            spot.setDirection(Integer.parseInt(direction));
        }

        String rcategory = params.get(spotName + "_rcategory");
        if (!TextUtils.isEmpty(rcategory)) {
            // The category is stored bit-complemented on write, and complementing again restores
            // it: value 2 is sent as -3, and ~(-3) gives 2.
            NTCarRoadCategory category = NTCarRoadCategory.getName(~Integer.parseInt(rcategory));
            spot.setRoadCategory(category);
        }

        String both = params.get(spotName + "_both");
        if (!TextUtils.isEmpty(both)) {
            // Only 1 turns both directions on; any other non-empty text turns it off.
            spot.setBothDirection(both.equals("1"));
        }

        String uturn = params.get(spotName + "_uturn");
        // 0 and 1 are the two explicit policies; a missing or other value resets the spot to
        // Default.
        if (TextUtils.equals(uturn, "0")) {
            spot.setUTurnPolicy(UTurnPolicy.Possible);
        } else if (TextUtils.equals(uturn, "1")) {
            spot.setUTurnPolicy(UTurnPolicy.Illegal);
        } else {
            spot.setUTurnPolicy(UTurnPolicy.Default);
        }

        String staytime = params.get(spotName + "_staytime");
        // Non-digit text, such as a negative number, is ignored.
        if (!TextUtils.isEmpty(staytime) && TextUtils.isDigitsOnly(staytime)) {
            spot.setStayTime(Integer.parseInt(staytime));
        }

        String tunnel = params.get(spotName + "_tunnel");
        if (!TextUtils.isEmpty(tunnel)) {
            // Only unuse excludes tunnels; any other non-empty value clears the flag.
            spot.setExcludeTunnel("unuse".equals(tunnel));
        }

        String optimizelinkdir = params.get(spotName + "_optimizelinkdir");
        if (!TextUtils.isEmpty(optimizelinkdir)) {
            spot.setOptimizeLinkDir("1".equals(optimizelinkdir));
        }

        return spot;
    }

    /**
     * delimiter and separator are regular expressions for String.split. Items that do not split
     * into exactly two parts are dropped, so k, k: and k:v:w vanish while k:v is kept.
     */
    public static LinkedHashMap<String, String> splitToMap(String input, String delimiter, String separator) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

        for (String item : input.split(delimiter)) {
            String[] keyAndValue = item.split(separator);
            if (keyAndValue.length == 2) {
                map.put(keyAndValue[0], keyAndValue[1]);
            }
        }
        return map;
    }

    /**
     * Appends the spot's identity and label parameters under the given prefix, such as org, dest
     * or viaN. Each one is added only when it differs from its empty or default value.
     */
    public static void addSpotParams(ArrayList<String> params, RouteSpotRequest spot, final String name) {

        String pathKey = spot.pathKey;
        String origin = spot.origin;
        // Both parts are needed and are joined with a hyphen. parseSectionParams splits on every
        // hyphen and accepts exactly two pieces, so the id reads back only when neither part
        // contains a hyphen.
        if (!TextUtils.isEmpty(pathKey) && !TextUtils.isEmpty(origin)) {
            String value = origin + "-" + pathKey;
            String key = name + "_spotid";
            params.add(UrlBuilder.buildPrefixed(3, key, value));
        }

        String sessionId = spot.sessionId;
        if (!TextUtils.isEmpty(sessionId)) {
            String key = name + "_nodeid";
            params.add(UrlBuilder.buildPrefixed(3, key, sessionId));
        }

        // encodeSpotText returns null for an empty token, which skips the name.
        String encoded = encodeSpotText(spot.token);
        if (!TextUtils.isEmpty(encoded)) {
            params.add(UrlBuilder.buildPrefixed(3, name + "_name", encoded));
        }

        int value = spot.version;
        // Version 1 is omitted; any other version is sent 0-based (version - 1).
        if (value != 1) {
            String key = name + "_side";
            params.add(UrlBuilder.buildCode((value - 1), 3, key));
        }

        String addressCode = spot.title;
        if (!TextUtils.isEmpty(addressCode)) {
            params.add(UrlBuilder.buildPrefixed(3, name + "_addresscode", addressCode));
        }

        // ラベルは音声案内可否やレスト設定など
        SearchArrayList labels = new SearchArrayList();
        // Labels are written only for a spot that is disabled or flagged. parseSectionParams reads
        // them back for via spots only, matching each label against strings built by the same
        // calls.
        if (!spot.enabled) {
            labels.add(UrlBuilder.buildPrefixed(7, "voiceguide", "false"));
        }
        if (spot.flagged) {
            labels.add(UrlBuilder.buildPrefixed(7, "restflag", "true"));
        }
        if (!labels.isEmpty()) {
            String labelText = UrlBuilder.joinStrings(labels, 5);
            params.add(UrlBuilder.buildPrefixed(3, name + "_labels", labelText));
        }
    }

    /**
     * Writes a whole section. The origin and destination spots are written with all their
     * locations, and each via spot with its first location only. Then comes either the section's
     * own time setting, when no condition is given, or the rerouting condition, and finally the
     * UTC offset. Keys are numbered from 1 per group, as in opos1, opos2, via1, vpos1.
     */
    public static void addSectionParams(ArrayList<String> params, NTRouteSection section, SectionSearchCondition condition, boolean utcCalculate) {

        final TransportMode mode = section.getTransportType();

        final RouteSpotRequest origin = section.getOriginSpot();
        addSpotParams(params, origin, "org");
        addViaSpotParams(params, origin.spotLocations, "opos", mode);

        final RouteSpotRequest destination = section.getDestinationSpot();
        addSpotParams(params, destination, "dest");
        addViaSpotParams(params, destination.spotLocations, "dpos", mode);

        int viaIndex = 1;
        for (RouteSpotRequest spot : section.getViaSpotList()) {
            addSpotParams(params, spot, "via" + viaIndex);
            addLocationParams(params, spot.getFirstSpotLocation(), "vpos" + viaIndex, mode);
            // The section's optimal-order flag is repeated on every via as method 3; parsing sets
            // the flag if any via carries it.
            if (section.isViaOptimalOrder()) {
                params.add(UrlBuilder.buildCode(3, 3, "via" + viaIndex + "_method"));
            }
            viaIndex++;
        }

        // Without a condition, basis and assigntime come from the section, and only when a time
        // type other than UNUSED is set.
        if (condition == null) {
            DepartureArrivalType type = section.getSpecifyTimeType();
            if (section.getSpecifyTimeType() != DepartureArrivalType.UNUSED) {
                params.add(UrlBuilder.buildCode(type.value, 3, "basis"));

                Date assignTime = section.getSpecifyTimeDate();
                if (assignTime != null) {
                    String timeFormat = "yyyyMMddHHmmss";
                    // This 14-digit time format is the one parseSectionParams reads back. Both
                    // sides use the default time zone.
                    SimpleDateFormat format = new SimpleDateFormat(timeFormat, Locale.JAPAN);
                    params.add(UrlBuilder.buildPrefixed(3, "assigntime", format.format(assignTime)));
                }
            }
        } else {
            // With a condition, the search restarts from the given sub-route and link indexes and
            // may carry the current position, written longitude first.
            params.add(UrlBuilder.buildCode(condition.startIndex, 3, "subrouteidx"));
            params.add(UrlBuilder.buildCode(condition.endIndex, 3, "linkidx"));

            NTGeoLocation location = condition.location;
            if (location != null) {
                String value = UrlBuilder.buildPrefixed(5, Integer.toString(location.getLongitudeMillSec()), Integer.toString(location.getLatitudeMillSec()));
                params.add(UrlBuilder.buildPrefixed(3, "curpos_coord", value));
            }

            // rtres is 1 for the shortest route and 3 otherwise.
            params.add(UrlBuilder.buildCode(condition.shortestFlag ? 1 : 3, 3, "rtres"));

            Date departureTime = condition.departureTime;
            // When utcCalculate is true the departure time is left out; otherwise it is sent as
            // basis 0 together with the time.
            if (!utcCalculate && departureTime != null) {
                String format = "yyyyMMddHHmmss";
                SimpleDateFormat timeFormat = new SimpleDateFormat(format, Locale.JAPAN);
                params.add(UrlBuilder.buildCode(0, 3, "basis"));
                params.add(UrlBuilder.buildPrefixed(3, "assigntime", timeFormat.format(departureTime)));
            }
        }

        // Written after either branch whenever the section has an offset; a null offset omits it.
        Integer offset = section.getTimeUTCOffset();
        if (offset != null) {
            params.add(UrlBuilder.buildCode(offset.intValue(), 3, "utc_offset_min"));
        }
    }

    /**
     * Rebuilds a section from a map made by parseQueryMap. It reads, in order, origin locations,
     * origin fields, destination locations, destination fields, via spots and finally the time
     * settings. Each nested loop runs only while numbered keys keep matching, and the innermost
     * one returns, so no outer block runs twice. Numbering must have no gaps: given opos1 and
     * opos3, only opos1 is read.
     */
    public static void parseSectionParams(LinkedHashMap<String, String> params, NTRouteSection section) {

        int index = 1;
        while (true) {
            final String name = "opos" + index++;
            NTRouteSpotLocation location = parseSpotLocation(params, name);
            if (location != null) {
                section.addOriginSpot(location);
                continue;
            }

            // Reached only once, after the first missing opos index ends the run of origin
            // locations.
            String origin = params.get("org_spotid");
            if (!TextUtils.isEmpty(origin)) {
                String[] splitted = origin.split("-");
                if (splitted.length == 2) {
                    section.getOriginSpot().origin = splitted[0];
                    section.getOriginSpot().pathKey = splitted[1];
                }
            }

            origin = params.get("org_nodeid");
            if (!TextUtils.isEmpty(origin)) {
                section.getOriginSpot().sessionId = origin;
            }

            origin = params.get("org_name");
            if (!TextUtils.isEmpty(origin)) {
                // Decoded twice, undoing the two URL encoding passes of encodeSpotText.
                origin = Uri.decode(Uri.decode(origin));
                section.getOriginSpot().token = origin;
            }

            // The side value indexes the versions 1 to 3. An index
            // past the end leaves the version unchanged.
            origin = params.get("org_side");
            if (!TextUtils.isEmpty(origin) && TextUtils.isDigitsOnly(origin)) {
                int position = Integer.parseInt(origin);
                int[] carAlongSideOptions = new int[]{1, 2, 3};
                if (carAlongSideOptions.length > position) {
                    int version = carAlongSideOptions[position];
                    section.getOriginSpot().version = version;
                }
            }

            origin = params.get("org_addresscode");
            if (!TextUtils.isEmpty(origin)) {
                section.getOriginSpot().title = origin;
            }

            // Destination locations and fields follow the same pattern as the origin ones, using
            // dpos and dest keys.
            int destIndex = 1;
            while (true) {
                final String destName = "dpos" + destIndex++;
                NTRouteSpotLocation location2 = parseSpotLocation(params, destName);
                if (location2 != null) {
                    section.addDestinationSpot(location2);
                    continue;
                }

                String destination = params.get("dest_spotid");
                if (!TextUtils.isEmpty(destination)) {
                    String[] splitted2 = destination.split("-");
                    if (splitted2.length == 2) {
                        section.getDestinationSpot().origin = splitted2[0];
                        section.getDestinationSpot().pathKey = splitted2[1];
                    }
                }

                destination = params.get("dest_nodeid");
                if (!TextUtils.isEmpty(destination)) {
                    section.getDestinationSpot().sessionId = destination;
                }

                destination = params.get("dest_name");
                if (!TextUtils.isEmpty(destination)) {
                    destination = Uri.decode(Uri.decode(destination));
                    section.getDestinationSpot().token = destination;
                }

                // Uses the same side mapping as the origin: 0, 1 and 2 give versions 1, 2 and 3.
                destination = params.get("dest_side");
                if (!TextUtils.isEmpty(destination) && TextUtils.isDigitsOnly(destination)) {
                    int position2 = Integer.parseInt(destination);
                    int[] carAlongSideOptions2 = new int[]{1, 2, 3};
                    if (carAlongSideOptions2.length > position2) {
                        int version2 = carAlongSideOptions2[position2];
                        section.getDestinationSpot().version = version2;
                    }
                }

                destination = params.get("dest_addresscode");
                if (!TextUtils.isEmpty(destination)) {
                    section.getDestinationSpot().title = destination;
                }

                int viaIndex = 1;
                while (true) {
                    // A fresh spot is built for each index and added only when it turns out to
                    // exist; otherwise it is discarded and parsing moves to the time settings.
                    RouteSpotRequest viaSpot = new RouteSpotRequest();

                    String viaSpotName = "vpos" + viaIndex;
                    NTRouteSpotLocation location3 = parseSpotLocation(params, viaSpotName);
                    if (location3 != null) {
                        // Any locations the new spot starts with are replaced by the single parsed
                        // one, mirroring addSectionParams, which writes only the first location.
                        viaSpot.spotLocations.clear();
                        viaSpot.spotLocations.add(location3);
                    }

                    String via = "via" + viaIndex;
                    String id = params.get(via + "_spotid");
                    if (!TextUtils.isEmpty(id)) {
                        String[] vias = id.split("-");
                        if (vias.length == 2) {
                            viaSpot.origin = vias[0];
                            viaSpot.pathKey = vias[1];
                        }
                    }

                    String id2 = params.get(via + "_nodeid");
                    if (!TextUtils.isEmpty(id2) && id2 != null) {
                        viaSpot.sessionId = id2;
                    }

                    // The remaining via fields are read only when this check finds a location,
                    // spot id parts or a node id; otherwise the via list has ended.
                    if (viaSpot.getFirstSpotLocation() != null || viaSpot.pathKey != null || viaSpot.origin != null || viaSpot.sessionId != null) {
                        String query = params.get(via + "_name");
                        if (!TextUtils.isEmpty(query)) {
                            query = Uri.decode(Uri.decode(query));
                            if (query != null) {
                                viaSpot.token = query;
                            }
                        }

                        query = params.get(via + "_side");
                        if (!TextUtils.isEmpty(query) && TextUtils.isDigitsOnly(query)) {
                            int position3 = Integer.parseInt(query);
                            int[] carAlongSideOptions3 = new int[]{1, 2, 3};
                            if (carAlongSideOptions3.length > position3) {
                                int version3 = carAlongSideOptions3[position3];
                                viaSpot.version = version3;
                            }
                        }

                        query = params.get(via + "_addresscode");
                        if (!TextUtils.isEmpty(query)) {
                            viaSpot.title = query;
                        }

                        query = params.get(via + "_labels");
                        if (!TextUtils.isEmpty(query)) {

                            String[] labels = query.split(",");
                            for (String label : labels) {
                                if (TextUtils.equals(label, UrlBuilder.buildPrefixed(7, "voiceguide", "false"))) {
                                    viaSpot.enabled = false;
                                }

                                if (TextUtils.equals(label, UrlBuilder.buildPrefixed(7, "restflag", "true"))) {
                                    viaSpot.flagged = true;
                                }
                            }
                        }

                        query = params.get(via + "_method");
                        if (!TextUtils.isEmpty(query)) {
                            // Code 3 is the value addSectionParams writes for optimal order; any
                            // other number leaves the flag unchanged.
                            if (Integer.parseInt(query) == 3) {
                                section.setViaOptimalOrder(true);
                            }
                        }

                        section.addViaSpot(viaSpot);
                        viaIndex++;

                    } else {
                        // 経由地がなくなったら日時指定をパースして終わり
                        String query = params.get("basis");
                        if (!TextUtils.isEmpty(query)) {
                            // The code is matched against each type's value; an unknown code keeps
                            // the section's current time type.
                            int code = Integer.parseInt(query);
                            DepartureArrivalType specifyTimeType = null;
                            for (DepartureArrivalType type : DepartureArrivalType.values()) {
                                if (code == type.value) {
                                    specifyTimeType = type;
                                    break;
                                }
                            }
                            if (specifyTimeType != null) {
                                section.setSpecifyTimeType(specifyTimeType);
                            }
                        }

                        String assignTime = params.get("assigntime");
                        // Text that fails to parse leaves the section's time as it was, and the
                        // ParseException is ignored.
                        if (!TextUtils.isEmpty(assignTime) && TextUtils.isDigitsOnly(assignTime)) {
                            try {
                                String format = "yyyyMMddHHmmss";
                                SimpleDateFormat dateTimeFormat = new SimpleDateFormat(format, Locale.JAPAN);
                                Date parsedDate = dateTimeFormat.parse(assignTime);
                                section.setSpecifyTimeDate(parsedDate);
                            } catch (ParseException e) {
                            }
                        }

                        String utcOffset = params.get("utc_offset_min");
                        // Unsigned digits, or digits with a single leading minus, are accepted.
                        if (!TextUtils.isEmpty(utcOffset) && (TextUtils.isDigitsOnly(utcOffset)
                                || NEGATIVE_DIGITS_PATTERN.matcher(utcOffset).matches())) {
                            int rawOffset = Integer.parseInt(utcOffset);
                            section.setTimeUTCOffset(rawOffset);
                        }
                        return;
                    }
                }
            }
        }

    }

    /**
     * Encodes a spot name for the _name parameter in two passes. The first pass is UTF-8 form
     * encoding. The replacements then escape the characters it leaves as they are and turn its
     * plus for a space into %20, which also stops a dot from splitting the value in parseQueryMap.
     * The second pass escapes each % again: a b.c becomes a+b.c, then a%20b%2ec, then
     * a%2520b%252ec. Empty input gives null.
     */
    public static String encodeSpotText(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        final String charsetName = "UTF-8";
        try {
            String encoded = URLEncoder.encode(text, charsetName);

            encoded = encoded.replace(".", "%2e");
            encoded = encoded.replace("-", "%2d");
            encoded = encoded.replace("*", "%2a");
            encoded = encoded.replace("_", "%5f");
            encoded = encoded.replace("+", "%20");

            encoded = URLEncoder.encode(encoded, charsetName);
            return encoded;
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }

    /**
     * Joins the int values of the list's enums; a null or empty list yields the default's value
     * alone. The default and every element must implement IntValued, or the cast throws.
     */
    public static String buildListParam(List<? extends Enum<?>> list, Enum<?> defaultValue) {
        if (list == null || list.isEmpty()) {
            return Integer.toString(((IntValued) defaultValue).getValue());
        } else {
            ArrayList<String> valueList = new ArrayList<String>();
            for (Enum<?> value : list) {
                String s = Integer.toString(((IntValued) value).getValue());
                valueList.add(s);
            }
            return UrlBuilder.joinStrings(valueList, 6);
        }
    }

    /**
     * Writes each key with its enum's int value and joins the pairs. SparseArray iterates in
     * ascending key order, so the output is sorted by key. An empty array yields an empty string
     * rather than null.
     */
    public static String joinSparseValues(SparseArray<? extends Enum<?>> data) {
        final int size = data.size();
        if (size == 0) {
            return "";
        }

        ArrayList<String> values = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            int key = data.keyAt(i);
            Enum<?> value = data.valueAt(i);
            String keyText = String.valueOf(key);

            values.add(UrlBuilder.buildCode(((IntValued) value).getValue(), 7, keyText));
        }
        return UrlBuilder.joinStrings(values, 5);
    }

    /**
     * True only for a non-empty run of ASCII digits; a sign, a space or null gives false.
     */
    public static boolean isDigits(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return DIGITS_PATTERN.matcher(value).matches();
    }

    /**
     * Reads round route settings only when roundroute_type is 1 and returns null otherwise. Each
     * missing or unreadable value keeps its default: count 1, distance 3000, direction 0 and loop
     * count 1. These are the same defaults addRoundRouteParams leaves out.
     */
    public static RoundRouteParam parseRoundRoute(LinkedHashMap<String, String> query) {
        final String routeType = query.get("roundroute_type");
        if (!TextUtils.equals(routeType, ROUND_ROUTE_TYPE_NORMAL)) {
            return null;
        }

        RoundRouteParam param = new RoundRouteParam();

        param.routeType = 1;
        param.distance = 3000;
        param.direction = 0;
        param.loopCount = 1;

        String roundRouteNum = query.get("roundroute_num");
        if (isDigits(roundRouteNum)) {
            // A count of 0 is raised to 1.
            int routeNum = Math.max(Integer.parseInt(roundRouteNum), 1);
            param.routeType = routeNum;
        }

        String distance = query.get("roundroute_distance");
        if (isDigits(distance)) {
            int distanceValue = Math.max(Integer.parseInt(distance), 0);
            param.distance = distanceValue;
        }

        String seed = query.get("roundroute_seed");
        if (!TextUtils.isEmpty(seed)) {
            // Unlike the other round route values, the seed may be negative.
            Matcher digitMatcher = DIGITS_PATTERN.matcher(seed);
            if (digitMatcher.matches() || NEGATIVE_DIGITS_PATTERN.matcher(seed).matches()) {
                int seedValue = Integer.parseInt(seed);
                param.direction = seedValue;
            }
        }

        String variation = query.get("roundroute_variation_priority");
        if (isDigits(variation)) {
            int code = Integer.parseInt(variation);

            int level = 1;
            int[] carAlongSideOptions = new int[]{1, 2};
            // The 0-based code is mapped back to its 1-based level. A code with no match
            // keeps the level at 1.
            for (int option : carAlongSideOptions) {
                if ((option - 1) == code) {
                    level = option;
                    break;
                }
            }
            param.loopCount = level;
        }
        return param;
    }

    /**
     * Mirrors parseRoundRoute by writing only values that differ from its defaults, so they read
     * back unchanged. A count of 1 or less is not written and reads back as 1.
     */
    public static void addRoundRouteParams(ArrayList<String> params, RoundRouteParam param) {
        if (param == null) {
            return;
        }

        params.add(UrlBuilder.buildCode(1, 3, "roundroute_type"));

        int routeNum = param.routeType;
        if (routeNum > 1) {
            params.add(UrlBuilder.buildCode(routeNum, 3, "roundroute_num"));
        }

        int distance = param.distance;
        if (distance != 3000) {
            params.add(UrlBuilder.buildCode(distance, 3, "roundroute_distance"));
        }

        int direction = param.direction;
        if (direction != 0) {
            params.add(UrlBuilder.buildCode(direction, 3, "roundroute_seed"));
        }

        int loopCount = param.loopCount;
        if (loopCount != 1) {
            // Written 0-based: loop count 2 is sent as 1, and parseRoundRoute maps 1 back to 2.
            params.add(UrlBuilder.buildCode((loopCount - 1), 3, "roundroute_variation_priority"));
        }
    }

    /**
     * Writes each location under name plus its 1-based position, as in opos1 and opos2 for two
     * locations; an empty list writes nothing.
     */
    public static void addViaSpotParams(ArrayList<String> query, LinkedList<NTRouteSpotLocation> hops, final String name, final TransportMode mode) {

        final int size = hops.size();
        if (size == 0) {
            return;
        }

        int index = 0;
        while (true) {
            final NTRouteSpotLocation spot = hops.get(index);
            addLocationParams(query, spot, name + (index + 1), mode);
            index++;
            if (index >= size) {
                break;
            }
        }

    }

    /**
     * Writes one location's attributes under the given prefix, skipping each one that is unset; a
     * null spot writes nothing.
     */
    public static void addLocationParams(ArrayList<String> params, NTRouteSpotLocation spot, final String name, final TransportMode mode) {

        if (spot == null) {
            return;
        }

        final int latitude = spot.getLatitudeMillSec();
        final int longitude = spot.getLongitudeMillSec();
        // Both coordinates must be set. Longitude is passed first, giving the longitude,latitude
        // order parseSpotLocation expects.
        if (latitude != -1 && longitude != -1) {
            String key = name + "_coord";
            String value = HybridLoaderUtils.buildKeyString(longitude, latitude, "", ",");
            params.add(UrlBuilder.buildPrefixed(3, key, value));
        }

        final int dir = spot.getDirection();
        if (dir != -1) {
            String dirName = name + "_dir";
            params.add(UrlBuilder.buildCode(dir, 3, dirName));
        }

        final NTCarRoadCategory rcategory = spot.getRoadCategory();
        if (rcategory != NTCarRoadCategory.EMPTY && rcategory != NTCarRoadCategory.NONE) {

            final String categoryKey = name + "_rcategory";
            // Stored bit-complemented; parseSpotLocation complements it again.
            final int categoryValue = ~(rcategory.getValue());
            params.add(UrlBuilder.buildCode(categoryValue, 3, categoryKey));
        }

        final boolean both = spot.getBothDirection();
        if (both) {
            String key = name + "_both";
            params.add(UrlBuilder.buildCode(1, 3, key));
        }

        final int staytime = spot.getStayTime();
        // Only stay times from 1 to 86400 inclusive are written; zero, negative or larger values
        // are dropped.
        if (staytime > 0 && staytime <= 86400) {
            String key = name + "_staytime";
            params.add(UrlBuilder.buildCode(staytime, 3, key));
        }

        final UTurnPolicy uturn = spot.getUTurnPolicy();
        // Possible is written only for car transport and Illegal only for other modes. Any other
        // combination writes no uturn key, which parses back as Default.
        if (uturn == UTurnPolicy.Possible && mode == TransportMode.CAR) {
            String key = name + "_uturn";
            params.add(UrlBuilder.buildPrefixed(3, key, "0"));
        } else if (uturn == UTurnPolicy.Illegal && mode != TransportMode.CAR) {
            String key = name + "_uturn";
            params.add(UrlBuilder.buildPrefixed(3, key, "1"));
        }

        // Area, building and floor ids are written together, and only for a valid floor whose
        // floor id is non-zero.
        if (spot.getFloor().isValid() && spot.getFloor().getFloorID() != 0) {
            final String areaKey = name + "_areaid";
            params.add(UrlBuilder.buildCode(spot.getFloor().getAreaID(), 3, areaKey));
            final String buildingKey = name + "_buildingid";
            params.add(UrlBuilder.buildCode(spot.getFloor().getBuildingID(), 3, buildingKey));
            final String floorKey = name + "_floor";
            params.add(UrlBuilder.buildCode(spot.getFloor().getFloorID(), 3, floorKey));
        }

        final NTHighwayPointData highwayPointData = spot.getHighwayPointData();
        final NTIntersectionPointData data = spot.getIntersectionPointData();
        // Highway data takes priority, so a spot with both kinds writes only _ic. The list holds
        // the location id and then the type value, the id,type order parseSpotLocation splits.
        if (highwayPointData != null) {
            final String key = name + "_ic";
            ArrayList<Integer> list = new ArrayList<Integer>();
            list.add(highwayPointData.getLocationId());
            list.add(highwayPointData.getType().getValue());
            params.add(UrlBuilder.joinIntList(key, 5, list));
        } else if (data != null) {
            final String dataKey = name + "_intersectionid";
            params.add(UrlBuilder.buildCode(data.getIntersectionId(), 3, dataKey));
        }

        // Parsing treats any value other than unuse as not excluded.
        if (spot.isExcludeTunnel()) {
            params.add(UrlBuilder.buildPrefixed(3, name + "_tunnel", "unuse"));
        }

        if (spot.isOptimizeLinkDir()) {
            params.add(UrlBuilder.buildPrefixed(3, name + "_optimizelinkdir", "1"));
        }
    }
}
