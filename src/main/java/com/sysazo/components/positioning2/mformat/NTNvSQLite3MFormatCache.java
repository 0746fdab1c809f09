/*
 * Wraps a native cache library loaded when the class initialises: the constructor asks native
 * create() for a handle and stores it in the inherited nativeInstance field, and every public
 * instance method passes that handle to a private native method. Native integer results are
 * translated on the Java side, into LoadResult for storage resizing and into PositioningErrorType
 * for access errors. initCache prepares the cache directory in Java, deleting known cache files or
 * creating the folder, before handing the path to native init.
 */
package com.sysazo.components.positioning2.mformat;

import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.positioning2.location.PositioningErrorType;

import app.mformat.LoadResult;
import app.util.NtLogger;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class NTNvSQLite3MFormatCache extends NTNvLoader {

    static {
        // sqlite3 is loaded before Positioning2; a failed load throws UnsatisfiedLinkError, so the
        // class fails to initialise and no instance can be built.
        System.loadLibrary("sqlite3");
        System.loadLibrary("Positioning2");
    }

    /**
     * Only exact, case-sensitive name matches are deleted, covering both the .dat files and their
     * .tmp counterparts.
     */
    private static final List<String> CACHE_FILE_NAMES = Arrays.asList("history.dat", "index.dat", "block.dat",
            "history.tmp", "index.tmp", "block.tmp");

    /**
     * listFiles returns null when the path is not a directory or cannot be read, and then nothing
     * happens. Only regular files directly inside the directory are checked; subdirectories are
     * not entered, and a failed delete is not reported.
     */
    public static void deleteCacheFiles(File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                if (CACHE_FILE_NAMES.indexOf(file.getName()) != -1) {
                    file.delete();
                }
            }
        }
    }

    public NTNvSQLite3MFormatCache() {
        super(0);
        nativeInstance = create();
    }

    @Override
    public final boolean exists2(String fileName) {
        return exists(nativeInstance, fileName);
    }

    /**
     * Maps the native result to the LoadResult constant whose code field matches; a code that no
     * constant carries yields OTHER_ERROR.
     */
    public final LoadResult resolveStorageError(int trialCount) {
        int mErrorCode = changeStorageSize(nativeInstance, trialCount);
        for (LoadResult result : LoadResult.values()) {
            if (result.code == mErrorCode) {
                return result;
            }
        }
        return LoadResult.OTHER_ERROR;
    }

    public final void clearCache() {
        clearAllCache(nativeInstance);
    }

    public final void clearError() {
        clearErrorCode(nativeInstance);
    }

    public final boolean hasMeshTable() {
        return existsMeshTable(nativeInstance);
    }

    public final PositioningErrorType getAccessFailure() {
        // The cast keeps only the low 8 bits, reducing a SQLite extended result code to its
        // primary code, e.g. 266 (0x10A) becomes 10 and maps to IOERR. A low byte of 128 or more
        // turns negative and falls to UNKNOWN.
        byte errorCode = (byte) getErrorCode(nativeInstance);
        if (errorCode == 0) {
            return PositioningErrorType.NONE;
        }
        if (errorCode == 7) {
            return PositioningErrorType.FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_NO_MEM;
        }
        if (errorCode == 26) {
            return PositioningErrorType.FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_NOTADB;
        }
        switch (errorCode) {
            case 10:
                return PositioningErrorType.FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_IOERR;
            case 11:
                return PositioningErrorType.FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_CORRUPT;
            case 12:
                return PositioningErrorType.FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_NOTFOUND;
            case 13:
                return PositioningErrorType.FAILED_SAVE_MFORMAT_CACHE_REASON_SQLITE_FULL;
            case 14:
                return PositioningErrorType.FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_CANTOPEN;
            default:
                return PositioningErrorType.FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_UNKNOWN;
        }
    }

    /**
     * Returns the full native code, not the low byte used for the check, so a code whose low byte
     * is zero, such as 256, yields 0 here.
     */
    public final int getErrorCodeIfFailed() {
        if (getAccessFailure() == PositioningErrorType.NONE) {
            return 0;
        }
        return getErrorCode(nativeInstance);
    }

    public final String getCacheVersion() {
        return getVersion(nativeInstance);
    }

    public final boolean hasPosMesh() {
        return hasPosMeshInfo(nativeInstance);
    }

    /**
     * mkdir creates only the last path element, so the parent must already exist. An exception
     * while preparing the directory is logged and native init still runs, and init's boolean
     * result is not passed back.
     */
    public final void initCache(int maxStorageSize, String cacheDirPath) {
        try {
            File baseDir = new File(cacheDirPath);
            if (baseDir.exists()) {
                deleteCacheFiles(baseDir);
            } else {
                baseDir.mkdir();
            }
        } catch (Exception e) {
            NtLogger.logErrorException(this.getClass().getSimpleName(), e);
        }
        init(nativeInstance, cacheDirPath, maxStorageSize);
    }

    public final boolean saveData(String fileName, byte[] compressedData, int compressedSize, byte[] decompressedData, int decompressedSize) {
        return save(nativeInstance, fileName, compressedData, compressedSize, decompressedData, decompressedSize);
    }

    /**
     * A long[] argument selects the long[] overload of the native setAroundMesh.
     */
    public final void setAroundMeshes(long[] nvMeshIds) {
        setAroundMesh(nativeInstance, nvMeshIds);
    }

    public final void setCacheVersion(String version) {
        setVersion(nativeInstance, version);
    }

    public final void writeMesh(byte[] posMesh) {
        writeMeshTable(nativeInstance, posMesh);
    }

    private native boolean exists(long nativeInstance, String fileName);

    private native int changeStorageSize(long nativeInstance, int trialCount);

    private native boolean clearAllCache(long nativeInstance);

    private native void clearErrorCode(long nativeInstance);

    private native long create();

    private native boolean existsMeshTable(long nativeInstance);

    private native int getErrorCode(long nativeInstance);

    private native String getVersion(long nativeInstance);

    private native boolean hasPosMeshInfo(long nativeInstance);

    private native boolean init(long nativeInstance, String cacheDirPath, int maxStorageSize);

    private native boolean save(long nativeInstance, String fileName, byte[] compressedData, int compressedSize, byte[] decompressedData, int decompressedSize);

    private native void setAroundMesh(long nativeInstance, long[] nvMeshIds);

    private native void setAroundMesh(long nativeInstance, String[] aroundIds);

    private native void setVersion(long nativeInstance, String version);

    private native boolean writeMeshTable(long nativeInstance, byte[] posMesh);

    private native boolean canWrite(long nativeInstance);
}
