/*
 * Stores one route search identifier per directory as a JSON file, treating clusterId as the
 * directory path. save writes the identifier with Gson, restore reads it back into the concrete
 * class chosen from a transport value, exist reports whether the file is present, and delete
 * removes it along with the directory once that is empty. Failures are returned as false or null
 * and logged rather than thrown.
 */
package com.sysazo.libra.core;

import android.text.TextUtils;

import com.sysazo.components.routesearch.route.NTCarRouteSummary;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.NTWalkRouteSummary;
import com.sysazo.components.routesearch.route.PlainSearchIdentifier;
import com.sysazo.components.routesearch.search.TransportMode;
import com.sysazo.libra.util.LibraLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import com.google.gson.JsonParser;

public final class LibraRouteSearchIdentifierDao {
    private static final String sFileName = "navigation_identifier.json";
    private static final String Tag = "LibraRouteSearchIdentifierDao";

    private LibraRouteSearchIdentifierDao() {
    }

    public static boolean delete(String clusterId) {
        final File rootDir = new File(clusterId);

        // A missing directory counts as already deleted.
        if (!rootDir.exists()) {
            return true;
        }

        boolean isSuccess = true;

        final File[] clusterList = rootDir.listFiles();
        if (clusterList != null) {
            for (File file : clusterList) {
                if (TextUtils.equals(file.getName(), sFileName)) {
                    // Only the first matching file is deleted; the result stays true when no file
                    // matched.
                    isSuccess = file.delete();
                    break;
                }
            }
        }

        // ディレクトリが空なら削除.
        final File[] files = rootDir.listFiles();
        // This also runs when the identifier file was absent, so an empty directory is removed
        // either way; the outcome of this delete does not affect the return value.
        if (files == null || files.length == 0) {
            rootDir.delete();
        }

        return isSuccess;
    }

    public static boolean exist(String clusterId) {
        final File metaFile = new File(clusterId, sFileName);
        // A directory that has the identifier's file name does not count.
        return metaFile.exists() && metaFile.isFile();
    }

    private static Class<? extends NTRouteSummary.RouteSearchIdentifier> getIdentifierClass(int oldTransportType) {
        // The mapping follows TransportMode's declaration order: ordinal 0 gives the car
        // identifier class, 1 the walk class and 2 the plain class, while anything else throws
        // IllegalArgumentException, which restore turns into null.
        final TransportMode currentTransportType = TransportMode.fromValue(oldTransportType);
        // 交通種別の序数で識別子クラスを振り分ける.
        switch (currentTransportType.ordinal()) {
            case 0:
                return NTCarRouteSummary.CarSearchIdentifier.class;
            case 1:
                return NTWalkRouteSummary.WalkSearchIdentifier.class;
            case 2:
                return PlainSearchIdentifier.class;
            default:
                throw new IllegalArgumentException("Unsupported transport value: " + oldTransportType);
        }
    }

    public static NTRouteSummary.RouteSearchIdentifier restore(String clusterId, int transportType) {
        Reader reader = null;

        // A missing file, malformed JSON or an unsupported transport value all end in the catch
        // block, so the caller only sees null.
        try {
            final File identifierFile = new File(clusterId, sFileName);
            reader = new FileReader(identifierFile);
            JsonElement addInfo = JsonParser.parseReader(reader);

            Gson jsonMapper = new Gson();
            NTRouteSummary.RouteSearchIdentifier identifier =
                    (NTRouteSummary.RouteSearchIdentifier)jsonMapper.fromJson(addInfo, getIdentifierClass(transportType));
            return identifier;
        } catch (Exception e) {
            LibraLog.e(Tag, "restore(): error.", e);
        } finally {
            // The reader is closed on every path, and a failure while closing is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
        return null;
    }

    public static boolean save(NTRouteSummary.RouteSearchIdentifier identifier, String clusterId) {
        // A null or empty clusterId is rejected before any file access.
        if (TextUtils.isEmpty(clusterId)) {
            return false;
        }

        try {
            Gson jsonMapper = new Gson();
            // Serializes with the runtime class so the fields of the concrete identifier subclass
            // are written.
            String identifierJson = jsonMapper.toJson(identifier, identifier.getClass());
            final File identifierFile = new File(clusterId, sFileName);
            // Passing false overwrites the file instead of appending; the directory must already
            // exist, otherwise FileOutputStream throws and save returns false.
            final FileOutputStream outputStream = new FileOutputStream(identifierFile, false);
            try {
                outputStream.write(identifierJson.getBytes());
            } finally {
                outputStream.close();
            }
            return true;
        } catch (Exception e) {
            LibraLog.e(Tag, "save(): error.", e);
            return false;
        }
    }

}
