/*
 * Encodes four kinds of route section (bicycle, car, public transport link, walk) into query
 * strings for a route search request, and parses such strings back into section objects. The int
 * type fixed at construction picks the kind for both directions, and every public entry point
 * switches on it. Each encoder clears the inherited urlQuery builder, writes shared options
 * through applyRequestOptions where it uses them, collects its mode-specific key/value pieces in a
 * list, and joins that list into a single "rsp1" parameter; the car encoder then adds a few
 * top-level parameters after it. Parsing splits the text into maps, reads each key back and writes
 * only the keys it finds, so an absent key leaves the new section object's own value. Many options
 * are written only when they differ from a default, which is why the two directions stay
 * consistent.
 */
package com.sysazo.components.routesearch.search;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import app.compose.selection.ObjectHelpers;
import app.util.UrlBuilder;
import config.WebRequestConfig;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Apart from the final type, each instance's state lives in the inherited urlQuery builder, which
 * every encode call clears and refills. The caller reads the result from that same builder, so on
 * one instance each encode and the read of its result must finish before the next encode begins.
 */
public final class RouteSectionCodec extends RouteSearchUrlBuilder {

    /**
     * Builds the query part for the section by calling the encoder for this codec's type. Only the
     * car encoder receives the int filter, and the link encoder uses none of the other arguments.
     * The result is whatever the encoder left in urlQuery.query.
     */
    @Override
    public final String buildRequestUrl(NTRouteSection section, SectionSearchCondition baseSection, int option, int filter,
                                   boolean bool1, boolean bool2, boolean bool3, boolean bool4,
                                   NTGuideLanguage guideLang, NTDatum datum) {
        switch (type) {
            case 0:
                // When the section's class does not match the type, break leaves the switch and
                // the method returns null instead of throwing a ClassCastException inside the
                // encoder.
                if (!(section instanceof NTBicycleSection)) break;
                encodeBicycleSection(section, baseSection, option, bool1, bool2, bool3, bool4, guideLang, datum);
                return urlQuery.query;
            case 1:
                if (!(section instanceof NTCarSection)) break;
                encodeCarSection(section, baseSection, option, filter, bool1, bool2, bool3, bool4, guideLang, datum);
                return urlQuery.query;
            case 2:
                if (!(section instanceof NTPublicTransportSection)) break;
                // Only the section itself is used: the guide language, datum and flags do not
                // shape the link query.
                encodeLinkSection(section);
                return urlQuery.query;
            default:
                // Any type other than 0, 1 or 2 is treated as walk, including negative values.
                if (!(section instanceof NTWalkSection)) break;
                encodeWalkSection(section, baseSection, option, bool1, bool2, bool3, bool4, guideLang, datum);
                return urlQuery.query;
        }
        // Reached only when the instanceof guard for the selected type failed.
        return null;
    }

    /**
     * Uses the same dispatch as buildRequestUrl but returns the builder's full string instead of its
     * query part.
     */
    @Override
    public final String buildRequestPath(NTRouteSection section, SectionSearchCondition baseSection, int option, int filter,
                                   boolean bool1, boolean bool2, boolean bool3, boolean bool4,
                                   NTGuideLanguage guideLang, NTDatum datum) {
        switch (type) {
            case 0:
                if (!(section instanceof NTBicycleSection)) break;
                encodeBicycleSection(section, baseSection, option, bool1, bool2, bool3, bool4, guideLang, datum);
                return urlQuery.toString();
            case 1:
                if (!(section instanceof NTCarSection)) break;
                encodeCarSection(section, baseSection, option, filter, bool1, bool2, bool3, bool4, guideLang, datum);
                return urlQuery.toString();
            case 2:
                if (!(section instanceof NTPublicTransportSection)) break;
                encodeLinkSection(section);
                return urlQuery.toString();
            default:
                if (!(section instanceof NTWalkSection)) break;
                encodeWalkSection(section, baseSection, option, bool1, bool2, bool3, bool4, guideLang, datum);
                return urlQuery.toString();
        }
        // As in buildRequestUrl, null means the section did not match this codec's type.
        return null;
    }

    /**
     * Writes the public transport lines as three parallel dot-free lists: line names in "link",
     * up/down words in "direction", and per-line stop lists in "sections". parseRouteSection reads
     * each of them back by splitting on '.' and pairs names and directions by index, so the three
     * lists must stay the same length and order. The comp and datum values are fixed here and do
     * not come from any argument.
     */
    public void encodeLinkSection(NTRouteSection section) {
        UrlBuilder builder;
        urlQuery.query = "";
        NTPublicTransportSection linkSection = (NTPublicTransportSection) section;
        ArrayList<String> links = new ArrayList();
        ArrayList<String> directions = new ArrayList();
        ArrayList<String> linePieces = new ArrayList();
        ArrayList<String> stopPieces = new ArrayList();
        // The loop keeps list positions aligned: entry i of links, directions and (with the
        // placeholder below) linePieces all describe the same line.
        ArrayList lines = linkSection.lines;
        int lineCount = lines.size();
        for (int i1 = 0; i1 < lineCount; i1++) {
            TransitLineInfo line = (TransitLineInfo) lines.get(i1);
            links.add(line.lineName);
            TrainDirection direction = line.direction;
            TrainDirection up = TrainDirection.UP;
            // Any direction other than UP, including null, is written as "down"; the parser maps
            // any word other than "up" back to DOWN, so the two agree.
            directions.add(direction == up ? "up" : "down");
            ArrayList stops = line.stops;
            int stopCount = stops.size();
            // With more than one line, an empty stop list still takes one slot as ":", so the
            // stops of later lines stay at their own index. For lines A with no stops and B with
            // two, linePieces becomes [":", B's joined stops] and B's stops are parsed onto the
            // second line. A single line with no stops adds nothing.
            if (lineCount > 1 && stopCount == 0) {
                linePieces.add(":");
            }
            // The same list is reused for every line, so it is emptied before the stops of the
            // current line are collected.
            stopPieces.clear();
            for (int i2 = 0; i2 < stopCount; i2++) {
                StringPair stop;
                if (stops.size() > i2) {
                    stop = (StringPair) stops.get(i2);
                } else {
                    stop = null;
                }
                // A null key or value becomes "", so buildPrefixed always receives two non-null
                // strings; the pair is then written even when both halves are empty.
                String stopText = stop.key;
                if (stopText == null) {
                    stopText = "";
                }
                String transitText = stop.value;
                if (transitText == null) {
                    transitText = "";
                }
                // Each stop becomes one prefixed key/value piece; the parser splits each line's
                // piece on ';' between stops and ':' inside a stop.
                stopPieces.add(UrlBuilder.buildPrefixed(3, stopText, transitText));
            }
            // Lines with stops contribute one joined entry; lines without stops contribute only
            // the ":" placeholder added earlier, and only when there are several lines.
            if (stopPieces.size() > 0) {
                linePieces.add(UrlBuilder.joinStrings(stopPieces, 4));
            }
        }
        builder = urlQuery;
        builder.query = "";
        builder = urlQuery;
        (builder).appendParam("comp", "compress");
        builder = urlQuery;
        (builder).appendParam("datum", "wgs84");
        // Each list is written only when non-empty, so a section with no lines produces a query
        // holding just comp and datum, which the parser later rejects because link and direction
        // are both absent.
        if (links.size() > 0) {
            builder = urlQuery;
            (builder).appendParam("link", UrlBuilder.joinStrings(links, 2));
        }
        if (directions.size() > 0) {
            builder = urlQuery;
            (builder).appendParam("direction", UrlBuilder.joinStrings(directions, 2));
        }
        if (linePieces.size() > 0) {
            builder = urlQuery;
            (builder).appendParam("sections", UrlBuilder.joinStrings(linePieces, 2));
        }
    }

    /**
     * Writes the walk guidance version and one "rsp1" list of key/value pieces after the shared
     * options from applyRequestOptions. The parameter names are shifted against their types:
     * option is the SectionSearchCondition and requestType is the int.
     */
    public void encodeWalkSection(NTRouteSection section, SectionSearchCondition option, int requestType, boolean filter, boolean ignoreBicycle, boolean ignoreWalk, boolean ignoreCar, NTGuideLanguage guideLanguage, NTDatum datum) {
        // Clears the shared builder so the walk query starts empty before the base options are
        // written.
        urlQuery.query = "";
        // The int requestType is the one buildRequestUrl received as option; the base class writes
        // its common parameters before the walk-specific ones.
        super.applyRequestOptions(section, requestType, filter, ignoreBicycle, ignoreWalk, ignoreCar, guideLanguage, datum);
        urlQuery.appendParam("walk_guidance_version", "1");
        NTWalkSection walkSection = (NTWalkSection) section;

        ArrayList<String> params = new ArrayList();
        // Every walk rsp1 list starts with the trans piece; the other encoders use their own codes
        // here.
        params.add(UrlBuilder.buildCode(2, 3, "trans"));

        List<RoutePriority> priorityList = walkSection.getPriorityList();
        RoutePriority defaultPriority = RoutePriority.DISTANCE;
        // The priority piece is kept in a variable, not only in the list, so the same string can
        // be removed again after the shade routes are counted. DISTANCE is handed to
        // buildListParam as its default.
        String priorityParam = UrlBuilder.buildPrefixed(3, "priority", RouteSearchUrlBuilder.buildListParam(priorityList, defaultPriority));
        params.add(priorityParam);

        RainAvoidance rainAvoidance = walkSection.getRainAvoidance();
        // Rain, stairs, escalator and elevator options are each sent only when not STANDARD; the
        // parser leaves the section's own value when the key is absent.
        if (rainAvoidance != RainAvoidance.STANDARD) {
            params.add(UrlBuilder.buildCode(rainAvoidance.getValue(), 3, "rain"));
        }

        HighwayPreference stairsAvoidance = walkSection.getStairsAvoidance();
        if (stairsAvoidance != HighwayPreference.STANDARD) {
            params.add(UrlBuilder.buildCode(stairsAvoidance.getValue(), 3, "stairs"));
        }

        EscalatorAvoidance escalator = walkSection.getEscalator();
        if (escalator != EscalatorAvoidance.STANDARD) {
            params.add(UrlBuilder.buildCode(escalator.getValue(), 3, "escalator"));
        }

        ElevatorAvoidance elevator = walkSection.getElevator();
        if (elevator != ElevatorAvoidance.STANDARD) {
            params.add(UrlBuilder.buildCode(elevator.getValue(), 3, "elevator"));
        }

        // Speed and its unit are always sent; on parsing, the unit is read only when speed is
        // present.
        params.add(UrlBuilder.buildCode(walkSection.getSpeed(), 3, "speed"));
        params.add(UrlBuilder.buildCode(walkSection.getSpeedUnit().getValue(), 3, "speedunit"));

        // Indoor is sent only as 1; a disabled indoor setting writes nothing, and the parser
        // changes the flag only when the key exists.
        if (walkSection.isIndoorEnable()) {
            params.add(UrlBuilder.buildCode(1, 3, "indoor"));
        }

        // NORMAL is not written, so an absent pedestrian key keeps the parsed section's default.
        WheelchairType pedestrianType = walkSection.getPedestrianType();
        if (pedestrianType != WheelchairType.NORMAL) {
            params.add(UrlBuilder.buildCode(pedestrianType.getValue(), 3, "pedestrian"));
        }

        // Round route parameters go into the same rsp1 list; parseRoundRoute reads them back from
        // the walk map.
        RouteSearchUrlBuilder.addRoundRouteParams(params, walkSection.getRoundRouteParam());

        // Shade routes are numbered from 1 and the counter advances only when an entry is written,
        // so the numbers stay consecutive. The parser stops at the first missing number, so a gap
        // would hide every later entry.
        int paramCount = 1;
        List<RoutePriority> shadePriorityList = walkSection.getPriorityList();
        for (RoutePriority priority : shadePriorityList) {
            SectionOption shadeParam = walkSection.getShadeRouteParam(priority);
            // A priority with no shade option, or with NONE, writes nothing and uses no number.
            if (shadeParam == null) continue;
            SunShade shadeMode = SunShade.NONE;
            if (shadeParam.setting == shadeMode) continue;

            String prefix = "shaderoute" + paramCount;
            String priorityKey = prefix + "_shadepriority";
            params.add(UrlBuilder.buildCode(shadeParam.setting.getValue(), 3, priorityKey));

            // The _indoor piece is written only when enabled is false; the parser restores the
            // flag as the inverse of this key.
            if (!shadeParam.enabled) {
                String indoorKey = prefix + "_indoor";
                params.add(UrlBuilder.buildCode(1, 3, indoorKey));
            }

            String priorityBaseKey = prefix + "_priority";
            params.add(UrlBuilder.buildCode(priority.value, 3, priorityBaseKey));

            // After two written shade routes the counter is 3, so a value above 1 after the loop
            // means at least one shade route was sent.
            ++paramCount;
        }

        // Shade routes carry their own priorities, so the plain priority is dropped unless requestType is 1
        if (requestType != 1) {
            if (paramCount > 1) {
                // remove drops the first element equal to the saved priority string, which is the
                // piece added near the top of this list.
                params.remove(priorityParam);
            }
        }

        // Written only as 1; false writes nothing.
        if (walkSection.isOutputShadeRate()) {
            params.add(UrlBuilder.buildPrefixed(3, "display_shade_rate", "1"));
        }

        // Shared section parameters are added last, after all walk options; the boolean passed
        // here is bool1 from the request builder.
        RouteSearchUrlBuilder.addSectionParams(params, section, option, filter);
        // All pieces collected above become the single rsp1 parameter; the parser reads them back
        // through parseQueryMap.
        urlQuery.appendParam("rsp1", UrlBuilder.joinStrings(params, 2));
    }

    /**
     * Builds the bicycle query: base options, the guidance version, and an rsp1 list holding
     * priority, speed, excluded cycling spaces, round route settings, vehicle type, per-spot
     * priorities, shared section options and car traffic avoidance. The restore direction is
     * written as its own top-level parameter instead of inside rsp1. The int requestType is the
     * value buildRequestUrl received as option.
     */
    public void encodeBicycleSection(NTRouteSection section, SectionSearchCondition option, int requestType,
                                     boolean preferShortcut, boolean preferWalkOnly,
                                     boolean guidanceOnly, boolean ignoreWalk,
                                     NTGuideLanguage guideLanguage, NTDatum datum) {
        urlQuery.query = "";
        super.applyRequestOptions(section, requestType, preferShortcut, preferWalkOnly, guidanceOnly, ignoreWalk, guideLanguage, datum);
        // The guidance version is a fixed value, written right after the base options and before
        // rsp1.
        urlQuery.appendParam("bicycle_guidance_version", "1");

        NTBicycleSection bicycleSection = (NTBicycleSection) section;
        ArrayList<String> rsp1Params = new ArrayList();
        // The trans piece opens the bicycle rsp1 list, as in the walk encoder but with its own
        // code.
        rsp1Params.add(UrlBuilder.buildCode(4, 3, "trans"));

        List<PedestrianRoadType> priorityList = bicycleSection.getPriorityList();
        PedestrianRoadType defaultPriority = PedestrianRoadType.DEFAULT;
        rsp1Params.add(UrlBuilder.buildPrefixed(3, "priority",
                RouteSearchUrlBuilder.buildListParam(priorityList, defaultPriority)));

        // Speed is always sent, even when it holds the section's default.
        rsp1Params.add(UrlBuilder.buildCode(bicycleSection.getSpeed(), 3, "speed"));

        AbstractCollection exceptSpaces = bicycleSection.getUnrecognizedCyclingSpaceTypes();
        if (exceptSpaces.size() > 0) {
            // The flags are summed, and the parser splits them back with a bitwise AND. The two
            // agree only while each PathFeatureFlag value is a distinct bit; for example, values
            // 1 and 4 give 5, and both are recovered.
            int exceptFlags = 0;
            for (PathFeatureFlag type : (AbstractCollection<PathFeatureFlag>) exceptSpaces) {
                exceptFlags += type.code;
            }
            // The summed flags travel as one integer; an empty set writes no piece at all.
            rsp1Params.add(UrlBuilder.buildCode(exceptFlags, 3, "except_cycling_space"));
        }

        // Round route pieces are added to the same list the walk encoder uses for its own.
        RouteSearchUrlBuilder.addRoundRouteParams(rsp1Params, bicycleSection.getRoundRouteParam());

        // NORMAL is not written; on parsing, an unknown or absent vehicle code also ends up as
        // NORMAL.
        if (bicycleSection.getBicycleType() != PedestrianVehicleType.NORMAL) {
            rsp1Params.add(UrlBuilder.buildCode(bicycleSection.getBicycleType().getValue(), 3, "bicycle_vehicle_type"));
        }

        // Per-spot priorities are sent only when the spot order is fixed; with optimal ordering,
        // the spot indexes would not say which spot a priority belongs to.
        if (!bicycleSection.isViaOptimalOrder()) {
            SparseArray<PedestrianRoadType> priorityMap = new SparseArray();
            int viaCount = bicycleSection.getViaSpotCount();
            int viaIndex = 0;
            // SparseArray keys are the via indexes, so only spots with their own priority are
            // present; a null priority leaves its index out.
            while (viaIndex < viaCount) {
                PedestrianRoadType spotPriority = (PedestrianRoadType) bicycleSection.getViaIndividualPriority(viaIndex);
                if (spotPriority != null) {
                    priorityMap.put(viaIndex, spotPriority);
                }
                viaIndex++;
            }
            // The destination uses the index just after the last via. With two vias, the vias use
            // keys 0 and 1 and the destination uses 2; the parser reads the destination from the
            // key equal to its own via count.
            PedestrianRoadType destinationPriority = (PedestrianRoadType) bicycleSection.getDestinationIndividualPriority();
            if (destinationPriority != null) {
                priorityMap.put(viaCount, destinationPriority);
            }
            // Nothing is written when neither a via nor the destination has its own priority.
            if (priorityMap.size() > 0) {
                rsp1Params.add(UrlBuilder.buildPrefixed(3, "indivpriority",
                        RouteSearchUrlBuilder.joinSparseValues(priorityMap)));
            }
        }

        // Shared section parameters come before the car traffic avoidance pieces in this list.
        RouteSearchUrlBuilder.addSectionParams(rsp1Params, section, option, preferShortcut);

        ReverseMode restoreDir = bicycleSection.getShapePointsRestoreRouteDir();
        // The restore direction is written straight to the builder, outside rsp1, before rsp1
        // itself is appended.
        if (restoreDir != ReverseMode.NONE) {
            urlQuery.appendIntParam(restoreDir.getValue(), "restored_route_direction");
        }

        ArrayList<PedestrianRoadType> avoidancePriorities = new ArrayList();
        int trafficAvoidanceLevel = bicycleSection.getCarTrafficAvoidanceLevel();
        // A level of zero or below writes neither the level nor the priorities.
        if (trafficAvoidanceLevel > 0) {
            List<PedestrianRoadType> trafficPriorities = bicycleSection.getCarTrafficAvoidancePriorities();
            for (PedestrianRoadType priority : trafficPriorities) {
                // Only priorities that are enabled on this section are sent; the parser applies
                // the same filter when it reads them back.
                if (bicycleSection.isEnabledPriority(priority)) {
                    avoidancePriorities.add(priority);
                }
            }
            // The level and the priority list are sent together or not at all; the parser sets
            // them only when both are present and the level is above zero.
            if (avoidancePriorities.size() > 0) {
                rsp1Params.add(UrlBuilder.buildPrefixed(3, "car_traffic_avoidance_priority",
                        RouteSearchUrlBuilder.buildListParam(avoidancePriorities, defaultPriority)));
                rsp1Params.add(UrlBuilder.buildCode(trafficAvoidanceLevel, 3, "car_traffic_avoidance"));
            }
        }

        // All rsp1 pieces are joined into one parameter, after the restore direction.
        urlQuery.appendParam("rsp1", UrlBuilder.joinStrings(rsp1Params, 2));
    }

    /**
     * Builds the car query: the guidance version, an rsp1 list of route options, and then
     * top-level parameters for the restore direction, reproducibility, trace links and extra
     * restrictions. option is the SectionSearchCondition, and its presence changes which time is sent.
     */
    public void encodeCarSection(NTRouteSection section, SectionSearchCondition option, int requestType, int filter,
                                  boolean preferShortcut, boolean preferWalkOnly,
                                  boolean guidanceOnly, boolean ignoreWalk,
                                  NTGuideLanguage guideLanguage, NTDatum datum) {
        // Clears the shared builder before any car parameter is written.
        urlQuery.query = "";
        // The int requestType here is the option value from buildRequestUrl; the int filter is
        // handled separately below.
        super.applyRequestOptions(section, requestType, preferShortcut, preferWalkOnly, guidanceOnly, ignoreWalk, guideLanguage, datum);
        // The car guidance version is a fixed value, written before rsp1.
        urlQuery.appendParam("car_guidance_version", "9");

        NTCarSection carSection = (NTCarSection) section;
        ArrayList<String> rsp1Params = new ArrayList();
        // The trans piece opens the car rsp1 list, with the car's own code.
        rsp1Params.add(UrlBuilder.buildCode(1, 3, "trans"));

        List<RouteSortType> priorityList = carSection.getPriorityList();
        RouteSortType defaultPriority = RouteSortType.DEFAULT;
        rsp1Params.add(UrlBuilder.buildPrefixed(3, "priority",
                RouteSearchUrlBuilder.buildListParam(priorityList, defaultPriority)));

        // Detour reasons and byway priorities are sent only for requestType 1, while the parser
        // reads them whenever present.
        if (requestType == 1) {
            ArrayList<RouteSortType> detourReason = new ArrayList<>();
            ArrayList<RouteSortType> bywayPriority = new ArrayList<>();
            for (RouteSortType priority : carSection.getPriorityList()) {
                RouteSearchAddInfo addInfo = carSection.getRouteSearchPriorityAddInfo(priority);
                // Priorities without extra info are skipped; each one can join one list, both, or
                // neither.
                if (addInfo == null) continue;
                if (addInfo.detourReasonEnabled) {
                    detourReason.add(priority);
                }
                if (addInfo.bywayRouteEnabled) {
                    bywayPriority.add(priority);
                }
            }
            // Each list is written only when non-empty, using the same list encoding as the main
            // priority list.
            if (detourReason.size() > 0) {
                rsp1Params.add(UrlBuilder.buildPrefixed(3, "add_detour_reason",
                        RouteSearchUrlBuilder.buildListParam(detourReason, defaultPriority)));
            }
            if (bywayPriority.size() > 0) {
                rsp1Params.add(UrlBuilder.buildPrefixed(3, "add_byway_priority",
                        RouteSearchUrlBuilder.buildListParam(bywayPriority, defaultPriority)));
            }
        }

        JamAvoidance jamAvoidance = carSection.getJamAvoidance();
        // From here on most options are sent only when they differ from their default constant,
        // and the parser keeps the section's default when the key is absent.
        if (jamAvoidance != JamAvoidance.DEFAULT) {
            rsp1Params.add(UrlBuilder.buildCode(jamAvoidance.getValue(), 3, "traffic"));
        }
        RouteUsageLevel always = carSection.getAlways();
        if (always != RouteUsageLevel.UNUSED) {
            rsp1Params.add(UrlBuilder.buildCode(always.value, 3, "personal"));
        }
        if (carSection.getETC()) {
            rsp1Params.add(UrlBuilder.buildCode(1, 3, "etc"));
        }
        if (carSection.getSmartIC()) {
            // SmartIC is sent with code 0 when enabled; the parser sets it to true exactly when
            // the value is "0".
            rsp1Params.add(UrlBuilder.buildCode(0, 3, "smic"));
        }
        if (carSection.getFerry()) {
            // Ferry is sent with code 2 when enabled; the parser sets it to true exactly when the
            // value is "2".
            rsp1Params.add(UrlBuilder.buildCode(2, 3, "ferry"));
        }
        // Fuel is always written, whatever its value.
        rsp1Params.add(UrlBuilder.buildCode(carSection.getFuel(), 3, "fuel"));

        VehicleType xCarType = carSection.getCarType();
        // UNDEF car type writes nothing; the tandem switch below still reads the ordinal of the
        // same getter.
        if (xCarType != VehicleType.UNDEF) {
            rsp1Params.add(UrlBuilder.buildCode(xCarType.value, 3, "cartype"));
        }
        VehicleType2 xTollSegment = carSection.getTollSegment();
        if (xTollSegment != VehicleType2.UNDEF) {
            rsp1Params.add(UrlBuilder.buildCode(xTollSegment.getValue(), 3, "segmenttoll"));
        }

        // Compares enum ordinals, so it depends on VehicleType declaration order. Reordering or
        // inserting constants before these would change which types may send "tandem". The parser
        // reads tandem for any car type.
        switch (carSection.getCarType().ordinal()) {
            case 14:
            case 15:
            case 16:
            case 17:
                if (carSection.getTandem()) {
                    rsp1Params.add(UrlBuilder.buildCode(1, 3, "tandem"));
                }
                break;
            default:
                break;
        }

        // Zero or negative distances are not sent.
        int forceStraightDistance = carSection.getForceStraight();
        if (forceStraightDistance > 0) {
            rsp1Params.add(UrlBuilder.buildCode(forceStraightDistance, 3, "fdist"));
        }

        // Without a SectionSearchCondition the section's traffic time is used; with one, the main net time is
        // used.
        Date trafficTime;
        if (option == null) {
            trafficTime = carSection.getTrafficTime();
        } else {
            trafficTime = carSection.getMainNetTime();
        }
        if (trafficTime != null) {
            // The pattern gives 14 digits: four for the year, then two each for month, day, hour
            // (24-hour), minute and second. Locale.JAPAN fixes the digit characters; the time zone
            // is the JVM default, as with any SimpleDateFormat without an explicit zone. The
            // parser uses the same pattern and locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN);
            String timeParam = sdf.format(trafficTime);
            rsp1Params.add(UrlBuilder.buildPrefixed(3, "traffictime", timeParam));
        }
        int tollGateId = carSection.getTollGateID();
        int tollRoadId = carSection.getTollRoadID();
        // Both ids must be set; -1 in either one means unset, and then neither piece is written.
        if (tollGateId != -1 && tollRoadId != -1) {
            rsp1Params.add(UrlBuilder.buildCode(tollGateId, 3, "hwyic"));
            rsp1Params.add(UrlBuilder.buildCode(tollRoadId, 3, "hwyline"));
        }

        // The previous toll ids exist only on a SectionSearchCondition; without one they count as unset.
        int prevTollGateId = option == null ? -1 : option.timeoutMillis;
        int prevTollRoadId = option == null ? -1 : option.retryCount;
        if (prevTollGateId != -1 && prevTollRoadId != -1) {
            rsp1Params.add(UrlBuilder.buildCode(prevTollGateId, 3, "prevhwyic"));
            rsp1Params.add(UrlBuilder.buildCode(prevTollRoadId, 3, "prevhwyline"));
        }
        // Any nonzero filter is sent as is; zero writes nothing.
        if (filter != 0) {
            rsp1Params.add(UrlBuilder.buildCode(filter, 3, "trafficsearch"));
        }

        CarSpec carSpec = carSection.getCarSpec();
        // Each car spec field is written under a fixed key, and parseCarRoute reads that key back
        // into the same field: widthLimit under carspec_height, heightLimit under carspec_weight,
        // weightLimit under carspec_width, lengthLimit under carspec_maxload, axleWeightLimit
        // under carspec_length and passengerLimit under carspec_displacement. Keeping this pairing
        // identical on both sides is what lets a section survive a round trip.
        if (carSpec != null) {
            int specValue;
            // The test -1 < value sends zero and every positive value; -1 and anything below it
            // count as unset.
            if (-1 < (specValue = carSpec.widthLimit)) {
                rsp1Params.add(UrlBuilder.buildCode(specValue, 3, "carspec_height"));
            }
            if (-1 < (specValue = carSpec.heightLimit)) {
                rsp1Params.add(UrlBuilder.buildCode(specValue, 3, "carspec_weight"));
            }
            if (-1 < (specValue = carSpec.weightLimit)) {
                rsp1Params.add(UrlBuilder.buildCode(specValue, 3, "carspec_width"));
            }
            if (-1 < (specValue = carSpec.lengthLimit)) {
                rsp1Params.add(UrlBuilder.buildCode(specValue, 3, "carspec_maxload"));
            }
            if (-1 < (specValue = carSpec.axleWeightLimit)) {
                rsp1Params.add(UrlBuilder.buildCode(specValue, 3, "carspec_length"));
            }
            if (-1 < (specValue = carSpec.passengerLimit)) {
                rsp1Params.add(UrlBuilder.buildCode(specValue, 3, "carspec_displacement"));
            }
            // The dangerous goods flag is written only when true; the parser sets it from the mere
            // presence of the key.
            if (carSpec.limitsEnabled) {
                rsp1Params.add(UrlBuilder.buildPrefixed(3, "has_dangerous_goods", "1"));
            }
        }

        SpecifyTimeType widePriority = carSection.getWidePriority();
        // The constant is compared first, so a null getter result also counts as different from
        // NONE and reaches getValue.
        if (SpecifyTimeType.NONE != widePriority) {
            rsp1Params.add(UrlBuilder.buildCode(widePriority.getValue(), 3, "widepriority"));
        }

        UnwarrantedRoadRestriction unwarrantedRoad = carSection.getUnwarrantedRoadRestriction();
        // Unlike most options, STRONG is the value that writes nothing; every other restriction is
        // sent.
        if (unwarrantedRoad != UnwarrantedRoadRestriction.STRONG) {
            rsp1Params.add(UrlBuilder.buildCode(unwarrantedRoad.getValue(), 3, "unwarrantedroad"));
        }

        WidePriority zone30 = carSection.getZone30Restriction();
        if (zone30 != WidePriority.NONE) {
            rsp1Params.add(UrlBuilder.buildCode(zone30.getValue(), 3, "zone30"));
        }

        // Road ids are joined with '_' in the set's iteration order, and the parser splits on '_'
        // and adds each id back.
        Set<Integer> useRoadSet = carSection.getUsedRoadIdSet();
        if (useRoadSet.size() > 0) {
            rsp1Params.add(UrlBuilder.buildPrefixed(3, "useroad", TextUtils.join("_", useRoadSet)));
        }

        Set<Integer> unuseRoadSet = carSection.getUnusedRoadIdSet();
        if (unuseRoadSet.size() > 0) {
            rsp1Params.add(UrlBuilder.buildPrefixed(3, "unuseroad", TextUtils.join("_", unuseRoadSet)));
        }

        // NONE entries are filtered out; if only NONE entries exist, no unmaskroute piece is
        // written.
        if (carSection.getEnabledRouteAdditionalInfo().size() > 0) {
            ArrayList<Integer> maskValues = new ArrayList<>();
            for (RoadPassType routeClass : carSection.getEnabledRouteAdditionalInfo()) {
                if (routeClass != RoadPassType.NONE) {
                    maskValues.add(Integer.valueOf(routeClass.value));
                }
            }
            if (maskValues.size() > 0) {
                // joinIntList builds the whole piece, key included, with its own separator code.
                rsp1Params.add(UrlBuilder.joinIntList("unmaskroute", 6, maskValues));
            }
        }

        TimeLimit restSpan = carSection.getRestSpan();
        // NONE writes nothing; on parsing, an unknown code becomes NONE.
        if (restSpan != TimeLimit.NONE) {
            rsp1Params.add(UrlBuilder.buildCode(restSpan.value, 3, "restspan"));
        }

        // Beginner mode is written only as 1; the parser always sets the flag, false when the key
        // is absent.
        if (carSection.isBeginnerModeEnable()) {
            rsp1Params.add(UrlBuilder.buildPrefixed(3, "beginner", "1"));
        }

        // Both maximum speeds are sent only when positive.
        int expressSpeed = carSection.getExpressMaxSpeed();
        if (expressSpeed > 0) {
            rsp1Params.add(UrlBuilder.buildCode(expressSpeed, 3, "expmaxspeed"));
        }

        int ordinarySpeed = carSection.getOrdinaryMaxSpeed();
        if (ordinarySpeed > 0) {
            rsp1Params.add(UrlBuilder.buildCode(ordinarySpeed, 3, "ordmaxspeed"));
        }

        int vehicleSpeed = carSection.getVehicleSpeed();
        // Unlike the maximum speeds, a driving speed of zero is sent; only negative values are
        // skipped.
        if (vehicleSpeed >= 0) {
            rsp1Params.add(UrlBuilder.buildCode(vehicleSpeed, 3, "drivingspeed"));
        }

        // Width and height thresholds are stored as offsets from the car's size and sent as absolute values
        SearchThresholds roadAlert = carSection.getRoadAlert();
        if (roadAlert != null) {
            // Width and height alerts need the car spec, because they are sent as the car's own
            // size plus the stored offset. The width comes from weightLimit, the field sent as
            // carspec_width, and the height from widthLimit, the field sent as carspec_height.
            if (carSpec != null) {
                int carWidth = carSpec.weightLimit;
                if (-1 != carWidth) {
                    CautionWarningCount widthAlert = roadAlert.widthThreshold;
                    if (widthAlert != null) {
                        int cautionValue;
                        // An offset is written only when the sum is zero or more. With a car width
                        // of 180 and a caution offset of -20, 160 is sent; an offset of -200 gives
                        // -20 and is dropped. The parser subtracts the width again: 160 - 180 =
                        // -20.
                        if (widthAlert.caution != null && 0 <= (cautionValue = widthAlert.caution.intValue() + carWidth)) {
                            rsp1Params.add(UrlBuilder.buildCode(cautionValue, 3, "carroadalert_widthcaution"));
                        }
                        int warningValue;
                        if (widthAlert.warning != null && 0 <= (warningValue = widthAlert.warning.intValue() + carWidth)) {
                            rsp1Params.add(UrlBuilder.buildCode(warningValue, 3, "carroadalert_widthwarning"));
                        }
                    }
                }
                // The height alert follows the same rules as the width alert, with the car height
                // as its base.
                int carHeight = carSpec.widthLimit;
                if (-1 != carHeight) {
                    CautionWarningCount heightAlert = roadAlert.heightThreshold;
                    if (heightAlert != null) {
                        int cautionValue;
                        if (heightAlert.caution != null && 0 <= (cautionValue = heightAlert.caution.intValue() + carHeight)) {
                            rsp1Params.add(UrlBuilder.buildCode(cautionValue, 3, "carroadalert_heightcaution"));
                        }
                        int warningValue;
                        if (heightAlert.warning != null && 0 <= (warningValue = heightAlert.warning.intValue() + carHeight)) {
                            rsp1Params.add(UrlBuilder.buildCode(warningValue, 3, "carroadalert_heightwarning"));
                        }
                    }
                }
            }
            // Turn angle thresholds do not depend on the car spec and are sent as stored,
            // including negative values.
            CautionWarningCount angleAlert = roadAlert.turnAngleThreshold;
            if (angleAlert != null) {
                if (angleAlert.caution != null) {
                    rsp1Params.add(UrlBuilder.buildCode(angleAlert.caution.intValue(), 3, "carroadalert_anglecaution"));
                }
                if (angleAlert.warning != null) {
                    rsp1Params.add(UrlBuilder.buildCode(angleAlert.warning.intValue(), 3, "carroadalert_anglewarning"));
                }
            }
        }

        RailCrossingConsideration railCrossing = carSection.getRailCrossingConsideration();
        // NONE writes nothing; the parser maps an unknown code to NONE.
        if (railCrossing != RailCrossingConsideration.NONE) {
            rsp1Params.add(UrlBuilder.buildCode(railCrossing.getValue(), 3, "avoid_rail_crossing"));
        }

        // Variation settings are written only when the VARIATION_ROUTE priority is enabled on the
        // section.
        if (carSection.isEnabledPriority(RouteSortType.VARIATION_ROUTE)) {
            SearchMode variationMode = carSection.getRouteVariationMode();
            if (variationMode != SearchMode.DEFAULT) {
                rsp1Params.add(UrlBuilder.buildCode(variationMode.value, 3, "route_variation_mode"));
            }

            StringBuilder customizerParam = new StringBuilder();
            Iterable<HighwayTollMode> customConds = carSection.getRouteVariationCustomizes();
            for (HighwayTollMode cond : customConds) {
                // Only HIGHWAY_TOLL_SAVING has a wire name; any other value is skipped.
                String condName = cond == HighwayTollMode.HIGHWAY_TOLL_SAVING ? "append_highway_ic_shift_route" : null;
                if (condName != null) {
                    // Names are joined with commas, and the parser splits the value on "," to read
                    // them back.
                    if (customizerParam.length() > 0) {
                        customizerParam.append(",");
                    }
                    customizerParam.append(condName);
                }
            }
            if (customizerParam.length() > 0) {
                rsp1Params.add(UrlBuilder.buildPrefixed(3, "route_variation_customizer",
                        customizerParam.toString()));
            }
        }

        // The toll limit is written only when its matching priority is enabled, and then always,
        // even when zero.
        if (carSection.isEnabledPriority(RouteSortType.TOLL_LIMIT_VARIATION_ROUTE)) {
            rsp1Params.add(UrlBuilder.buildCode(carSection.getTollLimit(), 3, "toll_limit"));
        }

        // The same per-spot rule as the bicycle encoder: vias use their index and the destination
        // uses the via count as its key, and nothing is sent with optimal ordering.
        if (!section.isViaOptimalOrder()) {
            SparseArray<RouteSortType> priorityMap = new SparseArray<>();
            int totalVias = carSection.getViaSpotCount();
            for (int i5 = 0; i5 < totalVias; i5++) {
                RouteSortType spotPriority = carSection.getViaIndividualPriority(i5);
                if (spotPriority != null) {
                    priorityMap.put(i5, spotPriority);
                }
            }
            RouteSortType destPriority = carSection.getDestinationIndividualPriority();
            if (destPriority != null) {
                priorityMap.put(totalVias, destPriority);
            }
            if (priorityMap.size() > 0) {
                rsp1Params.add(UrlBuilder.buildPrefixed(3, "indivpriority",
                        RouteSearchUrlBuilder.joinSparseValues(priorityMap)));
            }
        }

        // NONE writes nothing; the parser maps an unknown code to NONE.
        SearchMode2 parkingAvoidance = carSection.getStreetParkingAvoidance();
        if (parkingAvoidance != SearchMode2.NONE) {
            rsp1Params.add(UrlBuilder.buildCode(parkingAvoidance.getValue(), 3, "avoid_street_parked_car"));
        }

        // Each of the four consumption levels is sent only when zero or more, so a negative value
        // means unset.
        int electConsumLow = carSection.getElectricityConsumption(SearchLevel.LOW);
        if (electConsumLow >= 0) {
            rsp1Params.add(UrlBuilder.buildCode(electConsumLow, 3, "electricity_consumption_wltc_mode_low"));
        }

        int electConsumMedium = carSection.getElectricityConsumption(SearchLevel.MEDIUM);
        if (electConsumMedium >= 0) {
            rsp1Params.add(UrlBuilder.buildCode(electConsumMedium, 3, "electricity_consumption_wltc_mode_medium"));
        }

        int electConsumHigh = carSection.getElectricityConsumption(SearchLevel.HIGH);
        if (electConsumHigh >= 0) {
            rsp1Params.add(UrlBuilder.buildCode(electConsumHigh, 3, "electricity_consumption_wltc_mode_high"));
        }

        int electConsumTotal = carSection.getElectricityConsumption(SearchLevel.TOTAL);
        if (electConsumTotal >= 0) {
            rsp1Params.add(UrlBuilder.buildCode(electConsumTotal, 3, "electricity_consumption_wltc_mode_total"));
        }

        // ETC-only avoidance is written only when enabled.
        if (carSection.isETCOnlyTollgateAvoidance()) {
            rsp1Params.add(UrlBuilder.buildCode(1, 3, "avoid_etc_only_tollgate"));
        }

        // Tire type and chain status skip NONE; on parsing, an unknown code becomes NONE.
        StudType tireType = carSection.getTireType();
        if (tireType != StudType.NONE) {
            rsp1Params.add(UrlBuilder.buildCode(tireType.getValue(), 3, "tire_type"));
        }

        MountState tireChainStatus = carSection.getTireChainStatus();
        if (tireChainStatus != MountState.NONE) {
            rsp1Params.add(UrlBuilder.buildCode(tireChainStatus.getValue(), 3, "has_tire_chain"));
        }

        // Flooding risk avoidance is written only as 1; the parser always sets the flag, false
        // when absent.
        if (carSection.isFloodingRiskPointAvoidance()) {
            rsp1Params.add(UrlBuilder.buildCode(1, 3, "flooding_risk_point_avoidance"));
        }

        List<Integer> congestionValues = carSection.getCongestionAvoidanceValues();
        // Congestion rates are sent only when AVOID_CONGESTION is enabled and at least one rate
        // exists; rates are joined with '_' in list order.
        if (carSection.isEnabledPriority(RouteSortType.AVOID_CONGESTION) && congestionValues.size() > 0) {
            rsp1Params.add(UrlBuilder.buildPrefixed(3, "traffic_congestion_avoidance_rate",
                    TextUtils.join("_", congestionValues)));
        }

        // These three options apply only to optimal spot ordering; with a fixed order none of them
        // is written.
        if (carSection.isViaOptimalOrder()) {
            if (carSection.isOptimalWithoutDestinationEnabled()) {
                rsp1Params.add(UrlBuilder.buildCode(1, 3, "optimize_tour_without_destination"));
            }
            CostCalcType searchMode = carSection.getOptimalSearchMode();
            if (searchMode != CostCalcType.NORMAL) {
                rsp1Params.add(UrlBuilder.buildCode(searchMode.value, 3, "travel_search_mode"));
            }
            // Waiting at spots is sent only for a departure-time search; any other time type
            // writes nothing even when it is enabled.
            if (carSection.isOptimalSearchWaitTimeEnabled() &&
                    carSection.getSpecifyTimeType() == DepartureArrivalType.DEPATURE) {
                rsp1Params.add(UrlBuilder.buildCode(1, 3, "allow_wait_at_each_spot"));
            }
        }

        if (carSection.isTunnelAvoidance()) {
            rsp1Params.add(UrlBuilder.buildCode(1, 3, "tunnel_avoidance"));
        }

        if (carSection.isHeavyRainAvoidance()) {
            rsp1Params.add(UrlBuilder.buildCode(1, 3, "rain_avoidance"));
        }

        // Multiple times are sent only without a SectionSearchCondition and when a time type is set. Null
        // entries are skipped.
        if (option == null && section.getSpecifyTimeType() != DepartureArrivalType.UNUSED) {
            List<Date> multiTimes = carSection.getMultiSpecifyTimes();
            if (!multiTimes.isEmpty()) {
                ArrayList<String> timeStrings = new ArrayList<>();
                SimpleDateFormat tmFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN);
                for (Date t : multiTimes) {
                    if (t == null) continue;
                    timeStrings.add(tmFormat.format(t));
                }
                // If every entry is null, timeStrings is empty and the piece is still added, with
                // an empty value.
                rsp1Params.add(UrlBuilder.buildPrefixed(3, "multi_assigntime",
                        TextUtils.join("_", timeStrings)));
            }
        }

        // Byway is written only when enabled; the parser always sets the flag.
        if (carSection.isEnabledByway()) {
            rsp1Params.add(UrlBuilder.buildCode(1, 3, "byway"));
        }

        // The global flag is kept in a local because the override loop below compares each entry
        // against it.
        boolean ignoreRestrictions = carSection.isIgnoreRestrictionsEnabled();
        if (ignoreRestrictions) {
            rsp1Params.add(UrlBuilder.buildCode(1, 3, "unrestricted_search"));
        }

        // Only overrides that differ from the global setting are sent
        Map<String, Boolean> restrictionOverrides = carSection.getShapePointsRestrictionOverrides();
        // Numbering starts at 1 and advances only for written overrides, so the keys stay
        // consecutive; the parser stops at the first missing number.
        int overrideIndex = 1;
        Iterator<String> segIter = restrictionOverrides.keySet().iterator();
        while (segIter.hasNext()) {
            String shapeKey = segIter.next();
            String shape = RouteSearchUrlBuilder.encodeSpotText(shapeKey);
            Boolean restricted = restrictionOverrides.get(shapeKey);
            // A key mapped to null throws a NullPointerException here instead of being treated as
            // false.
            Objects.requireNonNull(restricted);
            boolean isRestricted = restricted;
            // An override equal to the global setting writes nothing. With the global flag true,
            // an entry of false writes sectionalN_shape and sectionalN_unrestricted-search:0; an
            // entry of true is skipped.
            if (ignoreRestrictions != isRestricted) {
                String segKey = "sectional" + overrideIndex;
                rsp1Params.add(UrlBuilder.buildPrefixed(3, segKey + "_shape", shape));
                String valueKey = ObjectHelpers.appendStringThen(
                        new StringBuilder(), segKey, "_unrestricted-search");
                // The value piece is built by hand as key, ':' and 0 or 1, the same key/value form
                // the parser splits on.
                String valueStr = isRestricted
                        ? valueKey + ":" + 1
                        : valueKey + ":" + 0;
                rsp1Params.add(valueStr);
                overrideIndex++;
            }
        }

        // U-turn allowance is written only when enabled; the parser always sets the flag.
        if (carSection.isUTurnAllowance()) {
            rsp1Params.add(UrlBuilder.buildCode(1, 3, "car_uturn_allowance"));
        }

        // Shared section parameters come last in the car rsp1 list, after every car option.
        RouteSearchUrlBuilder.addSectionParams(rsp1Params, section, option, preferShortcut);

        // Everything after this call is a top-level parameter outside rsp1, and the parser reads
        // those from the outer map.
        urlQuery.appendParam("rsp1", UrlBuilder.joinStrings(rsp1Params, 2));

        ReverseType restoreDir = carSection.getShapePointsRestoreRouteDir();
        if (restoreDir != ReverseType.NONE) {
            urlQuery.appendIntParam(restoreDir.value, "restored_route_direction");
        }

        int reproducibility = carSection.getRerouteReproducibility();
        // Reproducibility is sent only for requestType 2 and only when it is not 100; the parser
        // reads it whenever present.
        if (requestType == 2 && reproducibility != 100) {
            urlQuery.appendIntParam(reproducibility, "reproducibility_index");
        }

        ArrayList<String> traceLinks = new ArrayList<>();
        Iterator<IntPair> traceIter = carSection.getRouteTraceLinks().iterator();
        while (traceIter.hasNext()) {
            IntPair traceLink = traceIter.next();
            // Each trace link becomes "start:end". The parser keeps only entries whose two parts
            // are all digits, so a negative index, written with a minus sign, is dropped on
            // reading.
            traceLinks.add(String.format(Locale.JAPAN, "%d:%d", traceLink.startIndex, traceLink.endIndex));
        }
        // The pairs are joined into one parameter, and the parser splits it on a literal '.'.
        if (traceLinks.size() > 0) {
            urlQuery.appendParam("route_trace_links1", UrlBuilder.joinStrings(traceLinks, 2));
        }

        if (carSection.isIncludeUnwarrantedRoadsInOriginalRoute()) {
            urlQuery.appendIntParam(1, "include_unwarrantedroad_in_reference");
        }

        int specialReg = carSection.getConsiderSpecialTrafficRegulations();
        // Any nonzero value is sent; the parser accepts only digit-only values.
        if (specialReg != 0) {
            urlQuery.appendIntParam(specialReg, "x_refer_additional_restriction");
        }
    }

    /**
     * Final, so one instance encodes and parses only one kind of section for its whole life.
     */
    public final int type;  // 0 = bicycle, 1 = car, 2 = link, otherwise walk

    /**
     * The int becomes the type as given; values other than 0, 1 and 2 select walk.
     */
    public RouteSectionCodec(WebRequestConfig context, int i) {
        super(context);
        type = i;
    }

    /**
     * Always makes a link codec, whatever the text contains.
     */
    public RouteSectionCodec(WebRequestConfig context, String text) {
        super(context);
        type = 2;
        // A non-empty text replaces the inherited builder with one built from that text; an empty
        // or null text keeps the builder from the superclass.
        if (!TextUtils.isEmpty(text)) {
            urlQuery = new UrlBuilder(text);
        }
    }

    /**
     * Turns query text back into a section of this codec's type. Each branch returns null for
     * empty text or text that yields no parameters; otherwise it builds a new section, sets only
     * the fields whose keys are present, and returns it.
     */
    @Override
    public final NTRouteSection parseRouteSection(String text) {
        NTRouteSection result;
        switch (type) {
            case 0: {  // bicycle
                result = null;
                // Bicycle text goes through parseQueryMap; an empty map gives null rather than a
                // section with only defaults.
                if (!TextUtils.isEmpty(text)) {
                    LinkedHashMap<String, String> paramMap = RouteSearchUrlBuilder.parseQueryMap(text);
                    if (!paramMap.isEmpty()) {
                        NTBicycleSection bicycleSection = new NTBicycleSection();

                        String priorityStr = paramMap.get("priority");
                        if (!TextUtils.isEmpty(priorityStr)) {
                            // An empty or absent priority leaves the new section's default list.
                            bicycleSection.setPriorityList(parseBicyclePriorityList(priorityStr));
                        }

                        String speedStr = paramMap.get("speed");
                        // Speed must be digits only, so a negative or signed value is ignored
                        // instead of throwing.
                        if (!TextUtils.isEmpty(speedStr) && TextUtils.isDigitsOnly(speedStr)) {
                            bicycleSection.setSpeed(Integer.parseInt(speedStr));
                        }

                        String exceptCyclingStr = paramMap.get("except_cycling_space");
                        if (!TextUtils.isEmpty(exceptCyclingStr) && TextUtils.isDigitsOnly(exceptCyclingStr)) {
                            // Each PathFeatureFlag whose bit is set in the number is restored;
                            // bits with no matching type are dropped.
                            int flags = Integer.parseInt(exceptCyclingStr);
                            EnumSet<PathFeatureFlag> bicycleSpaceFlags = EnumSet.noneOf(PathFeatureFlag.class);
                            for (PathFeatureFlag flag : PathFeatureFlag.values()) {
                                if ((flag.code & flags) != 0) {
                                    bicycleSpaceFlags.add(flag);
                                }
                            }
                            bicycleSection.setUnrecognizedCyclingSpaceTypes(bicycleSpaceFlags);
                        }

                        // The rate stays 0 when absent or not numeric, and a rate of 0 blocks
                        // setting the avoidance below.
                        int carTrafficAvoidanceRate = 0;
                        String carTrafficStr = paramMap.get("car_traffic_avoidance");
                        if (!TextUtils.isEmpty(carTrafficStr) && TextUtils.isDigitsOnly(carTrafficStr)) {
                            carTrafficAvoidanceRate = Integer.parseInt(carTrafficStr);
                        }

                        ArrayList<PedestrianRoadType> avoidPriorities = null;
                        String carTrafficPriorityStr = paramMap.get("car_traffic_avoidance_priority");
                        if (!TextUtils.isEmpty(carTrafficPriorityStr)) {
                            avoidPriorities = parseBicyclePriorityList(carTrafficPriorityStr);
                            Iterator<PedestrianRoadType> iter = avoidPriorities.iterator();
                            while (iter.hasNext()) {
                                PedestrianRoadType priority = iter.next();
                                // Priorities not enabled on the section are removed, using the
                                // priority list set above, so the enabled filter matches the one
                                // the encoder applied.
                                if (!bicycleSection.isEnabledPriority(priority)) {
                                    iter.remove();
                                }
                            }
                        }
                        // The level and priorities are set together only when both are usable,
                        // mirroring the encoder, which writes both or neither.
                        if (avoidPriorities != null && avoidPriorities.size() > 0 && carTrafficAvoidanceRate > 0) {
                            bicycleSection.setCarTrafficAvoidance(avoidPriorities, carTrafficAvoidanceRate);
                        }

                        // Round route settings are always set from the map, whatever keys it
                        // holds.
                        bicycleSection.setRoundRouteParam(RouteSearchUrlBuilder.parseRoundRoute(paramMap));

                        String vehicleStr = paramMap.get("bicycle_vehicle_type");
                        if (!TextUtils.isEmpty(vehicleStr) && TextUtils.isDigitsOnly(vehicleStr)) {
                            int vehicleCode = Integer.parseInt(vehicleStr);
                            // An unknown code leaves NORMAL, the same value the encoder does not
                            // write.
                            PedestrianVehicleType vehicleType = PedestrianVehicleType.NORMAL;
                            for (PedestrianVehicleType t : PedestrianVehicleType.values()) {
                                if (t.getValue() == vehicleCode) {
                                    vehicleType = t;
                                    break;
                                }
                            }
                            bicycleSection.setBicycleType(vehicleType);
                        }

                        // Shared section parameters are read before indivpriority, and
                        // getViaSpotCount below is called after this has run on the same map.
                        RouteSearchUrlBuilder.parseSectionParams(paramMap, bicycleSection);

                        String indivPriorityStr = paramMap.get("indivpriority");
                        if (!TextUtils.isEmpty(indivPriorityStr)) {
                            // Per-spot entries are split on ',' into index@value pairs keyed by
                            // the index text.
                            LinkedHashMap<String, String> indivMap = RouteSearchUrlBuilder.splitToMap(indivPriorityStr, ",", "@");
                            if (!indivMap.isEmpty()) {
                                int viaCount = bicycleSection.getViaSpotCount();
                                for (int i = 0; i < viaCount; i++) {
                                    String vStr = indivMap.get(String.valueOf(i));
                                    if (RouteSearchUrlBuilder.isDigits(vStr)) {
                                        bicycleSection.setViaIndividualPriority(PedestrianRoadType.fromValue(Integer.parseInt(vStr)), i);
                                    }
                                }
                                // The destination entry is looked up under the via count, the key
                                // the encoder gives it.
                                String destStr = indivMap.get(String.valueOf(viaCount));
                                if (RouteSearchUrlBuilder.isDigits(destStr)) {
                                    bicycleSection.setDestinationIndividualPriority(PedestrianRoadType.fromValue(Integer.parseInt(destStr)));
                                }
                            }
                        }
                        result = bicycleSection;
                    }
                }
                break;
            }
            case 1:  // car
                // Car text goes through a separate parser because its options sit inside rsp1 and
                // a few more sit at the top level.
                result = parseCarRoute(text);
                break;

            case 2: {  // link
                result = null;
                if (!TextUtils.isEmpty(text)) {
                    // Only the text after the first '?' is split into &-separated key=value pairs.
                    // With no '?', indexOf returns -1, and substring(0) keeps the whole text.
                    LinkedHashMap<String, String> linkParams = RouteSearchUrlBuilder.splitToMap(text.substring(text.indexOf("?") + 1), "&", "=");
                    if (linkParams.isEmpty()) {
                        result = null;
                    } else {
                        ArrayList<String> links = new ArrayList<>();
                        String linkStr = linkParams.get("link");
                        if (!TextUtils.isEmpty(linkStr)) {
                            // Line names are split on a literal '.', the separator the encoder's
                            // joined list is read back with.
                            Collections.addAll(links, linkStr.split("\\."));
                        }

                        ArrayList<TrainDirection> directions = new ArrayList<>();
                        String directionStr = linkParams.get("direction");
                        if (!TextUtils.isEmpty(directionStr)) {
                            String[] directionArray = directionStr.split("\\.");
                            for (String dirStr : directionArray) {
                                // Any word other than "up" becomes DOWN, matching the encoder's
                                // "down" for every non-UP direction.
                                directions.add(TextUtils.equals("up", dirStr) ? TrainDirection.UP : TrainDirection.DOWN);
                            }
                        }

                        // Names and directions are paired by index, so both must be non-empty and
                        // of equal length; otherwise no section is returned.
                        if (!links.isEmpty() && !directions.isEmpty() && links.size() == directions.size()) {
                            ArrayList<TransitLineInfo> lines = new ArrayList<>();
                            for (int lineIndex = 0; lineIndex < links.size(); lineIndex++) {
                                String linkName = links.get(lineIndex);
                                TrainDirection direction = directions.get(lineIndex);
                                lines.add(new TransitLineInfo(linkName, direction));
                            }

                            String sectionsStr = linkParams.get("sections");
                            if (!TextUtils.isEmpty(sectionsStr)) {
                                String[] sections = sectionsStr.split("\\.");
                                for (int j = 0; j < sections.length; j++) {
                                    // Sections are matched to lines by position; sections beyond
                                    // the last line are ignored by the break.
                                    TransitLineInfo currentLine = (lines.size() > j) ? lines.get(j) : null;
                                    if (currentLine == null) break;

                                    // Each line's stops are split on ';' between stops and ':'
                                    // between a stop's two texts, and kept in order.
                                    LinkedHashMap<String, String> stopInfoMap = RouteSearchUrlBuilder.splitToMap(sections[j], ";", ":");
                                    for (Map.Entry<String, String> entry : stopInfoMap.entrySet()) {
                                        String stopKey = entry.getKey();
                                        String stopValue = entry.getValue();
                                        currentLine.stops.add(new StringPair(stopKey, stopValue));
                                    }
                                }
                            }

                            // The lines are handed to the new section, with stops added to each
                            // line in place above.
                            NTPublicTransportSection linkSection = new NTPublicTransportSection(lines);
                            result = linkSection;
                        } else {
                            result = null;
                        }
                    }
                } else {
                    result = null;
                }
                break;
            }

            // Walk text is parsed like bicycle text through parseQueryMap; an empty map gives
            // null.
            default: {  // walk
                result = null;
                if (!TextUtils.isEmpty(text)) {
                    LinkedHashMap<String, String> walkParams = RouteSearchUrlBuilder.parseQueryMap(text);
                    if (!walkParams.isEmpty()) {
                        NTWalkSection walkSection = new NTWalkSection();

                        String priorityStr = walkParams.get("priority");
                        if (!TextUtils.isEmpty(priorityStr)) {
                            ArrayList<RoutePriority> priorities = new ArrayList();
                            if (TextUtils.isEmpty(priorityStr)) {
                                priorities.add(RoutePriority.DISTANCE);
                            } else {
                                // Each '_'-separated part must be an integer; a non-numeric part
                                // makes Integer.parseInt throw NumberFormatException out of this
                                // method.
                                String[] parts = priorityStr.split("_");
                                int len = parts.length;
                                for (int i = 0; i < len; i++) {
                                    String s = parts[i];
                                    priorities.add(RoutePriority.fromValue(Integer.parseInt(s)));
                                }
                            }
                            walkSection.setPriorityList(priorities);
                        }

                        String rainStr = walkParams.get("rain");
                        if (!TextUtils.isEmpty(rainStr)) {
                            // This value and the next three are parsed without a digit check, so a
                            // non-numeric value throws NumberFormatException. A numeric code that
                            // matches no constant leaves the section's value unchanged.
                            int code = Integer.parseInt(rainStr);
                            RainAvoidance rainAvoidance = null;
                            RainAvoidance[] values = RainAvoidance.values();
                            int len = values.length;
                            for (int i = 0; i < len; i++) {
                                RainAvoidance avoidance = values[i];
                                if (code == avoidance.getValue()) {
                                    rainAvoidance = avoidance;
                                    break;
                                }
                            }
                            if (rainAvoidance != null) {
                                walkSection.setRainAvoidance(rainAvoidance);
                            }
                        }

                        String stairsStr = walkParams.get("stairs");
                        if (!TextUtils.isEmpty(stairsStr)) {
                            int code = Integer.parseInt(stairsStr);
                            HighwayPreference stairsAvoidance = null;
                            HighwayPreference[] values = HighwayPreference.values();
                            int len = values.length;
                            for (int i = 0; i < len; i++) {
                                HighwayPreference avoidance = values[i];
                                if (code == avoidance.getValue()) {
                                    stairsAvoidance = avoidance;
                                    break;
                                }
                            }
                            if (stairsAvoidance != null) {
                                walkSection.setStairsAvoidance(stairsAvoidance);
                            }
                        }

                        String escalatorStr = walkParams.get("escalator");
                        if (!TextUtils.isEmpty(escalatorStr)) {
                            int code = Integer.parseInt(escalatorStr);
                            EscalatorAvoidance escalator = null;
                            EscalatorAvoidance[] values = EscalatorAvoidance.values();
                            int len = values.length;
                            for (int i = 0; i < len; i++) {
                                EscalatorAvoidance value = values[i];
                                if (code == value.getValue()) {
                                    escalator = value;
                                    break;
                                }
                            }
                            if (escalator != null) {
                                walkSection.setEscalator(escalator);
                            }
                        }

                        String elevatorStr = walkParams.get("elevator");
                        if (!TextUtils.isEmpty(elevatorStr)) {
                            int code = Integer.parseInt(elevatorStr);
                            ElevatorAvoidance elevator = null;
                            ElevatorAvoidance[] values = ElevatorAvoidance.values();
                            int len = values.length;
                            for (int i = 0; i < len; i++) {
                                ElevatorAvoidance value = values[i];
                                if (code == value.getValue()) {
                                    elevator = value;
                                    break;
                                }
                            }
                            if (elevator != null) {
                                walkSection.setElevator(elevator);
                            }
                        }

                        String speedStr = walkParams.get("speed");
                        // The unit is read only together with a speed; an absent or unknown unit
                        // code gives KILOMETER.
                        if (!TextUtils.isEmpty(speedStr)) {
                            int speed = Integer.parseInt(speedStr);

                            SpeedUnit2 unit = SpeedUnit2.KILOMETER;
                            String unitStr = walkParams.get("speedunit");
                            if (!TextUtils.isEmpty(unitStr)) {
                                int code = Integer.parseInt(unitStr);
                                unit = null;
                                SpeedUnit2[] values = SpeedUnit2.values();
                                int len = values.length;
                                for (int i = 0; i < len; i++) {
                                    SpeedUnit2 value = values[i];
                                    if (code == value.getValue()) {
                                        unit = value;
                                        break;
                                    }
                                }
                                if (unit == null) {
                                    unit = SpeedUnit2.KILOMETER;
                                }
                            }
                            walkSection.setSpeed(speed, unit);
                        }

                        String indoorStr = walkParams.get("indoor");
                        if (!TextUtils.isEmpty(indoorStr)) {
                            // Indoor is true only for the exact text "1"; any other non-empty
                            // value sets it to false.
                            walkSection.setIndoorEnable(TextUtils.equals("1", indoorStr));
                        }

                        WheelchairType pedestrianType = null;
                        String pedestrianStr = walkParams.get("pedestrian");
                        // An unknown pedestrian code leaves pedestrianType null, and the section
                        // keeps its own value.
                        if (!TextUtils.isEmpty(pedestrianStr)) {
                            int code = Integer.parseInt(pedestrianStr);
                            WheelchairType[] pedestrians = WheelchairType.values();
                            for (WheelchairType value : pedestrians) {
                                if (code == value.getValue()) {
                                    pedestrianType = value;
                                    break;
                                }
                            }
                        }
                        if (pedestrianType != null) {
                            walkSection.setPedestrianType(pedestrianType);
                        }

                        // Round route settings are always set from the map.
                        walkSection.setRoundRouteParam(RouteSearchUrlBuilder.parseRoundRoute(walkParams));

                        // Reads shaderoute1, shaderoute2 and so on until the first number whose
                        // _shadepriority or _priority is absent or not digits; a gap at 2 hides 3
                        // and everything after it.
                        int index = 0;
                        while (true) {
                            String key = "shaderoute" + (++index);
                            String shadePriorityStr = walkParams.get(key + "_shadepriority");
                            String shadeRoutePriorityStr = walkParams.get(key + "_priority");
                            if (TextUtils.isEmpty(shadePriorityStr) || !TextUtils.isDigitsOnly(shadePriorityStr) ||
                                    TextUtils.isEmpty(shadeRoutePriorityStr) || !TextUtils.isDigitsOnly(shadeRoutePriorityStr)) {
                                break;
                            }

                            // A shade entry whose priority is not enabled is skipped, but the loop
                            // still moves on to the next number.
                            RoutePriority priority = RoutePriority.fromValue(Integer.parseInt(shadeRoutePriorityStr));
                            if (walkSection.isEnabledPriority(priority)) {
                                int shadeLevel = Integer.parseInt(shadePriorityStr);
                                // An unknown shade code falls back to NONE, a value the encoder
                                // never writes, and the option is still set.
                                SunShade shadeParamLevel = SunShade.NONE;
                                SunShade[] shadeLevels = SunShade.values();
                                int levelLen = shadeLevels.length;
                                for (int i = 0; i < levelLen; i++) {
                                    SunShade level = shadeLevels[i];
                                    if (shadeLevel == level.getValue()) {
                                        shadeParamLevel = level;
                                        break;
                                    }
                                }

                                // A missing or non-"1" _indoor key gives true; the encoder writes
                                // _indoor only when the option's enabled flag is false.
                                boolean isOutside = !TextUtils.equals("1", walkParams.get(key + "_indoor"));
                                walkSection.setShadeRouteParam(priority, new SectionOption(shadeParamLevel, isOutside));
                            }
                        }

                        String displayShadeRateStr = walkParams.get("display_shade_rate");
                        if (!TextUtils.isEmpty(displayShadeRateStr)) {
                            // The shade rate flag is true only for "1", and is left unchanged when
                            // the key is absent.
                            walkSection.setOutputShadeRate(TextUtils.equals("1", displayShadeRateStr));
                        }

                        // Shared section parameters are read last for walk, after every
                        // walk-specific key.
                        RouteSearchUrlBuilder.parseSectionParams(walkParams, walkSection);
                        result = walkSection;
                    } else {
                        result = null;
                    }
                } else {
                    result = null;
                }
                break;
            }
        }
        return result;
    }

    /**
     * Returns the number for a non-empty, digits-only string and null otherwise, so a negative
     * value or a sign gives null. A digits-only string too large for an int still makes
     * Integer.valueOf throw NumberFormatException.
     */
    public static Integer parseIntOrNull(String str) {
        if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
            return Integer.valueOf(str);
        } else {
            return null;
        }
    }

    /**
     * Splits on '_' and converts each part through PedestrianRoadType.fromValue. An empty or null
     * string gives a list holding only DEFAULT; a non-numeric part throws NumberFormatException,
     * since no part is checked first.
     */
    public static ArrayList parseBicyclePriorityList(String str) {
        ArrayList arrayList = new ArrayList();
        if (TextUtils.isEmpty(str)) {
            arrayList.add(PedestrianRoadType.DEFAULT);
        } else {
            for (String str2 : str.split("_")) {
                arrayList.add(PedestrianRoadType.fromValue(Integer.parseInt(str2)));
            }
        }
        return arrayList;
    }

    /**
     * Splits on '_' like the bicycle version but skips parts that are not digits only, so "1_x_3"
     * gives two entries. An empty or null string gives a list holding only DEFAULT.
     */
    public static ArrayList parsePriorityList(String str) {
        ArrayList arrayList = new ArrayList();
        if (TextUtils.isEmpty(str)) {
            arrayList.add(RouteSortType.DEFAULT);
        } else {
            for (String str2 : str.split("_")) {
                if (TextUtils.isDigitsOnly(str2)) {
                    arrayList.add(RouteSortType.fromValue(Integer.parseInt(str2)));
                }
            }
        }
        return arrayList;
    }

    /**
     * Parses a full car query. Top-level pairs go into one map and the rsp1 value is split into a
     * second map; most options are read from rsp1, and reproducibility, trace links and the two
     * reference flags from the top level. Returns null for empty text, no usable top-level pairs,
     * or an empty or absent rsp1.
     */
    private final NTRouteSection parseCarRoute(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();
        // The text after the first '?' is split on '&' by hand; with no '?', the whole text is
        // split.
        for (String param : text.substring(text.indexOf("?") + 1).split("&")) {
            int eqIndex = param.indexOf("=");
            // A part without '=', with an empty key or with an empty value is skipped, so "a=&b=2"
            // keeps only b. A later duplicate key replaces the earlier value.
            if (eqIndex == -1) continue;
            String key = param.substring(0, eqIndex);
            if (key.isEmpty()) continue;
            String value = param.substring(eqIndex + 1);
            if (value.isEmpty()) continue;
            urlParams.put(key, value);
        }
        if (urlParams.isEmpty()) {
            return null;
        }
        // Without rsp1 there is nothing to parse, so top-level keys alone never produce a section.
        String rsp1 = urlParams.get("rsp1");
        if (TextUtils.isEmpty(rsp1)) {
            return null;
        }
        // rsp1 is split on '.' into pieces and each piece on ':' into key and value.
        LinkedHashMap<String, String> rsp1Params = RouteSearchUrlBuilder.splitToMap(rsp1, "\\.", ":");
        if (rsp1Params.isEmpty()) {
            return null;
        }
        NTCarSection carSection = new NTCarSection();

        String priorityStr = rsp1Params.get("priority");
        if (!TextUtils.isEmpty(priorityStr)) {
            carSection.setPriorityList(parsePriorityList(priorityStr));
        }

        ArrayList<RouteSortType> detourReason = new ArrayList();
        String detourReasonStr = rsp1Params.get("add_detour_reason");
        if (!TextUtils.isEmpty(detourReasonStr)) {
            detourReason.addAll(parsePriorityList(detourReasonStr));
        }

        ArrayList<RouteSortType> bywayPriority = new ArrayList();
        String bywayStr = rsp1Params.get("add_byway_priority");
        if (!TextUtils.isEmpty(bywayStr)) {
            bywayPriority.addAll(parsePriorityList(bywayStr));
        }

        // Extra info is attached only to priorities present in the parsed priority list and only
        // when at least one of the two flags is true, matching what the encoder reads back out.
        for (RouteSortType priority : carSection.getPriorityList()) {
            RouteSearchAddInfo addInfo = new RouteSearchAddInfo();
            addInfo.detourReasonEnabled = detourReason.contains(priority);
            addInfo.bywayRouteEnabled = bywayPriority.contains(priority);
            if (addInfo.detourReasonEnabled || addInfo.bywayRouteEnabled) {
                carSection.setRouteSearchPriorityAddInfo(priority, addInfo);
            }
        }

        String trafficStr = rsp1Params.get("traffic");
        // Codes matching no JamAvoidance leave the section's value unchanged.
        if (!TextUtils.isEmpty(trafficStr) && TextUtils.isDigitsOnly(trafficStr)) {
            int trafficCode = Integer.parseInt(trafficStr);
            JamAvoidance jamAvoidance = null;
            for (JamAvoidance avoid : JamAvoidance.values()) {
                if (trafficCode == avoid.getValue()) {
                    jamAvoidance = avoid;
                    break;
                }
            }
            if (jamAvoidance != null) {
                carSection.setJamAvoidance(jamAvoidance);
            }
        }

        String personalStr = rsp1Params.get("personal");
        if (!TextUtils.isEmpty(personalStr) && TextUtils.isDigitsOnly(personalStr)) {
            int personalCode = Integer.parseInt(personalStr);
            RouteUsageLevel alwaysValue = null;
            for (RouteUsageLevel a : RouteUsageLevel.values()) {
                if (personalCode == a.value) {
                    alwaysValue = a;
                    break;
                }
            }
            if (alwaysValue != null) {
                carSection.setAlways(alwaysValue);
            }
        }

        String etcStr = rsp1Params.get("etc");
        if (!TextUtils.isEmpty(etcStr)) {
            // ETC is true only for "1"; an absent key leaves the section's value unchanged.
            carSection.setETC(TextUtils.equals("1", etcStr));
        }

        String smicStr = rsp1Params.get("smic");
        if (!TextUtils.isEmpty(smicStr)) {
            carSection.setSmartIC(TextUtils.equals("0", smicStr));
        }

        String ferryStr = rsp1Params.get("ferry");
        if (!TextUtils.isEmpty(ferryStr)) {
            carSection.setFerry(TextUtils.equals("2", ferryStr));
        }

        String tandemStr = rsp1Params.get("tandem");
        if (!TextUtils.isEmpty(tandemStr)) {
            carSection.setTandem(TextUtils.equals("1", tandemStr));
        }

        String fuelStr = rsp1Params.get("fuel");
        if (!TextUtils.isEmpty(fuelStr) && TextUtils.isDigitsOnly(fuelStr)) {
            carSection.setFuel(Integer.parseInt(fuelStr));
        }

        String trafficTimeStr = rsp1Params.get("traffictime");
        if (!TextUtils.isEmpty(trafficTimeStr)) {
            // A value that does not match the 14-digit pattern is ignored and leaves the traffic
            // time unset.
            try {
                carSection.setTrafficTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).parse(trafficTimeStr));
            } catch (ParseException ignored) {
            }
        }

        String carTypeStr = rsp1Params.get("cartype");
        if (!TextUtils.isEmpty(carTypeStr)) {
            // Car type and toll segment are parsed without a digit check, so a non-numeric value
            // throws NumberFormatException.
            carSection.setCarType(VehicleType.fromValue(Integer.parseInt(carTypeStr)));
        }

        String segmentTollStr = rsp1Params.get("segmenttoll");
        if (!TextUtils.isEmpty(segmentTollStr)) {
            carSection.setTollSegment(VehicleType2.fromValue(Integer.parseInt(segmentTollStr)));
        }

        // Car specification
        CarSpec carSpec = new CarSpec();
        // Every limit starts at -1, the unset value the encoder also skips.
        carSpec.widthLimit = -1;
        carSpec.heightLimit = -1;
        carSpec.weightLimit = -1;
        carSpec.lengthLimit = -1;
        carSpec.axleWeightLimit = -1;
        carSpec.passengerLimit = -1;

        String specHeight = rsp1Params.get("carspec_height");
        if (!TextUtils.isEmpty(specHeight)) carSpec.widthLimit = Integer.parseInt(specHeight);

        String specWeight = rsp1Params.get("carspec_weight");
        if (!TextUtils.isEmpty(specWeight)) carSpec.heightLimit = Integer.parseInt(specWeight);

        String specWidth = rsp1Params.get("carspec_width");
        if (!TextUtils.isEmpty(specWidth)) carSpec.weightLimit = Integer.parseInt(specWidth);

        String specMaxLoad = rsp1Params.get("carspec_maxload");
        if (!TextUtils.isEmpty(specMaxLoad)) carSpec.lengthLimit = Integer.parseInt(specMaxLoad);

        String specLength = rsp1Params.get("carspec_length");
        if (!TextUtils.isEmpty(specLength)) carSpec.axleWeightLimit = Integer.parseInt(specLength);

        String specDisplacement = rsp1Params.get("carspec_displacement");
        if (!TextUtils.isEmpty(specDisplacement)) {
            int disp = Integer.parseInt(specDisplacement);
            // The displacement value is accepted only from 1 to 10000 inclusive; anything outside
            // keeps -1.
            if (disp >= 1 && 10000 >= disp) {
                carSpec.passengerLimit = disp;
            }
        }

        // The dangerous goods flag comes from the key's presence alone, whatever its value.
        carSpec.limitsEnabled = rsp1Params.containsKey("has_dangerous_goods");

        // The spec is kept only when at least one numeric limit is set. With only
        // has_dangerous_goods present, every limit is -1 and the section gets no spec, so that
        // flag is not kept.
        if (carSpec.widthLimit > -1 || carSpec.heightLimit > -1 || carSpec.weightLimit > -1 ||
                carSpec.lengthLimit > -1 || carSpec.axleWeightLimit > -1 || carSpec.passengerLimit > -1) {
            // A new CarSpec is built from the local one through its copy constructor before being
            // stored.
            carSection.setCarSpec(new CarSpec(carSpec));
        } else {
            carSection.setCarSpec(null);
        }

        String widePriorityStr = rsp1Params.get("widepriority");
        if (!TextUtils.isEmpty(widePriorityStr)) {
            int code = Integer.parseInt(widePriorityStr);
            SpecifyTimeType widePrio = null;
            for (SpecifyTimeType w : SpecifyTimeType.values()) {
                if (code == w.getValue()) {
                    widePrio = w;
                    break;
                }
            }
            if (widePrio != null) {
                carSection.setWidePriority(widePrio);
            }
        }

        String unwarrantedStr = rsp1Params.get("unwarrantedroad");
        if (!TextUtils.isEmpty(unwarrantedStr)) {
            int code = Integer.parseInt(unwarrantedStr);
            UnwarrantedRoadRestriction unwarrantedRestriction = null;
            for (UnwarrantedRoadRestriction u : UnwarrantedRoadRestriction.values()) {
                if (code == u.getValue()) {
                    unwarrantedRestriction = u;
                    break;
                }
            }
            if (unwarrantedRestriction != null) {
                carSection.setUnwarrantedRoadRestriction(unwarrantedRestriction);
            }
        }

        String zone30Str = rsp1Params.get("zone30");
        if (!TextUtils.isEmpty(zone30Str)) {
            int code = Integer.parseInt(zone30Str);
            WidePriority zone30 = null;
            for (WidePriority zone : WidePriority.values()) {
                if (code == zone.getValue()) {
                    zone30 = zone;
                    break;
                }
            }
            if (zone30 != null) {
                carSection.setZone30Restriction(zone30);
            }
        }

        // Each '_'-separated id is added; a non-numeric id throws NumberFormatException.
        String usedRoadStr = rsp1Params.get("useroad");
        if (!TextUtils.isEmpty(usedRoadStr)) {
            String[] ids = usedRoadStr.split("_");
            int idLen = ids.length;
            for (int i = 0; i < idLen; i++) {
                carSection.addUsedRoadIdSet(Integer.parseInt(ids[i]));
            }
        }

        String unusedRoadStr = rsp1Params.get("unuseroad");
        if (!TextUtils.isEmpty(unusedRoadStr)) {
            String[] ids = unusedRoadStr.split("_");
            int idLen = ids.length;
            for (int i = 0; i < idLen; i++) {
                carSection.addUnusedRoadIdSet(Integer.parseInt(ids[i]));
            }
        }

        String unmaskStr = rsp1Params.get("unmaskroute");
        if (!TextUtils.isEmpty(unmaskStr)) {
            String[] codeStrs = unmaskStr.split("_");
            for (String code : codeStrs) {
                // Code 0 is skipped, while any other code that matches no RoadPassType is added as
                // NONE.
                if (Integer.parseInt(code) != 0) {
                    int addInfoCode = Integer.parseInt(code);
                    RoadPassType routeAdditionalInfo = RoadPassType.NONE;
                    for (RoadPassType info : RoadPassType.values()) {
                        if (addInfoCode == info.value) {
                            routeAdditionalInfo = info;
                            break;
                        }
                    }
                    carSection.addEnabledRouteAdditionalInfo(routeAdditionalInfo);
                }
            }
        }

        String restSpanStr = rsp1Params.get("restspan");
        if (!TextUtils.isEmpty(restSpanStr)) {
            int code = Integer.parseInt(restSpanStr);
            // An unknown rest span code becomes NONE instead of leaving the section's value.
            TimeLimit restSpan = TimeLimit.NONE;
            for (TimeLimit span : TimeLimit.values()) {
                if (code == span.value) {
                    restSpan = span;
                    break;
                }
            }
            carSection.setRestSpan(restSpan);
        }

        // Beginner mode is always set, false when the key is absent or not "1".
        carSection.setBeginnerModeEnable(TextUtils.equals("1", rsp1Params.get("beginner")));

        String expMaxSpeedStr = rsp1Params.get("expmaxspeed");
        if (!TextUtils.isEmpty(expMaxSpeedStr)) {
            // Both maximum speeds are parsed without a digit check, so a non-numeric value throws
            // NumberFormatException.
            carSection.setExpressMaxSpeed(Integer.parseInt(expMaxSpeedStr));
        }

        String ordMaxSpeedStr = rsp1Params.get("ordmaxspeed");
        if (!TextUtils.isEmpty(ordMaxSpeedStr)) {
            carSection.setOrdinaryMaxSpeed(Integer.parseInt(ordMaxSpeedStr));
        }

        String drivingSpeedStr = rsp1Params.get("drivingspeed");
        if (!TextUtils.isEmpty(drivingSpeedStr) && TextUtils.isDigitsOnly(drivingSpeedStr)) {
            carSection.setVehicleSpeed(Integer.parseInt(drivingSpeedStr));
        }

        // Road alert: absolute width and height thresholds are kept as offsets from the car's size
        SearchThresholds roadAlert = new SearchThresholds();
        CarSpec spec = carSection.getCarSpec();
        // The width alert is rebuilt only when the spec has a width in weightLimit, turning the
        // absolute values back into offsets. A sent caution of 160 with a car width of 180 becomes
        // -20; an absent value stays null.
        if (spec != null && spec.weightLimit != -1) {
            int currentWidth = spec.weightLimit;
            Integer cautionWidthVal = parseIntOrNull(rsp1Params.get("carroadalert_widthcaution"));
            Integer cautionWidthLimit = (cautionWidthVal != null) ? Integer.valueOf(cautionWidthVal.intValue() - currentWidth) : null;
            Integer warningWidthVal = parseIntOrNull(rsp1Params.get("carroadalert_widthwarning"));
            Integer warningWidthLimit = (warningWidthVal != null) ? Integer.valueOf(warningWidthVal.intValue() - currentWidth) : null;
            roadAlert.setWidthThreshold(new CautionWarningCount(cautionWidthLimit, warningWidthLimit));
        }
        // The height alert uses widthLimit as the car height, the same field the encoder added the
        // offsets to.
        if (spec != null && spec.widthLimit != -1) {
            int currentHeight = spec.widthLimit;
            Integer cautionHeightVal = parseIntOrNull(rsp1Params.get("carroadalert_heightcaution"));
            Integer cautionHeightLimit = (cautionHeightVal != null) ? Integer.valueOf(cautionHeightVal.intValue() - currentHeight) : null;
            Integer warningHeightVal = parseIntOrNull(rsp1Params.get("carroadalert_heightwarning"));
            Integer warningHeightLimit = (warningHeightVal != null) ? Integer.valueOf(warningHeightVal.intValue() - currentHeight) : null;
            roadAlert.setHeightThreshold(new CautionWarningCount(cautionHeightLimit, warningHeightLimit));
        }
        Integer cautionAngleVal = parseIntOrNull(rsp1Params.get("carroadalert_anglecaution"));
        Integer warningAngleVal = parseIntOrNull(rsp1Params.get("carroadalert_anglewarning"));
        // The angle alert is always set, even when both of its thresholds are null, and the
        // SearchThresholds itself is always attached.
        roadAlert.setTurnAngleThreshold(new CautionWarningCount(cautionAngleVal, warningAngleVal));

        carSection.setRoadAlert(roadAlert);

        String railCrossingStr = rsp1Params.get("avoid_rail_crossing");
        if (!TextUtils.isEmpty(railCrossingStr) && TextUtils.isDigitsOnly(railCrossingStr)) {
            int code = Integer.parseInt(railCrossingStr);
            RailCrossingConsideration railCrossingRestriction = RailCrossingConsideration.NONE;
            for (RailCrossingConsideration crossing : RailCrossingConsideration.values()) {
                if (code == crossing.getValue()) {
                    railCrossingRestriction = crossing;
                    break;
                }
            }
            // An unknown crossing code becomes NONE, the value the encoder does not write.
            carSection.setRailCrossingConsideration(railCrossingRestriction);
        }

        String routeVariationModeStr = rsp1Params.get("route_variation_mode");
        if (!TextUtils.isEmpty(routeVariationModeStr) && TextUtils.isDigitsOnly(routeVariationModeStr)) {
            int code = Integer.parseInt(routeVariationModeStr);
            SearchMode variationMode = SearchMode.DEFAULT;
            for (SearchMode mode : SearchMode.values()) {
                if (code == mode.value) {
                    variationMode = mode;
                    break;
                }
            }
            // An unknown variation mode code becomes DEFAULT.
            carSection.setRouteVariationMode(variationMode);
        }

        String avoidParkedStr = rsp1Params.get("avoid_street_parked_car");
        if (!TextUtils.isEmpty(avoidParkedStr) && TextUtils.isDigitsOnly(avoidParkedStr)) {
            int code = Integer.parseInt(avoidParkedStr);
            SearchMode2 parkingAvoidance = SearchMode2.NONE;
            for (SearchMode2 avoidance : SearchMode2.values()) {
                if (code == avoidance.getValue()) {
                    parkingAvoidance = avoidance;
                    break;
                }
            }
            carSection.setStreetParkingAvoidance(parkingAvoidance);
        }

        String elecWltcLowStr = rsp1Params.get("electricity_consumption_wltc_mode_low");
        if (!TextUtils.isEmpty(elecWltcLowStr) && TextUtils.isDigitsOnly(elecWltcLowStr)) {
            // Each consumption level is set only for a digits-only value, so negative values never
            // appear after parsing.
            carSection.setElectricityConsumption(SearchLevel.LOW, Integer.parseInt(elecWltcLowStr));
        }

        String elecWltcMediumStr = rsp1Params.get("electricity_consumption_wltc_mode_medium");
        if (!TextUtils.isEmpty(elecWltcMediumStr) && TextUtils.isDigitsOnly(elecWltcMediumStr)) {
            carSection.setElectricityConsumption(SearchLevel.MEDIUM, Integer.parseInt(elecWltcMediumStr));
        }

        String elecWltcHighStr = rsp1Params.get("electricity_consumption_wltc_mode_high");
        if (!TextUtils.isEmpty(elecWltcHighStr) && TextUtils.isDigitsOnly(elecWltcHighStr)) {
            carSection.setElectricityConsumption(SearchLevel.HIGH, Integer.parseInt(elecWltcHighStr));
        }

        String elecWltcTotalStr = rsp1Params.get("electricity_consumption_wltc_mode_total");
        if (!TextUtils.isEmpty(elecWltcTotalStr) && TextUtils.isDigitsOnly(elecWltcTotalStr)) {
            carSection.setElectricityConsumption(SearchLevel.TOTAL, Integer.parseInt(elecWltcTotalStr));
        }

        String avoidEtcOnlyStr = rsp1Params.get("avoid_etc_only_tollgate");
        if (!TextUtils.isEmpty(avoidEtcOnlyStr)) {
            carSection.setETCOnlyTollgateAvoidance(TextUtils.equals("1", avoidEtcOnlyStr));
        }

        String routeVariationCustomierStr = rsp1Params.get("route_variation_customizer");
        if (!TextUtils.isEmpty(routeVariationCustomierStr)) {
            String[] customParams = routeVariationCustomierStr.split(",");
            for (String param : customParams) {
                // Only the one known name maps to a value; other names are ignored.
                HighwayTollMode customerValue = TextUtils.equals(param, "append_highway_ic_shift_route") ? HighwayTollMode.HIGHWAY_TOLL_SAVING : null;
                if (customerValue != null) {
                    carSection.addRouteVariationCustomize(customerValue);
                }
            }
        }

        // This flag and the later flooding, tunnel, rain, wait, byway, unrestricted and U-turn
        // flags are always set, false when their key is absent.
        carSection.setOptimalWithoutDestinationEnabled(
                TextUtils.equals("1", rsp1Params.get("optimize_tour_without_destination")));

        String tireTypeStr = rsp1Params.get("tire_type");
        if (!TextUtils.isEmpty(tireTypeStr) && TextUtils.isDigitsOnly(tireTypeStr)) {
            int code = Integer.parseInt(tireTypeStr);
            StudType tireType = StudType.NONE;
            for (StudType type : StudType.values()) {
                if (code == type.getValue()) {
                    tireType = type;
                    break;
                }
            }
            carSection.setTireType(tireType);
        }

        String tireChainStatusStr = rsp1Params.get("has_tire_chain");
        if (!TextUtils.isEmpty(tireChainStatusStr) && TextUtils.isDigitsOnly(tireChainStatusStr)) {
            int code = Integer.parseInt(tireChainStatusStr);
            MountState tireChainStatus = MountState.NONE;
            for (MountState status : MountState.values()) {
                if (code == status.getValue()) {
                    tireChainStatus = status;
                    break;
                }
            }
            carSection.setTireChainStatus(tireChainStatus);
        }

        carSection.setFloodingRiskPointAvoidance(
                TextUtils.equals("1", rsp1Params.get("flooding_risk_point_avoidance")));

        String congestionAvoidanceRateStr = rsp1Params.get("traffic_congestion_avoidance_rate");
        if (!TextUtils.isEmpty(congestionAvoidanceRateStr)) {
            String[] numericRates = congestionAvoidanceRateStr.split("_");
            // A part that is not digits only becomes -1, so the list keeps one entry per
            // '_'-separated part.
            int[] rates = new int[numericRates.length];
            for (int i = 0; i < numericRates.length; i++) {
                rates[i] = (TextUtils.isDigitsOnly(numericRates[i])) ?
                        Integer.parseInt(numericRates[i]) : -1;
            }
            carSection.setCongestionAvoidanceValues(rates);
        }

        carSection.setTunnelAvoidance(
                TextUtils.equals("1", rsp1Params.get("tunnel_avoidance")));

        carSection.setHeavyRainAvoidance(
                TextUtils.equals("1", rsp1Params.get("rain_avoidance")));

        String multiSpecifyTimeStr = rsp1Params.get("multi_assigntime");
        if (!TextUtils.isEmpty(multiSpecifyTimeStr)) {
            // Times that do not match the pattern are dropped, so the list may be shorter than the
            // number of parts.
            String[] timeStrings = multiSpecifyTimeStr.split("_");
            ArrayList<Date> multiSpecifyTimes = new ArrayList<>(timeStrings.length);
            DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN);
            for (String dateStr : timeStrings) {
                try {
                    multiSpecifyTimes.add(format.parse(dateStr));
                } catch (ParseException ignored) {
                }
            }
            carSection.setMultiSpecifyTimes(multiSpecifyTimes);
        }

        String travelSearchModeStr = rsp1Params.get("travel_search_mode");
        if (!TextUtils.isEmpty(travelSearchModeStr) && TextUtils.isDigitsOnly(travelSearchModeStr)) {
            int code = Integer.parseInt(travelSearchModeStr);
            CostCalcType searchMode = CostCalcType.NORMAL;
            for (CostCalcType mode : CostCalcType.values()) {
                if (code == mode.value) {
                    searchMode = mode;
                    break;
                }
            }
            carSection.setOptimalSearchMode(searchMode);
        }

        carSection.setOptimalSearchWaitTimeEnabled(
                TextUtils.equals("1", rsp1Params.get("allow_wait_at_each_spot")));

        carSection.setEnabledByway(
                TextUtils.equals("1", rsp1Params.get("byway")));

        String tollLimitString = rsp1Params.get("toll_limit");
        // isDigits guards the parse, so an absent or non-numeric toll limit leaves the section's
        // value.
        if (RouteSearchUrlBuilder.isDigits(tollLimitString)) {
            carSection.setTollLimit(Integer.parseInt(tollLimitString));
        }

        carSection.setIgnoreRestrictionsEnabled(
                TextUtils.equals("1", rsp1Params.get("unrestricted_search")));

        // Reads sectional1, sectional2 and so on until a number lacks either its shape or its
        // value; the encoder numbers them without gaps.
        int sectionalCounter = 1;
        while (true) {
            String sectionalKey = "sectional" + sectionalCounter;
            String sectionalShape = rsp1Params.get(sectionalKey + "_shape");
            String sectionalUnrestrictedSearch = rsp1Params.get(sectionalKey + "_unrestricted-search");
            if (TextUtils.isEmpty(sectionalShape) || TextUtils.isEmpty(sectionalUnrestrictedSearch)) {
                break;
            }
            // The shape is passed through Uri.decode twice before it is stored; the override is
            // true only for the value "1".
            carSection.putShapePointsRestrictionOverride(Uri.decode(Uri.decode(sectionalShape)), TextUtils.equals("1", sectionalUnrestrictedSearch));
            sectionalCounter++;
        }

        carSection.setUTurnAllowance(TextUtils.equals("1", rsp1Params.get("car_uturn_allowance")));

        // Shared section parameters are read from the rsp1 map, where the car encoder put them.
        RouteSearchUrlBuilder.parseSectionParams(rsp1Params, carSection);

        String indivpriorityString = rsp1Params.get("indivpriority");
        if (!TextUtils.isEmpty(indivpriorityString)) {
            // Per-spot priorities use the same index@value and comma format as bicycle, with vias
            // keyed by index and the destination by the via count.
            LinkedHashMap<String, String> indivpriority = RouteSearchUrlBuilder.splitToMap(indivpriorityString, ",", "@");
            if (indivpriority.size() > 0) {
                int viaCount = carSection.getViaSpotCount();
                for (int i = 0; i < viaCount; i++) {
                    String indivpriorityValueString = indivpriority.get(String.valueOf(i));
                    if (!TextUtils.isEmpty(indivpriorityValueString) && TextUtils.isDigitsOnly(indivpriorityValueString)) {
                        carSection.setViaIndividualPriority(RouteSortType.fromValue(Integer.parseInt(indivpriorityValueString)), i);
                    }
                }

                String indivpriorityValueString = indivpriority.get(String.valueOf(viaCount));
                if (!TextUtils.isEmpty(indivpriorityValueString) && TextUtils.isDigitsOnly(indivpriorityValueString)) {
                    carSection.setDestinationIndividualPriority(RouteSortType.fromValue(Integer.parseInt(indivpriorityValueString)));
                }
            }
        }

        // Reproducibility is read from the top-level map, the place the encoder writes it outside
        // rsp1.
        String reproducibilityIndexString = urlParams.get("reproducibility_index");
        if (!TextUtils.isEmpty(reproducibilityIndexString) && TextUtils.isDigitsOnly(reproducibilityIndexString)) {
            carSection.setRerouteReproducibility(Integer.parseInt(reproducibilityIndexString));
        }

        String routeTraceLinks1 = urlParams.get("route_trace_links1");
        if (!TextUtils.isEmpty(routeTraceLinks1)) {
            // Pattern.quote makes the '.' a literal separator instead of a regex wildcard.
            String[] routeTraceLinkArray = routeTraceLinks1.split(Pattern.quote("."));

            for (String routeTraceLinkString : routeTraceLinkArray) {
                String[] splittedRouteTraceLinkString = routeTraceLinkString.split(":");
                // Entries without two parts, or with a part that is not digits only, are skipped
                // rather than failing the parse.
                if (splittedRouteTraceLinkString.length < 2) continue;
                if (TextUtils.isEmpty(splittedRouteTraceLinkString[0]) || !TextUtils.isDigitsOnly(splittedRouteTraceLinkString[0]))
                    continue;
                if (TextUtils.isEmpty(splittedRouteTraceLinkString[1]) || !TextUtils.isDigitsOnly(splittedRouteTraceLinkString[1]))
                    continue;

                int linkId = Integer.parseInt(splittedRouteTraceLinkString[0]);
                int lenSecond = Integer.parseInt(splittedRouteTraceLinkString[1]);

                carSection.addRouteTraceLink(new IntPair(linkId, lenSecond));
            }
        }

        String unwarrantedroadString = urlParams.get("include_unwarrantedroad_in_reference");
        if (!TextUtils.isEmpty(unwarrantedroadString)) {
            // Set to true only for "1"; an absent key leaves the section's value unchanged.
            carSection.setIncludeUnwarrantedRoadsInOriginalRoute(TextUtils.equals("1", unwarrantedroadString));
        }

        String referAdditionalRestrictionString = urlParams.get("x_refer_additional_restriction");
        // Only a digits-only value is applied; absent or signed values leave the section's setting
        // unchanged.
        if (RouteSearchUrlBuilder.isDigits(referAdditionalRestrictionString)) {
            carSection.setConsiderSpecialTrafficRegulations(Integer.parseInt(referAdditionalRestrictionString));
        }
        return carSection;
    }
}
