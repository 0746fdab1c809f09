/*
 * Persists a computed route (route result, guidance result, search version and datum) to a
 * directory of fixed-name files and restores it from there. save clears any earlier route files,
 * then writes a JSON header built from the route summary, a Java-serialized route section, the
 * route's own serialized bytes, guidance data in one of two layouts, an optional version JSON and
 * the datum. load first checks with isCompleteDir that the required files exist, rebuilds the
 * objects in dependency order, and deletes the files once it succeeds. The constructor derives
 * reroute comparison data from the route summary, and release frees the held results.
 */
package com.sysazo.components.routesearch.route;

import android.text.TextUtils;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.NTSearchVersion;
import com.sysazo.components.routesearch.search.TransportMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.JsonParser;

import org.json.JSONException;

public final class RouteResultStore {
    public NTNvRouteResult routeResult;
    public NTNvGuidanceResult guidanceResult;
    public NTSearchVersion searchVersion;
    /**
     * Built by the constructor from the summary's reroute data; stays null when the route result
     * has no summary, and release clears it.
     */
    public RouteCompareEntry rerouteInfo;
    /**
     * Kept as given to the constructor and separate from getTransport, which asks the route result
     * and gives -1 once it is released.
     */
    public final int transport;
    public final NTDatum datum;

    public RouteResultStore(NTNvRouteResult routeResult, NTNvGuidanceResult guidanceResult,
            NTSearchVersion version, int transport, NTDatum datum) {
        this.routeResult = routeResult;
        this.guidanceResult = guidanceResult;
        this.searchVersion = version;
        this.transport = transport;
        this.datum = datum;

        // With no summary there is nothing to derive, so rerouteInfo is left null rather than set
        // to an empty entry.
        NTRouteSummary summary = getSummary();
        if (summary == null) {
            return;
        }

        NTGuideSummary guideSummary = summary.getGuideSummary();
        RouteCompareEntry entry = new RouteCompareEntry();
        NTRouteCompareResult compareResult;
        // A compare result exists only when the reroute carries a difference; it is then marked
        // CHANGED with that difference's distance, time and tolls, and both halves of its pair are
        // Integer.MIN_VALUE.
        if (guideSummary != null && guideSummary.getReroute() != null
                && guideSummary.getReroute().getDifference() != null) {
            RouteChangeState state = RouteChangeState.CHANGED;
            int distance = guideSummary.getReroute().getDifference().getDistance();
            int time = guideSummary.getReroute().getDifference().getTime();
            int tolls = guideSummary.getReroute().getDifference().getTolls();
            IntPair pair = new IntPair(Integer.MIN_VALUE, Integer.MIN_VALUE);
            compareResult = new NTRouteCompareResult(state, distance, time, tolls, pair);
        } else {
            compareResult = null;
        }
        entry.compareResult = compareResult;

        // Match the change reason and factor against their known names; the match is not kept
        if (guideSummary != null && guideSummary.getReroute() != null
                && guideSummary.getReroute().getChangeReason() != null) {
            String reason = guideSummary.getReroute().getChangeReason().getReason();
            for (int value = 1; value <= 3; value++) {
                String name;
                if (value == 1) {
                    name = "UNKNOWN";
                } else if (value == 2) {
                    name = "OLD_ROUTE_WORSENING";
                } else if (value == 3) {
                    name = "NEW_ROUTE_GET_BETTER";
                } else {
                    throw null;
                }
                if (TextUtils.equals(reason, name)) {
                    break;
                }
            }
        }
        if (guideSummary != null && guideSummary.getReroute() != null
                && guideSummary.getReroute().getChangeReason() != null) {
            String factor = guideSummary.getReroute().getChangeReason().getFactor();
            for (int value = 1; value <= 3; value++) {
                String name;
                if (value == 1) {
                    name = "UNKNOWN";
                } else if (value == 2) {
                    name = "REGULATION";
                } else if (value == 3) {
                    name = "TRAFFIC_JAM";
                } else {
                    throw null;
                }
                if (TextUtils.equals(factor, name)) {
                    break;
                }
            }
        }

        // Falls back to an empty list, so resultList is non-null whenever an entry is created.
        entry.resultList = guideSummary != null && guideSummary.getReroute() != null
                && guideSummary.getReroute().getVoice() != null
                ? guideSummary.getReroute().getVoice().getPhraseDataList() : Collections.emptyList();
        this.rerouteInfo = entry;
    }

    /**
     * Destroys the route result and releases the guidance result before dropping them; afterwards
     * the summary, section and identifier getters return null, getTransport returns -1 and
     * isFollowRoad returns false.
     */
    public final void release() {
        if (routeResult != null) {
            routeResult.destroy();
        }
        routeResult = null;

        if (guidanceResult != null) {
            guidanceResult.release();
        }
        guidanceResult = null;

        rerouteInfo = null;
        searchVersion = null;
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            super.finalize();
        } finally {
            release();
        }
    }

    public final NTRouteSummary.RouteSearchIdentifier getRouteSearchIdentifier() {
        NTRouteSummary summary = getSummary();
        return summary == null ? null : summary.getIdentifier();
    }

    public final NTRouteSection getRouteSection() {
        return routeResult == null ? null : routeResult.getRouteSection();
    }

    public final NTRouteSummary getSummary() {
        return routeResult == null ? null : routeResult.getSummary();
    }

    public final int getTransport() {
        return routeResult == null ? -1 : routeResult.getTransport();
    }

    public final boolean isFollowRoad() {
        return routeResult != null && routeResult.isFollowRoad();
    }

    /**
     * @return a route result store, or null if the directory is missing or incomplete
     * @throws IOException if the route result cannot be restored
     */
    public static RouteResultStore load(String dirPath) throws IOException, ClassNotFoundException, JSONException {
        // Returns null without touching the disk for an empty path, and null for a directory that
        // lacks any required file; a failure past these checks throws instead and leaves the files
        // in place.
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        final File dir = new File(dirPath);
        if (!isCompleteDir(dir)) {
            return null;
        }

        // Route result
        byte[] buffer = readFileBytes(dir, "route");
        // The route result is restored first because the guidance result below is built against
        // its route result pointer.
        NTNvRouteResult routeResult = NTNvRouteResult.deserialize(buffer);
        if (routeResult == null) {
            throw new IOException("Route result restored error.");
        }

        // Header data
        JsonObject header = readVersionOrHeader(dir, "header.json");

        // A header without a Transport field is parsed as transport 1.
        JsonElement resTransport = header.get("Transport");
        NTRouteSummary summary = RouteSummaryParser.parseSummary(header,
                resTransport == null ? 1 : resTransport.getAsInt(), null, "");
        routeResult.setSummary(summary);

        // Route section
        ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File(dir, "route_section")));
        Object rs;
        // The stream is closed even when readObject fails; the object is then cast to a route
        // section and attached to the route result.
        try {
            rs = ois.readObject();
        } finally {
            ois.close();
        }
        routeResult.setRouteSection((NTRouteSection) rs);

        // Guidance result
        NTNvGuidanceResult guidanceResult;
        // Mirrors save: a single guidance file is read if present, otherwise the point and string
        // pair that isCompleteDir required.
        if (hasFile(dir, "guidance")) {
            byte[] guidanceBuffer = readFileBytes(dir, "guidance");
            guidanceResult = NTNvGuidanceResult.fromProtobuf(routeResult.getRouteResultPointer(), guidanceBuffer);
        } else {
            byte[] buffer1 = readFileBytes(dir, "guidance_point");
            byte[] buffer2 = readFileBytes(dir, "guidance_string");
            guidanceResult = NTNvGuidanceResult.parse(buffer1, buffer2, routeResult.getRouteResultPointer());
        }

        // Version
        NTSearchVersion version;
        // version.json is optional; without it a version is rebuilt from the restored route and
        // guidance results.
        if (hasFile(dir, "version.json")) {
            // Search version
            JsonObject versionInfo = readVersionOrHeader(dir, "version.json");
            version = NTSearchVersion.deserialize(versionInfo);
        } else {
            version = NTSearchVersion.create(routeResult, guidanceResult);
        }

        // The datum falls back to TOKYO when search_datum is missing or its stored integer maps to
        // no datum.
        NTDatum datum = NTDatum.TOKYO;
        if (hasFile(dir, "search_datum")) {
            ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(new File(dir, "search_datum")));
            Object data;
            try {
                data = inputStream.readObject();
            } finally {
                inputStream.close();
            }
            final NTDatum datumTemp = NTDatum.get((Integer) data);
            if (datumTemp != null) {
                datum = datumTemp;
            }
        }

        // 成功したらファイルを削除
        deleteRouteFiles(dir, true);

        // The files and, if nothing else was in it, the directory were deleted just above, so a
        // saved route can be loaded only once.
        return new RouteResultStore(routeResult, guidanceResult, version, 7, datum);
    }

    /**
     * Returns false for an empty path, a route that does not serialize, or a directory that cannot
     * be created; write failures throw as IOException.
     */
    public final boolean save(String dirPath) throws IOException {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }

        NTSearchVersion version = searchVersion;
        NTNvRouteResult routeResult = this.routeResult;
        NTNvGuidanceResult guidanceResult = this.guidanceResult;

        // serialize and check
        byte[] buffer = routeResult == null ? null : routeResult.serialize();
        // Serialization is checked before the directory is created or cleared, so a failed
        // serialization leaves earlier saved files intact.
        if (buffer == null) {
            return false;
        }

        // Create or clear
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!dir.exists() || !dir.isDirectory()) {
            return false;
        }
        // Old route files are removed first so a stale guidance file cannot be mixed with new
        // guidance_point and guidance_string files on the next load.
        deleteRouteFiles(dir, false);

        // Write a version backup
        String versionData = version == null ? null : version.serialize();
        if (!TextUtils.isEmpty(versionData)) {
            writeFileBytes(dir, "version.json", versionData.getBytes());
        }

        // Write a header backup
        NTRouteSummary summary = routeResult.getSummary();
        int transport = routeResult.getTransport();
        // With no summary the JSON is empty and header.json is not written, so isCompleteDir, and
        // therefore load, will reject the directory.
        String summaryData = createRouteSummaryJson(summary, transport);
        if (!TextUtils.isEmpty(summaryData)) {
            writeFileBytes(dir, "header.json", summaryData.getBytes());
        }

        // Write route_section object
        NTRouteSection routeSection = routeResult.getRouteSection();
        ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(dir, "route_section"), false));
        try {
            oos.writeObject(routeSection);
        } finally {
            oos.close();
        }

        // Write a route result backup
        writeFileBytes(dir, "route", buffer);

        // Write a guidance result backup
        byte[] guidanceBuffer = guidanceResult.getGuidanceData();
        // Whole guidance data goes to one file; otherwise the point and string data are stored
        // separately, the layout load checks for second.
        if (guidanceBuffer != null) {
            writeFileBytes(dir, "guidance", guidanceBuffer);
        } else {
            writeFileBytes(dir, "guidance_point", guidanceResult.getGuidePointData());
            writeFileBytes(dir, "guidance_string", guidanceResult.getGuidanceStringData());
        }

        // Write a datum information
        Integer datumTemp = this.datum.getValue();
        // The datum is stored as a serialized Integer, the type load casts it back to.
        ObjectOutputStream ostream = new ObjectOutputStream(new FileOutputStream(new File(dir, "search_datum"), false));
        try {
            ostream.writeObject(datumTemp);
        } finally {
            ostream.close();
        }

        return true;
    }

    /**
     * A directory of the same name does not count.
     */
    public static boolean hasFile(File dir, String fileName) {
        File file = new File(dir, fileName);
        return file.exists() && file.isFile();
    }

    /**
     * Deletes only the eight fixed route file names and leaves any other entry alone; the
     * directory itself is removed only when removeDir is set.
     */
    public static void deleteRouteFiles(File dir, boolean removeDir) {
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles gives null when the listing fails; in that case only the directory removal
            // is attempted.
            if (files == null) {
                if (removeDir) {
                    dir.delete();
                }
                return;
            }

            List<File> deleteFiles = new ArrayList<>();

            for (final File file : files) {
                String fileName = file.getName();
                if (TextUtils.equals(fileName, "header.json")
                        || TextUtils.equals(fileName, "version.json")
                        || TextUtils.equals(fileName, "route_section")
                        || TextUtils.equals(fileName, "route")
                        || TextUtils.equals(fileName, "guidance")
                        || TextUtils.equals(fileName, "guidance_point")
                        || TextUtils.equals(fileName, "guidance_string")
                        || TextUtils.equals(fileName, "search_datum")) {
                    if (file.delete()) {
                        deleteFiles.add(file);
                    }
                }
            }

            // The directory is removed only if every entry was deleted; for example, with the
            // eight route files plus one other file, 8 of 9 entries go and the directory is kept.
            if (removeDir && deleteFiles.size() == files.length) {
                dir.delete();
            }
        }
    }

    /**
     * Requires header.json, route_section, route, and either guidance or both guidance_point and
     * guidance_string; version.json and search_datum are optional because load has defaults for
     * them.
     */
    public static boolean isCompleteDir(File dir) {
        boolean result = dir.exists() && dir.isDirectory();
        if (!result) {
            return false;
        }
        if (!hasFile(dir, "header.json")) {
            return false;
        }
        if (!hasFile(dir, "route_section")) {
            return false;
        }
        if (!hasFile(dir, "route")) {
            return false;
        }
        if (!hasFile(dir, "guidance")) {
            return hasFile(dir, "guidance_point") && hasFile(dir, "guidance_string");
        }
        return true;
    }

    /**
     * Opens without append, so an existing file of the same name is overwritten.
     */
    public static void writeFileBytes(File dir, String fileName, byte[] buffer) throws IOException {
        FileOutputStream fos = new FileOutputStream(new File(dir, fileName), false);
        try {
            fos.write(buffer);
        } finally {
            fos.close();
        }
    }

    /**
     * The buffer is sized from the file length taken before reading; the loop repeats because one
     * read may return fewer bytes, and it stops early at end of stream, leaving any unfilled tail
     * as zeros.
     */
    public static byte[] readFileBytes(File dir, String fileName) throws IOException {
        File file = new File(dir, fileName);
        FileInputStream fis = new FileInputStream(new File(dir, fileName));
        byte[] buffer = new byte[(int) file.length()];
        int p = 0;
        while (p < buffer.length) {
            int readed = fis.read(buffer, p, buffer.length - p);
            if (readed == -1) {
                break;
            }
            p += readed;
        }
        fis.close();
        return buffer;
    }

    /**
     * Lines are joined without their line breaks before parsing, so the file must hold a single
     * JSON object; anything else makes getAsJsonObject throw.
     */
    public static JsonObject readVersionOrHeader(File dir, String fileName) throws IOException {
        FileInputStream inputStream = new FileInputStream(new File(dir, fileName));
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            stringBuilder.append(line);
        }
        bufferedReader.close();
        inputStream.close();
        String json = stringBuilder.toString();
        return JsonParser.parseReader(new StringReader(json)).getAsJsonObject();
    }

    /**
     * Returns an empty string for a null summary, which save treats as no header.
     */
    private static String createRouteSummaryJson(NTRouteSummary summary, int transport) {
        if (summary == null) {
            return "";
        }

        Class<? extends NTRouteSummary.RouteSearchIdentifier> identifierType;
        // Uses the same ordinal-to-identifier mapping as RouteSummaryParser.parseSummaryByType, so
        // the identifier written here is read back with the same adapter type.
        switch (TransportMode.fromValue(transport).ordinal()) {
            case 1:
                identifierType = NTWalkRouteSummary.WalkSearchIdentifier.class;
                break;
            case 2:
                identifierType = PlainSearchIdentifier.class;
                break;
            case 3:
                identifierType = IndexedSearchIdentifier.class;
                break;
            default:
                identifierType = NTCarRouteSummary.CarSearchIdentifier.class;
                break;
        }

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(NTRouteSummary.RouteSearchIdentifier.class, new NTRouteSummarySerializer.IdentifierTypeAdapter(identifierType));
        // Null fields are written as explicit JSON nulls rather than omitted.
        builder.serializeNulls();
        return builder.create().toJson(summary);
    }
}
